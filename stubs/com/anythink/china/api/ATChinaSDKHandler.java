// Stand-in for the AnyThink (TopOn) ad SDK: China-region permission helper, does nothing; not the vendor's code.
package com.anythink.china.api;

import android.content.Context;

public class ATChinaSDKHandler {
    public static void requestPermissionIfNecessary(Context context) {
    }
}

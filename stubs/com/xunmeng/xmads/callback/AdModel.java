// Stand-in for the Xunmeng (XmAds) content SDK: holder of its callback type; not the vendor's code.
package com.xunmeng.xmads.callback;

import com.xunmeng.xmads.adbean.XMAdHolder;

public class AdModel {
    public interface AdCallback {
        void callResult(int code, String tag, XMAdHolder holder);
    }
}

// Stand-in for the MSA device-id (OAID) SDK: reports no OAID on the main looper; not the vendor's code.
package com.bun.miitmdid.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bun.supplier.IIdentifierListener;
import com.bun.supplier.IdSupplier;

public class MdidSdkHelper {
    /** The "still requesting, the answer comes through OnSupport" code. */
    private static final int REQUESTING = 1008614;

    public static int InitSdk(Context context, boolean isLogOn, final IIdentifierListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Always answers unsupported with an empty id, whereas the MSA SDK gives the
                // device OAID on supported phones.
                listener.OnSupport(false, new IdSupplier() {
                    @Override
                    public String getOAID() {
                        return "";
                    }
                });
            }
        });
        return REQUESTING;
    }
}

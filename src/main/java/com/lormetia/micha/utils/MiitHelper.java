/*
 * Requests the device OAID through MdidSdkHelper and hands it to one listener at most once per
 * getDeviceId call. This object is itself the SDK's identifier callback.
 */
package com.lormetia.micha.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.bun.miitmdid.core.MdidSdk;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.supplier.IIdentifierListener;
import com.bun.supplier.IdSupplier;

public class MiitHelper implements IIdentifierListener {
    private static final String TAG = "MiitHelper";
    private OnDeviceStatusListener mListener;

    //开始初始化
    public void getDeviceId(Context context,OnDeviceStatusListener listener){
        mListener = listener;
        // The listener is stored first, so it is already in place for OnSupport.
        int result = callOaidSdkReflex(context);
        Log.d(TAG, "getDeviceIds-->result:" + result + ",mListener:" + mListener);
        //仍在请求中，结果稍后通过OnSupport回调
        if (1008614 == result) {
            if (mListener != null) {
                mListener.onrequsting();
            }
        }
    }




    //java反射方式调用sdk获取
    private int callOaidSdkReflex(Context cxt) {
        //使用反射调用
        return MdidSdkHelper.InitSdk(cxt, true, this);

    }

    //java方式调用sdk获取
    private int callOaidSdkJava(Context cxt) {
        //使用java代码调用
        MdidSdk sdk = new MdidSdk();
        // Makes the same request through a directly created MdidSdk, with this object as the
        // callback.
        return sdk.InitSdk(cxt, this);
    }



    @Override
    public void OnSupport(boolean isSupport, IdSupplier supplier) {
        Log.d(TAG, "OnSupport-->isSupport:" + isSupport + "mListener:" + mListener);
        if (mListener != null) {
            String oaid = supplier.getOAID();
            Log.d(TAG, "OnSupport-->OAID:" + oaid);
            // A null or empty OAID is reported as "0", so the listener always gets a non-empty
            // string.
            if(TextUtils.isEmpty(oaid)){
                oaid = "0";
            }
            mListener.onOaid(oaid);
            // Clearing the listener makes any later OnSupport call skip delivery.
            mListener = null;
        }

    }



    public interface OnDeviceStatusListener {

        void onrequsting();
        //获取到oaid
        void onOaid(String oaid);

    }

}

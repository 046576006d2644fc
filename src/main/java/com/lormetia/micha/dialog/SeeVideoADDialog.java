/*
 * Shows a prompt that cannot be cancelled, asking the user to watch a video ad, and mentions the
 * remaining views when the stored count is 5 or fewer. The confirm button forwards taps to
 * successListen; closing the dialog is left to the caller.
 */
package com.lormetia.micha.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.fanhua.sdk.baseutils.log.Logs;
import com.lormetia.micha.R;
import com.lormetia.micha.utils.SharedPrefs_code;

/**
 * @description 观看视频广告提示弹窗
 */
public class SeeVideoADDialog extends DialogFragment {
    private TextView success;
    private TextView tv_sm;
    /**
     * Called without a null check on click, so it must be set before the dialog is shown.
     */
    public OnClickLSuccessListen successListen;

    public void setSuccessListen(OnClickLSuccessListen successListen1) {
        successListen = successListen1;
    }

    public interface OnClickLSuccessListen {
        void onclickSuccess();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        // Consuming the back key, together with the non-cancelable flags, leaves the button as the
        // only way forward.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {//禁止返回
                    return true;
                } else {
                    return false;
                }
            }

        });
        View v = inflater.inflate(R.layout.dialog_see_video, container, false);
        initView(v);
        return v;
    }

    @Override
    public void onStart() {
        // Wrap-content window so the dialog takes the layout's own size.
        WindowManager.LayoutParams lp = getDialog().getWindow().getAttributes();
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        getDialog().getWindow().setAttributes(lp);
        super.onStart();
    }

    protected void initView(View view) {
        tv_sm = view.findViewById(R.id.tv_sm);
        Logs.i("time-->1111");
        // The default of 7 applies only if the stored value cannot be read; example: a stored 3
        // shows "还剩3次观看就能下载", while 6 or a missing key shows the shorter text.
        if (SharedPrefs_code.isExist(getActivity(), "shx_prefs_key_times")) {
            Logs.i("time-->22222");
            int time = SharedPrefs_code.getValue(getActivity(), "shx_prefs_key_times", 7);
            Logs.i("time-->" + time);
            if (time <= 5) {
                tv_sm.setText("《米茶视频》为免费私密应用，需要你的支持才能维持下去，还剩" + time + "次观看就能下载。");
            } else {
                tv_sm.setText("《米茶视频》为免费私密应用，需要你的支持才能维持下去");
            }
        } else {
            tv_sm.setText("《米茶视频》为免费私密应用，需要你的支持才能维持下去");
        }

        success = view.findViewById(R.id.success);
        //设置点击监听
        success.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is not dismissed here; the listener decides what happens next.
                successListen.onclickSuccess();
            }
        });

    }
}

/*
 * Dialog fragment whose only exit is the receive button. Pressing it calls the listener given to
 * setSuccessListen. The dialog does not dismiss itself, so the listener decides what follows.
 */
package com.lormetia.micha.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import com.lormetia.micha.R;

/**
 * @description 新用户红包弹窗，只能点"立即领取"离开
 */
public class NewUserDialog extends DialogFragment {
    /**
     * Must be set before the button is pressed, since the click handler calls it without a null
     * check.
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
        // A transparent window background leaves only the layout's own shapes visible.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // With both flags off, neither back nor a touch outside closes the dialog.
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        View v = inflater.inflate(R.layout.dialog_new_user, container, false);
        v.findViewById(R.id.receive).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                successListen.onclickSuccess();
            }
        });
        return v;
    }
}

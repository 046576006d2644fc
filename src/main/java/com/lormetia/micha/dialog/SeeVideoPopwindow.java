/*
 * Shows a full-screen popup, built from the dialog_see_video layout, that asks the user for
 * support and tells them how many views are left. The text and button state come from two stored
 * preferences: a remaining view count and a first-launch flag. The back key closes the popup
 * through a key listener on the root layout, and the banner opens GameActivity. A tap on the
 * support button is handed to the OnClickListen callback, which must be set before the user can
 * tap. showDialog pins the popup to the top of the anchor's window.
 */
package com.lormetia.micha.dialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fanhua.sdk.baseutils.log.Logs;
import com.lormetia.micha.R;
import com.lormetia.micha.game.GameActivity;
import com.lormetia.micha.utils.DensityUtil;
import com.lormetia.micha.utils.SharedPrefs_code;

import io.supercharge.shimmerlayout.ShimmerLayout;

public class SeeVideoPopwindow extends PopupWindow {

    private View contentView;
    /**
     * Set through setOnClickListen or directly, and called from the support button's click with no
     * null check, so it must be assigned before the popup is shown.
     */
    public OnClickListen successListen;

    public SeeVideoPopwindow(Context context) {
        super(context);

        LayoutInflater inflater = LayoutInflater.from(context);
        contentView = inflater.inflate(R.layout.dialog_see_video, null);

        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // With a MATCH_PARENT width and the TOP gravity used in showDialog, this height makes the
        // popup cover the whole window.
        setHeight(DensityUtil.getWindowHeight(context));
        setOutsideTouchable(false);
        // Focus is needed so the popup's views, not the window beneath, receive key events such as
        // back.
        setFocusable(true);
        setTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.parseColor("#22000000")));

        LinearLayout lvPop = contentView.findViewById(R.id.lv_pop);
        // The layout must be able to hold focus, even in touch mode, or its OnKeyListener never
        // sees KEYCODE_BACK.
        lvPop.setFocusable(true);
        lvPop.setFocusableInTouchMode(true);

        lvPop.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Back is consumed so it closes only the popup. Every other key returns false and
                // passes on.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dismiss();
                    return true;
                }
                return false;
            }
        });

        initView(context, contentView);

    }

    private void initView(Context context, View contentView) {
        TextView tv_sm = contentView.findViewById(R.id.tv_sm);
        TextView support_us = contentView.findViewById(R.id.support_us);
        support_us.setTextColor(context.getResources().getColor(R.color.white));
        support_us.setBackground(context.getResources().getDrawable(R.drawable.support_us_bg));
        ShimmerLayout shimmerLayout = contentView.findViewById(R.id.shimmer_text);
        shimmerLayout.setShimmerColor(Color.parseColor("#88ffffff"));
        // The count defaults to 7 and the flag to true when nothing is stored yet.
        int times = SharedPrefs_code.getValue(context, "shx_prefs_key_times", 7);
        boolean isFirst = SharedPrefs_code.getValue(context, "shx_first_qidong", true );
        // The shimmer stops only when the count is 0 and the flag is false. For example, times=0
        // with isFirst=true still shimmers.
        if(times != 0 || isFirst )
            shimmerLayout.startShimmerAnimation();

        //banner 游戏界面
        contentView.findViewById(R.id.game_banner).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(context, GameActivity.class);
                context.startActivity(intent);
            }
        });

        // The branch tests whether the key exists, not its value, because an absent key already
        // reads as 7. With no stored key the generic text shows and the button keeps its layout
        // text.
        if (SharedPrefs_code.isExist(context, "shx_prefs_key_times")) {
            Logs.i("time-->22222");
            Logs.i("time-->" + times);
            // The remaining count appears only from 5 down. For example, times=3 puts 3 into the
            // message, while times=6 gives the generic text.
            if (times <= 5) {
                tv_sm.setText("《米茶视频》为免费私密应用，需要你的支持才能维持下去，还剩" + times + "次观看就能下载。");
            } else {
                tv_sm.setText("《米茶视频》为免费私密应用，需要你的支持才能维持下去");
            }
            if (times == 0) {
                support_us.setText("免费启动");
                // Once the count is 0 and the first-launch flag is false, both texts become a
                // notice that the app is unavailable, and the button is greyed with the second
                // background. Its click listener below is still attached.
                if (!SharedPrefs_code.getValue(context, "shx_first_qidong", true )) {
                    tv_sm.setText("因政策原因，该应用暂不提供下载，谢谢配合~");
                    support_us.setText("因政策原因，该应用已下架");
                    support_us.setTextColor(context.getResources().getColor(R.color.color_4D000000));
                    support_us.setBackground(context.getResources().getDrawable(R.drawable.support_us_second_bg));
                }
            } else {
                support_us.setText("支持我们");
            }
        } else {
            tv_sm.setText("《米茶视频》为免费私密应用，需要你的支持才能维持下去");
        }

        support_us.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                successListen.onclick();
            }
        });
    }


    /**
     * Only the window token of v is used. The popup sits at the top with no offset.
     */
    public void showDialog(View v) {
        showAtLocation(v, Gravity.TOP, 0, 0);
    }

    public void setOnClickListen(OnClickListen onClickListen) {
        this.successListen = onClickListen;
    }

    public interface OnClickListen {
        void onclick();
    }

}

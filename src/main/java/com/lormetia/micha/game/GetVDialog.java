/*
 * Shows a full-screen dialog that announces one reward and adds it to integer counters stored
 * through SharedPrefs_code_zhaohuan, some of which WoDeKaBaoActivity also reads. cardType from the
 * arguments picks a single card or summon count, and cardType 0 passes the choice to signDay,
 * which selects one of seven sign-in rewards. onCreateView reads the arguments and whether saved
 * state exists, blocks cancelling and the Back key, and inflates the layout. initView then shows
 * the reward, writes the counters and wires the success button, and onStart stretches the window
 * before the dialog appears. showAllowingStateLoss adds the dialog even when the host's state may
 * already be saved.
 */
package com.lormetia.micha.game;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;

import com.lormetia.micha.R;
import com.lormetia.micha.utils.MessageAdUtils;
import com.lormetia.micha.utils.SharedPrefs_code_zhaohuan;

public class GetVDialog extends DialogFragment {
    /**
     * Argument keys for cardType and signDay; onCreateView reads them by the same literal strings.
     */
    public static final String KEY_Card = "KEY_Card";
    public static final String KEY_Sign = "KEY_Sign";
    private TextView tv1;
    ImageView iv;
    /**
     * Stays 1 when no arguments are given, so a dialog created without arguments credits one card
     * under shx_prefs_key_tong.
     */
    private int cardType = 1;//0:签到奖励；1-5 铜银紫金炫；6：豪华召唤资格
    /**
     * Read only when cardType is 0; a value outside 1 to 7 matches no branch in initView, so no
     * image, text or counter is set.
     */
    private int signDay = 1;//1-7
    /**
     * True when onCreateView received saved state; initView then skips every counter write.
     */
    private boolean restored;
    private TextView success;
    FrameLayout adContainer;
    /**
     * Called by the success button. A dialog brought back by the fragment manager (after a
     * rotation) has none, and the button then just dismisses it.
     */
    public OnClickLSuccessListen successListen;

    /**
     * Implemented by the host to take over when the success button is pressed.
     */
    public interface OnClickLSuccessListen {
        void onclickSuccess();
    }

    public void setSuccessListen(OnClickLSuccessListen successListen) {
        this.successListen = successListen;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        // Set before initView runs, because initView uses it to decide whether to write counters;
        // a recreated fragment gets non-null state here.
        restored = savedInstanceState != null;
        if(arguments!=null){
            // Bundle.getInt returns 0 for a missing key, so arguments without KEY_Card give
            // cardType 0, and arguments without KEY_Sign give signDay 0. For example, arguments
            // holding only KEY_Sign=3 take the cardType 0 branch and add three to
            // shx_prefs_key_haohua_times.
            cardType =  arguments.getInt("KEY_Card");
            signDay = arguments.getInt("KEY_Sign");

        }
        // 设置背景为透明
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // 点击窗口外不取消对话框
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        // 拦截Back键，不关闭对话框
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

                // Consuming the Back key on both its down and up events keeps it from closing the
                // dialog; every other key returns false and is handled normally.
                if (keyCode == KeyEvent.KEYCODE_BACK) {

                    return true;
                } else {
                    return false;
                }
            }
        });
        // Inflated with attachToRoot false, because DialogFragment places the returned view into
        // the dialog itself.
        View view = inflater.inflate(R.layout.dialog_get_v, container, false);
        initView(view);
        return view;
    }
    @Override
    public void onStart() {
        // 设置 Dialog 为全屏
        Window window = getDialog().getWindow();
        // These attributes are set before super.onStart(), which is where DialogFragment shows the
        // dialog, so the dialog appears at full size.
        WindowManager.LayoutParams params = window.getAttributes();
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        getDialog().getWindow().setAttributes(params);
        super.onStart();
    }

    /**
     * The reward is credited to stored counters while the view is built, once: a view built again
     * for a restored dialog shows the same reward without writing it. Each branch reads a count,
     * adds to it and writes it back under the same key; an unset key starts at 0.
     */
    protected void initView(View view) {
        iv = view.findViewById(R.id.iv);
        tv1 = view.findViewById(R.id.tv1);
        adContainer = view.findViewById(R.id.ad_container);

        // cardType 0 credits a sign-in reward chosen by signDay; types 1 to 6 each add one to a
        // single counter.
        if(cardType==0){
            if(signDay ==1){
                iv.setImageResource(R.mipmap.putong_call_icon);
                tv1.setText("普通召唤*1");
                int num_p = SharedPrefs_code_zhaohuan.getValue(getActivity(),"shx_prefs_key_putong_times",0);
                num_p ++;
                if (!restored) SharedPrefs_code_zhaohuan.putValue(getActivity(),"shx_prefs_key_putong_times",num_p);
            }else if(signDay ==2){
                iv.setImageResource(R.mipmap.suiji_card);
                tv1.setText("随机卡*5");
                // The five cards in the text are split into two under shx_prefs_key_tong, two
                // under shx_prefs_key_yin and one under shx_prefs_key_zi. Stored counts of 3, 0
                // and 0 become 5, 2 and 1.
                int num_tong = SharedPrefs_code_zhaohuan.getValue(getActivity(),"shx_prefs_key_tong",0);
                num_tong = num_tong+1+1;
                if (!restored) SharedPrefs_code_zhaohuan.putValue(getActivity(),"shx_prefs_key_tong",num_tong);
                int num_yin = SharedPrefs_code_zhaohuan.getValue(getActivity(),"shx_prefs_key_yin",0);
                num_yin = num_yin+1+1;
                if (!restored) SharedPrefs_code_zhaohuan.putValue(getActivity(),"shx_prefs_key_yin",num_yin);
                int num_zi = SharedPrefs_code_zhaohuan.getValue(getActivity(),"shx_prefs_key_zi",0);
                num_zi ++;
                if (!restored) SharedPrefs_code_zhaohuan.putValue(getActivity(),"shx_prefs_key_zi",num_zi);
            }else if(signDay ==3){
                iv.setImageResource(R.mipmap.haohua_call_icon);
                tv1.setText("豪华召唤*3");
                // Days 3 and 6 and cardType 6 all raise the same shx_prefs_key_haohua_times
                // counter, by 3, 5 and 1 respectively.
                int num_h = SharedPrefs_code_zhaohuan.getValue(getActivity(),"shx_prefs_key_haohua_times",0);
                num_h = num_h+3;
                if (!restored) SharedPrefs_code_zhaohuan.putValue(getActivity(),"shx_prefs_key_haohua_times",num_h);

            }else if(signDay ==4){
                iv.setImageResource(R.mipmap.xingyun_icon);
                tv1.setText("幸运值*10");
                // Adds 10 to shx_prefs_key_luck_num, a counter no other branch touches.
                int num_h = SharedPrefs_code_zhaohuan.getValue(getActivity(),"shx_prefs_key_luck_num",0);
                num_h = num_h + 10;
                if (!restored) SharedPrefs_code_zhaohuan.putValue(getActivity(),"shx_prefs_key_luck_num",num_h);

            }else if(signDay ==5){
                iv.setImageResource(R.mipmap.suiji_card);
                tv1.setText("随机卡*10");
                // The ten cards in the text are five under shx_prefs_key_tong and five under
                // shx_prefs_key_yin.
                int num_tong = SharedPrefs_code_zhaohuan.getValue(getActivity(),"shx_prefs_key_tong",0);
                num_tong = num_tong+5;
                if (!restored) SharedPrefs_code_zhaohuan.putValue(getActivity(),"shx_prefs_key_tong",num_tong);
                int num_yin = SharedPrefs_code_zhaohuan.getValue(getActivity(),"shx_prefs_key_yin",0);
                num_yin = num_yin+5;
                if (!restored) SharedPrefs_code_zhaohuan.putValue(getActivity(),"shx_prefs_key_yin",num_yin);

            }else if(signDay ==6){
                iv.setImageResource(R.mipmap.haohua_call_icon);
                tv1.setText("豪华召唤*5");
                int num_h = SharedPrefs_code_zhaohuan.getValue(getActivity(),"shx_prefs_key_haohua_times",0);
                num_h = num_h + 5;
                if (!restored) SharedPrefs_code_zhaohuan.putValue(getActivity(),"shx_prefs_key_haohua_times",num_h);

            }else if(signDay ==7){
                iv.setImageResource(R.mipmap.small_xuan_cai);
                tv1.setText("炫彩卡*10");
                // Day 7 adds ten under shx_prefs_key_xuancai, the same key that cardType 5 raises
                // by one.
                int num_xuancai = SharedPrefs_code_zhaohuan.getValue(getActivity(),"shx_prefs_key_xuancai",0);
                num_xuancai = num_xuancai+10;
                if (!restored) SharedPrefs_code_zhaohuan.putValue(getActivity(),"shx_prefs_key_xuancai",num_xuancai);

            }

        }else if(cardType==1){
            // Types 1 to 5 raise shx_prefs_key_tong, shx_prefs_key_yin, shx_prefs_key_zi,
            // shx_prefs_key_jin and shx_prefs_key_xuancai in that order, each by one.
            iv.setImageResource(R.mipmap.tongse4);
            tv1.setText("铜卡");
            int num_tong = SharedPrefs_code_zhaohuan.getValue(getActivity(),"shx_prefs_key_tong",0);
            num_tong = num_tong+1;
            if (!restored) SharedPrefs_code_zhaohuan.putValue(getActivity(),"shx_prefs_key_tong",num_tong);
        }else if(cardType==2){
            iv.setImageResource(R.mipmap.yingse3);
            tv1.setText("银卡");
            int num_yin = SharedPrefs_code_zhaohuan.getValue(getActivity(),"shx_prefs_key_yin",0);
            num_yin = num_yin+1;
            if (!restored) SharedPrefs_code_zhaohuan.putValue(getActivity(),"shx_prefs_key_yin",num_yin);
        }else if(cardType==3){
            iv.setImageResource(R.mipmap.zise2);
            tv1.setText("紫卡");
            int num_zi = SharedPrefs_code_zhaohuan.getValue(getActivity(),"shx_prefs_key_zi",0);
            num_zi = num_zi+1;
            if (!restored) SharedPrefs_code_zhaohuan.putValue(getActivity(),"shx_prefs_key_zi",num_zi);
        }else if(cardType==4){
            iv.setImageResource(R.mipmap.jinse1);
            tv1.setText("金卡");
            int num_jin = SharedPrefs_code_zhaohuan.getValue(getActivity(),"shx_prefs_key_jin",0);
            num_jin = num_jin+1;
            if (!restored) SharedPrefs_code_zhaohuan.putValue(getActivity(),"shx_prefs_key_jin",num_jin);
        }else if(cardType==5){
            iv.setImageResource(R.mipmap.small_xuan_cai);
            tv1.setText("炫彩卡");
            int num_xuancai = SharedPrefs_code_zhaohuan.getValue(getActivity(),"shx_prefs_key_xuancai",0);
            num_xuancai = num_xuancai+1;
            if (!restored) SharedPrefs_code_zhaohuan.putValue(getActivity(),"shx_prefs_key_xuancai",num_xuancai);
        }else if(cardType==6){
            iv.setImageResource(R.mipmap.dk);
            tv1.setText("豪华召唤资格");
            int num_h = SharedPrefs_code_zhaohuan.getValue(getActivity(),"shx_prefs_key_haohua_times",0);
            num_h = num_h + 1;
            if (!restored) SharedPrefs_code_zhaohuan.putValue(getActivity(),"shx_prefs_key_haohua_times",num_h);

        }

        // Runs for every cardType, including values that match no branch, and for a restored
        // dialog too, handing adContainer and the activity to MessageAdUtils with 360 and 280.
        new MessageAdUtils(adContainer,getActivity(),360, 280,"YOUR_AD_PLACEMENT_ID");

        success = view.findViewById(R.id.success);
        success.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener, as after a restore, the button only dismisses the dialog; when
                // a listener is set, this code does not dismiss, so closing is up to the listener.
                if (successListen != null) {
                    successListen.onclickSuccess();
                } else {
                    dismiss();
                }
            }
        });


    }
    /**
     * Adds this dialog under tag, puts the transaction on the back stack, and commits with
     * commitAllowingStateLoss so the commit does not throw after the host has saved its state;
     * that transaction may then be lost on restore. An IllegalStateException raised here is
     * caught, and the method returns without showing anything.
     */
    public void showAllowingStateLoss(FragmentTransaction transaction, String tag) {
        try {
            transaction.add(this, tag).addToBackStack(null);
            transaction.commitAllowingStateLoss();
        } catch (IllegalStateException e) {
        }
    }

}

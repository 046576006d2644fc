/*
 * Shows the "mine" page: the stored luck value, the stored user name with a fixed default, and a
 * card total summed from five stored card counters. Below these are buttons that open the card
 * pack, details, customer service and about screens, plus the sign-in popup. All displayed values
 * are read once in initView when the view is created. onResume only calls super, so the texts are
 * not re-read when the user returns.
 */
package com.lormetia.micha.game.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.lormetia.micha.R;
import com.lormetia.micha.game.AboutActivity;
import com.lormetia.micha.game.GameWdActivity;
import com.lormetia.micha.game.KeFuActivity;
import com.lormetia.micha.game.WoDeKaBaoActivity;
import com.lormetia.micha.game.XiangQingActivity;
import com.lormetia.micha.game.dialog.SignPopwindow;
import com.lormetia.micha.utils.SharedPrefs_code_zhaohuan;

/** * 我的 */
public class MineGameFragment extends Fragment {
    private View view;


    ImageView iv31,iv32,iv33,iv34,iv35,iv36;
    RelativeLayout rl_kb;
    TextView tv21_num,userName,mLuckNum;
    Activity mActivity;
    /**
     * Sum of the five card counters, filled in initView.
     */
    int num_all;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_mine_game, container, false);
        mActivity = getActivity();

        initView();

        return view;
    }



    private void initView(){
        rl_kb = view.findViewById(R.id.rl_kb);
        tv21_num = view.findViewById(R.id.tv21_num);
        iv31 = view.findViewById(R.id.iv31);
        iv32 = view.findViewById(R.id.iv32);
        iv33 = view.findViewById(R.id.iv33);
        iv34 = view.findViewById(R.id.iv34);
        iv35 = view.findViewById(R.id.iv35);
        iv36 = view.findViewById(R.id.iv36);


        userName = view.findViewById(R.id.user_name);
        mLuckNum = view.findViewById(R.id.luck_num);
        // Missing values read as 0, so a fresh install shows "幸运值 0".
        int luckNum = SharedPrefs_code_zhaohuan.getValue(mActivity, "shx_prefs_key_luck_num", 0);
        mLuckNum.setText("幸运值 "+luckNum);
        // The fallback string is shown when no user name has been stored.
        String mUserName = SharedPrefs_code_zhaohuan.getValue(getActivity(), "shareprefs_user_name", "AXftc");
        userName.setText(mUserName);

       // Adds the jin, yin, tong, zi and xuancai counters, each 0 if never stored; e.g. 2, 1, 3,
       // 0, 0 gives 6.
       num_all= SharedPrefs_code_zhaohuan.getValue(mActivity, "shx_prefs_key_jin", 0)
               + SharedPrefs_code_zhaohuan.getValue(mActivity, "shx_prefs_key_yin", 0)
               + SharedPrefs_code_zhaohuan.getValue(mActivity, "shx_prefs_key_tong", 0)
               + SharedPrefs_code_zhaohuan.getValue(mActivity, "shx_prefs_key_zi", 0)
        + SharedPrefs_code_zhaohuan.getValue(mActivity, "shx_prefs_key_xuancai", 0)
        ;

       tv21_num.setText(num_all+"");

       rl_kb.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
               startActivity(new Intent(mActivity,WoDeKaBaoActivity.class));
           }
       });

       iv31.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
               startActivity(new Intent(mActivity,XiangQingActivity.class));
           }
       });
       iv32.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
               showSignView();
           }
       });
       iv33.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
               Toast.makeText(mActivity,"功能开发中...",Toast.LENGTH_SHORT).show();
           }
       });
       iv34.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
               startActivity(new Intent(mActivity,KeFuActivity.class));
           }
       });
       iv35.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
           }
       });
       iv36.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
               startActivity(new Intent(mActivity,AboutActivity.class));
           }
       });
    }


    /**
     * Shows the sign-in popup anchored on the fragment's root view. On confirm it dismisses the
     * popup, stores the sign flag as true and opens GameWdActivity with the Sign type.
     */
    private void showSignView(){
        SignPopwindow signPopwindow = new SignPopwindow(getActivity());
        signPopwindow.showDialog(view);
        signPopwindow.setOnClickListen(new SignPopwindow.OnClickListen() {
            @Override
            public void onclick() {
                signPopwindow.dismiss();
                SharedPrefs_code_zhaohuan.putValue(getActivity(),"shx_prefs_key_sign",true);

                Intent mIntent = new Intent();
                mIntent.setClass(getActivity(), GameWdActivity.class);
                mIntent.putExtra(GameWdActivity.typeKey,GameWdActivity.Sign);
                startActivity(mIntent);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}

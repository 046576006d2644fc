/*
 * Shows the stored counts of five card kinds, reading counters that GetVDialog writes through
 * SharedPrefs_code_zhaohuan, and lets the user pick one of five thumbnails to show a large image.
 * initView runs once from onCreate: it binds the views, reads the counts and attaches the click
 * handlers. onResume reads nothing, so the counts shown are those stored when the activity was
 * created. Selection exists only in the thumbnail backgrounds: the selected one carries the bg_dd
 * drawable and the other four have none.
 */
package com.lormetia.micha.game;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lormetia.micha.R;
import com.lormetia.micha.utils.SharedPrefs_code_zhaohuan;

public class WoDeKaBaoActivity extends AppCompatActivity {

    Activity mActivity;
    ImageView iv_large;
    ImageView iv_zh;
    ImageView iv0;
    ImageView iv1;
    ImageView iv2;
    ImageView iv3;
    ImageView iv4;
    TextView tv1_zh;
    TextView tv_knum0,tv_knum1,tv_knum2,tv_knum3,tv_knum4;
    /**
     * Copies of the stored counts, filled once in initView and never written back.
     */
    int num_jin,num_tong,num_zi,num_yin,num_xuancai;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wodekabao);
        mActivity = this;

        initView();
    }

    private void initView() {
        ImageView back = this.findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishPage();
            }
        });

        iv_large = findViewById(R.id.iv_large);
        iv_zh = findViewById(R.id.iv_zh);
        iv0 = findViewById(R.id.iv0);
        iv1 = findViewById(R.id.iv1);
        iv2 = findViewById(R.id.iv2);
        iv3 = findViewById(R.id.iv3);
        iv4 = findViewById(R.id.iv4);
        tv1_zh = findViewById(R.id.tv1_zh);
        tv_knum0 = findViewById(R.id.tv_knum0);
        tv_knum1 = findViewById(R.id.tv_knum1);
        tv_knum2 = findViewById(R.id.tv_knum2);
        tv_knum3 = findViewById(R.id.tv_knum3);
        tv_knum4 = findViewById(R.id.tv_knum4);

        // Each key reads as 0 when it has never been written, so a first visit shows zeros.
        num_jin = SharedPrefs_code_zhaohuan.getValue(mActivity,"shx_prefs_key_jin",0);
        num_yin = SharedPrefs_code_zhaohuan.getValue(mActivity,"shx_prefs_key_yin",0);
        num_tong = SharedPrefs_code_zhaohuan.getValue(mActivity,"shx_prefs_key_tong",0);
        num_zi = SharedPrefs_code_zhaohuan.getValue(mActivity,"shx_prefs_key_zi",0);
        num_xuancai = SharedPrefs_code_zhaohuan.getValue(mActivity,"shx_prefs_key_xuancai",0);
        // tv_knum0 shows shx_prefs_key_xuancai, tv_knum1 shx_prefs_key_jin, tv_knum2
        // shx_prefs_key_yin, tv_knum3 shx_prefs_key_tong and tv_knum4 shx_prefs_key_zi. Prefixing
        // "" turns each int into its decimal text, because setText(int) would treat the number as
        // a resource id.
        tv_knum0.setText(""+num_xuancai);
        tv_knum1.setText(""+num_jin);
        tv_knum2.setText(""+num_yin);
        tv_knum3.setText(""+num_tong);
        tv_knum4.setText(""+num_zi);

        // iv0 starts selected, but iv_large is not set here, so it shows whatever the layout gives
        // it until a thumbnail is clicked.
        iv0.setBackground(mActivity.getResources().getDrawable(R.mipmap.bg_dd));
        iv1.setBackground(null);
        iv2.setBackground(null);
        iv3.setBackground(null);
        iv4.setBackground(null);

        iv_zh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        tv1_zh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // Each thumbnail handler sets bg_dd on its own view and clears the other four, so exactly
        // one stays highlighted. It then swaps iv_large: iv0 to xuan_cai, iv1 to jinse1, iv2 to
        // zise2, iv3 to yingse3 and iv4 to tongse4.
        iv0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                iv0.setBackground(mActivity.getResources().getDrawable(R.mipmap.bg_dd));
                iv1.setBackground(null);
                iv2.setBackground(null);
                iv3.setBackground(null);
                iv4.setBackground(null);

                iv_large.setImageResource(R.mipmap.xuan_cai);

            }
        });
        iv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv0.setBackground(null);
                iv1.setBackground(mActivity.getResources().getDrawable(R.mipmap.bg_dd));
                iv2.setBackground(null);
                iv3.setBackground(null);
                iv4.setBackground(null);

                iv_large.setImageResource(R.mipmap.jinse1);
            }
        });
        iv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                iv0.setBackground(null);
                iv2.setBackground(mActivity.getResources().getDrawable(R.mipmap.bg_dd));
                iv1.setBackground(null);
                iv3.setBackground(null);
                iv4.setBackground(null);

                iv_large.setImageResource(R.mipmap.zise2);

            }
        });
        iv3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                iv0.setBackground(null);
                iv3.setBackground(mActivity.getResources().getDrawable(R.mipmap.bg_dd));
                iv1.setBackground(null);
                iv2.setBackground(null);
                iv4.setBackground(null);

                iv_large.setImageResource(R.mipmap.yingse3);
            }
        });
        iv4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv0.setBackground(null);
                iv4.setBackground(mActivity.getResources().getDrawable(R.mipmap.bg_dd));
                iv2.setBackground(null);
                iv3.setBackground(null);
                iv1.setBackground(null);

                iv_large.setImageResource(R.mipmap.tongse4);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Closes the activity; the back image's click is its only caller.
     */
    private void finishPage() {
        this.finish();
    }
}

/*
 * Runs the summon screen: two tabs pick between the "putong" and "haohua" draw counters stored
 * through SharedPrefs_code_zhaohuan, and a tap on iv4 makes a weighted random card draw. drawCard
 * picks the card and sets cardType and drawMode. animiv then spins and scales the tab's outer
 * image. After that a ball image is dropped on a window-wide overlay, and when it lands the result
 * dialog opens and one use is taken from the counter. drawCard must run before animiv, because the
 * landing callback reads both fields.
 */
package com.lormetia.micha.game.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.fanhua.sdk.baseutils.log.Logs;
import com.lormetia.micha.R;
import com.lormetia.micha.game.GameWdActivity;
import com.lormetia.micha.game.GetVDialog;
import com.lormetia.micha.game.bean.GiftDTO;
import com.lormetia.micha.game.shop.TextSwitchView;
import com.lormetia.micha.utils.SharedPrefs_code_zhaohuan;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** * 召唤 */
public class CallFragment extends Fragment {
    /**
     * Summon screen. The active tab is held only by fl1's visibility. VISIBLE means the "putong"
     * counter and draw mode 1; otherwise it means the "haohua" counter and mode 2. A draw keeps
     * its own mode in drawMode while it runs.
     */
    private View view;
    LinearLayout ll_all;
    /**
     * GiftDTO index (1 to 6) of the last drawn card, not its list position; the landing callback
     * in initAni sends it to the dialog.
     */
    private int cardType = 1;
    /**
     * Mode of the draw that is running, charged when its animation ends; 0 when none runs.
     */
    private int drawMode;

    ImageView iv,iv2,iv3,iv4,iv_wai,iv_wai2;
    FrameLayout fl1,fl2;
    TextView tv1,tv2,tv_time;
    TextSwitchView tv_hint;

    Activity mActivity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_call, container, false);
        // Every later resource, prefs and window call goes through this activity reference.
        mActivity = getActivity();

        // initView must run after the layout is inflated, because each of its lookups is made on
        // view.
        initView();

        return view;
    }



    private void initView() {
        ll_all = view.findViewById(R.id.ll_all);

        iv = view.findViewById(R.id.iv);
        fl1 = view.findViewById(R.id.fl1);
        fl2 = view.findViewById(R.id.fl2);
        tv1 = view.findViewById(R.id.tv1);
        tv2 = view.findViewById(R.id.tv2);
        iv2 = view.findViewById(R.id.iv2);
        iv_wai2 = view.findViewById(R.id.iv_wai2);
        iv_wai = view.findViewById(R.id.iv_wai);
        iv3 = view.findViewById(R.id.iv3);
        iv4 = view.findViewById(R.id.iv4);
        tv_time = view.findViewById(R.id.tv_time);


        // Sets the first tab's selected text look before any tap, matching what the tv1 click
        // applies, so the screen opens on the putong tab.
        tv1.setTextColor(mActivity.getResources().getColor(R.color.white));
        tv2.setTextColor(mActivity.getResources().getColor(R.color.game_sdk_color_999999));
        tv1.setTextSize(20);
        tv2.setTextSize(18);


        tv_hint = view.findViewById(R.id.tv_hint);
        // tv_hint cycles through these strings; setTextStillTime passes 4000 as the time each one
        // stays.
        tv_hint.setResources(new String[]{
                "不知美食召唤到了和平营地特斯拉",
                "野生的主召唤到了和平精英",
                "搞笑萌召唤到了王者荣耀",
                "每天充满召唤到了迷你世界",
                "伊小秋召唤了紫卡"
        });// 这里放要滚动的文字，在java中代码实现会滚动文字，然后在布局文件的对应位置放上相同id的TextSwitchView
        tv_hint.setTextStillTime(4000);

        // Selects the first tab. Showing fl1 is what switches iv3, iv4 and the count label over to
        // the putong side, so the refresh comes after the visibility change.
        tv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                tv1.setBackground(mActivity.getResources().getDrawable(R.mipmap.a3));
                tv2.setBackground(mActivity.getResources().getDrawable(R.mipmap.a4));

                tv1.setTextColor(mActivity.getResources().getColor(R.color.white));
                tv2.setTextColor(mActivity.getResources().getColor(R.color.game_sdk_color_999999));
                tv1.setTextSize(20);
                tv2.setTextSize(18);

                fl1.setVisibility(View.VISIBLE);
                fl2.setVisibility(View.GONE);

                showRemainingCount();
            }
        });

        // Mirror of the tv1 handler: hiding fl1 moves iv3, iv4 and the label to the haohua side.
        tv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tv1.setBackground(mActivity.getResources().getDrawable(R.mipmap.a4));
                tv2.setBackground(mActivity.getResources().getDrawable(R.mipmap.a3));

                tv1.setTextColor(mActivity.getResources().getColor(R.color.game_sdk_color_999999));
                tv2.setTextColor(mActivity.getResources().getColor(R.color.white));
                tv1.setTextSize(18);
                tv2.setTextSize(20);

                fl1.setVisibility(View.GONE);
                fl2.setVisibility(View.VISIBLE);

                showRemainingCount();
            }
        });

        // Opens GameWdActivity with the current tab's page value, put under both the fromPage and
        // typeKey extras.
        iv3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (fl1.getVisibility()==View.VISIBLE){
                    Intent mIntent = new Intent();
                    mIntent.putExtra(GameWdActivity.fromPage, GameWdActivity.fromPage_ZhaoHuan_PT);
                    mIntent.putExtra(GameWdActivity.typeKey, GameWdActivity.fromPage_ZhaoHuan_PT);
                    mIntent.setClass(getActivity(), GameWdActivity.class);
                    startActivity(mIntent);

                }else {
                    Intent mIntent = new Intent();
                    mIntent.putExtra(GameWdActivity.fromPage, GameWdActivity.fromPage_ZhaoHuan_HH);
                    mIntent.putExtra(GameWdActivity.typeKey, GameWdActivity.fromPage_ZhaoHuan_HH);
                    mIntent.setClass(getActivity(), GameWdActivity.class);
                    startActivity(mIntent);
                }

            }
        });

        iv4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A counter that has never been stored reads as 0, so no draw is allowed until one
                // is saved above zero.
                int num = SharedPrefs_code_zhaohuan.getValue(mActivity, "shx_prefs_key_putong_times", 0);

                int num_hh = SharedPrefs_code_zhaohuan.getValue(mActivity, "shx_prefs_key_haohua_times", 0);

                // The count is only checked here. One use is taken off later, when the falling
                // animation in initAni ends, so a tap while a draw runs draws nothing.
                if (drawMode != 0) {
                    return;
                }
                // The visible tab picks the draw mode and which outer image spins. drawCard runs
                // first so that cardType and drawMode are set before the animation chain can end.
                if (fl1.getVisibility()==View.VISIBLE){
                    if (num > 0) {
                        drawCard(1);
                        animiv(iv_wai);
                    } else {
                        Toast.makeText(mActivity, "剩余次数不足，请获取次数", Toast.LENGTH_LONG).show();
                    }
                }else {
                    if (num_hh > 0) {
                        drawCard(2);
                        animiv(iv_wai2);
                    } else {
                        Toast.makeText(mActivity, "剩余次数不足，请获取次数", Toast.LENGTH_LONG).show();
                    }
                }



            }
        });

    }


    /**
     * Plays rotate_anim_2 on the given view, then scale_anim1 on the same view from the first end
     * callback, then drops the ball from the second. drawMode stays non-zero through the whole
     * chain, which blocks new taps.
     */
    private void animiv(View view) {
        Animation animation = AnimationUtils.loadAnimation(mActivity, R.anim.rotate_anim_2);
        animation.setInterpolator(new LinearInterpolator());
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                Log.e("ll", "onAnimationEnd 11");
                Animation animation1 = AnimationUtils.loadAnimation(mActivity, R.anim.scale_anim1);
                animation1.setInterpolator(new LinearInterpolator());
                animation1.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // The drop starts at the screen centre, e.g. a 1080x2340 display gives
                        // (540, 1170).
                        int[] startLoc = new int[2];
                        //屏幕宽度
                        DisplayMetrics dm = new DisplayMetrics();
                        mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
                        //开始掉落的商品
                        startLoc[0] = (dm.widthPixels / 2);
                        startLoc[1] = (dm.heightPixels / 2);

                        // The overlay has to exist before the ball is added to it, and the ball's
                        // view is what initAni later uses to find and remove it.
                        ViewGroup view = createAniLayout();
                        createBallView(startLoc, view);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                view.startAnimation(animation1);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.startAnimation(animation);
    }


    private ViewGroup createAniLayout() {
        // Adds a full-screen transparent layer to the window's decor view so the ball draws above
        // the fragment. Each call adds a new layer, removed when the ball lands in initAni.
        ViewGroup rootView = (ViewGroup) mActivity.getWindow().getDecorView();
        LinearLayout animLayout = new LinearLayout(mActivity);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        animLayout.setLayoutParams(lp);
        animLayout.setBackgroundResource(android.R.color.transparent);
        rootView.addView(animLayout);

        return animLayout;
    }

    /**
     * The ball moves from startLocation to a point 180 px left of the right edge and 55 px above
     * the bottom. Example: on 1080x2340 the end is (900, 2285), so from (540, 1170) dstX = 360 and
     * dstY = 1115.
     */
    private void initAni(int[] startLocation, View view) {
        int[] endLocation = new int[2];


        //屏幕宽度
        DisplayMetrics dm = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        endLocation[0] = dm.widthPixels - 180;
        endLocation[1] = dm.heightPixels - 55;

        //折线
        int dstX = endLocation[0] - startLocation[0];
        int dstY = endLocation[1] - startLocation[1];

        // Both translations get the set's 800 ms duration and no start offset, so they run at the
        // same time and their offsets add up: the ball moves straight by (dstX, dstY). Fill-after
        // holds it at the end until it is hidden.
        TranslateAnimation translate1 = new TranslateAnimation(0, dstX, 0, 0);
        translate1.setInterpolator(new LinearInterpolator());
        translate1.setFillAfter(true);
        TranslateAnimation translate2 = new TranslateAnimation(0, 0, 0, dstY);
        translate2.setInterpolator(new LinearInterpolator());
        translate2.setFillAfter(true);
        AnimationSet set = new AnimationSet(false);
        set.addAnimation(translate1);
        set.addAnimation(translate2);
        set.setDuration(800);
        view.startAnimation(set);

        set.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {

                // view.getParent() is the overlay made by createAniLayout, so this removes that
                // layer from the decor view.
                view.setVisibility(View.GONE);
                ((ViewGroup) mActivity.getWindow().getDecorView()).removeView((View) view.getParent());

                // The dialog's success listener only dismisses it; the counter is charged here
                // whatever the user does in the dialog.
                final GetVDialog getvDialog = new GetVDialog();
                final Bundle bundle = new Bundle();
                // Tells the dialog which card was drawn, as chosen by drawCard.
                bundle.putInt("KEY_Card",cardType);
                getvDialog.setArguments(bundle);
                getvDialog.show(getActivity().getSupportFragmentManager(),"getvDialog");

                getvDialog.setSuccessListen(new GetVDialog.OnClickLSuccessListen() {
                    @Override
                    public void onclickSuccess() {
                        getvDialog.dismiss();
                    }
                });

                // The counter charged is the one of the tab the draw was made on, even if another
                // tab is shown now. One draw costs one use.
                if (drawMode == 1){

                    // Example: a stored putong count of 3 becomes 2.
                    int num = SharedPrefs_code_zhaohuan.getValue(mActivity, "shx_prefs_key_putong_times", 0);
                    int newNum = num-1;
                    SharedPrefs_code_zhaohuan.putValue(mActivity, "shx_prefs_key_putong_times", newNum);

                }else {

                    int num = SharedPrefs_code_zhaohuan.getValue(mActivity, "shx_prefs_key_haohua_times", 0);
                    int newNum = num-1;
                    SharedPrefs_code_zhaohuan.putValue(mActivity, "shx_prefs_key_haohua_times", newNum);

                }
                // Clearing drawMode only after the charge lets iv4 start the next draw.
                drawMode = 0;

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * The margins put the ball image's top-left corner, not its centre, at startLoc inside the
     * overlay; initAni then animates this image.
     */
    private void createBallView(int[] startLoc, ViewGroup view) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = startLoc[0];
        lp.topMargin = startLoc[1];
        ImageView imgView = new ImageView(mActivity);
        imgView.setLayoutParams(lp);
        imgView.setImageResource(R.mipmap.fw_small);
        view.addView(imgView);

        initAni(startLoc, imgView);
    }



    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the label each time the fragment shows again, e.g. after returning from
        // GameWdActivity.
        showRemainingCount();
    }

    /**
     * Shows only the count of the visible tab, e.g. "剩余次数3次" for a stored value of 3.
     */
    private void showRemainingCount() {
        int num = SharedPrefs_code_zhaohuan.getValue(mActivity, "shx_prefs_key_putong_times", 0);

        int num_hh = SharedPrefs_code_zhaohuan.getValue(mActivity, "shx_prefs_key_haohua_times", 0);

        if (fl1.getVisibility()==View.VISIBLE){
            tv_time.setText("剩余次数"+num+"次");
        }else {
            tv_time.setText("剩余次数"+num_hh+"次");
        }
    }






    /**
     * Only 1 and 2 are passed, from iv4. Mode 1 weights add to 1.0 (cumulative 0.3, 0.55, 0.75,
     * 0.94, 0.95, 1.0). Mode 2 puts 0.80 on 特殊卡 and gives 0 to the last entry.
     */
    private void drawCard(int mode) {
        List<GiftDTO> list = new ArrayList<GiftDTO>();

        if (mode == 1) {

            list.add(new GiftDTO(1, "铜卡", "P1", 0.3));
            list.add(new GiftDTO(2, "银卡", "P2", 0.25));
            list.add(new GiftDTO(3, "紫卡", "P3", 0.20));
            list.add(new GiftDTO(4, "金卡", "P4", 0.19));
            list.add(new GiftDTO(5, "特殊卡", "P5", 0.01));
            list.add(new GiftDTO(6, "豪华召唤资格", "P6", 0.05));

        } else if (mode == 2) {
            list.add(new GiftDTO(1, "铜卡", "P1", 0.02));
            list.add(new GiftDTO(2, "银卡", "P2", 0.03));
            list.add(new GiftDTO(3, "紫卡", "P3", 0.05));
            list.add(new GiftDTO(4, "金卡", "P4", 0.10));
            list.add(new GiftDTO(5, "特殊卡", "P5", 0.80));
            list.add(new GiftDTO(6, "豪华召唤资格", "P6", 0.00));

        }


        //概率数组
        List<Double> orignalRates = new ArrayList<>(list.size());

        // Negative weights count as 0, so they add no share to the cumulative sums in lottery.
        for (GiftDTO pdt : list) {
            double probability = pdt.getProbability();
            if (probability < 0)
                probability = 0;
            orignalRates.add(probability);
        }
        int orignalIndex = lottery(orignalRates);
        // list.get uses the list position that lottery returns; cardType keeps the GiftDTO's own
        // index.
        cardType = list.get(orignalIndex).getIndex();
        drawMode = mode;
        Logs.i("orignalIndex-->>"+list.get(orignalIndex).getName());
    }

    /**
     * Picks an index weighted by the given rates: builds the normalized cumulative
     * rates, inserts a random number among them and returns where it lands.
     * Returns -1 for a null or empty list.
     */
    public static int lottery(List<Double> orignalRates) {
        if (orignalRates != null && !orignalRates.isEmpty()) {
            int size = orignalRates.size();

            // Each running sum is divided by the total, so weights need not add to 1: weights 2,
            // 1, 1 give 0.5, 0.75, 1.0.
            double sumRate = 0d;
            for (Double rate : orignalRates) {
                sumRate += rate;
            }

            List<Double> sortOrignalRates = new ArrayList<>(size);
            Double tempSumRate = 0d;
            for (Double rate : orignalRates) {
                double value = rate;
                tempSumRate = tempSumRate + value;
                sortOrignalRates.add(tempSumRate / sumRate);
            }

            // Math.random is in [0, 1). Collections.sort is stable and nextDouble is appended
            // last, so after sorting it sits after any equal value. Its index is the count of
            // cumulative values at or below it. Example: 0.6 in mode 1 passes 0.3 and 0.55 and
            // lands at 2 (紫卡). A zero-weight last entry shares the 1.0 bound with the entry before
            // it, so it is never returned.
            double nextDouble = Math.random();
            sortOrignalRates.add(nextDouble);
            Collections.sort(sortOrignalRates);
            return sortOrignalRates.indexOf(nextDouble);
        }
        return -1;
    }



}

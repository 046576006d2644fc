/*
 * Plays one rewarded video and grants its effects when the video closes. The fromPage and type
 * extras, read in onCreate, choose which rewards apply. onReward sets mRewardVerify, and the close
 * callback grants rewards only when that flag is set: it raises stored counters, posts
 * GoldEventModel or SignEventModel, or reopens GameActivity on tab 1. The activity finishes on
 * load failure, play failure or close.
 */
package com.lormetia.micha.game;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.lormetia.micha.R;
import com.lormetia.micha.game.event.GoldEventModel;
import com.lormetia.micha.game.event.SignEventModel;
import com.lormetia.micha.utils.SharedPrefs_code_zhaohuan;
import com.lormetia.micha.utils.StatHelper;

import org.greenrobot.eventbus.EventBus;

public class GameWdActivity extends AppCompatActivity {
    Activity mActivity;
    private String page;
    private String type;
    private String mAdTime;
    /**
     * Intent extra keys and the values compared against them; the page and type values are checked
     * independently, so one launch can match both a page rule and a type rule.
     */
    public static String fromPage = "fromPage";
    public static String Sign = "Sign";
    public static String Goods = "Goods";
    public static String fromPage_ZhaoHuan_HH = "fromPage_ZhaoHuan_HH";
    public static String fromPage_ZhaoHuan_PT = "fromPage_ZhaoHuan_PT";

    public static String goldCard = "goldCard";
    public static String typeKey = "type";

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wd);
        this.mActivity = this;
        page = getIntent().getStringExtra(fromPage);
        type = getIntent().getStringExtra(typeKey);
        // A fixed label passed to every StatHelper call so all of this screen's ad events share
        // one tag.
        mAdTime = "王者荣耀激励视频";
        showRewardAd();
    }

    private void showRewardAd() {
        // Loading starts as soon as the activity is created; the listener shows the ad once it is
        // loaded and ready.
        final ATRewardVideoAd mRewardVideoAd = new ATRewardVideoAd(this, "YOUR_PLACEMENT_ID");
        StatHelper.adLoadStart("穿山甲","激励视频广告","YOUR_PLACEMENT_ID",mAdTime);
        mRewardVideoAd.setAdListener(new ATRewardVideoListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                if (mRewardVideoAd.isAdReady()) {
                    StatHelper.adLoadSuccess("穿山甲","激励视频广告","YOUR_PLACEMENT_ID",mAdTime);
                    mRewardVideoAd.show(GameWdActivity.this);
                }
            }

            @Override
            public void onRewardedVideoAdFailed(AdError adError) {
                StatHelper.adLoadFail("穿山甲","激励视频广告","YOUR_PLACEMENT_ID",mAdTime,adError.getDesc());
                // With no ad to show, the activity closes without granting anything.
                finish();
            }

            @Override
            public void onRewardedVideoAdPlayStart(ATAdInfo entity) {
                StatHelper.adShowSuccess("穿山甲","激励视频广告","YOUR_PLACEMENT_ID",mAdTime);
            }

            @Override
            public void onRewardedVideoAdPlayEnd(ATAdInfo entity) {

            }

            @Override
            public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo entity) {
                StatHelper.adShowFail("穿山甲","激励视频广告","YOUR_PLACEMENT_ID",mAdTime,"视频播放错-onVideoError");
                finish();
            }

            @Override
            public void onRewardedVideoAdClosed(ATAdInfo entity) {
                StatHelper.adClose("穿山甲","激励视频广告","YOUR_PLACEMENT_ID",mAdTime);
                // The reward is granted only when onReward fired before the close; closing early
                // leaves the flag false, and nothing is stored or posted.
                if (mRewardVerify) {
                    StatHelper.GameRewardShow();
                    if (fromPage_ZhaoHuan_PT.equals(page)) {
                        // Increments a stored counter by one; for example, a stored 2 becomes 3,
                        // and a missing value becomes 1.
                        int putong_times = SharedPrefs_code_zhaohuan.getValue(mActivity, "shx_prefs_key_putong_times", 0) + 1;
                        SharedPrefs_code_zhaohuan.putValue(mActivity, "shx_prefs_key_putong_times", putong_times);
                    }
                    if (fromPage_ZhaoHuan_HH.equals(page)) {
                        int haohua_times = SharedPrefs_code_zhaohuan.getValue(mActivity, "shx_prefs_key_haohua_times", 0) + 1;
                        SharedPrefs_code_zhaohuan.putValue(mActivity, "shx_prefs_key_haohua_times", haohua_times);
                    }
                    // A gold card reward raises two separate stored counters and notifies
                    // listeners through GoldEventModel.
                    if (goldCard.equals(type)) {
                        int sign = SharedPrefs_code_zhaohuan.getValue(mActivity, "shx_prefs_key_jin", 0) + 1;
                        SharedPrefs_code_zhaohuan.putValue(mActivity, "shx_prefs_key_jin", sign);
                        int gold_car = SharedPrefs_code_zhaohuan.getValue(mActivity, "shx_prefs_gold_car", 0) + 1;
                        SharedPrefs_code_zhaohuan.putValue(mActivity, "shx_prefs_gold_car", gold_car);
                        EventBus.getDefault().post(new GoldEventModel());
                    }
                    // GameActivity, registered on EventBus, receives this post and completes the
                    // sign-in in onEventModel.
                    if (Sign.equals(type)) {
                        EventBus.getDefault().post(new SignEventModel());
                    }
                    if (Goods.equals(type)) {
                        Intent intent = new Intent();
                        intent.setClass(GameWdActivity.this, GameActivity.class);
                        // Opens GameActivity on tab 1; an existing instance may instead receive it
                        // through onNewIntent.
                        intent.putExtra("currentPage", 1);
                        startActivity(intent);
                    }
                }
                // Runs whether or not the reward was earned, so this screen never stays open after
                // the ad closes.
                finish();
            }

            @Override
            public void onReward(ATAdInfo entity) {
                StatHelper.adShowValid("穿山甲","激励视频广告","YOUR_PLACEMENT_ID",mAdTime);
                // Set here and read only in onAdClosed, so the close callback can tell a finished
                // reward from an early close.
                mRewardVerify = true;
            }

            @Override
            public void onRewardedVideoAdPlayClicked(ATAdInfo entity) {
                StatHelper.adClick("穿山甲","激励视频广告","YOUR_PLACEMENT_ID",mAdTime);

                StatHelper.adDownloadStart("穿山甲","激励视频广告","YOUR_PLACEMENT_ID",mAdTime);
                StatHelper.adDownloadCompleted("穿山甲","激励视频广告","YOUR_PLACEMENT_ID",mAdTime);
            }

        });
        mRewardVideoAd.load();
    }

    /**
     * Starts false for each new activity, so each launch must earn its own reward.
     */
    boolean mRewardVerify =false;
}

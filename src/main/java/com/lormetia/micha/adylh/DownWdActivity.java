/*
 * Plays a rewarded video and reports the outcome to the rest of the app over EventBus. The caller
 * passes KEY_fromPage and KEY_NEED_DOWNLOAD. For the dialog entry point, the remaining count
 * stored under "shx_prefs_key_times" replaces the default of 7, and onCreate maps that count to
 * the label used in StatHelper events before starting showRewardAd. When a rewarded view closes on
 * either known page, the count is decremented and saved. The handler then posts ADDialogEventModel
 * type 1 while views remain and a download is wanted, or type 2 once the count reaches zero. Every
 * result path finishes the activity.
 */
package com.lormetia.micha.adylh;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.fanhua.sdk.baseutils.log.Logs;
import com.qq.e.ads.rewardvideo2.ExpressRewardVideoAD;
import com.qq.e.ads.rewardvideo2.ExpressRewardVideoAdListener;
import com.lormetia.micha.R;
import com.lormetia.micha.eventmodel.ADDialogEventModel;
import com.lormetia.micha.utils.ManifestValueUtil;
import com.lormetia.micha.utils.ManifestValueUtil_ylh;
import com.lormetia.micha.utils.SharedPrefs_code;
import com.lormetia.micha.utils.StatHelper;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class DownWdActivity extends AppCompatActivity {
    private TTRewardVideoAd mttRewardVideoAd;
    Activity mActivity;
    private FrameLayout viewContainer;

    private String androidId;
    private ExpressRewardVideoAD mExpressRewardVideoAD;

    /**
     * Intent extra keys: the page that opened this screen, and whether another ad dialog should
     * follow.
     */
    public static String KEY_fromPage = "KEY_fromPage";
    public static String KEY_NEED_DOWNLOAD = "KEY_NEED_DOWNLOAD";

    /**
     * The only two page values that the close handlers act on.
     */
    public static String fromPage_A_BTN_QDQ = "fromPage_A_BTN_QDQ";
    public static String fromPage_A_DIALOG__AD = "fromPage_A_DIALOG__AD";

    private String page;
    /**
     * Set by onReward in either listener; the close handlers decrement the count only after a
     * reward has been earned.
     */
    boolean mRewardVerify = false;
    private boolean needDownload = true;
    private boolean mIsLoaded = false;
    /**
     * Remaining rewarded views, 7 by default, lowered by one per rewarded close and saved to
     * preferences.
     */
    private int times = 7;
    private String mAdTime;

    /**
     * On message 1000 it shows the loaded video at most once, then clears the reference so a
     * repeated message cannot show it again.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            /**按照Message类型做不同的操作
             *
             */
            if (msg.what == 1000) {
                if(mttRewardVideoAd != null && mIsLoaded) {
                    mttRewardVideoAd.showRewardVideoAd(DownWdActivity.this);
                    mttRewardVideoAd = null;
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wd);
        mActivity = this;
        viewContainer = findViewById(R.id.view_container);
        page = getIntent().getStringExtra(KEY_fromPage);
        androidId = Settings.Secure.getString(getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID);

        // Only the dialog entry point reads the stored count; other pages keep times at 7.
        // KEY_NEED_DOWNLOAD is read for every page (the task buttons send it as false).
        if(fromPage_A_DIALOG__AD.equals(page)) {
            // The isExist check keeps the default of 7 until a count has been saved.
            if (SharedPrefs_code.isExist(mActivity, "shx_prefs_key_times")) {
                times = SharedPrefs_code.getValue(mActivity, "shx_prefs_key_times", 7);
            }
        }
        // Defaults to true when the extra is absent.
        needDownload = getIntent().getBooleanExtra(KEY_NEED_DOWNLOAD, true);

        // The label follows the count, for example 7 gives the second view and 0 the ninth; any
        // value outside 0..7, such as a negative count, leaves mAdTime null.
        if(times == 7) {
            mAdTime = "第二次激励视频";
        } else if(times == 6) {
            mAdTime = "第三次激励视频";
        } else if(times == 5) {
            mAdTime = "第四次激励视频";
        } else if(times == 4) {
            mAdTime = "第五次激励视频";
        } else if(times == 3) {
            mAdTime = "第六次激励视频";
        } else if(times == 2) {
            mAdTime = "第七次激励视频";
        } else if(times == 1) {
            mAdTime = "第八次激励视频";
        } else if(times == 0) {
            mAdTime = "第九次激励视频";
        }
        showRewardAd();
    }

    private void showRewardAd() {
        String CodeId = ManifestValueUtil.getTopOn_Reward(this);
        // A new ad object is created for each activity, and the listener captures CodeId and
        // mAdTime for its log calls.
        ATRewardVideoAd mRewardVideoAd = new ATRewardVideoAd(this, CodeId);
        StatHelper.adLoadStart("穿山甲","激励视频广告", CodeId, mAdTime);
        mRewardVideoAd.setAdListener(new ATRewardVideoListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                // The ad is shown directly from the load callback, but only when it reports ready.
                if(mRewardVideoAd.isAdReady()) {
                    StatHelper.adLoadSuccess("穿山甲","激励视频广告", CodeId, mAdTime);
                    mRewardVideoAd.show(DownWdActivity.this);
                }
            }

            @Override
            public void onRewardedVideoAdFailed(AdError adError) {
                StatHelper.adLoadFail("穿山甲","激励视频广告", CodeId, mAdTime, adError.getDesc());

                // A load failure posts a type 1 event with the label only for the dialog page,
                // after a reward was already earned and while views remain.
                if(fromPage_A_DIALOG__AD.equals(page) && mRewardVerify) {
                    if (times > 0) {
                        ADDialogEventModel dialogEventModel = new ADDialogEventModel(1, 0, mAdTime);
                        EventBus.getDefault().post(dialogEventModel);
                    }
                }
                finish();
            }

            @Override
            public void onRewardedVideoAdPlayStart(ATAdInfo atAdInfo) {
                StatHelper.adShowSuccess("穿山甲","激励视频广告", CodeId, mAdTime);
            }

            @Override
            public void onRewardedVideoAdPlayEnd(ATAdInfo atAdInfo) {
            }

            @Override
            public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo atAdInfo) {
                StatHelper.adShowFail("穿山甲","激励视频广告", CodeId, mAdTime, "视频播放错-onVideoError");
                finish();
            }

            @Override
            public void onRewardedVideoAdClosed(ATAdInfo atAdInfo) {
                StatHelper.adClose("穿山甲","激励视频广告", CodeId, mAdTime);

                // Example: starting at 7, a rewarded close stores 6, and because 6 > 0 with
                // needDownload true a type 1 event is posted. Starting at 1, it stores 0 and posts
                // type 2. If the count stays positive but needDownload is false, nothing is
                // posted. Without a reward the count is unchanged.
                if(fromPage_A_DIALOG__AD.equals(page) || fromPage_A_BTN_QDQ.equals(page)) {
                    if (mRewardVerify) {
                        times--;
                        Logs.e("after times= " + times);
                        SharedPrefs_code.putValue(mActivity, "shx_prefs_key_times", times);
                    }
                    if (times > 0 && needDownload) {//还没达到次数，还要下载，则显示对话框。
                        Log.e("dd", "onAdClose 222 times= " + times);
                        ADDialogEventModel dialogEventModel = new ADDialogEventModel(1, 0, "");
                        EventBus.getDefault().post(dialogEventModel);
                    } else if (times <= 0) {//已经看够次数了，那就不显示了。
                        ADDialogEventModel dialogEventModel = new ADDialogEventModel(2, 0, "");
                        EventBus.getDefault().post(dialogEventModel);
                    }
                }
                finish();
            }

            @Override
            public void onRewardedVideoAdPlayClicked(ATAdInfo atAdInfo) {
                StatHelper.adClick("穿山甲","激励视频广告", CodeId, mAdTime);
                // A click logs download start and download completed together, as in the splash
                // screen.
                StatHelper.adDownloadStart("穿山甲","激励视频广告", CodeId, mAdTime);
                StatHelper.adDownloadCompleted("穿山甲","激励视频广告", CodeId, mAdTime);
            }

            @Override
            public void onReward(ATAdInfo atAdInfo) {
                StatHelper.adShowValid("穿山甲","激励视频广告", CodeId, mAdTime);
                // Marks this view as earned, which the close handler checks before decrementing.
                mRewardVerify = true;
            }
        });
        mRewardVideoAd.load();
    }

    private void showTXAd() {
        // Uses a second provider with the same counting flow, taking its id from
        // ManifestValueUtil_ylh; its events carry an empty label.
        String ylh_videoId = ManifestValueUtil_ylh.getYLHVideoId(this);
        StatHelper.adLoadStart("优量汇","激励视频广告", ylh_videoId, "");
        mExpressRewardVideoAD = new ExpressRewardVideoAD(this, ylh_videoId, new ExpressRewardVideoAdListener() {
            @Override
            public void onAdLoaded() {
                StatHelper.adLoadSuccess("优量汇","激励视频广告", ylh_videoId, "");
            }

            @Override
            public void onVideoCached() {
                // The video is shown once it is cached, not when the load callback fires.
                mExpressRewardVideoAD.showAD(DownWdActivity.this);
            }

            @Override
            public void onShow() {
                StatHelper.adShowSuccess("优量汇","激励视频广告", ylh_videoId, "");
            }

            @Override
            public void onExpose() {
                StatHelper.adShowStart("优量汇","激励视频广告", ylh_videoId, "");
            }

            @Override
            public void onReward(Map<String, Object> map) {
                // Sets the same flag as the first provider, so the close logic behaves the same
                // way.
                mRewardVerify = true;
                StatHelper.adShowValid("优量汇","激励视频广告", ylh_videoId, "");
            }

            @Override
            public void onClick() {
                StatHelper.adClick("优量汇","激励视频广告", ylh_videoId, "");
                StatHelper.adDownloadStart("优量汇","激励视频广告", ylh_videoId, "");
                StatHelper.adDownloadCompleted("优量汇","激励视频广告", ylh_videoId, "");
            }

            @Override
            public void onVideoComplete() {

            }

            @Override
            public void onClose() {
                StatHelper.adClose("优量汇","激励视频广告", ylh_videoId, "");

                // Same page check, decrement, save and event choice as onRewardedVideoAdClosed.
                if(fromPage_A_DIALOG__AD.equals(page) || fromPage_A_BTN_QDQ.equals(page)) {
                    if (mRewardVerify) {
                        times--;
                        Logs.e("after times= " + times);
                        SharedPrefs_code.putValue(mActivity, "shx_prefs_key_times", times);
                    }
                    if (times > 0 && needDownload) {//还没达到次数，还要下载，则显示对话框。
                        Log.e("dd", "onAdClose 222 times= " + times);
                        ADDialogEventModel dialogEventModel = new ADDialogEventModel(1, 0, "");
                        EventBus.getDefault().post(dialogEventModel);
                    } else if (times <= 0) {//已经看够次数了，那就不显示了。
                        ADDialogEventModel dialogEventModel = new ADDialogEventModel(2, 0, "");
                        EventBus.getDefault().post(dialogEventModel);
                    }
                }
                finish();
            }

            @Override
            public void onError(com.qq.e.comm.util.AdError adError) {
                // A single error is logged as both a load failure and a show failure, with the
                // provider's message and code.
                StatHelper.adLoadFail("优量汇","激励视频广告", ylh_videoId, "", adError.getErrorMsg() + "--错误code=="+adError.getErrorCode());
                StatHelper.adShowFail("优量汇","激励视频广告", ylh_videoId, "", "视频播放错-onVideoError");
                finish();
            }
        });
        mExpressRewardVideoAD.loadAD();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}

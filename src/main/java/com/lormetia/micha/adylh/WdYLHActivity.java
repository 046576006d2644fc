/*
 * Shows a full-screen rewarded video ad for a calling screen and reports the result through
 * EventBus, shared preferences and a coin request. onCreate reads the calling page, reward type
 * and gold amount from the Intent, picks a toast text, then starts the ATRewardVideoAd path. The
 * other ad paths (DFTui_RewardAD and two ExpressRewardVideoAD variants) follow the same pattern: a
 * reward or exposure callback sets mRewardVerify and records stats or calls lookHongbaoApi, and
 * the close callback reads that flag to decide which unlock flags and events to publish before
 * finishing. parseJsonLookHongbao fills double_coin, and onDestroy posts it to the two video-feed
 * pages, so the reward callback must run before close for anything to be granted.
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
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.dftui.dfsdk.ad.DFTui_RewardAD;
import com.dftui.dfsdk.callback.RewardADListener;
import com.dftui.dfsdk.factory.AdError;
import com.fanhua.sdk.baseutils.log.Logs;
import com.qq.e.ads.rewardvideo2.ExpressRewardVideoAD;
import com.qq.e.ads.rewardvideo2.ExpressRewardVideoAdListener;
import com.lormetia.micha.R;
import com.lormetia.micha.eventmodel.ChangeDialogStyle;
import com.lormetia.micha.eventmodel.DuoBaoEventModel;
import com.lormetia.micha.eventmodel.FL2VEventModel;
import com.lormetia.micha.eventmodel.MainEventModel;
import com.lormetia.micha.model.BalanceBean;
import com.lormetia.micha.utils.CustomToast;
import com.lormetia.micha.utils.ManifestValueUtil;
import com.lormetia.micha.utils.ManifestValueUtil_ylh;
import com.lormetia.micha.utils.StatHelper;
import com.lormetia.zbp.lib.utils.SHXGson;
import com.lormetia.zbp.lib.utils.SHXSharedPrefs_code;
import com.lormetia.zbp.lib.utils.SHXSharedPrefs_set;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class WdYLHActivity extends AppCompatActivity {

    /**
     * 激励视频广告
     */
    private ExpressRewardVideoAD mExpressRewardVideoAD;
    private TTRewardVideoAd mttRewardVideoAd;
    /**
     * Set to true by the reward callbacks and read by the close callbacks. Only the DFTui dismiss
     * path resets it, and every path finishes the activity right after close.
     */
    boolean mRewardVerify = false; //true代表用户达到激励条件  false代表用户未达到激励条件
    /**
     * Checked by the handler together with mttRewardVideoAd before it shows that ad.
     */
    private boolean mIsLoaded = false;  //视频是否加载完成
    /**
     * Intent extra key whose value becomes type.
     */
    public static String typeKey = "type";
    /**
     * Intent extra key read into gold with a default of 0.
     */
    public static String double_gold = "double_gold";
    public static String type_look = "look";
    /**
     * Sent as the reward type by the DFTui and ATRewardVideoAd paths whatever type the Intent
     * carried. Only showTXAd forwards the Intent's type.
     */
    public static String type_double = "new_double";
    public static String type_box = "box";
    public static String type_lucky_draw = "lucky_draw";
    String type;//激励类型
    Activity mActivity;
    /**
     * Sent unchanged as the gold request parameter. If the extra is missing it is 0, so the
     * request carries "0".
     */
    int gold;//奖励的金额
    private String androidId;
    private Disposable disposable;
    public static String noapi_type_vip = "vip";
    public static String noapi_type_unlock = "unlock";
    public static String noapi_type_tip = "tip";
    /**
     * Intent extra key for page. The fromPage_* values compared against it select the toast text,
     * the stats, the preference writes and the events. A missing extra leaves page null, and
     * constant.equals(null) is false, so a null page falls into the else branches that request
     * coins.
     */
    public static String fromPage = "fromPage";
    public static String fromPage_RecommendVideoFragment = "fromPage_RecommendVideoFragment";   //推荐
    public static String fromPage_KsVideoFragment = "fromPage_KsVideoFragment";   //快手
    public static String fromPage_NewVideoFragment = "fromPage_NewVideoFragment";   //最新
    public static String fromPage_DuoBao= "fromPage_DuoBao";
    public static String fromPage_ZhaoHuan_PT= "fromPage_ZhaoHuan_PT";
    public static String fromPage_ZhaoHuan_HH= "fromPage_ZhaoHuan_HH";
    public static String fromPage_FmMakeM= "fromPage_FmMakeM";
    public static String fromPage_LureDialogUnlock = "fromPage_LureDialogUnlock";
    public static String fromPage_btn_Kaibaoxiang = "fromPage_Kaibaoxiang";
    public static String fromPage_DialogVip = "fromPage_DialogVip";
    public static String fromPage_DialogUnlock = "fromPage_DialogUnlock";
    public static String fromPage_Tip = "fromPage_Tip";

    /**
     * Toast texts. onCreate picks one of them into mToastString according to page.
     */
    public static final String vip_toastStr = "点击下载 试玩1分钟领取会员";
    public static final String unlock_toastStr = "点击下载 试玩1分钟解锁应用";
    public static final String unlockvideo_toastStr = "点击下载 试玩1分钟解锁视频";
    String mToastString;
    private FrameLayout viewContainer;


    /**
     * Created only in toastMessage, so it stays null unless that ran; hence the null checks before
     * every hide.
     */
    private CustomToast toast;
    /**
     * Calling page taken from the fromPage extra; may be null.
     */
    String page;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wd);
        mActivity = this;
        page = getIntent().getStringExtra(fromPage);
        type = getIntent().getStringExtra(typeKey);
        gold = getIntent().getIntExtra(double_gold, 0);
        viewContainer = findViewById(R.id.view_container);
        androidId = Settings.Secure.getString(getApplication().getContentResolver(), Settings.Secure.ANDROID_ID);

        // Unlock text is the default, so every page except DialogVip and Tip keeps it. The first
        // branch only restates that default.
        mToastString = unlock_toastStr;
        if (fromPage_DialogUnlock.equals(page)) {
            mToastString = unlock_toastStr;
        } else if (fromPage_DialogVip.equals(page)) {
            mToastString = vip_toastStr;
        } else if (fromPage_Tip.equals(page)) {
            mToastString = unlockvideo_toastStr;
        }
        // Starts the ATRewardVideoAd path. The ad shows itself once loaded, and the activity
        // finishes on close or on any failure.
        showCSJRewardAd();
    }


    /**
     * Lets showJingZhunAd build at most one DFTui ad per activity instance. It is cleared on the
     * first call, so later calls return at once.
     */
    private boolean openJingZhunAD = true;
    /**
     * Built with no Looper argument, so it binds to the thread that constructs the activity. It
     * nulls mttRewardVideoAd after showing it, so a repeated 1000 message cannot show the same ad
     * twice.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1000
                    && mttRewardVideoAd != null && mIsLoaded) {
                mttRewardVideoAd.showRewardVideoAd(WdYLHActivity.this);
                mttRewardVideoAd = null;
            }
        }
    };

    private void showJingZhunAd() {
        if (!openJingZhunAD) {
            return;
        }
        openJingZhunAD = false;
        Log.e("1111111111", "showJingZhunAd");
        // onNoAD falls back to showCSJRewardAd, so a missing DFTui ad still leads to an ad, or to
        // finish if that also fails.
        DFTui_RewardAD.build(mActivity, "YOUR_DFTUI_REWARD_AD_ID", new RewardADListener() {
            @Override
            protected void onNoAD(AdError adError) {
                Logs.i("error-" + adError.getErrorMsg());
                showCSJRewardAd();
            }

            @Override
            protected void onADLoaded(DFTui_RewardAD dfTui_rewardAD) {
                dfTui_rewardAD.show();
            }

            // In this path the reward is granted on exposure, not on completion. Unlock and VIP
            // pages only record stats; any other page requests coins with type_double.
            @Override
            protected void onADExposure() {
                mRewardVerify = true;
                if (fromPage_DialogUnlock.equals(page) || fromPage_LureDialogUnlock.equals(page)) {
                    if (fromPage_LureDialogUnlock.equals(page)) {
                        StatHelper.appLureUnlockCompleted();
                    } else {
                        StatHelper.appUnlockCompleted();
                    }
                } else if (fromPage_DialogVip.equals(page)) {
                    StatHelper.vipReceived();
                } else if (fromPage_Tip.equals(page)) {
                    StatHelper.videoUnlockCompleted();
                } else {
                    // User id stored under shareprefs_set_id. Empty if it was never saved, and it
                    // is still sent as the id parameter.
                    String user_uid = SHXSharedPrefs_set.getValue(mActivity, "shareprefs_set_id", "");
                    lookHongbaoApi(
                            user_uid,
                            type_double);
                }
            }

            @Override
            protected void onADClicked() {

            }

            // ChangeDialogStyle gets 2 for the Ks page, 1 for the Recommend page and 3 for all
            // others. Unlock pages then write "2" under sp_unlock and post FL2VEventModel 11, the
            // VIP page writes sp_vip and posts 12, and the Tip page writes sp_singleVideoUnlock
            // and posts 13.
            @Override
            protected void onADDismissed(DFTui_RewardAD dfTui_rewardAD) {
                //该方法在视频关闭时回调，开发者需要在该方法关闭现在的Activity
                if (mRewardVerify) {
                    if (fromPage_KsVideoFragment.equals(page)) {
                        EventBus.getDefault().post(new ChangeDialogStyle(true, 2));
                    } else if (fromPage_RecommendVideoFragment.equals(page)) {
                        EventBus.getDefault().post(new ChangeDialogStyle(true, 1));
                    } else {
                        EventBus.getDefault().post(new ChangeDialogStyle(true, 3));
                    }
                    if (fromPage_DialogUnlock.equals(page) || fromPage_LureDialogUnlock.equals(page)) {
                        SHXSharedPrefs_code.putValue(mActivity, "sp_unlock", "2");
                        EventBus.getDefault().post(new FL2VEventModel(11, ""));
                        if (fromPage_LureDialogUnlock.equals(page)) {
                            StatHelper.appLureUnlockCompleted();
                        } else {
                            StatHelper.appUnlockCompleted();
                        }

                    }
                    if (fromPage_DialogVip.equals(page)) {
                        SHXSharedPrefs_code.putValue(mActivity, "sp_vip", "2");
                        StatHelper.vipReceived();
                        EventBus.getDefault().post(new FL2VEventModel(12, ""));
                        Logs.e("onADClose2");
                    }
                    if (fromPage_Tip.equals(page)) {
                        SHXSharedPrefs_code.putValue(mActivity, "sp_singleVideoUnlock", "2");
                        EventBus.getDefault().post(new FL2VEventModel(13, ""));
                    }
                }


                // The toast is attached to this activity's layout, so it is hidden before
                // finishing.
                if (null != toast) {
                    toast.hide();
                }
                // Cleared before finish so the flag cannot carry over into another close.
                mRewardVerify = false;
                finish();

            }

            @Override
            protected void onADPresent() {

            }
        }).load();
    }

    /**
     * Separate flow for the DuoBao screen. It reports only through DuoBaoEventModel, "success" on
     * reward and "fail" on error, and writes no preferences. If the ad closes without onReward
     * having fired, nothing is posted.
     */
    private void showTxDuoBaoRewardAd() {
        String videoId = "YOUR_YLH_REWARD_POS_ID";
        StatHelper.adLoadStart("优量汇", "激励视频广告", videoId, "");
        mExpressRewardVideoAD = new ExpressRewardVideoAD(this, videoId, new ExpressRewardVideoAdListener() {
            @Override
            public void onAdLoaded() {
                StatHelper.adLoadSuccess("优量汇", "激励视频广告", videoId, "");
            }

            @Override
            public void onVideoCached() {
                // Shows the ad only after its video is cached, not at onAdLoaded, so playback
                // starts from the local copy.
                mExpressRewardVideoAD.showAD(WdYLHActivity.this);
            }

            @Override
            public void onShow() {
                StatHelper.adShowSuccess("优量汇", "激励视频广告", videoId, "");

            }

            @Override
            public void onExpose() {
                StatHelper.adShowStart("优量汇", "激励视频广告", videoId, "");
            }

            @Override
            public void onReward(Map<String, Object> map) {
                StatHelper.adShowValid("优量汇", "激励视频广告", videoId, "");
                EventBus.getDefault().post(new DuoBaoEventModel("success"));
            }

            @Override
            public void onClick() {

                if (null != toast) {
                    toast.hide();
                }
                StatHelper.adClick("优量汇", "激励视频广告", videoId, "");
                // Download start and completed stats are both logged at click time.
                StatHelper.adDownloadStart("优量汇", "激励视频广告", videoId, "");
                StatHelper.adDownloadCompleted("优量汇", "激励视频广告", videoId, "");
            }

            @Override
            public void onVideoComplete() {

            }

            @Override
            public void onClose() {
                StatHelper.adClose("优量汇", "激励视频广告", videoId, "");
                if (null != toast) {
                    toast.hide();
                }
                WdYLHActivity.this.finish();
            }

            @Override
            public void onError(com.qq.e.comm.util.AdError adError) {
                // One error callback covers both load and playback failures, so both a load-fail
                // and a show-fail stat are logged before posting "fail" and finishing.
                StatHelper.adLoadFail("优量汇", "激励视频广告", videoId, "", adError.getErrorMsg() + "--错误code==" + adError.getErrorCode());
                StatHelper.adShowFail("优量汇", "激励视频广告", videoId, "", "视频播放错-onVideoError");
                EventBus.getDefault().post(new DuoBaoEventModel("fail"));
                WdYLHActivity.this.finish();
            }
        });
        mExpressRewardVideoAD.loadAD();
    }

    /**
     * The ad id comes from ManifestValueUtil.getTopOn_Reward. The listener shows the ad as soon as
     * it is loaded and ready, and finishes with nothing posted on any load or play failure.
     */
    private void showCSJRewardAd() {
        String videoId = ManifestValueUtil.getTopOn_Reward(this);
        // Local variable captured by the anonymous listener, which calls isAdReady and show on it.
        ATRewardVideoAd mRewardVideoAd = new ATRewardVideoAd(this, videoId);
        mRewardVideoAd.setAdListener(new ATRewardVideoListener() {
            @Override
            public void onRewardedVideoAdLoaded() { //准备完毕后可展示
                if (mRewardVideoAd.isAdReady()) {
                    mRewardVideoAd.show(WdYLHActivity.this);
                }
            }

            @Override
            public void onRewardedVideoAdFailed(com.anythink.core.api.AdError adError) {
                //广告加载失败
                WdYLHActivity.this.finish();
            }

            @Override
            public void onRewardedVideoAdPlayStart(ATAdInfo atAdInfo) { //广告播放开始
            }

            @Override
            public void onRewardedVideoAdPlayEnd(ATAdInfo atAdInfo) { //广告播放结束
            }

            @Override
            public void onRewardedVideoAdPlayFailed(com.anythink.core.api.AdError adError, ATAdInfo atAdInfo) { //广告播放失败
                WdYLHActivity.this.finish();
            }

            @Override
            public void onRewardedVideoAdClosed(ATAdInfo atAdInfo) { //广告关闭

                //该方法在视频关闭时回调，开发者需要在该方法关闭现在的Activity

                if (mRewardVerify) {
                    if (fromPage_KsVideoFragment.equals(page)) {
                        EventBus.getDefault().post(new ChangeDialogStyle(true, 2));
                    } else if (fromPage_RecommendVideoFragment.equals(page)) {
                        EventBus.getDefault().post(new ChangeDialogStyle(true, 1));
                    }
                    if (fromPage_DialogUnlock.equals(page) || fromPage_LureDialogUnlock.equals(page)) {
                        SHXSharedPrefs_code.putValue(mActivity, "sp_unlock", "2");
                        EventBus.getDefault().post(new FL2VEventModel(11, ""));
                    }
                    if (fromPage_DialogVip.equals(page)) {
                        SHXSharedPrefs_code.putValue(mActivity, "sp_vip", "2");
                        EventBus.getDefault().post(new FL2VEventModel(12, ""));
                        Logs.e("onADClose2");
                    }
                    if (fromPage_Tip.equals(page)) {
                        SHXSharedPrefs_code.putValue(mActivity, "sp_singleVideoUnlock", "2");
                        EventBus.getDefault().post(new FL2VEventModel(13, ""));
                    }
                }
                WdYLHActivity.this.finish();

            }

            @Override
            public void onRewardedVideoAdPlayClicked(ATAdInfo entity) { //广告点击
            }

            @Override
            public void onReward(ATAdInfo entity) { //视频奖励
                mRewardVerify = true;
                if (fromPage_DialogUnlock.equals(page) || fromPage_LureDialogUnlock.equals(page)) {
                    if (fromPage_LureDialogUnlock.equals(page)) {
                        StatHelper.appLureUnlockCompleted();
                    } else {
                        StatHelper.appUnlockCompleted();
                    }
                } else if (fromPage_DialogVip.equals(page)) {
                    StatHelper.vipReceived();
                } else if (fromPage_Tip.equals(page)) {
                    StatHelper.videoUnlockCompleted();
                } else {
                    String user_uid = SHXSharedPrefs_set.getValue(mActivity, "shareprefs_set_id", "");
                    lookHongbaoApi(
                            user_uid,
                            type_double);
                }
            }
        });
        mRewardVideoAd.load();
    }


    /**
     * Same ExpressRewardVideoAD flow as the DuoBao one, but with the id from
     * ManifestValueUtil_ylh. It grants unlocks through preferences and events and passes the
     * Intent's type to lookHongbaoApi.
     */
    private void showTXAd() {
        final String videoId = ManifestValueUtil_ylh.getYLHVideoId(this);
        StatHelper.adLoadStart("优量汇", "激励视频广告", videoId, "");
        mExpressRewardVideoAD = new ExpressRewardVideoAD(this, videoId, new ExpressRewardVideoAdListener() {
            @Override
            public void onAdLoaded() {
                StatHelper.adLoadSuccess("优量汇", "激励视频广告", videoId, "");

            }

            @Override
            public void onVideoCached() {
                mExpressRewardVideoAD.showAD(WdYLHActivity.this);
            }

            @Override
            public void onShow() {
                StatHelper.adShowSuccess("优量汇", "激励视频广告", videoId, "");

            }

            @Override
            public void onExpose() {
                StatHelper.adShowStart("优量汇", "激励视频广告", videoId, "");
            }

            @Override
            public void onReward(Map<String, Object> map) {
                // Set before the stats so that onClose, which fires later, sees the reward.
                mRewardVerify = true;
                StatHelper.adShowValid("优量汇", "激励视频广告", videoId, "");
                if (fromPage_DialogUnlock.equals(page) || fromPage_LureDialogUnlock.equals(page)) {
                    if (fromPage_LureDialogUnlock.equals(page)) {
                        StatHelper.appLureUnlockCompleted();
                    } else {
                        StatHelper.appUnlockCompleted();
                    }
                } else if (fromPage_DialogVip.equals(page)) {
                    StatHelper.vipReceived();
                } else if (fromPage_Tip.equals(page)) {
                    StatHelper.videoUnlockCompleted();
                } else {
                    String user_uid = SHXSharedPrefs_set.getValue(mActivity, "shareprefs_set_id", "");
                    lookHongbaoApi(
                            user_uid,
                            type);
                }
            }

            @Override
            public void onClick() {
                StatHelper.adClick("优量汇", "激励视频广告", videoId, "");
                StatHelper.adDownloadStart("优量汇", "激励视频广告", videoId, "");
                StatHelper.adDownloadCompleted("优量汇", "激励视频广告", videoId, "");
            }

            @Override
            public void onVideoComplete() {

            }

            @Override
            public void onClose() {
                StatHelper.adClose("优量汇", "激励视频广告", videoId, "");
                // ChangeDialogStyle values by page match the DFTui dismiss handler: Ks 2,
                // Recommend 1, others 3.
                if (mRewardVerify) {
                    if (fromPage_KsVideoFragment.equals(page)) {
                        EventBus.getDefault().post(new ChangeDialogStyle(true, 2));
                    } else if (fromPage_RecommendVideoFragment.equals(page)) {
                        EventBus.getDefault().post(new ChangeDialogStyle(true, 1));
                    } else {
                        EventBus.getDefault().post(new ChangeDialogStyle(true, 3));
                    }
                    // Unlock pages write "2" under sp_unlock and post FL2VEventModel 11.
                    if (fromPage_DialogUnlock.equals(page) || fromPage_LureDialogUnlock.equals(page)) {
                        if (fromPage_DialogUnlock.equals(page) || fromPage_LureDialogUnlock.equals(page)) {
                            SHXSharedPrefs_code.putValue(mActivity, "sp_unlock", "2");
                            EventBus.getDefault().post(new FL2VEventModel(11, ""));
                        }
                    }
                    if (fromPage_DialogVip.equals(page)) {
                        SHXSharedPrefs_code.putValue(mActivity, "sp_vip", "2");
                        EventBus.getDefault().post(new FL2VEventModel(12, ""));
                        Logs.e("onADClose2");
                    }
                    if (fromPage_Tip.equals(page)) {
                        SHXSharedPrefs_code.putValue(mActivity, "sp_singleVideoUnlock", "2");
                        EventBus.getDefault().post(new FL2VEventModel(13, ""));
                    }
                }

                if (null != toast) {
                    toast.hide();
                }

                finish();
            }

            @Override
            public void onError(com.qq.e.comm.util.AdError adError) {
                StatHelper.adLoadFail("优量汇", "激励视频广告", videoId, "", adError.getErrorMsg() + "--错误code==" + adError.getErrorCode());
                StatHelper.adShowFail("优量汇", "激励视频广告", videoId, "", "视频播放错-onVideoError");
                // Finishes without posting any event, so the caller sees neither unlock nor
                // reward.
                finish();
            }
        });
        mExpressRewardVideoAD.loadAD();
    }

    /**
     * 请求激励金币接口
     */
    protected void lookHongbaoApi(String id, String type) {
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        params.put("type", type);
        params.put("gold", String.valueOf(gold));
        Logs.i("params= " + params.toString());

        // The cache key is the activity's simple class name. The Disposable handle is kept in the
        // disposable field.
        disposable = EasyHttp.get("/app/v1/micha/gold/coin?")
                .params(params)
                .cacheKey(this.getClass().getSimpleName())
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onSuccess(final String s) {
                        Logs.d("hongbaoApi onload, json" + s);
                        parseJsonLookHongbao(s);
                    }

                    @Override
                    public void onError(ApiException e) {

                    }
                });
    }

    /**
     * Only a response whose top-level code equals this value is parsed; any other code leaves
     * double_coin unchanged.
     */
    static int successCode = 10000;

    /**
     * 解析激励金币接口返回
     */
    protected void parseJsonLookHongbao(String s) {
        // Reads the top-level code and data from the response, maps the data string to
        // BalanceBean, and sets double_coin on the UI thread. A missing code or data field throws
        // JSONException, which is caught and printed, so double_coin keeps its old value.
        Logs.d("s= " + s);
        try {
            final JSONObject jsonObject = new JSONObject(s);
            int code = jsonObject.getInt("code");
            if (code == successCode) {
                String data = jsonObject.getString("data");
                Logs.i("data= " + data);
                BalanceBean resultEntry = SHXGson.fromLocalJson(data, BalanceBean.class);
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A gold coin value of "0" is skipped, so double_coin only ever changes to
                        // a non-zero string.
                        if (!resultEntry.getGold_coin().equals("0")) {
                            double_coin = resultEntry.getGold_coin();
                        }
                    }
                });
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts as "0" and is read by onDestroy for the MainEventModel payload.
     */
    String double_coin = "0";


    @Override
    protected void onDestroy() {
        // onDestroy runs on every exit, including failure paths, so these pages always get a
        // MainEventModel. Its first value is 2 for Ks and 1 for Recommend, the second is 1, and it
        // carries whatever double_coin holds at that moment; other pages get nothing.
        super.onDestroy();
        if (fromPage_KsVideoFragment.equals(page)) {
            MainEventModel mainEventModel = new MainEventModel(2, 1, double_coin);
            EventBus.getDefault().post(mainEventModel);
        } else if (fromPage_RecommendVideoFragment.equals(page)) {
            MainEventModel mainEventModel = new MainEventModel(1, 1, double_coin);
            EventBus.getDefault().post(mainEventModel);
        }
    }


    /**
     * Replaces any visible toast with mToastString for 8000 units of CustomToast.show. Only the
     * two unlock pages and the VIP page get a toast, so the Tip text is never shown from here.
     */
    private void toastMessage() {
        if (null != toast) {
            toast.hide();
        }
        if (fromPage_DialogUnlock.equals(page) || fromPage_LureDialogUnlock.equals(page) || fromPage_DialogVip.equals(page)) {
            toast = new CustomToast(mActivity, findViewById(R.id.toast_custom_parent));
            toast.show(mToastString, 8000);
        }
    }

}

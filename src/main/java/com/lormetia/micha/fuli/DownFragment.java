/*
 * Fragment screen that loads ads into its layout and sends taps on its buttons to other
 * activities. onCreate reads two ad placement ids from manifest helpers and subscribes to the
 * event bus. onCreateView inflates the layout, builds a close icon, wires the click listeners, and
 * then requests an interstitial and a banner. Closing the first interstitial requests a second one
 * and, if the "shx_qidong" flag is set, opens a video dialog. The dialog, also opened by bus
 * events, either opens DownWdActivity or, when the stored count "shx_prefs_key_times" is zero,
 * resets that count and stored flags and ends the process.
 */
package com.lormetia.micha.fuli;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.anythink.banner.api.ATBannerListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialListener;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.NativeAd;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.fanhua.sdk.baseutils.log.Logs;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.interstitial3.ExpressInterstitialAD;
import com.qq.e.ads.interstitial3.ExpressInterstitialAdListener;
import com.qq.e.ads.nativ.express2.AdEventListener;
import com.qq.e.ads.nativ.express2.MediaEventListener;
import com.qq.e.ads.nativ.express2.NativeExpressAD2;
import com.qq.e.ads.nativ.express2.NativeExpressADData2;
import com.qq.e.ads.nativ.express2.VideoOption2;
import com.lormetia.micha.R;
import com.lormetia.micha.adylh.DownWdActivity;
import com.lormetia.micha.dialog.SeeVideoPopwindow;
import com.lormetia.micha.eventmodel.ADDialogEventModel;
import com.lormetia.micha.game.GameActivity;
import com.lormetia.micha.utils.ManifestValueUtil;
import com.lormetia.micha.utils.ManifestValueUtil_ylh;
import com.lormetia.micha.utils.SharedPrefs_code;
import com.lormetia.micha.utils.StatHelper;

import io.supercharge.shimmerlayout.ShimmerLayout;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DownFragment extends Fragment {

    private TTNativeExpressAd mTTAd ;
    private TTFullScreenVideoAd mttFullVideoAd ;
    private TTFullScreenVideoAd mSecondFullVideoAd;
    /**
     * Interstitial placement id from the manifest; both interstitial loads and all of their stat
     * calls use it, told apart only by the label argument.
     */
    private String mScreenId;
    /**
     * Banner placement id from the manifest, read in onCreate before onCreateView builds the
     * banner that uses it.
     */
    private String mBannerId;

    /**
     * 插屏
     */
    ATInterstitial mInterstitialAd ;
    ATNative atNatives ;
    ATNativeAdView anyThinkNativeAdView ;

    /**
     * Built once by initCloseView; the null guard there keeps this same instance when the view is
     * recreated.
     */
    private ImageView mCloseView;
    /**
     * Holds the rendered native express ad; renderAd clears it before and after rendering, so it
     * shows at most one ad.
     */
    private FrameLayout bannerContainer1 ;
    /**
     * Holds the banner views; the banner added in showTTAdBanner and the one in showTXAdBanner
     * both go here.
     */
    private FrameLayout bannerContainer2 ;
    /**
     * Root of the inflated layout; initView looks up its children, and showVideoADDialog anchors
     * the popup to it.
     */
    private View view ;
    /**
     * Kept as a field so the next showTXAdBanner call can remove and destroy the previous banner
     * before making a new one.
     */
    UnifiedBannerView bv ;

    /**
     * In-memory copy of the stored "shx_prefs_key_times" count, refreshed from prefs before each
     * check; 7 is also the default used when reading that key, so an absent key reads the same as
     * a stored 7.
     */
    private int showAdTimes = 7 ;  //用来记录是不是进行广告的展示

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getActivity() is attached by onCreate, so the manifest helpers get a live context here.
        mScreenId = ManifestValueUtil.getTopOn_Screen(getActivity());
        mBannerId = ManifestValueUtil.getTopOn_Banner(getActivity());
        // Paired with the unregister in onDestroy; events arrive only while this fragment is
        // registered. A view built again (e.g. back from the back stack) does not register twice.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragment_down, container, false);

        initCloseView();

        // Must run after view is assigned, since every lookup inside initView goes through it.
        initView();
        return view;
    }

    private void initView(){

        ShimmerLayout mShimmerLayout = view.findViewById(R.id.shimmer_text);
        // ARGB string: alpha 0x88 over white gives a semi-transparent white sweep over the text.
        mShimmerLayout.setShimmerColor(Color.parseColor("#88ffffff"));

        mShimmerLayout.startShimmerAnimation();  //用来开始文字的扫描

        bannerContainer1 = view.findViewById(R.id.banner_container1);
        bannerContainer2 = view.findViewById(R.id.banner_container2);
        // Opens DownWdActivity with no count check, unlike the two launch buttons below.
        view.findViewById(R.id.rl_gn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intentDown = new Intent();
                intentDown.putExtra(DownWdActivity.KEY_fromPage, DownWdActivity.fromPage_A_BTN_QDQ);
                intentDown.setClass(getActivity(), DownWdActivity.class);
                startActivity(intentDown);
            }
        });

        view.findViewById(R.id.tv_qidongtop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Setting this flag is what later lets the first interstitial's close open the
                // video dialog; it stays true until the dialog's zero-count branch clears it.
                if (!SharedPrefs_code.getValue(getActivity(), "shx_qidong", false)) {
                    SharedPrefs_code.putValue(getActivity(),"shx_qidong",true);
                }

                // The field is overwritten only when the key exists; otherwise it keeps its
                // current value, which is 7 on a fresh fragment.
                if(SharedPrefs_code.isExist(getActivity(), "shx_prefs_key_times"))
                    showAdTimes = SharedPrefs_code.getValue(getActivity(), "shx_prefs_key_times",7);
                // The launch stat fires only while the count is exactly 7, i.e. the key is missing
                // or still holds its initial value.
                if(showAdTimes == 7){
                    StatHelper.ClickStartApp(); //点击启动App 的事件统计
                }

                // Any positive count opens DownWdActivity; zero or a negative value shows the
                // toast and navigates nowhere.
                if(showAdTimes > 0){
                    Intent intentDown = new Intent();
                    intentDown.putExtra(DownWdActivity.KEY_fromPage, DownWdActivity.fromPage_A_BTN_QDQ);
                    intentDown.setClass(getActivity(), DownWdActivity.class);
                    startActivity(intentDown);

                } else {

                    Toast.makeText(getActivity(), "“因政策原因，该应用已下架”", Toast.LENGTH_LONG).show();
                }

            }
        });


        // Same logic as the tv_qidongtop listener above; a change to one must be copied to the
        // other to keep the two buttons consistent.
        view.findViewById(R.id.tv_qidong).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!SharedPrefs_code.getValue(getActivity(), "shx_qidong", false)) {
                    SharedPrefs_code.putValue(getActivity(),"shx_qidong",true);
                }
                if(SharedPrefs_code.isExist(getActivity(), "shx_prefs_key_times"))
                    showAdTimes = SharedPrefs_code.getValue(getActivity(), "shx_prefs_key_times",7);
                if(showAdTimes == 7){
                    StatHelper.ClickStartApp(); //点击启动App 的事件统计
                }
                if(showAdTimes > 0){
                    Intent intentDown = new Intent();
                    intentDown.putExtra(DownWdActivity.KEY_fromPage, DownWdActivity.fromPage_A_BTN_QDQ);
                    intentDown.setClass(getActivity(), DownWdActivity.class);
                    startActivity(intentDown);

                } else {

                    Toast.makeText(getActivity(), "“因政策原因，该应用已下架”", Toast.LENGTH_LONG).show();
                }


            }
        });

        view.findViewById(R.id.task1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intentDown = new Intent();
                intentDown.putExtra(DownWdActivity.KEY_fromPage, DownWdActivity.fromPage_A_BTN_QDQ);
                // Passes KEY_NEED_DOWNLOAD as false; the other launch paths leave this extra
                // unset, so DownWdActivity falls back to its own default for them.
                intentDown.putExtra(DownWdActivity.KEY_NEED_DOWNLOAD, false);
                intentDown.setClass(getActivity(), DownWdActivity.class);
                startActivity(intentDown);
            }
        });

        view.findViewById(R.id.task2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intentDown = new Intent();
                intentDown.putExtra(DownWdActivity.KEY_fromPage, DownWdActivity.fromPage_A_BTN_QDQ);
                intentDown.putExtra(DownWdActivity.KEY_NEED_DOWNLOAD, false);
                intentDown.setClass(getActivity(), DownWdActivity.class);
                startActivity(intentDown);
            }
        });

        view.findViewById(R.id.game_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentDown = new Intent();
                intentDown.setClass(getActivity(), GameActivity.class);
                startActivity(intentDown);
            }
        });


        // All three requests run on every onCreateView, so a view rebuilt from the back stack asks
        // for its ads again.
        showFeedAd();

        showScreenAd();
        showTTAdBanner();
    }

    private void showTTAdBanner(){

        ATBannerView mBannerView;

        mBannerView = new ATBannerView(getActivity());

        mBannerView.setPlacementId(mBannerId);

        // Width is the screen width minus 24dp, height a fixed 54dp; e.g. 1080px wide at density 3
        // gives 24dp = 72px, so 1008 x 162px.
        int width = getResources().getDisplayMetrics().widthPixels - dip2px(getActivity(), 24);
        int height = dip2px(getActivity(), 54);
        mBannerView.setLayoutParams(new FrameLayout.LayoutParams(width, height));  //控制Banner的显示size

        StatHelper.adLoadStart("穿山甲", "Banner广告", mBannerId, "");

        mBannerView.setBannerAdListener(new ATBannerListener() {
            @Override
            public void onBannerLoaded() {
                StatHelper.adLoadSuccess("穿山甲", "Banner广告", mBannerId, "");
                // The banner is added only after it loads, so a failed load leaves
                // bannerContainer2 without it.
                bannerContainer2.addView(mBannerView);
            }

            @Override
            public void onBannerFailed(AdError adError) {
                StatHelper.adLoadFail("穿山甲", "Banner广告", mBannerId, "", adError.getDesc());
            }

            @Override
            public void onBannerClicked(ATAdInfo atAdInfo) {
                // A click reports click, download start and download completed together, in that
                // order.
                StatHelper.adClick("穿山甲", "Banner广告", mBannerId, "");
                StatHelper.adDownloadStart("穿山甲", "Banner广告", mBannerId, "");
                StatHelper.adDownloadCompleted("穿山甲", "Banner广告", mBannerId, "");
            }

            @Override
            public void onBannerShow(ATAdInfo atAdInfo) {
                StatHelper.adShowStart("穿山甲", "Banner广告", mBannerId, "");
                StatHelper.adShowSuccess("穿山甲", "Banner广告", mBannerId, "");
                StatHelper.adShowValid("穿山甲", "Banner广告", mBannerId, "");
            }

            @Override
            public void onBannerClose(ATAdInfo atAdInfo) {
                // Removes the banner from whatever parent holds it, so closing works even if it is
                // not in bannerContainer2.
                if (mBannerView != null) {
                    if (mBannerView.getParent() != null) {
                        ((ViewGroup) mBannerView.getParent()).removeView(mBannerView);
                    }
                }
            }

            @Override
            public void onBannerAutoRefreshed(ATAdInfo atAdInfo) {

            }

            @Override
            public void onBannerAutoRefreshFail(AdError adError) {

            }
        });

        //Load Ad
        mBannerView.loadAd();

    }

    private void showScreenAd(){
        /**
         * 加载TopOn的插屏; 第一个TopOn的插屏
         */
        StatHelper.adLoadStart("穿山甲", "插屏广告", mScreenId, "第一次插屏广告");
        // The listener reads the field rather than a local, so once showSecondScreenAd reassigns
        // it, this listener's later calls see the second instance.
        mInterstitialAd = new ATInterstitial(getActivity(), mScreenId);  //用来创建一个新的插屏广告
        mInterstitialAd.setAdListener(new ATInterstitialListener() {
            @Override
            public void onInterstitialAdLoaded() {
                //Loading success
                if(mInterstitialAd.isAdReady()) {
                    StatHelper.adShowStart("穿山甲", "插屏广告", mScreenId, "第一次插屏广告");
                    mInterstitialAd.show(getActivity());
                }
            }

            @Override
            public void onInterstitialAdLoadFail(AdError adError) {
                //Loading failed
                StatHelper.adLoadFail("穿山甲", "插屏广告", mScreenId, "第一次插屏广告",  adError.getDesc());
            }

            @Override
            public void onInterstitialAdClicked(ATAdInfo atAdInfo) {
                //Ad click
                StatHelper.adClick("穿山甲", "插屏广告", mScreenId, "第一次插屏广告");
                StatHelper.adDownloadStart("穿山甲", "插屏广告", mScreenId, "第一次插屏广告");
                StatHelper.adDownloadCompleted("穿山甲", "插屏广告", mScreenId, "第一次插屏广告");
            }

            @Override
            public void onInterstitialAdShow(ATAdInfo atAdInfo) {
                //Ad show value
                StatHelper.adShowSuccess("穿山甲", "插屏广告", mScreenId, "第一次插屏广告");
            }

            @Override
            public void onInterstitialAdClose(ATAdInfo atAdInfo) {
                //Ad close
                //显示第二个插屏
                showSecondScreenAd();

                // The dialog opens only if a launch button was pressed earlier, since those
                // buttons set this flag.
                if(SharedPrefs_code.getValue(getActivity(),"shx_qidong",false)){
                    showVideoADDialog();  //用来显示视频广告的框框
                }

            }

            @Override
            public void onInterstitialAdVideoStart(ATAdInfo atAdInfo) {
                //Video start play
            }

            @Override
            public void onInterstitialAdVideoEnd(ATAdInfo atAdInfo) {
                //Video fully play
            }

            // Video playback errors are reported through the load-failure stat, not a separate
            // event.
            @Override
            public void onInterstitialAdVideoError(AdError adError) {
                //Video failed to play
                StatHelper.adLoadFail("穿山甲", "插屏广告", mScreenId, "第一次插屏广告",  adError.getDesc());
            }

        });

        // Load Ad
        mInterstitialAd.load();
    }

    /**
     * 加载第二个插屏广告
     */
    private void  showSecondScreenAd(){
        // Uses the same placement id as the first interstitial; only the label passed to
        // StatHelper differs.
        StatHelper.adLoadStart("穿山甲", "插屏广告", mScreenId, "第二次插屏广告");
        // Overwrites the field, so from here on the field refers to the second instance.
        mInterstitialAd = new ATInterstitial(getActivity(), mScreenId);  //用来创建一个新的插屏广告
        mInterstitialAd.setAdListener(new ATInterstitialListener() {
            @Override
            public void onInterstitialAdLoaded() {
                //Loading success
                if(mInterstitialAd.isAdReady()) {
                    StatHelper.adShowStart("穿山甲", "插屏广告", mScreenId, "第二次插屏广告");
                    mInterstitialAd.show(getActivity());
                }
            }

            @Override
            public void onInterstitialAdLoadFail(AdError adError) {
                //Loading failed
                StatHelper.adLoadFail("穿山甲", "插屏广告", mScreenId, "第二次插屏广告",  adError.getDesc());
            }

            @Override
            public void onInterstitialAdClicked(ATAdInfo atAdInfo) {
                //Ad click
                StatHelper.adClick("穿山甲", "插屏广告", mScreenId, "第二次插屏广告");
                StatHelper.adDownloadStart("穿山甲", "插屏广告", mScreenId, "第二次插屏广告");
                StatHelper.adDownloadCompleted("穿山甲", "插屏广告", mScreenId, "第二次插屏广告");
            }

            @Override
            public void onInterstitialAdShow(ATAdInfo atAdInfo) {
                //Ad show value
                StatHelper.adShowSuccess("穿山甲", "插屏广告", mScreenId, "第二次插屏广告");
            }

            @Override
            public void onInterstitialAdClose(ATAdInfo atAdInfo) {
                //Ad close
            }

            @Override
            public void onInterstitialAdVideoStart(ATAdInfo atAdInfo) {
                //Video start play
            }

            @Override
            public void onInterstitialAdVideoEnd(ATAdInfo atAdInfo) {
                //Video fully play
            }

            @Override
            public void onInterstitialAdVideoError(AdError adError) {
                //Video failed to play
                StatHelper.adLoadFail("穿山甲", "插屏广告", mScreenId, "第二次插屏广告",  adError.getDesc());
            }

        });

        // Load Ad
        mInterstitialAd.load();
    }


    /**
     * 显示优量汇的模板信息流广告。
     */
    private void showTxFeedAd(){

        // Feed placement id for this SDK comes from its own manifest helper, separate from the ids
        // read in onCreate.
        String feedid = ManifestValueUtil_ylh.getYLHFeedId(getActivity());
        Logs.e("ylh_feedId="+feedid);
        // The ad object is kept in a field because loadAd, called next, configures and fires the
        // request through it.
        mNativeExpressAD2 = new NativeExpressAD2(getActivity() , feedid ,
                new NativeExpressAD2.AdLoadListener(){
                    @Override
                    public void onLoadSuccess(List<NativeExpressADData2> list) {
                        renderAd(list); //显示广告
                    }

                    @Override
                    public void onNoAD(com.qq.e.comm.util.AdError adError) {

                    }
        });

        /**
         * 加载广告
         */
        loadAd();
    }

    /**
     * 渲染广告
     */
    private void renderAd(List<NativeExpressADData2> list ){
        // An empty result list is ignored, leaving the container as it was.
        if(list.size() > 0){
            bannerContainer1.removeAllViews();
            // Only the first ad is used; it is stored in a field that every callback below reads,
            // so if renderAd runs again, older callbacks act on the newer ad.
            mNativeExpressADData2 =  list.get(0);
            Log.i("TAG", "renderAd: " +
                    "  eCPM level = " + mNativeExpressADData2.getECPMLevel() +
                    "  Video duration: " + mNativeExpressADData2.getVideoDuration());
            mNativeExpressADData2.setAdEventListener(new AdEventListener() {
                @Override
                public void onClick() {
                    Log.i("TAG", "onClick: "  + mNativeExpressADData2);
                }

                @Override
                public void onExposed() {
                    Log.i("TAG", "onExposed: "  + mNativeExpressADData2);

                }

                @Override
                public void onRenderSuccess() {
                    Log.i("TAG", "onRenderSuccess: "  + mNativeExpressADData2);
                    // Cleared again before adding, so only this ad's view remains even if
                    // something was added between render and success.
                    bannerContainer1.removeAllViews();
                    if (mNativeExpressADData2.getAdView() != null) {
                        bannerContainer1.addView(mNativeExpressADData2.getAdView());
                    }
                }

                @Override
                public void onRenderFail() {
                    Log.i("TAG", "onRenderFail: "  + mNativeExpressADData2);

                }

                @Override
                public void onAdClosed() {
                    Log.i("TAG", "onAdClosed: "  + mNativeExpressADData2);
                    // On close the view is removed and the ad destroyed; nothing requests a
                    // replacement.
                    bannerContainer1.removeAllViews();
                    mNativeExpressADData2.destroy();   //销毁广告
                }
            });

            // 视频广告播放状态更改回调
            mNativeExpressADData2.setMediaListener(new MediaEventListener() {
                @Override
                public void onVideoCache() {
                    Log.i("TAG", "onVideoCache: "  + mNativeExpressADData2);
                }

                @Override
                public void onVideoStart() {
                    Log.i("TAG", "onVideoStart: "  + mNativeExpressADData2);
                }

                @Override
                public void onVideoResume() {
                    Log.i("TAG", "onVideoResume: "  + mNativeExpressADData2);
                }

                @Override
                public void onVideoPause() {
                    Log.i("TAG", "onVideoPause: "  + mNativeExpressADData2);
                }

                @Override
                public void onVideoComplete() {
                    Log.i("TAG", "onVideoComplete: "  + mNativeExpressADData2);
                }

                @Override
                public void onVideoError() {
                    Log.i("TAG", "onVideoError: "  + mNativeExpressADData2);
                }
            });
            // render triggers onRenderSuccess or onRenderFail above; the view is only attached in
            // the success case.
            mNativeExpressADData2.render();   //渲染

        }
    }


    private void loadAd() {
        // The size must be set before loadAd is called at the end of this method.
        mNativeExpressAD2.setAdSize(370 , 280);
        VideoOption2.Builder builder = new VideoOption2.Builder();
        // Video autoplays only on Wi-Fi, muted in the feed and with sound on the detail page.
        builder.setAutoPlayPolicy(VideoOption2.AutoPlayPolicy.WIFI)
                .setAutoPlayMuted(true)
                .setDetailPageMuted(false)
                .setMaxVideoDuration(0)
                .setMinVideoDuration(0);
        mNativeExpressAD2.setVideoOption2(builder.build());
        // Requests one ad, which matches renderAd using only index 0.
        mNativeExpressAD2.loadAd(1); //一次拉取的广告条数
    }

    /**
     * 用来显示腾讯的Banner
     */
    private void showTXAdBanner(){
        // 1. 获取广告位ID
        String ylh_bannerId = ManifestValueUtil_ylh.getYLHBannerId(getActivity());
        // Removing and destroying the previous banner first keeps at most one such banner in
        // bannerContainer2.
        if (bv != null) {
            bannerContainer2.removeView(bv);
            bv.destroy();
        }

        // 2. 创建Banner对象
        bv = new UnifiedBannerView(getActivity(), ylh_bannerId, new UnifiedBannerADListener() {
            @Override
            public void onADReceive() {
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT);
                // setMargins takes raw pixels, so the 20px top and bottom gap shrinks visually on
                // denser screens.
                layoutParams.setMargins(0, 20, 0, 20);
                bannerContainer2.addView(bv,layoutParams);
            }

            @Override
            public void onNoAD(com.qq.e.comm.util.AdError adError) {

            }

            @Override
            public void onADExposure() {

            }

            @Override
            public void onADClosed() {

            }

            @Override
            public void onADClicked() {

            }

            @Override
            public void onADLeftApplication() {

            }

            @Override
            public void onADOpenOverlay() {

            }

            @Override
            public void onADCloseOverlay() {

            }
        });

        // 3. 发起广告请求
        bv.loadAD();
    }



    private void showTxScreenAd(){

        String ylh_screenId = ManifestValueUtil_ylh.getYLHScreenId(getActivity());
        Logs.i("pppp-->" + ylh_screenId);

        // Every callback only logs; no stat helper calls are made for this interstitial.
        mExpressInterstitialAD = new ExpressInterstitialAD(getActivity(), ylh_screenId, new ExpressInterstitialAdListener() {
            @Override
            public void onAdLoaded() {
                Log.i("ppppppp", "onAdLoaded: VideoDuration " + mExpressInterstitialAD.getVideoDuration()
                        + ", ECPMLevel " + mExpressInterstitialAD.getECPMLevel());
            }

            @Override
            public void onShow() {
                Log.i( "TAG", "onShow: ");
            }

            @Override
            public void onExpose() {
                Log.i( "TAG", "onExpose: " );
            }

            @Override
            public void onClick() {
                Log.i( "TAG", "onClick: " );
            }

            @Override
            public void onVideoCached() {

            }

            @Override
            public void onVideoComplete() {
                Log.i( "TAG", "onVideoComplete: " );
            }

            @Override
            public void onClose() {
                Log.i( "TAG", "onClose: " );
            }

            @Override
            public void onError(com.qq.e.comm.util.AdError adError) {
                Log.i( "TAG", "onError: code = " + adError.getErrorCode() + " msg = " + adError.getErrorMsg());
            }
        });

        // Unlike the feed ad, video here is muted both inline and on the detail page.
        mExpressInterstitialAD.setVideoOption(new VideoOption2.Builder()
                .setAutoPlayMuted(true)
                .setDetailPageMuted(true)
                .setMaxVideoDuration(0)
                .setMinVideoDuration(0)
                .build());

        mExpressInterstitialAD.loadHalfScreenAD();
        mExpressInterstitialAD.checkValidity();
        mExpressInterstitialAD.showHalfScreenAD(getActivity());
    }

    /**
     * Delivered on the main thread, so the dialog is built on the UI thread; codes 1 and 2 both
     * open it, and any other code is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void startDialogMsg(ADDialogEventModel model){  // 接收弹框事件，按事件码显示视频广告弹框
        Logs.e("a ADDialogEventModel 1 ");
        if(model.getCode() == 1){
            showVideoADDialog();
        }else if(model.getCode() == 2){
            showVideoADDialog();
        }
    }

    SeeVideoPopwindow seeVideoPopwindow ;
    /**
     * Each call makes a new popup and overwrites the field, so onKeyDown can only dismiss the
     * latest one.
     */
    private void showVideoADDialog(){

        seeVideoPopwindow = new SeeVideoPopwindow(getActivity());
        seeVideoPopwindow.showDialog(view);

        // The count is read when the dialog opens, not when it is tapped, so the branch below uses
        // this snapshot; a missing key reads as 7.
        showAdTimes = SharedPrefs_code.getValue(getActivity(), "shx_prefs_key_times",7);

        seeVideoPopwindow.setOnClickListen(new SeeVideoPopwindow.OnClickListen() {
            @Override
            public void onclick() {

                seeVideoPopwindow.dismiss();  //点击弹框之后，直接关掉掉弹框

                // A zero count resets both flags and restores the count to 7, so the next launch
                // starts again from the first-use state before the process ends.
                if(showAdTimes == 0){
                    SharedPrefs_code.putValue(getActivity(),"shx_first_qidong",false);
                    SharedPrefs_code.putValue(getActivity(),"shx_qidong",false);
                    SharedPrefs_code.putValue(getActivity(), "shx_prefs_key_times",7);

                    // The interval exceeds the total time, so no tick is delivered and onFinish
                    // runs once after about 500ms.
                    CountDownTimer downTimerFinish = new CountDownTimer(500, 1000 ) {
                        @Override
                        public void onTick(long millisUntilFinished) {

                        }

                        @Override
                        public void onFinish() {
                            // The end stat is recorded before finish and System.exit, since
                            // nothing in this process runs after exit.
                            StatHelper.ClickStartAppEnd(); //退出前再打一次事件统计
                            getActivity().finish();
                            System.exit(0);
                        }
                    };
                    downTimerFinish.start();

                } else {

                    // Any nonzero count opens DownWdActivity with the dialog's fromPage value
                    // instead of the button one.
                    Intent intentDown = new Intent();
                    intentDown.putExtra(DownWdActivity.KEY_fromPage, DownWdActivity.fromPage_A_DIALOG__AD);
                    intentDown.setClass(getActivity(), DownWdActivity.class);
                    startActivity(intentDown);

                }
            }
        });
    }

    private void showFeedAd() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreate; after this no bus event reaches the fragment.
        EventBus.getDefault().unregister(this); //注销事件总线
        if (mTTAd != null){
            mTTAd.destroy();
        }

    }

    /**
     * Converts dp to pixels as dp times density, rounded by adding 0.5 before truncation; e.g.
     * 24dp at density 2.75 gives 66.0 + 0.5, truncated to 66.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    private void initCloseView() {
        if (mCloseView != null)
            return;
        mCloseView = new ImageView(getActivity() );
        mCloseView.setImageResource(R.mipmap.ad_close);
        // Builds a 30dp square icon with 5dp inner padding, placed at the top right with a 2dp
        // margin.
        int padding = dip2px(getActivity(), 5);
        mCloseView.setPadding(padding, padding, padding, padding);
        int imgSize = dip2px(getActivity(), 30);
        int margin = dip2px(getActivity(), 2);
        FrameLayout.LayoutParams imgParams = new FrameLayout.LayoutParams(imgSize, imgSize);
        imgParams.topMargin = margin;
        imgParams.rightMargin = margin;
        imgParams.gravity = Gravity.RIGHT | Gravity.TOP;
        mCloseView.setLayoutParams(imgParams);
    }

    /**
     * Fragment has no key callback of its own, so this runs only if the host activity forwards key
     * events; it always returns false, so the back press is never consumed.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event){

        if(keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN){
            Logs.i("aaaaaaaaaaaaaaaaaasssssss");

            if(seeVideoPopwindow != null && seeVideoPopwindow.isShowing()){
                seeVideoPopwindow.dismiss();
                // Clearing the field makes a second back press skip the dismiss.
                seeVideoPopwindow = null;

            }
            return false;
        }
        return false;
    }

    /**
     * Set by showTxScreenAd; the field lets its onAdLoaded callback read video duration and eCPM
     * level.
     */
    ExpressInterstitialAD mExpressInterstitialAD ;
    /**
     * Set by showTxFeedAd and used by loadAd to configure and send the request.
     */
    private NativeExpressAD2 mNativeExpressAD2 ;
    /**
     * The ad currently being rendered, set by renderAd and read by all its callbacks.
     */
    NativeExpressADData2 mNativeExpressADData2 ;

    NativeAd mNativeAd;

}

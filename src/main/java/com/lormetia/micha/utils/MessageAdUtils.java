/*
 * Loads one native ad into a given FrameLayout and reports its load, show and click events to
 * StatHelper. The constructor converts the dp size to pixels, builds the ATNative loader with its
 * callbacks, then requests an ad. A successful load notifies the optional listener and renders the
 * ad into a single ATNativeAdView that is reused for each ad. The current NativeAd is held so it
 * can be destroyed before a replacement is shown.
 */
package com.lormetia.micha.utils;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeDislikeListener;
import com.anythink.nativead.api.ATNativeEventExListener;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.anythink.nativead.api.NativeAd;
import com.lormetia.micha.widget.NativeRender;

import java.util.HashMap;
import java.util.Map;

public class MessageAdUtils {
    private static final String TAG = "MessageAdFragment";
    /**
     * Placeholder placement id; the constructor always replaces it with the id argument.
     */
    String CodeId = "YOUR_PLACEMENT_ID";
    private FrameLayout container;
    private Context context;
    int adViewWidth;
    int adViewHeight;
    private OnLoadSuccessListener onLoadSuccessListener;
    int containerHeight;//容器的高度
    NativeRender anyThinkRender;
    ATNativeAdView anyThinkNativeAdView;
    NativeAd mNativeAd;
    ATNative atNatives;

    public MessageAdUtils(FrameLayout container, Context context, int width, int height,String id) {
        this.container = container;
        this.context = context;

        // Width and height arrive in dp and are stored in pixels, and the ad view height equals
        // the container height.
        containerHeight = Utils.dip2px(context, height);
        adViewWidth = Utils.dip2px(context, width);
        adViewHeight = containerHeight;
        CodeId = id;

        // Order matters: initNativeAd creates atNatives and the ad view that loadNativeAd uses, so
        // it must run first.
        anyThinkRender = new NativeRender(context);
        initNativeAd();
        loadNativeAd();
    }

    private void initNativeAd() {
        // The load start is recorded before the loader exists; the matching success or failure is
        // recorded from the loader callbacks below.
        StatHelper.adLoadStart("穿山甲", "横屏信息流广告", CodeId, "");
        atNatives = new ATNative(context, CodeId, new ATNativeNetworkListener() {
            @Override
            public void onNativeAdLoaded() {
                Log.i(TAG, "onNativeAdLoaded");
                // The listener can only be set after the constructor has already sent the request,
                // so it sees only the load callbacks that arrive after setOnLoadSuccessListener.
                if(onLoadSuccessListener != null){
                    onLoadSuccessListener.loadSuccess();
                }
                StatHelper.adLoadSuccess("穿山甲", "横屏信息流广告", CodeId, "");
                showNativeMessageAd();
            }

            @Override
            public void onNativeAdLoadFail(AdError adError) {
                Log.i(TAG, "onNativeAdLoadFail, " + adError.getFullErrorInfo());
                StatHelper.adLoadFail("穿山甲", "横屏信息流广告", CodeId, "", adError.getDesc());
            }
        });

        // The view is created once and reused for each ad; the other methods only clear it and
        // reattach it.
        if (anyThinkNativeAdView == null) {
            anyThinkNativeAdView = new ATNativeAdView(context);
        }
    }

    //展示广告
    private void showNativeMessageAd() {
        NativeAd nativeAd = atNatives.getNativeAd();
        if (nativeAd != null) {
            if (anyThinkNativeAdView != null) {
                anyThinkNativeAdView.removeAllViews();
                // Attaching only when the view has no parent avoids adding it twice, and puts it
                // back after a close click removed it.
                if (anyThinkNativeAdView.getParent() == null) {
                    container.addView(anyThinkNativeAdView, new FrameLayout.LayoutParams(adViewWidth, containerHeight));
                }
            }
            // The previous ad is destroyed before it is replaced, so only one NativeAd is held at
            // a time.
            if (mNativeAd != null) {
                mNativeAd.destory();
            }

            mNativeAd = nativeAd;
            nativeAd.setNativeEventListener(new ATNativeEventExListener() {
                @Override
                public void onDeeplinkCallback(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo, boolean isSuccess) {
                    Log.i(TAG, "onDeeplinkCallback:" + atAdInfo.toString() + "--status:" + isSuccess);
                }

                @Override
                public void onAdImpressed(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo) {
                    Log.i(TAG, "native ad onAdImpressed:\n" + atAdInfo.toString());
                    // One impression reports show start, show success and show valid together.
                    StatHelper.adShowStart("穿山甲", "横屏信息流广告", CodeId, "");
                    StatHelper.adShowSuccess("穿山甲", "横屏信息流广告", CodeId, "");
                    StatHelper.adShowValid("穿山甲", "横屏信息流广告", CodeId, "");
                }

                @Override
                public void onAdClicked(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo) {
                    Log.i(TAG, "native ad onAdClicked:\n" + atAdInfo.toString());
                    // One click likewise reports the click, download start and download completed
                    // together.
                    StatHelper.adClick("穿山甲", "横屏信息流广告", CodeId, "");
                    StatHelper.adDownloadStart("穿山甲", "横屏信息流广告", CodeId, "");
                    StatHelper.adDownloadCompleted("穿山甲", "横屏信息流广告", CodeId, "");
                }

                @Override
                public void onAdVideoStart(ATNativeAdView atNativeAdView) {
                    Log.i(TAG, "native ad onAdVideoStart");
                }

                @Override
                public void onAdVideoEnd(ATNativeAdView atNativeAdView) {
                    Log.i(TAG, "native ad onAdVideoEnd");
                }

                @Override
                public void onAdVideoProgress(ATNativeAdView atNativeAdView, int progress) {
                    Log.i(TAG, "native ad onAdVideoProgress:" + progress);

                }
            });


            mNativeAd.setDislikeCallbackListener(new ATNativeDislikeListener() {
                @Override
                public void onAdCloseButtonClick(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo) {
                    Log.i(TAG, "native ad onAdCloseButtonClick");
                    // Closing detaches the view from whatever parent holds it and clears its
                    // content; the view object stays in the field for the next ad.
                    if (atNativeAdView.getParent() != null) {
                        ViewGroup parent = (ViewGroup) atNativeAdView.getParent();
                        parent.removeView(atNativeAdView);
                        atNativeAdView.removeAllViews();
                    }
                }
            });


            try {
                // A rendering exception is swallowed, and the view is still made visible and
                // prepared.
                nativeAd.renderAdView(anyThinkNativeAdView, anyThinkRender);
            } catch (Exception e) {

            }
            anyThinkNativeAdView.setVisibility(View.VISIBLE);
            // Passes the render's click view to the SDK along with the shown ad view.
            mNativeAd.prepare(anyThinkNativeAdView, anyThinkRender.getClickView(), null);
        }
    }

    private void loadNativeAd() {
        if (anyThinkNativeAdView != null) {
            anyThinkNativeAdView.removeAllViews();
            if (anyThinkNativeAdView.getParent() == null) {
                container.addView(anyThinkNativeAdView, new FrameLayout.LayoutParams(adViewWidth, containerHeight));
            }
        }
        // The requested ad size is sent as pixel values under key_width and key_height.
        Map<String, Object> customLocalMap = new HashMap<>();
        customLocalMap.put("key_width", adViewWidth);
        customLocalMap.put("key_height", adViewHeight);

        atNatives.setLocalExtra(customLocalMap);
        // Results arrive through the ATNativeNetworkListener set up in initNativeAd.
        atNatives.makeAdRequest();
    }


    /**
     * Called on each successful load, before the ad is rendered.
     */
    public interface OnLoadSuccessListener{
        void loadSuccess();
    }

    public void setOnLoadSuccessListener(OnLoadSuccessListener listener){
        onLoadSuccessListener = listener;
    }

}

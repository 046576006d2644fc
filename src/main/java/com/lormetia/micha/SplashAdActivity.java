/*
 * Shows one splash ad, then moves on to SHXMActivity. The ad is requested in onCreate, and
 * onAdLoaded shows it in the container. Both onNoAdError and onAdDismiss call goToMainActivity,
 * which starts the main page and finishes this one. Each stage is reported to StatHelper with the
 * same labels and placement id.
 */
package com.lormetia.micha;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdListener;
import com.lormetia.micha.utils.ManifestValueUtil;
import com.lormetia.micha.utils.StatHelper;

/**
 * 第二个开屏广告页：展示一个开屏广告，关闭或没有广告时进入主页面 SHXMActivity
 */
public class SplashAdActivity extends AppCompatActivity implements ATSplashAdListener {
    private FrameLayout splashContainer;
    private ATSplashAd splashAd;
    private String placementId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        splashContainer = findViewById(R.id.splash_container);
        // The skip view from the shared layout is not used on this page.
        findViewById(R.id.skip_view).setVisibility(View.GONE);
        placementId = ManifestValueUtil.getTopOn_Splash(this);
        // 5000 is the fetch timeout in milliseconds handed to the ad SDK.
        splashAd = new ATSplashAd(this, placementId, null, this, 5000);
        splashAd.loadAd();
        StatHelper.adLoadStart("穿山甲", "开屏广告", placementId, "第二次开屏广告");
    }

    private void goToMainActivity() {
        startActivity(new Intent(this, SHXMActivity.class));
        // Clears the ad views from the container before the activity finishes.
        splashContainer.removeAllViews();
        finish();
    }

    @Override
    public void onAdLoaded() {
        // The ad is shown only when the SDK reports it ready.
        if (splashAd.isAdReady()) {
            StatHelper.adLoadSuccess("穿山甲", "开屏广告", placementId, "第二次开屏广告");
            splashAd.show(this, splashContainer);
        }
    }

    @Override
    public void onNoAdError(AdError adError) {
        StatHelper.adLoadFail("穿山甲", "开屏广告", placementId, "第二次开屏广告", adError.getDesc());
        // With no ad to show, the main page opens at once.
        goToMainActivity();
    }

    @Override
    public void onAdShow(ATAdInfo atAdInfo) {
        StatHelper.adShowSuccess("穿山甲", "开屏广告", placementId, "第二次开屏广告");
    }

    @Override
    public void onAdClick(ATAdInfo atAdInfo) {
        StatHelper.adClick("穿山甲", "开屏广告", placementId, "第二次开屏广告");
    }

    @Override
    public void onAdDismiss(ATAdInfo atAdInfo) {
        StatHelper.adClose("穿山甲", "开屏广告", placementId, "第二次开屏广告");
        // Closing the ad also leads to the main page.
        goToMainActivity();
    }
}

/*
 * Shows a full-screen splash ad on launch, then moves on to SplashAdActivity. onCreate registers
 * the device's Android ID with StatHelper. On API 23 and up it first requests any missing runtime
 * permissions, and loading starts only if every requested one is granted; otherwise the user is
 * sent to the app's settings page and this screen closes. fetchSplashAD sizes the container to the
 * display and starts the load, and the listener callbacks log each stage through StatHelper. A
 * load failure and the ad's dismissal both end in goToSplashAdActivity, which finishes this
 * activity.
 */
package com.lormetia.micha;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdListener;
import com.lormetia.micha.utils.ManifestValueUtil;
import com.lormetia.micha.utils.StatHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The activity is its own splash listener, so the callbacks below fire for the ad created with
 * `this` in fetchSplashAD.
 */
public class SplashOneActivity extends AppCompatActivity implements ATSplashAdListener {
    private static final String SKIP_TEXT = "跳过 %d";
    private FrameLayout splashContainer;
    private TextView skipView;
    private int adTimeOut = 3000;

    /**
     * Assigned only in fetchSplashAD, which runs before any listener callback can read it.
     */
    ATSplashAd splashAd;
    /**
     * Placement id read from the manifest and reused in every StatHelper event, so load, show,
     * click and close records share the same id.
     */
    private String placementId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        splashContainer = findViewById(R.id.splash_container);
        skipView = findViewById(R.id.skip_view);
        skipView.setVisibility(View.GONE);
        // The Android ID is registered with StatHelper before any ad event is logged.
        String androidId = Settings.Secure.getString(getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        StatHelper.register(androidId);
        // Below API 23 permissions are granted at install time, so the ad loads at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkAndRequestPermission();
        } else {
            fetchSplashAD();
        }
    }

    /**
     * 检测是否缺失权限，并一次性申请所缺少的权限
     */
    private void checkAndRequestPermission() {
        List<String> lackedPermission = new ArrayList<>();
        if (!(checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(Manifest.permission.READ_PHONE_STATE);
        }
        if (!(checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        if (!(checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (!(checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        // If all four permissions are already granted the list is empty, no dialog appears and
        // loading starts immediately.
        if (lackedPermission.size() == 0) {
            // 权限都已经有了，那么直接调用SDK
            fetchSplashAD();
        } else {
            // 请求所缺少的权限，在onRequestPermissionsResult中再看是否获得权限，如果获得权限就可以调用SDK，否则不要调用SDK。
            String[] requestPermissions = new String[lackedPermission.size()];
            lackedPermission.toArray(requestPermissions);
            // Request code 1024 must match the check in onRequestPermissionsResult, or the result
            // is treated as a denial.
            requestPermissions(requestPermissions,1024);
        }
    }

    /**
     * Returns true for an empty array as well, since no entry is PERMISSION_DENIED.
     */
    private boolean hasAllPermissionsGranted(int[] grantResults) {
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Any denial or any other request code sends the user to the app's details settings and
        // finishes, so no ad loads on this launch.
        if (requestCode == 1024 && hasAllPermissionsGranted(grantResults)) {
            fetchSplashAD();
        } else {
            Toast.makeText(this,"应用缺少必要的权限！请点击\"权限\"，打开所需要的权限。",Toast.LENGTH_LONG).show();
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.parse("package:" + getPackageName()));
            startActivity(intent);
            finish();
        }
    }

    private void fetchSplashAD() {
        // The container's width and height are set to the display size in pixels and also passed
        // to the ad as the key_width and key_height extras.
        ViewGroup.LayoutParams params = splashContainer.getLayoutParams();
        int orientation = getResources().getConfiguration().orientation;
        // All three branches use the full display size and differ only in the locked orientation:
        // landscape stays sensor-landscape, while portrait and undefined both lock to
        // sensor-portrait.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            params.width = getResources().getDisplayMetrics().widthPixels;
            params.height = getResources().getDisplayMetrics().heightPixels;
        } else if(orientation == Configuration.ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            params.width = getResources().getDisplayMetrics().widthPixels;
            params.height = getResources().getDisplayMetrics().heightPixels;
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            params.width = getResources().getDisplayMetrics().widthPixels;
            params.height = getResources().getDisplayMetrics().heightPixels;
        }

        placementId = ManifestValueUtil.getTopOn_Splash(this);
        splashAd = new ATSplashAd(this, placementId, null, this, 5000);
        Map<String, Object> localMap = new HashMap<>();
        localMap.put("key_width", params.width);
        localMap.put("key_height", params.height);

        // The extras are set before loadAd so that the request carries the container size.
        splashAd.setLocalExtra(localMap);
        splashAd.loadAd();
        StatHelper.adLoadStart("穿山甲","开屏广告", placementId, "第一次开屏广告");

        // Check the placement's default splash configuration
        ATSplashAd.checkSplashDefaultConfigList(this, placementId, null);
    }

    /**
     * 跳转到开屏广告页面
     */
    private void goToSplashAdActivity() {
        // The next activity is started before finish() so the user never sees an empty screen;
        // removeAllViews drops the ad view from the container.
        Intent intent = new Intent(this, SplashAdActivity.class);
        startActivity(intent);
        splashContainer.removeAllViews();
        finish();
    }

    /**
     * Returning true consumes the key, so Back does not close the splash while the ad is pending.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 开屏页屏蔽返回键和Home键
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onAdLoaded() {
        // The ad is shown only when it reports ready; otherwise this callback does nothing and the
        // screen waits for another callback.
        if (this.splashAd.isAdReady()) {
            StatHelper.adLoadSuccess("穿山甲","开屏广告", placementId, "第一次开屏广告");

            this.splashAd.show(this, splashContainer);
        }
    }

    @Override
    public void onNoAdError(AdError adError) {
        // A failed load skips straight to the next screen, so the user is never stuck on the
        // splash.
        StatHelper.adLoadFail("穿山甲","开屏广告", placementId, "第一次开屏广告", adError.getDesc());

        goToSplashAdActivity();
    }

    @Override
    public void onAdShow(ATAdInfo atAdInfo) {
        // A single show callback records the start, success and valid events together.
        StatHelper.adShowStart("穿山甲","开屏广告", placementId, "第一次开屏广告");
        StatHelper.adShowSuccess("穿山甲","开屏广告", placementId, "第一次开屏广告");
        StatHelper.adShowValid("穿山甲","开屏广告", placementId, "第一次开屏广告");
    }

    @Override
    public void onAdClick(ATAdInfo atAdInfo) {
        // A click logs download start and download completed at the same moment.
        StatHelper.adClick("穿山甲","开屏广告", placementId, "第一次开屏广告");
        StatHelper.adDownloadStart("穿山甲","开屏广告", placementId, "第一次开屏广告");
        StatHelper.adDownloadCompleted("穿山甲","开屏广告", placementId, "第一次开屏广告");
    }

    @Override
    public void onAdDismiss(ATAdInfo atAdInfo) {
        // Closing the ad continues to the next screen in the same way as a load failure.
        StatHelper.adClose("穿山甲","开屏广告", placementId, "第一次开屏广告");

        goToSplashAdActivity();
    }
}

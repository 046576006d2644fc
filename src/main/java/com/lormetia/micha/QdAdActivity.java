package com.lormetia.micha;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.anythink.china.api.ATChinaSDKHandler;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.fanhua.sdk.baseutils.appinfo.AppInfoUtils;
import com.fanhua.sdk.baseutils.log.Logs;
import com.qq.e.ads.splash.SplashAD;
import com.lormetia.micha.callback.EasyBaseCallback;
import com.lormetia.micha.callback.EasyCallback;
import com.lormetia.micha.contnt.ADControl;
import com.lormetia.micha.contnt.NewUserS;
import com.lormetia.micha.model.ConfigBean;
import com.lormetia.micha.model.result.ConfigResult;
import com.lormetia.micha.service.BroadcastService;
import com.lormetia.micha.utils.ManifestValueUtil;
import com.lormetia.micha.utils.StatHelper;
import com.lormetia.micha.widget.LoadingCircularRing;
import com.lormetia.zbp.lib.utils.SHXSharedPrefs_set;
import com.zhouyou.http.EasyHttp;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Opening screen that loads and shows one reward video before SplashOneActivity. Every final ad
 * outcome (load failure, play failure, close) starts SplashOneActivity and finishes this activity.
 */
public class QdAdActivity extends AppCompatActivity {

    //开屏广告加载超时时间(ms)
    private int adTimeOut =3 * 1000;
    private ConfigBean resultEntry;

    private static final String SKIP_TEXT = "跳过 %d";

    private SplashAD splashAD;
    private FrameLayout splashContainer;
    private FrameLayout videoView;
    private ImageView placeHolder;
    private TextView skipView;
        private Disposable disposable;
        LoadingCircularRing loadingCircularRing;
    Activity mActivity;
    TTRewardVideoAd mttRewardVideoAd;
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Acts only on message 1000 while an ad is held. The field is cleared after showing,
            // so a repeated message cannot show the same ad twice.
            if (msg.what==1000&&mttRewardVideoAd != null) {
                mttRewardVideoAd.showRewardVideoAd(QdAdActivity.this);
                mttRewardVideoAd = null;
            }
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad);
        mActivity = this;
        // The notification click is counted first, before the ad flow can finish this activity.
        if(getIntent().getBooleanExtra("fromNotification",false)){
            StatHelper.BucketNoticeClick();
        }
        ShxApp.Instance.bindServiceIn();
        // The config request runs alongside the ad load. Its result only stores settings and asks
        // for permissions, so it never holds back the ad.
        configApi();

       loadingCircularRing = findViewById(R.id.loading);
        loadingCircularRing.setVisibility(View.VISIBLE);
        loadingCircularRing.startAnim();
        showRewardAd();
        // From API 26 a background service must be started with startForegroundService. The
        // service then has to call startForeground promptly or the system stops it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(new Intent(this, BroadcastService.class));
        } else {
            startService(new Intent(this, BroadcastService.class));
        }

        new ATChinaSDKHandler();
        ATChinaSDKHandler.requestPermissionIfNecessary(this);
    }





    /**
     * CodeId comes from the manifest. The same four labels go with every stat event so that all
     * events of this placement group together.
     */
    private void showRewardAd(){
        String CodeId = ManifestValueUtil.getTopOn_Reward(QdAdActivity.this);
        ATRewardVideoAd mRewardVideoAd = new ATRewardVideoAd(this, CodeId);
        StatHelper.adLoadStart("穿山甲","激励视频广告",CodeId,"第一次激励视频");

        mRewardVideoAd.setAdListener(new ATRewardVideoListener() {
            @Override
            public void onReward(ATAdInfo entity) {
                StatHelper.adShowValid("穿山甲","激励视频广告",CodeId,"第一次激励视频");
                //奖励回调
            }



            @Override
            public void onRewardedVideoAdPlayStart(ATAdInfo entity) {
                //广告开始播放。entity 为本次广告的AdInfo信息
                StatHelper.adShowSuccess("穿山甲","激励视频广告",CodeId,"第一次激励视频");
            }

            @Override
            public void onRewardedVideoAdPlayEnd(ATAdInfo entity) {
                //广告播放结束。entity 为本次广告的AdInfo信息
            }

            @Override
            public void onRewardedVideoAdPlayFailed(AdError errorCode, ATAdInfo entity) {
                //广告播放失败
                StatHelper.adShowFail("穿山甲","激励视频广告",CodeId,"第一次激励视频","视频播放错-onVideoError");

                Intent intent = new Intent(QdAdActivity.this, SplashOneActivity.class);
                QdAdActivity.this.startActivity(intent);
                QdAdActivity.this.finish();

            }

            @Override
            public void onRewardedVideoAdClosed(ATAdInfo entity) {
                //广告播放关闭。entity 为本次广告的AdInfo信息
                StatHelper.adClose("穿山甲","激励视频广告",CodeId,"第一次激励视频");
                Intent intent = new Intent(QdAdActivity.this, SplashOneActivity.class);
                QdAdActivity.this.startActivity(intent);
                QdAdActivity.this.finish();

            }

            @Override
            public void onRewardedVideoAdPlayClicked(ATAdInfo entity) {
                //广告内容被点击。entity 为本次广告的AdInfo信息
                StatHelper.adClick("穿山甲","激励视频广告",CodeId,"第一次激励视频");
                StatHelper.adDownloadStart("穿山甲","激励视频广告",CodeId,"第一次激励视频");
                StatHelper.adDownloadCompleted("穿山甲","激励视频广告",CodeId,"第一次激励视频");
            }

            @Override
            public void onRewardedVideoAdLoaded() {
                // The ad is shown only when the SDK confirms it is ready. The spinner is hidden
                // first so it does not stay over the ad.
                if(mRewardVideoAd.isAdReady()){
                    StatHelper.adLoadSuccess("穿山甲","激励视频广告",CodeId,"第一次激励视频");
                    loadingCircularRing.setVisibility(View.GONE);
                    loadingCircularRing.stopAnim();
                    mRewardVideoAd.show(QdAdActivity.this);
                }

                //视频广告加载完成，就绪时立即展示
            }

            @Override
            public void onRewardedVideoAdFailed(AdError errorCode) {
                //如果广告从 load 到 ready 失败则会回调这个方法
                StatHelper.adLoadFail("穿山甲","激励视频广告",CodeId,"第一次激励视频",errorCode.getDesc());
                Intent intent = new Intent(QdAdActivity.this, SplashOneActivity.class);
                QdAdActivity.this.startActivity(intent);
                QdAdActivity.this.finish();

            }
        });
        mRewardVideoAd.load();
    }










    /**
     * 申请尚未授予的权限
     */
    private void checkAndRequestPermission() {
        // 判断READ_PHONE_STATE权限是否被授权
        List<String> lackedPermission = new ArrayList<String>();
        // Each permission is checked on its own so that only the missing ones are requested. If
        // none are missing, no dialog appears and onRequestPermissionsResult is not called.
        if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            lackedPermission.add(android.Manifest.permission.READ_PHONE_STATE);
        }
        // 判断其余权限是否被授权
        if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            lackedPermission.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            lackedPermission.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            lackedPermission.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }


        // 请求所缺少的权限，在onRequestPermissionsResult中再看是否获得权限。
        if (lackedPermission.size() != 0) {
            String[] requestPermissions = new String[lackedPermission.size()];
            lackedPermission.toArray(requestPermissions);
            // 1024 is the request code that onRequestPermissionsResult matches.
            requestPermissions(requestPermissions, 1024);

        }

    }

    /**
     * An empty grantResults array counts as all granted, because the loop never runs and true is
     * returned.
     */
    private boolean hasAllPermissionsGranted(@NonNull int[] grantResults) {
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);


        // Any request code other than 1024, or a single denied permission, sends the user to this
        // app's settings page and closes this screen.
        if (requestCode != 1024 || !hasAllPermissionsGranted(grantResults)) {
            // 如果权限有任何一项被拒绝了，提示需要开启所需要的权限，并跳转到应用设置页
            Toast.makeText(this, "应用缺少必要的权限！请点击\"权限\"，打开所需要的权限。", Toast.LENGTH_LONG).show();
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.parse("package:" + getPackageName()));
            startActivity(intent);
            finish();

        }


    }

    private void setStatusBar() {
        Window win = getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            win.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            win.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            win.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            win.setStatusBarColor(Color.TRANSPARENT);
        }
    }
    /**
     * Back is consumed so the ad screen cannot be left with the back key. Other keys get the
     * default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_HOME:
            case KeyEvent.KEYCODE_BACK:
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }







    /**
     * 获取配置信息
     */
    protected void configApi() {
            String repl_CHANNEL_NAME = ManifestValueUtil.getREPL_CHANNEL_NAME(QdAdActivity.this);
        Map<String, String> map = new HashMap<>();
        map.put("channel_name", repl_CHANNEL_NAME);
        map.put("package_name", AppInfoUtils.getPackageName(mActivity));
        map.put("version_name", AppInfoUtils.getVersionName(mActivity));
        map.put("version_code", AppInfoUtils.getVersionCode(mActivity)+"");
        // The cache key is the class's simple name, so every instance of this activity shares one
        // cache entry. version_code is turned into a string because the params map holds only
        // strings.
        disposable = EasyHttp.get("/app/v1/micha/config?")
                .params(map)
                .cacheKey(this.getClass().getSimpleName())

                .execute(new EasyCallback<>(ConfigResult.class, new EasyBaseCallback<ConfigResult>() {
                    @Override
                    public void success(ConfigResult result) {
                        config(result.getData());

                    }

                    @Override
                    public void error(Exception e) {
                        // The permission prompt still runs on API 23+ when the request fails.
                        // Below API 23 permissions are granted at install.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            checkAndRequestPermission();
                        }else {
                            int admanage = ADControl.getAd(mActivity);
                            if (admanage==1){


                            }
                            else {
                                int adControl = ADControl.getAd(mActivity);
                            }
                        }
                        e.printStackTrace();
                    }
                }));
    }

    /**
     * 保存配置信息
     * @param result 配置Bean
     */
    protected void config(ConfigBean result){
        Logs.e("resultEntry= "+result.toString());
        resultEntry = result;
        // Most values are saved both to shared preferences, which survive a restart, and to
        // NewUserS statics for in-process reads. Keep both in step when adding a field. vip_image
        // goes to prefs only.
        SHXSharedPrefs_set.putValue(mActivity, "shareprefs_set_unlock_image", resultEntry.getUnlock_image());
        SHXSharedPrefs_set.putValue(mActivity,"shareprefs_set_video", resultEntry.getVideo());
        SHXSharedPrefs_set.putValue(mActivity,"shareprefs_set_disabled_ad_click_induce", resultEntry.isDisabled_ad_click_induce());
        SHXSharedPrefs_set.putValue(mActivity, "shareprefs_set_adsdk",resultEntry.getAd_sdk());
        // getVip_induce() must not return null here, or this call throws.
        SHXSharedPrefs_set.putValue(mActivity, "shareprefs_set_vip_image", resultEntry.getVip_induce().getVip_image());

        NewUserS.unlock_image=resultEntry.getUnlock_image();
        NewUserS.url=resultEntry.getVideo();
        NewUserS.disabled_ad_click_induce=resultEntry.isDisabled_ad_click_induce();
        NewUserS.ad_sdk=resultEntry.getAd_sdk();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkAndRequestPermission();
        }

    }


}

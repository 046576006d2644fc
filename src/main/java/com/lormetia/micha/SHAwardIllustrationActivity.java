package com.lormetia.micha;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.adhub.ads.NativeFloatAd;
import com.adhub.ads.NativeFloatAdListener;
import com.fanhua.sdk.baseutils.log.Logs;
import com.mediamain.android.nativead.Ad;
import com.mediamain.android.nativead.AdCallBack;
import com.mediamain.android.view.FoxStreamerView;
import com.mediamain.android.view.interfaces.FoxListener;
import com.lormetia.micha.callback.EasyBaseCallback;
import com.lormetia.micha.callback.EasyCallback;
import com.lormetia.micha.model.result.UserRWStateResult;
import com.lormetia.zbp.lib.utils.SHXSharedPrefs_set;
import com.zhouyou.http.EasyHttp;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

/**
 * Shows reward-task progress fetched from the server on every resume, alongside the ad views.
 */
public class SHAwardIllustrationActivity extends AppCompatActivity {
    private TextView mTaskNumber;
    private TextView mTreasureChestAward;
    private Disposable disposable;
    private FoxStreamerView mTMrAdView;
    private NativeFloatAd mNativeFloatAd;
    private Ad ad;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reward_illustration);
        mTaskNumber = findViewById(R.id.task_number);
        mTreasureChestAward = findViewById(R.id.treasure_chest_award);
        mTMrAdView = findViewById(R.id.tr_view);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.lv_task).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });



        mTMrAdView.loadAd(385672, "");
        mTMrAdView.setAdListener(new FoxListener(){
            @Override
            public void onReceiveAd() {

            }

            @Override
            public void onAdExposure() {

            }
            @Override
            public void onAdClick() {

            }
            @Override
            public void onCloseClick() {

            }

            @Override
            public void onLoadFailed() {
            }

            @Override
            public void onAdActivityClose(String s) {
            }

            @Override
            public void onFailedToReceiveAd(int i, String s) {
            }
        });












        ad = new Ad("YOUR_APP_KEY_1","372990","","");


        ad = new Ad("YOUR_APP_KEY_2","385671","","");
        ad.init(this, null, 2, new AdCallBack() {
            @Override
            public void onFailedToReceiveAd(int code,String msg) {

            }

            @Override
            public void onReceiveAd() {

            }

            @Override
            public void onRewardShow() {

            }

            @Override
            public void onRewardClose() {

            }

            @Override
            public void onPrizeShow() {

            }

            @Override
            public void onPrizeClose() {

            }

            @Override
            public void onActivityClose() {
                // isConsume is true while the ad's own activity is showing. The back key handler
                // reads it.
                isConsume = false;

            }

            @Override
            public void onActivityShow() {
                isConsume = true;

            }
        });
        ad.loadAd(this, false);


    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetched in onResume, not onCreate, so the counts refresh whenever the user comes back
        // from a task or ad screen.
        userRWStateApi("new_open_box_num,new_look_num");
    }


    /**
     *'new_open_box_num' 开箱次数
     * 'new_look_num' 观看视频激励次数
     */

    protected void userRWStateApi(String key){
        Map<String, String> map = new HashMap<>();
        // An empty id is sent when no id has been saved.
        map.put("id", SHXSharedPrefs_set.getValue(this, "shareprefs_set_id", ""));
        // Both counter keys are sent comma-separated to get the two values in one request.
        map.put("type", key);

        // A request of an earlier resume that is still on its way gives way to this one.
        if (disposable != null) {
            disposable.dispose();
        }
        disposable = EasyHttp.get("/app/v1/micha/gold/coin/event/state?")

                .params(map)
                .cacheKey(this.getClass().getSimpleName())
                .execute(new EasyCallback<>(UserRWStateResult.class, new EasyBaseCallback<UserRWStateResult>() {
                    @Override
                    public void success(UserRWStateResult result) {
                        // getData() is assumed non-null; a success without data throws here.
                        int new_look_num = result.getData().getNew_look_num();
                        int new_open_box_num = result.getData().getNew_open_box_num();
                        // Integer division: every 3 box openings count as one chest step, shown
                        // out of 12. For example, 7 openings shows "2/12". Video views are shown
                        // directly out of 36.
                        mTreasureChestAward.setText(new_open_box_num/3+"/12");
                        mTaskNumber.setText(new_look_num+"/36");
                    }

                    @Override
                    public void error(Exception e) {
                        e.printStackTrace();


                    }
                }));



    }
    boolean isConsume;
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes this page only while isConsume is false; otherwise it destroys the ad and
        // stays. Home is consumed; other keys, such as volume, get the default handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_HOME:
                break;
            case KeyEvent.KEYCODE_BACK:
                if (!isConsume){
                    finish();
                    return true;
                }else if (ad != null) {
                    ad.destroy();
                }

                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }

        return true;
    }

    private void loadAd() {
        mNativeFloatAd = new NativeFloatAd(this, "103547", new NativeFloatAdListener() {
            @Override
            public void onAdFailed(int code) {
                Logs.i("AdHubsDemo NativeFloat ad onAdFailed " + code);
            }

            @Override
            public void onAdShown() {
                Logs.i(  "AdHubsDemo NativeFloat ad onAdShown");
            }

            @Override
            public void onAdClosed() {
                Logs.i(  "AdHubsDemo NativeFloat ad onAdClosed");
            }

            @Override
            public void onAdClick() {
                Logs.i(  "AdHubsDemo NativeFloat ad onAdClick");
            }
        });
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (disposable != null) {
            disposable.dispose();
        }
        // Each ad object is destroyed only if it exists. The null checks cover ads never created,
        // such as mNativeFloatAd when loadAd has not run.
        if(ad != null){
            ad.destroy();
        }
        if(mTMrAdView != null){
            mTMrAdView.destroy();
        }
        if (mNativeFloatAd != null) {
            mNativeFloatAd.destroy();
        }
    }
}

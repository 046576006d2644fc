/*
 * Hosts four tab fragments and drives the daily sign-in flow. On start it shows the tab chosen by
 * the currentPage extra, then fetches the user, stores their id and nickname, and queries both
 * today's sign status and the multi-day sign record. If today is unsigned, a popup sends the user
 * to GameWdActivity for a reward video, which posts a SignEventModel back here. onEventModel then
 * signs in or marks a double reward and shows GetVDialog. All requests share one
 * CompositeDisposable, and the EventBus registration is paired with unregistering in onDestroy.
 */
package com.lormetia.micha.game;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.fanhua.sdk.baseutils.appinfo.AppInfoUtils;
import com.fanhua.sdk.baseutils.log.Logs;
import com.lormetia.micha.R;
import com.lormetia.micha.ShxApp;
import com.lormetia.micha.callback.EasyBaseCallback;
import com.lormetia.micha.callback.EasyCallback;
import com.lormetia.micha.game.bean.GameUserBean;
import com.lormetia.micha.game.bean.GameUserResult;
import com.lormetia.micha.game.bean.SignStatusBean;
import com.lormetia.micha.game.bean.SignStatusResult;
import com.lormetia.micha.game.bean.TodaySignStatusResult;
import com.lormetia.micha.game.dialog.SignPopwindow;
import com.lormetia.micha.game.event.SignEventModel;
import com.lormetia.micha.game.fragment.ActivityFragment;
import com.lormetia.micha.game.fragment.CallFragment;
import com.lormetia.micha.game.fragment.MineGameFragment;
import com.lormetia.micha.game.fragment.ShopFragment;
import com.lormetia.micha.utils.ManifestValueUtil;
import com.lormetia.micha.utils.SharedPrefs_code_zhaohuan;
import com.lormetia.micha.utils.StatHelper;
import com.lormetia.micha.utils.SystemUtils;
import com.zhouyou.http.EasyHttp;

import io.reactivex.disposables.CompositeDisposable;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own RadioGroup listener, so checking a tab, whether by the user or by code, switches
 * the fragment.
 */
public class GameActivity extends FragmentActivity implements RadioGroup.OnCheckedChangeListener {

    RadioButton tab_01;
    RadioButton tab_02;
    RadioButton tab_03;

    /**
     * Root view that the sign popup is anchored to in showSignView.
     */
    private FrameLayout mLvMian;
    /**
     * Index i here pairs with fragmentTag[i] and with tab index i in onCheckedChanged: 0 shop, 1
     * call, 2 activity, 3 mine.
     */
    private Fragment[] fragments;
    //装Fragment的集合
    private FragmentManager mFragmentManager;
    //fragment管理器
    private String[] fragmentTag = null;
    //tag是做fragment的标识

    private int mCurrentPage = 0;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game);

        // Needed so onEventModel receives SignEventModel posts; onDestroy unregisters.
        EventBus.getDefault().register(this);

        mLvMian = findViewById(R.id.lv_mian);
//去除状态栏背景，设置状态栏透明
        Window window = this.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);//透明状态栏
        //fragments肯定有四个，所以新建四个Fragment
        fragmentTag = getResources().getStringArray(R.array.tab_fragment_tag);
        fragments = new Fragment[]{new ShopFragment(), new CallFragment(), new ActivityFragment(), new MineGameFragment()};
        RadioGroup mRadioGroup = findViewById(R.id.rg_main_tab);
        // Clearing the check before the listener is attached means no fragment switch fires here.
        mRadioGroup.clearCheck();
        tab_01 = findViewById(R.id.tab_01);
        tab_02 = findViewById(R.id.tab_02);
        tab_03 = findViewById(R.id.tab_03);
        mRadioGroup.setOnCheckedChangeListener(this);
        // A missing extra defaults to 0, the first tab; any value other than 0, 1 or 2 checks no
        // tab and adds no fragment.
        mCurrentPage = getIntent().getIntExtra("currentPage", 0);
        if (mCurrentPage == 0) {
            // The listener is already attached, so setChecked runs replaceFragment(0) through
            // onCheckedChanged. The explicit call that follows finds the fragment by tag and only
            // shows it again, because the first call executed its transaction at once.
            tab_01.setChecked(true);
            //切换fragment
            replaceFragment(0);
        } else if (mCurrentPage == 1) {
            tab_02.setChecked(true);
            replaceFragment(1);
        } else if (mCurrentPage == 2) {
            tab_03.setChecked(true);
            replaceFragment(2);
        }
        // Records the screen view, then starts the user and sign-in request chain.
        StatHelper.GameActivityShow();
        userApi();
    }

    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A re-delivered intent reuses the existing fragments; it only re-selects the tab and
        // shows the matching one.
        mCurrentPage = intent.getIntExtra("currentPage", 0);
        Logs.i("111111111111mCurrentPage==" + mCurrentPage);
        if (mCurrentPage == 0) {
            tab_01.setChecked(true);
            //切换fragment
            replaceFragment(0);
        } else if (mCurrentPage == 1) {
            tab_02.setChecked(true);
            replaceFragment(1);
        } else if (mCurrentPage == 2) {
            tab_03.setChecked(true);
            replaceFragment(2);
        }
    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Maps each tab id to an index in fragments and fragmentTag; tab_04 maps to index 3, which
        // is never chosen from the currentPage extra.
        switch (checkedId) {
            case R.id.tab_01: {
                replaceFragment(0);
                break;
            }
            case R.id.tab_02: {
                replaceFragment(1);
                break;
            }
            case R.id.tab_03: {
                replaceFragment(2);
                break;
            }
            case R.id.tab_04: {
                replaceFragment(3);
                break;
            }
        }
    }

    /**
     * 切换Fragment：隐藏已添加的Fragment，再显示或添加目标Fragment
     *
     * @param index
     */
    public void replaceFragment(int index) {
        // Each fragment is added once and later only hidden or shown, so fragment state survives
        // tab switches. For example, going from tab 0 to tab 1 the first time hides tag 0 and adds
        // fragments[1] under tag 1; returning hides both and shows tag 0.
        mFragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        // 隐藏Fragment
        for (int i = 0; i < fragments.length; i++) {
            if (mFragmentManager.findFragmentByTag(fragmentTag[i]) != null)
                transaction.hide(mFragmentManager.findFragmentByTag(fragmentTag[i]));
        }
        Fragment fragment = mFragmentManager.findFragmentByTag(fragmentTag[index]);
        if (fragment == null)
            transaction.add(R.id.ll_fragment, fragments[index], fragmentTag[index]);
        else
            transaction.show(fragment);
        // Allowing state loss avoids an exception when a switch happens after the activity state
        // was saved, for example from onNewIntent; that switch may then not survive a restore.
        transaction.commitAllowingStateLoss();
        // Running the transaction now makes the next findFragmentByTag see this fragment, which
        // prevents the same fragment from being added twice on back-to-back calls.
        mFragmentManager.executePendingTransactions();
    }


    /**
     * Collects every request disposable so onDestroy can cancel them all and no callback touches a
     * destroyed activity.
     */
    private CompositeDisposable disposable = new CompositeDisposable();
    SignPopwindow signPopwindow;

    /**
     * Sends device, channel and app version details. On success it starts both sign-status queries
     * with the returned id, then stores the id and nickname for later calls.
     */
    protected void userApi() {
        String deviceId = SystemUtils.getDeviceId(this);
        String imei = SystemUtils.getIMEI(this);
        Logs.i("getIMEI=" + imei);
        String repl_CHANNEL_NAME = ManifestValueUtil.getREPL_CHANNEL_NAME(this);
        Map<String, String> params = new HashMap<>();
        params.put("device_id", deviceId);
        params.put("channel_name", repl_CHANNEL_NAME);
        params.put("package_name", AppInfoUtils.getPackageName(this));
        params.put("version_name", AppInfoUtils.getVersionName(this));
        params.put("version_code", AppInfoUtils.getVersionCode(this) + "");

        // Each request type gets its own cache key, built from this class name plus a suffix, so
        // cached responses do not collide.
        disposable.add(EasyHttp.get("/app/v1/tmgp/userinfo?")
                .params(params)
                .cacheKey(this.getClass().getSimpleName() + "userinfo")// 设置缓存Key
                .execute(new EasyCallback(GameUserResult.class, new EasyBaseCallback<GameUserResult>() {
                    @Override
                    public void success(GameUserResult result) {
                        GameUserBean bean = result.getData();
                        String userId = bean.getId() + "";
                        Logs.i("userId-->" + userId);
                        // Both status requests run in parallel; today's status decides whether the
                        // popup appears, and the full record sets the stored sign day.
                        todaySignState(userId);
                        signState(userId);
                        SharedPrefs_code_zhaohuan.putValue(GameActivity.this, "shareprefs_user_id", userId);
                        SharedPrefs_code_zhaohuan.putValue(GameActivity.this, "shareprefs_user_name", bean.getNickname());
                    }

                    @Override
                    public void error(Exception e) {
                        e.printStackTrace();
                    }
                })));
    }

    protected void todaySignState(String userId) {
        Map<String, String> params = new HashMap<>();
        params.put("id", userId);
        disposable.add(EasyHttp.get("/app/v1/tmgp/today/sign/state?")
                .params(params)
                .cacheKey(this.getClass().getSimpleName() + "todaySignState")// 设置缓存Key
                .execute(new EasyCallback(TodaySignStatusResult.class, new EasyBaseCallback<TodaySignStatusResult>() {
                    @Override
                    public void success(TodaySignStatusResult result) {
                        // The stored sign flag is what onEventModel later reads to choose between
                        // signing in and doubling the reward.
                        TodaySignStatusResult.TodaySignStatusBean bean = result.data;
                        Logs.i("bean.sign-->>" + bean.sign);
                        SharedPrefs_code_zhaohuan.putValue(GameActivity.this, "shareprefs_today_sign_status", bean.sign);
                        if (!bean.sign) {
                            // A new unsigned day resets the double-reward flag, so the double path
                            // in onEventModel applies afresh each day.
                            SharedPrefs_code_zhaohuan.putValue(GameActivity.this, "shareprefs_today_double_sign_status", false);
                            showSignView();
                        }
                    }

                    @Override
                    public void error(Exception e) {
                        e.printStackTrace();
                    }
                })));
    }

    //展示签到弹窗
    private void showSignView() {
        // Built with the application context and anchored to mLvMian; the reference is kept so the
        // click handler can dismiss it.
        signPopwindow = new SignPopwindow(ShxApp.getApplication());
        signPopwindow.showDialog(mLvMian);
        signPopwindow.setOnClickListen(new SignPopwindow.OnClickListen() {
            @Override
            public void onclick() {
                // The click dismisses the popup, stores the sign flag and opens the reward video
                // with type Sign. That screen posts SignEventModel only if the reward was earned,
                // which brings control back to onEventModel.
                signPopwindow.dismiss();
                SharedPrefs_code_zhaohuan.putValue(ShxApp.getApplication(), "shx_prefs_key_sign", true);
                Intent intent = new Intent();
                intent.setClass(ShxApp.getApplication(), GameWdActivity.class);
                intent.putExtra(GameWdActivity.typeKey, GameWdActivity.Sign);
                startActivity(intent);
            }
        });
    }

    /**
     * Runs on the main thread because it creates and shows a dialog fragment.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventModel(SignEventModel result) {
        Logs.i("SignEventModelSignEventModel111111111111111");
        // Defaults to day 1 when getDays has never stored a value.
        int sign_day = SharedPrefs_code_zhaohuan.getValue(this, "shareprefs_sign_day", 1);
        boolean todaySignStatus = SharedPrefs_code_zhaohuan.getValue(this, "shareprefs_today_sign_status", false);
        if (!todaySignStatus) {//今天没签到过，先签到
            // Sign is asynchronous, so the dialog appears at once with the sign day already stored
            // and does not wait for the server to confirm.
            Sign();
            GetVDialog getvDialog = new GetVDialog();
            Bundle args = new Bundle();
            args.putInt("KEY_Card", 0);
            args.putInt("KEY_Sign", sign_day);
            getvDialog.setArguments(args);
            getvDialog.showAllowingStateLoss(getSupportFragmentManager().beginTransaction(), "getvDialog");
            getvDialog.setSuccessListen(new GetVDialog.OnClickLSuccessListen() {
                @Override
                public void onclickSuccess() {
                    getvDialog.dismiss();
                }
            });
        } else {
            // Today was already signed, so this path only marks the double reward as taken and
            // shows the same dialog.
            SharedPrefs_code_zhaohuan.putValue(this,"shareprefs_today_double_sign_status",true);
            GetVDialog getvDialog = new GetVDialog();
            Bundle args = new Bundle();
            args.putInt("KEY_Card", 0);
            args.putInt("KEY_Sign", sign_day);
            getvDialog.setArguments(args);
            getvDialog.showAllowingStateLoss(getSupportFragmentManager().beginTransaction(), "getvDialog");
            getvDialog.setSuccessListen(new GetVDialog.OnClickLSuccessListen() {
                @Override
                public void onclickSuccess() {
                    getvDialog.dismiss();
                }
            });
        }
    }


    /**
     * Reads the stored user id. After a successful sign-in it re-queries today's status, which
     * stores the sign flag as true and so keeps the popup from reappearing.
     */
    protected void Sign() {
        Map<String, String> params = new HashMap<>();
        String user_id = SharedPrefs_code_zhaohuan.getValue(this, "shareprefs_user_id", "10");
        params.put("id", user_id);
        disposable.add(EasyHttp.get("/app/v1/tmgp/sign?")
                .params(params)
                .cacheKey(getClass().getSimpleName() + "sign")// 设置缓存Key
                .execute(new EasyCallback(TodaySignStatusResult.class, new EasyBaseCallback<TodaySignStatusResult>() {
                    @Override
                    public void success(TodaySignStatusResult result) {
                        String user_id = SharedPrefs_code_zhaohuan.getValue(GameActivity.this, "shareprefs_user_id", "10");
                        todaySignState(user_id);
                    }

                    @Override
                    public void error(Exception e) {
                        e.printStackTrace();
                    }
                })));
    }

    /**
     * Fetches the per-day sign record and turns it into the current streak day through getDays.
     */
    protected void signState(String userId) {
        Map<String, String> params = new HashMap<>();
        params.put("id", userId);
        disposable.add(EasyHttp.get("/app/v1/tmgp/sign/state?")
                .params(params)
                .cacheKey(getClass().getSimpleName() + "signState")// 设置缓存Key
                .execute(new EasyCallback(SignStatusResult.class, new EasyBaseCallback<SignStatusResult>() {
                    @Override
                    public void success(SignStatusResult result) {
                        SignStatusBean bean = result.data;
                        getDays(bean);
                    }

                    @Override
                    public void error(Exception e) {
                        e.printStackTrace();
                    }
                })));
    }

    /**
     * Picks the last signed day by finding the first day that is set while the next one is clear.
     * For example, day1 and day2 true with day3 false stores 2; if no day is set, nothing is
     * written and the stored value stays as before.
     */
    private void getDays(SignStatusBean bean) {
        Logs.i("ssssssssssss------" + bean.isDay1());
        if (bean.isDay1() && !bean.isDay2()) {//第一天
            SharedPrefs_code_zhaohuan.putValue(this, "shareprefs_sign_day", 1);
            Logs.i("ssssssssssss" + bean.isDay1());
        } else if (bean.isDay2() && !bean.isDay3()) {//第2天
            SharedPrefs_code_zhaohuan.putValue(this, "shareprefs_sign_day", 2);
        } else if (bean.isDay3() && !bean.isDay4()) {//第3天
            SharedPrefs_code_zhaohuan.putValue(this, "shareprefs_sign_day", 3);
        } else if (bean.isDay4() && !bean.isDay5()) {//第4天
            SharedPrefs_code_zhaohuan.putValue(this, "shareprefs_sign_day", 4);
        } else if (bean.isDay5() && !bean.isDay6()) {//第5天
            SharedPrefs_code_zhaohuan.putValue(this, "shareprefs_sign_day", 5);
        } else if (bean.isDay6() && !bean.isDay7()) {//第6天
            SharedPrefs_code_zhaohuan.putValue(this, "shareprefs_sign_day", 6);
        } else if (bean.isDay7()) {//第7天
            SharedPrefs_code_zhaohuan.putValue(this, "shareprefs_sign_day", 7);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Disposing cancels any requests still in flight, so their callbacks do not run after the
        // activity is gone.
        disposable.dispose();
    }

}

/*
 * Hosts two tabs in a bottom RadioGroup that switch between the video fragment and the welfare
 * fragment inside one container. onCreate builds both fragments but adds neither, then requests
 * user info. Success or failure of that request calls replaceFragment(1). A tab is changed by
 * checking its RadioButton, which fires onCheckedChanged and then showPage, so taps and code share
 * one path. Fragments are found by tag, so each page is added once and afterwards only shown or
 * hidden.
 */
package com.lormetia.micha;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.fanhua.sdk.baseutils.appinfo.AppInfoUtils;
import com.fanhua.sdk.baseutils.log.Logs;
import com.lormetia.micha.callback.EasyBaseCallback;
import com.lormetia.micha.callback.EasyCallback;
import com.lormetia.micha.eventmodel.MainEventModel;
import com.lormetia.micha.firstvideo.video.KsFragment;
import com.lormetia.micha.fuli.DownFragment;
import com.lormetia.micha.model.UserBean;
import com.lormetia.micha.model.result.UserResult;
import com.lormetia.micha.utils.ManifestValueUtil;
import com.lormetia.micha.utils.SystemUtils;
import com.lormetia.zbp.lib.utils.SHXSharedPrefs_set;
import com.zhouyou.http.EasyHttp;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

/**
 * 主页面：页 1 视频（KsFragment），页 2 福利（DownFragment）。先取用户信息，再打开视频页。
 */
public class SHXMActivity extends FragmentActivity implements RadioGroup.OnCheckedChangeListener {
    /**
     * Indexed by page minus one; showPage looks pages up by these tags, and onKeyDown finds the
     * second page through index 1.
     */
    private final String[] fragmentTag = {"ks", "fuli"};
    /**
     * Same order as fragmentTag; an entry is added only when the manager has no fragment under its
     * tag.
     */
    private Fragment[] fragments;
    private RadioButton tab_01;
    private RadioButton tab_02;
    /**
     * Handle of the user-info request, disposed in onDestroy.
     */
    private Disposable disposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shxm);
        fragments = new Fragment[]{new KsFragment(), new DownFragment()};
        tab_01 = findViewById(R.id.tab_01);
        tab_02 = findViewById(R.id.tab_02);
        ((RadioGroup) findViewById(R.id.rg_main_tab)).setOnCheckedChangeListener(this);
        findViewById(R.id.award).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SHXMActivity.this, SHAwardIllustrationActivity.class));
            }
        });
        // The first page is opened only from this request's callbacks, so the content area stays
        // empty until the request answers.
        userApi();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.tab_01) {
            showPage(1);
        } else if (checkedId == R.id.tab_02) {
            showPage(2);
        }
    }

    /**
     * 切换到第 page 页（从 1 开始，与底部标签一致）
     */
    public void replaceFragment(int page) {
        // Any page other than 1 selects the second tab.
        RadioButton tab = page == 1 ? tab_01 : tab_02;
        // Checking an already checked button fires no change event, so the page is shown directly;
        // otherwise setChecked triggers onCheckedChanged, which calls showPage.
        if (tab.isChecked()) {
            showPage(page);
        } else {
            tab.setChecked(true);
        }
    }

    private void showPage(int page) {
        // Pages start at 1 and the arrays at 0: page 2 becomes index 1 and tag "fuli".
        int index = page - 1;
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Every added page is hidden first, so after the commit only the chosen one is visible.
        for (String tag : fragmentTag) {
            Fragment added = fragmentManager.findFragmentByTag(tag);
            if (added != null) {
                transaction.hide(added);
            }
        }
        Fragment fragment = fragmentManager.findFragmentByTag(fragmentTag[index]);
        // No fragment under the tag means the page was never added, so the instance from fragments
        // is added with that tag; later visits find it by tag and only show it.
        if (fragment == null) {
            fragment = fragments[index];
            transaction.add(R.id.ll_fragment, fragment, fragmentTag[index]);
        } else {
            transaction.show(fragment);
        }
        // Allowing state loss lets the switch run after the state was saved, for example when the
        // request answers in the background, at the cost of the change possibly being lost on
        // restore.
        transaction.commitAllowingStateLoss();
        // Runs the transaction now so the fragment is attached before setUserVisibleHint is called
        // on it.
        fragmentManager.executePendingTransactions();
        fragment.setUserVisibleHint(true);
        if (page != 1) {
            // 视频页被隐藏：与视频暂停一样，奖励圈暂停
            EventBus.getDefault().post(new MainEventModel(1, 0, ""));
        }
    }

    /**
     * 按设备取用户，保存用户 id 和是否新用户
     */
    protected void userApi() {
        Map<String, String> params = new HashMap<>();
        params.put("device_id", SystemUtils.getDeviceId(this));
        params.put("channel_name", ManifestValueUtil.getREPL_CHANNEL_NAME(this));
        params.put("package_name", AppInfoUtils.getPackageName(this));
        params.put("version_name", AppInfoUtils.getVersionName(this));
        // Every parameter is a string, so version_code is converted by concatenation.
        params.put("version_code", AppInfoUtils.getVersionCode(this) + "");
        disposable = EasyHttp.get("/app/v1/micha/userinfo?")
                .params(params)
                .cacheKey(this.getClass().getSimpleName())
                .execute(new EasyCallback<>(UserResult.class, new EasyBaseCallback<UserResult>() {
                    @Override
                    public void success(UserResult result) {
                        UserBean user = result.getData();
                        // The id is stored as a string and the new-user flag as a boolean.
                        SHXSharedPrefs_set.putValue(SHXMActivity.this, SHXSharedPrefs_set.SET_ID, user.getId() + "");
                        SHXSharedPrefs_set.putValue(SHXMActivity.this, SHXSharedPrefs_set.SET_New_User, user.isNew_user());
                        replaceFragment(1);
                    }

                    @Override
                    public void error(Exception e) {
                        Logs.e("userinfo: " + e);
                        // The video page opens even when the request fails, so the app stays
                        // usable without user info.
                        replaceFragment(1);
                    }
                }));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Keys go to the welfare fragment only while it is visible, and are passed on to the
        // default handling in every case.
        Fragment fuli = getSupportFragmentManager().findFragmentByTag(fragmentTag[1]);
        if (fuli != null && fuli.isVisible()) {
            ((DownFragment) fuli).onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing stops a pending request from delivering its result to this destroyed activity.
        if (disposable != null) {
            disposable.dispose();
        }
    }
}

/*
 * Builds the shop screen: a tab bar tied to a pager of eleven category pages, each a OneFragment
 * made from its tab index, above a rotating text banner of sample messages. onCreateView inflates
 * the layout, and initView then wires views, titles, pages, adapter and listeners in one pass. The
 * title list has to be filled before the page list, because the page loop is sized from it. A
 * page-change listener remembers which tab a drag started on and stores a scroll offset for it in
 * scrollMap. onResume reads a stored sign flag, and showSignView sets that flag when its popup is
 * clicked, then opens GameWdActivity.
 */
package com.lormetia.micha.game.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.lormetia.micha.R;
import com.lormetia.micha.ShxApp;
import com.lormetia.micha.game.GameWdActivity;
import com.lormetia.micha.game.dialog.SignPopwindow;
import com.lormetia.micha.game.shop.OneFragment;
import com.lormetia.micha.game.shop.TextSwitchView;
import com.lormetia.micha.utils.SharedPrefs_code_zhaohuan;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

public class ShopFragment extends Fragment {
    private View view;
    private FragmentPagerAdapter mPageAdapter;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private ArrayList<String> titleList = new ArrayList<>();//页卡标题集合
    private ArrayList<Fragment> fragmentList = new ArrayList<>();// 页卡视图集合
    private LinearLayout container_normal;
    private View viewPlace;
    private boolean isTabLayoutSuspend;
     //需要用于记录每个Fragment中RecyclerView滚动的Y轴距离
     private ArrayMap<Integer, Integer> scrollMap = new ArrayMap<>();
     //当前选择的Tab
     private int currentTab = 0;

     //当前第一个Item的Top值
     private int currentScrollY = 0;
    private Disposable disposable;
    RelativeLayout rl_all;
    TextSwitchView tv_hint;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        view = inflater.inflate(R.layout.fragment_shop_all, container, false);
        initView();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The sign flag defaults to false when it was never stored; the popup click in
        // showSignView is what sets it to true here.
        boolean sign = SharedPrefs_code_zhaohuan.getValue(ShxApp.getApplication(), "shx_prefs_key_sign", false);
        if (!sign) {
            // Only while the flag is false, a timer of 1000 ms with a 1000 ms interval is started
            // each time the fragment resumes.
            new CountDownTimer(1000, 1000) {
                //有三个方法onTick,onFinish,start
                //其中 millisInFuture 总时间 countDownInterval 间隔时间，自己定义。
                //如：new CountDownTimer（2000.1000）每隔一秒会执行onTick方法，
                //总时间2秒，到2秒的时候执行onFinish方法。
                @Override
                public void onTick(long millisUntilFinished) {
                    //每隔countDownInterval毫秒会回调一次onTick()方法
                }

                @Override
                public void onFinish() {
                }
            }.start();
        }
    }

    /**
     * Every lookup goes through view, so this must run after inflation. It runs once per
     * onCreateView, and the lists are cleared first so titles and pages are not added twice when
     * the view is built again.
     */
    private void initView() {
        rl_all = view.findViewById(R.id.rl_all);
        tabLayout = view.findViewById(R.id.tabLayout);
        viewPager = view.findViewById(R.id.viewPager);
        container_normal = view.findViewById(R.id.container_normal);
        viewPlace = view.findViewById(R.id.view_place);
        tv_hint = view.findViewById(R.id.tv_hint);
        tv_hint.setResources(new String[]{"不知美食召唤到了和平营地特斯拉",
                "野生的主召唤到了和平精英",
                "搞笑萌召唤到了王者荣耀",
                "每天充满召唤到了迷你世界",
                "妙手作召唤到沙漠宝藏",
                "小强会武术召唤到奇异狩猎者"});
        tv_hint.setTextStillTime(3000);

        getDataList("7");
        titleList.clear();
        titleList.add("全部");
        titleList.add("王者荣耀");
        titleList.add("和平精英");
        titleList.add("奥特曼传奇英雄");
        titleList.add("我的汤姆猫2");
        titleList.add("香肠派对");
        titleList.add("使命召唤");
        titleList.add("金卡区");
        titleList.add("热门游戏");
        titleList.add("我的世界");
        titleList.add("日常用品");
        fragmentList.clear();
        // Index i becomes the page's flag.
        for (int i = 0; i < titleList.size(); i++) {
            // OneFragment turns this flag into its type code, e.g. i = 1 gives type "7".
            OneFragment one = OneFragment.newInstance(i);
            fragmentList.add(one);
        }
        for (int i = 0; i < titleList.size(); i++) {
            //每个Fragment内的RecyclerView默认Scroll为0
            scrollMap.put(i, 0);
        }
        // The child fragment manager makes this fragment, not the activity, own the pages.
        mPageAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {
            public Fragment getItem(int position) {
                return fragmentList.get(position);
            }

            public CharSequence getPageTitle(int position) {
                return titleList.get(position);
            }

            public int getCount() {
                return titleList.size();
            }

            // Returning the position as the id makes FragmentPagerAdapter tag each page by its
            // index, so a page it already made is found again by that tag instead of through
            // getItem.
            public long getItemId(int position) {
                return position;
            }
        };
        viewPager.setAdapter(mPageAdapter);
        // With the limit equal to the page count, all eleven pages are created and kept, so every
        // OneFragment sends its first request from onCreate when the pager populates.
        viewPager.setOffscreenPageLimit(titleList.size());//设置预加载数为标题的个数
        // One tab is built per page from getPageTitle, and tab and page selection are kept in
        // step.
        tabLayout.setupWithViewPager(viewPager);


        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // The tab is captured when a drag starts. If settling lands on another item, the
                // previous tab's offset is saved under its index.
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    //开始滑动
                    currentTab = viewPager.getCurrentItem();
                } else if (state == ViewPager.SCROLL_STATE_SETTLING) {
                    //滑动Page
                    if (currentTab != viewPager.getCurrentItem()) {
                        //记录下，前一个Tab页面的显示位置。当切会前一个tab时，位置保持不变
                        scrollMap.put(currentTab, currentScrollY);
                    }
                }
            }
        });
        // Opens on index 1, the second title, whose OneFragment uses type "7", the same value
        // passed to getDataList above.
        viewPager.setCurrentItem(1);
    }

    protected void getDataList(String type) {

    }

    /**
     * Anchors the popup on rl_all. A click dismisses it and stores the sign flag as true, so
     * onResume no longer starts its timer, then starts GameWdActivity with no extras.
     */
    private  void showSignView(){
        signPopwindow = new SignPopwindow(ShxApp.getApplication());
        if (signPopwindow.isShowing()){
            return;
        }
        signPopwindow.showDialog(rl_all);
        signPopwindow.setOnClickListen(new SignPopwindow.OnClickListen() {
            @Override
            public void onclick() {
                signPopwindow.dismiss();
                SharedPrefs_code_zhaohuan.putValue(ShxApp.getApplication(), "shx_prefs_key_sign", true);
                Intent intent = new Intent();
                intent.setClass(ShxApp.getApplication(), GameWdActivity.class);
                startActivity(intent);
            }
        });
    }
    /**
     * Kept as a field so the click listener can dismiss the popup it belongs to.
     */
    SignPopwindow signPopwindow;
}

/*
 * Lists daily tasks in a vertical RecyclerView and rebuilds the list from fixed entries on every
 * onResume. The video-card and sign-streak tasks are left out once their counters in shared
 * preferences reach their goals. A tap looks up the task type by position in that same list and
 * opens GameWdActivity, GameActivity on a given page, or the sign popup. The fragment also
 * subscribes to EventBus, and each GoldEventModel posted opens a card dialog as a child fragment.
 */
package com.lormetia.micha.game.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fanhua.sdk.baseutils.log.Logs;
import com.lormetia.micha.R;
import com.lormetia.micha.ShxApp;
import com.lormetia.micha.game.GameActivity;
import com.lormetia.micha.game.GameWdActivity;
import com.lormetia.micha.game.GetVDialog;
import com.lormetia.micha.game.adapter.ActivityAdapter;
import com.lormetia.micha.game.adapter.ShopAdapter;
import com.lormetia.micha.game.bean.ActivityBean;
import com.lormetia.micha.game.dialog.SignPopwindow;
import com.lormetia.micha.game.event.GoldEventModel;
import com.lormetia.micha.utils.SharedPrefs_code_zhaohuan;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ActivityFragment extends Fragment {
    private View view;
    /**
     * Created once per view in initView and given a new list in every onResume.
     */
    ActivityAdapter mActivityAdapter;
    private RecyclerView mRecyclerView;
    /**
     * Replaced on each showSignView call, and the popup's listener dismisses the popup through
     * this field.
     */
    SignPopwindow signPopwindow;
    /**
     * Built in onResume and handed to the adapter, so a row position in the click handler indexes
     * the entry the adapter shows at that row.
     */
    ArrayList<ActivityBean> TaskBeanList;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_activity, container, false);
        // Paired with the unregister in onDestroy. EventBus rejects registering the same
        // subscriber twice, and the view can be built again before onDestroy, so register once.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initView();
        return view;
    }

    private void initView() {
        mRecyclerView = view.findViewById(R.id.recyclerView);
        mActivityAdapter = new ActivityAdapter(getActivity());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(mActivityAdapter);

        // The listener type comes from ShopAdapter, and ActivityAdapter.setListener accepts it.
        mActivityAdapter.setListener(new ShopAdapter.onViewClickListener() {
            @Override
            public void onViewClick(int position) {
                // onResume runs after onCreateView and fills this list, so it is set before any
                // row can be tapped.
                int type = TaskBeanList.get(position).getType();

                // The branches are separate ifs on distinct values, so at most one runs, and rows
                // of types 5 and 7 match none of them.
                if (type == 0) {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), GameWdActivity.class);
                    // Opens GameWdActivity in its gold-card mode for the video task of type 0.
                    intent.putExtra(GameWdActivity.typeKey, GameWdActivity.goldCard);
                    startActivity(intent);
                }
                if (type == 4) {
                    Logs.i("111111111111type==4");
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), GameActivity.class);
                    // Type 4 opens GameActivity on page 1 and type 8 below opens it on page 0,
                    // both through the currentPage extra.
                    intent.putExtra("currentPage", 1);
                    startActivity(intent);
                }

                if (type == 8) {
                    Logs.i("111111111111type==8");
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), GameActivity.class);
                    intent.putExtra("currentPage", 0);
                    startActivity(intent);
                }

                if (type == 6) {
                    // Read at tap time, so once today's sign is stored as done the sign row
                    // ignores taps.
                    boolean todaySignStatus = SharedPrefs_code_zhaohuan.getValue(getActivity(), "shareprefs_today_sign_status", false);
                    if (!todaySignStatus) {
                        showSignView();
                    }
                }

            }
        });
    }

    //签到popup
    private void showSignView() {
        // Built with the application context, and each call creates a new popup whose constructor
        // requests the sign state at once.
        signPopwindow = new SignPopwindow(ShxApp.getApplication());
        signPopwindow.showDialog(view);
        // Setting the listener after showing works because the popup reads it only when its sign
        // button is tapped.
        signPopwindow.setOnClickListen(new SignPopwindow.OnClickListen() {
            @Override
            public void onclick() {
                // Dismissing first also disposes the popup's request before the sign screen opens.
                signPopwindow.dismiss();
                Intent intent = new Intent();
                intent.setClass(ShxApp.getApplication(), GameWdActivity.class);
                intent.putExtra(GameWdActivity.typeKey, GameWdActivity.Sign);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new list on each resume lets counter changes made in other screens show when the
        // fragment returns.
        TaskBeanList = new ArrayList<>();

        ActivityBean activityBean0 = new ActivityBean();
        // Defaults to 0. The title shows it over 10, so 3 gives "(3/10)", and the row is kept
        // while the value is below 10.
        int shx_prefs_gold_car = SharedPrefs_code_zhaohuan.getValue(getActivity(), "shx_prefs_gold_car", 0);
        activityBean0.setType(0);
        activityBean0.setTitle("观看创意视频(" + shx_prefs_gold_car + "/10)");
        activityBean0.setTaskDesc("获得10张稀有金卡");
        activityBean0.setRewardDesc("+10张");
        activityBean0.setPicUrl("https://cdn.example/prod/hd_hdkj/mgr/task_config/2021-01-22/aa6c170dc0204a739084d57c9d61a284.png");


        ActivityBean activityBean1 = new ActivityBean();
        activityBean1.setTitle("每天分享");
        activityBean1.setTaskDesc("分享获得普通召唤次数");
        activityBean1.setRewardDesc("+1次");
        activityBean1.setType(1);
        activityBean1.setPicUrl("https://cdn.example/prod/hd_hdkj/mgr/task_config/2020-10-20/150b0b692de847a1a4b638c89f22812b.png");

        ActivityBean activityBean2 = new ActivityBean();
        activityBean2.setTitle("每天九色格通关");
        activityBean2.setTaskDesc("通关获取1次豪华召唤次数");
        activityBean2.setRewardDesc("+1次");
        activityBean2.setType(2);
        activityBean2.setPicUrl("https://cdn.example/prod/hd_hdkj/mgr/task_config/2020-10-20/638e775055f2472ca1fc9ca944d650f6.png");

        ActivityBean activityBean3 = new ActivityBean();
        activityBean3.setTitle("每天大转盘5次");
        activityBean3.setTaskDesc("转盘获得3张随机卡");
        activityBean3.setRewardDesc("+3张");
        activityBean3.setType(3);
        activityBean3.setPicUrl("https://cdn.example/prod/hd_hdkj/mgr/task_config/2020-10-20/261c4e2878ec48b7bbabb0f806f34ad5.png");

        ActivityBean activityBean4 = new ActivityBean();
        activityBean4.setTitle("每天召唤10次");
        activityBean4.setTaskDesc("获取10点幸运值");
        activityBean4.setRewardDesc("+10点");
        activityBean4.setType(4);
        activityBean4.setPicUrl("https://cdn.example/prod/hd_hdkj/mgr/task_config/2020-12-29/e2585609b45c4802bde2be0dedfc1c71.png");

        ActivityBean activityBean5 = new ActivityBean();
        activityBean5.setTitle("邀请好友");
        activityBean5.setTaskDesc("每次邀请好友得5次豪华召唤");
        activityBean5.setRewardDesc("+5次");
        activityBean5.setType(5);
        activityBean5.setPicUrl("https://cdn.example/prod/hd_hdkj/mgr/task_config/2020-10-20/466f8ce2601f4c4788239203f84d5a72.png");

        ActivityBean activityBean6 = new ActivityBean();
        // Written by SignPopwindow.getDays and defaults to 0. With 2 the title reads "(2/3)" and
        // the row stays; with 3 or more the row is dropped.
        int shareprefs_sign_day = SharedPrefs_code_zhaohuan.getValue(getActivity(), "shareprefs_sign_day", 0);
        activityBean6.setTitle("连续签到3天(" + shareprefs_sign_day + "/3)");
        activityBean6.setTaskDesc("额外奖励10张炫彩卡");
        activityBean6.setRewardDesc("+10张");
        activityBean6.setType(6);
        activityBean6.setPicUrl("https://cdn.example/prod/hd_hdkj/mgr/task_config/2020-10-20/a9cf28dffa4b4cbe8e62f7464d31cc60.png");

        ActivityBean activityBean7 = new ActivityBean();
        activityBean7.setTitle("绑定手机");
        activityBean7.setTaskDesc("绑定手机获取召唤次数");
        activityBean7.setRewardDesc("+1次");
        activityBean7.setType(7);
        activityBean7.setPicUrl("https://cdn.example/prod/hd_hdkj/mgr/task_config/2020-11-10/97fde0ff40d1400d944f86b37b93e4f3.png");

        ActivityBean activityBean8 = new ActivityBean();
        activityBean8.setTitle("首次合成物品");
        activityBean8.setTaskDesc("首次合成物品奖励幸运值");
        activityBean8.setRewardDesc("+10点");
        activityBean8.setType(8);
        activityBean8.setPicUrl("https://cdn.example/prod/hd_hdkj/mgr/task_config/2020-11-10/82a5cdaa25a5410590baeccea30e229a.png");


        // With both counters below their goals the rows are types 0, 4, 5, 6, 7, 8; with both
        // goals reached only 4, 5, 7, 8 remain.
        if (shx_prefs_gold_car<10){
            TaskBeanList.add(activityBean0);
        }
        TaskBeanList.add(activityBean4);
        TaskBeanList.add(activityBean5);
        if (shareprefs_sign_day<3){
            TaskBeanList.add(activityBean6);
        }
        TaskBeanList.add(activityBean7);
        TaskBeanList.add(activityBean8);

        mActivityAdapter.setData(TaskBeanList);
        // The adapter gets the new list, and notifyDataSetChanged then makes it rebind every row.
        mActivityAdapter.notifyDataSetChanged();

    }

    /**
     * Delivered on the main thread, so the dialog can be shown directly whichever thread posted
     * the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventModel(GoldEventModel goldEventModel) {
        GetVDialog getvDialog = new GetVDialog();
        Bundle bundle = new Bundle();
        // Card key 4 travels to GetVDialog in its arguments bundle.
        bundle.putInt("KEY_Card", 4);
        getvDialog.setArguments(bundle);
        // Uses a transaction from the child fragment manager, with the tag getvDialog.
        getvDialog.showAllowingStateLoss(getChildFragmentManager().beginTransaction(), "getvDialog");
        getvDialog.setSuccessListen(new GetVDialog.OnClickLSuccessListen() {
            @Override
            public void onclickSuccess() {
                // The success callback only closes the dialog.
                getvDialog.dismiss();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the registration made in onCreateView, which lasts until the fragment itself is
        // destroyed, not just its view.
        EventBus.getDefault().unregister(this);
    }
}

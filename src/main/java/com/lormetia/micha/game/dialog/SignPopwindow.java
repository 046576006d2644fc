/*
 * Shows a full-width popup, as tall as the window, with seven fixed sign-in rewards in a
 * four-column grid, a cancel button and a sign button. The constructor reads today's sign flag and
 * the user id from shared preferences, starts the sign-state request, and then builds the views.
 * The grid gets its adapter only when that request succeeds, after the reported days are saved as
 * a streak count. The sign button hands off to the listener given to setOnClickListen, and closing
 * the popup disposes the pending request.
 */
package com.lormetia.micha.game.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lormetia.micha.R;
import com.lormetia.micha.callback.EasyBaseCallback;
import com.lormetia.micha.callback.EasyCallback;
import com.lormetia.micha.game.adapter.SignAdapter;
import com.lormetia.micha.game.bean.SignBean;
import com.lormetia.micha.game.bean.SignStatusBean;
import com.lormetia.micha.game.bean.SignStatusResult;
import com.lormetia.micha.utils.DensityUtil;
import com.lormetia.micha.utils.SharedPrefs_code_zhaohuan;
import com.zhouyou.http.EasyHttp;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SignPopwindow extends PopupWindow {

    private Context mContext;
    private View contentView;
    private RecyclerView recyclerView;
    private SignAdapter signAdapter;
    private ArrayList<SignBean> mList;
    /**
     * Read once in the constructor, so the button label and the click branch keep this value for
     * the popup's lifetime even if the stored flag changes.
     */
    private boolean todaySignStatus;
    /**
     * Called by the sign button in two of its three states, so it has to be set through
     * setOnClickListen before the user taps.
     */
    public OnClickListen successListen;
    /**
     * Handle of the sign-state request, assigned in signState and disposed in dismiss.
     */
    private Disposable disposable;

    public SignPopwindow(Context context) {
        super(context);
        mContext = context;
        contentView = LayoutInflater.from(mContext).inflate(R.layout.sign_pop_view, null);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // With showDialog placing the popup at Gravity.TOP, this height makes it cover the window
        // from the top edge down.
        setHeight(DensityUtil.getWindowHeight(context));
        setOutsideTouchable(false);
        setTouchable(true);

        todaySignStatus = SharedPrefs_code_zhaohuan.getValue(context, "shareprefs_today_sign_status", false);
        // Falls back to "10" when no user id is stored, and that string is sent as the id query
        // parameter.
        String userId = SharedPrefs_code_zhaohuan.getValue(context, "shareprefs_user_id", "10");

        // The request starts before initView creates the adapter, which is why the success handler
        // checks signAdapter for null before binding.
        signState(userId);
        initView(context, contentView);
    }

    private void initView(Context context, View contentView) {
        recyclerView = contentView.findViewById(R.id.recyclerView);
        // Four columns with seven entries give one row of four and one row of three.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        signAdapter = new SignAdapter(context);
        mList = new ArrayList<>();

        SignBean signBean = new SignBean();
        signBean.setPicUrl("https://cdn.example/prod/hd_hdkj/mgr/task_config/2020-10-20/97959f31d399477383f13743e0e8d00c.png");
        signBean.setName("普通召唤*1");
        SignBean signBean1 = new SignBean();
        signBean1.setPicUrl("https://cdn.example/prod/hd_hdkj/mgr/task_config/2020-10-20/bc8ad68943c64487bd1ff9d84c5838af.png");
        signBean1.setName("随机卡*5");
        SignBean signBean2 = new SignBean();
        signBean2.setPicUrl("https://cdn.example/prod/hd_hdkj/mgr/task_config/2020-10-20/9464b52bb78946fabd6370f1cc599ff6.png");
        signBean2.setName("豪华召唤*3");
        SignBean signBean3 = new SignBean();
        signBean3.setPicUrl("https://cdn.example/img/pc_xingyunzhi.png");
        signBean3.setName("幸运值*10");
        SignBean signBean4 = new SignBean();
        signBean4.setPicUrl("https://cdn.example/prod/hd_hdkj/mgr/task_config/2020-10-20/efd06b46e83b4f05b159c6c046d3d213.png");
        signBean4.setName("随机卡*10");
        SignBean signBean5 = new SignBean();
        signBean5.setPicUrl("https://cdn.example/prod/hd_hdkj/mgr/task_config/2020-10-20/2bb193529fe94777bddf406519fd0493.png");
        signBean5.setName("豪华召唤*5");
        SignBean signBean6 = new SignBean();
        signBean6.setPicUrl("https://cdn.example/prod/hd_hdkj/mgr/task_config/2020-10-20/57e5fc4299414b6e888dcba45ca6279c.png");
        signBean6.setName("炫彩卡*10");

        // Insertion order is grid order, and the list only reaches the adapter in the success
        // handler of signState.
        mList.add(signBean);
        mList.add(signBean1);
        mList.add(signBean2);
        mList.add(signBean3);
        mList.add(signBean4);
        mList.add(signBean5);
        mList.add(signBean6);

        signAdapter.setListener(new SignAdapter.onViewClickListener() {
            @Override
            public void onViewClick(int position) {

            }
        });

        TextView cancel = contentView.findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        TextView signBtn = contentView.findViewById(R.id.sign);
        // The label has three states: not signed today gives the sign label, signed and doubled
        // gives the already-signed label, and signed but not doubled gives the double-sign label.
        if (!todaySignStatus) {
            signBtn.setText("签到");
        } else {
            if (SharedPrefs_code_zhaohuan.getValue(context, "shareprefs_today_double_sign_status", false)) {
                signBtn.setText("已签到");
            } else {
                signBtn.setText("翻倍签到");
            }
        }
        signBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirrors the label states: only the already-signed state shows a toast, while
                // both the first sign and the double sign forward to successListen. The double
                // flag is read fresh here, but todaySignStatus is the constructor snapshot.
                if (todaySignStatus) {
                    if (SharedPrefs_code_zhaohuan.getValue(context, "shareprefs_today_double_sign_status", false)) {
                        Toast.makeText(context, "今日已签到", Toast.LENGTH_SHORT).show();
                    } else {
                        successListen.onclick();
                    }
                } else {
                    successListen.onclick();
                }
            }
        });
    }

    /**
     * Anchors at the top of parent's window with no offset, so parent only supplies the window.
     */
    public void showDialog(View parent) {
        this.showAtLocation(parent, Gravity.TOP, 0, 0);
    }

    /**
     * Closing the popup also drops its status request.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        // Runs after the window is gone; disposable is already set by then because the constructor
        // assigns it before the popup can be shown.
        disposable.dispose();
    }

    public void setOnClickListen(OnClickListen listener) {
        this.successListen = listener;
    }

    /**
     * Single-method callback for the sign button; ActivityFragment uses it to dismiss the popup
     * and open the sign screen.
     */
    public interface OnClickListen {
        void onclick();
    }

    //签到状态
    protected void signState(String userId) {
        Map<String, String> map = new HashMap<>();
        map.put("id", userId);
        // The cache key is the simple class name, so every instance of this popup uses the same
        // key.
        disposable = EasyHttp.get("/app/v1/tmgp/sign/state?")
                .params(map)
                .cacheKey(this.getClass().getSimpleName())
                .execute(new EasyCallback<SignStatusResult>(SignStatusResult.class, new EasyBaseCallback<SignStatusResult>() {
                    @Override
                    public void success(SignStatusResult data) {
                        SignStatusBean result = data.data;
                        // The streak is saved before the null check, so the preference is updated
                        // even when no adapter exists yet.
                        getDays(result);
                        if (signAdapter != null) {
                            signAdapter.setSignBean(result);
                            signAdapter.setData(mList);
                            recyclerView.setAdapter(signAdapter);
                        }
                    }

                    @Override
                    public void error(Exception e) {
                        // Failures are only printed, so the grid stays without an adapter and the
                        // stored day count is left as it was.
                        e.printStackTrace();
                    }
                }));
    }

    /**
     * Checks day 1 first and writes the first day whose flag is set while the next one is not,
     * with day 7 as the last case. Example: with days 1 to 3 true and day 4 false, the first two
     * checks fail because the following day is set, and the third writes 3. With every flag false
     * nothing is written and the old value stays. ActivityFragment shows this value as the streak
     * of its sign task.
     */
    private void getDays(SignStatusBean result) {
        if (result.isDay1() && !result.isDay2()) {
            SharedPrefs_code_zhaohuan.putValue(mContext, "shareprefs_sign_day", 1);
        } else if (result.isDay2() && !result.isDay3()) {
            SharedPrefs_code_zhaohuan.putValue(mContext, "shareprefs_sign_day", 2);
        } else if (result.isDay3() && !result.isDay4()) {
            SharedPrefs_code_zhaohuan.putValue(mContext, "shareprefs_sign_day", 3);
        } else if (result.isDay4() && !result.isDay5()) {
            SharedPrefs_code_zhaohuan.putValue(mContext, "shareprefs_sign_day", 4);
        } else if (result.isDay5() && !result.isDay6()) {
            SharedPrefs_code_zhaohuan.putValue(mContext, "shareprefs_sign_day", 5);
        } else if (result.isDay6() && !result.isDay7()) {
            SharedPrefs_code_zhaohuan.putValue(mContext, "shareprefs_sign_day", 6);
        } else if (result.isDay7()) {
            SharedPrefs_code_zhaohuan.putValue(mContext, "shareprefs_sign_day", 7);
        }
    }

}

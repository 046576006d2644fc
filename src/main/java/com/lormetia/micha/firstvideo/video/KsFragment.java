/*
 * Hosts a content ad fragment and a ring progress that fills while a recommended video plays, then
 * offers a coin reward dialog. onCreate registers the ad callback and the EventBus, and reads the
 * user id. onCreateView requests the content ad, and the callback swaps the delivered fragment
 * into the container. userRWStateApi asks the server for the task state and then does one of three
 * things: restarts the fill loop, shows a claim label, or runs a countdown that queries again when
 * it ends. EventBus messages and visibility changes trigger those queries. progress, handler,
 * mLookDownTimer and disposable are shared across these paths, and onDestroy tears them all down.
 */
package com.lormetia.micha.firstvideo.video;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.fanhua.sdk.baseutils.log.Logs;
import com.lormetia.micha.R;
import com.lormetia.micha.SHXMActivity;
import com.lormetia.micha.adylh.WdYLHActivity;
import com.lormetia.micha.callback.EasyBaseCallback;
import com.lormetia.micha.callback.EasyCallback;
import com.lormetia.micha.contnt.NewUserS;
import com.lormetia.micha.dialog.NewUserDialog;
import com.lormetia.micha.dialog.SeeAdDialog;
import com.lormetia.micha.eventmodel.MainEventModel;
import com.lormetia.micha.model.result.BalanceBeanResult;
import com.lormetia.micha.model.result.UserRWStateResult;
import com.lormetia.micha.utils.StatHelper;
import com.lormetia.micha.utils.Utils;
import com.lormetia.micha.widget.SHXXView;
import com.lormetia.zbp.lib.utils.SHXSharedPrefs_code;
import com.lormetia.zbp.lib.utils.SHXSharedPrefs_set;
import com.lormetia.zbp.lib.utils.SHXToast;
import com.xunmeng.xmads.XmAdsManager;
import com.xunmeng.xmads.adbean.XMAdHolder;
import com.xunmeng.xmads.callback.AdModel;
import com.zhouyou.http.EasyHttp;

import io.reactivex.disposables.CompositeDisposable;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class KsFragment extends Fragment {
    private Fragment mKsFragment = null;
    private CountDownTimer mLookDownTimer;
    private String userId;
    /**
     * Ranges from 0 to 101. A value of 101 means the ring completed and the dialog was requested.
     */
    private int progress;
    private SHXXView donutProgress;
    private TextView lookNum;

    private NewUserDialog newUserDialog;
    private SeeAdDialog seeAdDialog;
    private CompositeDisposable disposable = new CompositeDisposable();

    private Handler handler = new Handler();
    /**
     * Each run adds 1, draws the ring and reschedules itself after 200 ms while progress is at
     * most 100. Starting from 1, the ring reaches 100 after 99 runs, about 19.8 s. The next run
     * makes it 101, opens the dialog and does not repost, which ends the loop.
     */
    Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            try {

                progress += 1;
                if (progress <= 100) {
                    donutProgress.setProgress(progress);
                    handler.postDelayed(this, 200);
                }
                if (progress > 100) {
                    showSeeAdDialog(SeeAdDialog.type_look);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The callback is registered here, before onCreateView makes the content request, so the
        // ad result can reach it.
        XmAdsManager.getInstance().setCallback(callback);
        EventBus.getDefault().register(this);
        // Defaults to empty and is sent as "id" by both requests.
        userId = SHXSharedPrefs_set.getValue(getActivity(), "shareprefs_set_id", "");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_ks, null);
        XmAdsManager.getInstance().showContentView("YOUR_CONTENT_AD_POS_ID", "ks", getActivity(), "ext");
        donutProgress = view.findViewById(R.id.donut_progress);
        lookNum = view.findViewById(R.id.look_num);
        donutProgress.setProgress(0);
        // Tapping the ring stops the fill loop and asks the host to switch to fragment 2. The host
        // must be an SHXMActivity, or the cast throws.
        donutProgress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (handler != null)
                    handler.removeCallbacks(progressRunnable);
                SHXMActivity shxmActivity = ((SHXMActivity) getActivity());
                shxmActivity.replaceFragment(2);
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Returns early when a previous new-user dialog is still showing, so two never stack.
     */
    private void showNewUserDialog() {

        if (newUserDialog != null) {
            if (newUserDialog.getDialog() != null) {
                if (newUserDialog.getDialog().isShowing()) {
                    Logs.e("11 newUserDialog.isShowing");
                    return;
                }
            }
        }

        StatHelper.newUserHongBaoPrompt();
        newUserDialog = new NewUserDialog();
        newUserDialog.show(getActivity().getSupportFragmentManager(), "newUserDialog");
        // Claiming dismisses the dialog and requests the "new_user" coupon.
        newUserDialog.setSuccessListen(new NewUserDialog.OnClickLSuccessListen() {
            @Override
            public void onclickSuccess() {
                newUserDialog.dismiss();
                newUserHongbaoApi("new_user");
            }
        });
    }

    /**
     * Both branches of success switch the host to fragment 2. The cache key is the class's simple
     * name for this request and for the state request.
     */
    protected void newUserHongbaoApi(String type) {
        Map<String, String> params = new HashMap<>();
        params.put("id", userId);
        params.put("type", type);
        // Both requests are kept in disposable, which onDestroy disposes.
        disposable.add(EasyHttp.get("/app/v1/micha/gold/coin/coupon?")
            .params(params)
            .cacheKey(this.getClass().getSimpleName())
            .execute(new EasyCallback(BalanceBeanResult.class, new EasyBaseCallback<BalanceBeanResult>() {
                @Override
                public void error(Exception e) {
                    e.printStackTrace();
                }

                @Override
                public void success(BalanceBeanResult body) {
                    if (body.getData().isReceive()) {
                        // The flag is cleared before the state request because that request's
                        // success handler reads it. While it is true, the handler only shows the
                        // claim label instead of starting the fill or the countdown.
                        SHXSharedPrefs_set.putValue(getActivity(), "shareprefs_set_New_User", false);
                        userRWStateApi("new_look,new_look_state");
                        StatHelper.newUserHongBaoReceived();
                    } else {
                        SHXToast.show(getActivity(), "您已经领过了新用户红包");
                    }

                    SHXMActivity shxmActivity = ((SHXMActivity) getActivity());
                    shxmActivity.replaceFragment(2);
                }
            })));
    }

    private void showSeeAdDialog(String type) {

        // When an unlock image is configured but "sp_unlock" has not been stored, no dialog opens
        // at all.
        if (!TextUtils.isEmpty(NewUserS.getUnlock_image(getActivity()))) {
            if (!SHXSharedPrefs_code.isExist(getActivity(), "sp_unlock")) {
                return;
            }
        }

        if (seeAdDialog != null) {
            if (seeAdDialog.getDialog() != null) {
                if (seeAdDialog.getDialog().isShowing()) {
                    Logs.e("11 seeAdDialog.isShowing");
                    return;
                }
            }
        }

        StatHelper.coinRewardReceived("VideoTask");
        StatHelper.coinDoublingPrompt("VideoTask");

        seeAdDialog = new SeeAdDialog();
        Bundle bundle = new Bundle();
        bundle.putString(SeeAdDialog.typeKey, type);
        bundle.putString(SeeAdDialog.fromPage, SeeAdDialog.fromPage_RecommendVideoFragment);
        seeAdDialog.setArguments(bundle);


        seeAdDialog.show(getActivity().getSupportFragmentManager(), "seeAdDialog");
        // Accepting opens WdYLHActivity in double mode, passing the coin amount the dialog holds.
        seeAdDialog.setSuccessListen(new SeeAdDialog.OnClickLSuccessListen() {
            @Override
            public void onclickSuccess() {
                StatHelper.coinDoublingReceived("VideoTask");
                Intent intent = new Intent();
                intent.putExtra(WdYLHActivity.fromPage, WdYLHActivity.fromPage_KsVideoFragment);
                intent.putExtra(WdYLHActivity.typeKey, WdYLHActivity.type_double);
                intent.putExtra(WdYLHActivity.double_gold, seeAdDialog.getCoin());
                intent.setClass(getActivity(), WdYLHActivity.class);
                startActivity(intent);
            }
        });
        // Declining queries the state again, which can restart the fill if the server still offers
        // the task.
        seeAdDialog.setCancelListen(new SeeAdDialog.OnClickLCancelListen() {
            @Override
            public void onclickCancel() {
                seeAdDialog.dismiss();
                userRWStateApi("new_look,new_look_state");
            }
        });
    }

    /**
     * type is a comma-joined list. The success handler acts only when it contains
     * "new_look_state", which every caller here includes.
     */
    protected void userRWStateApi(final String type) {
        Map<String, String> params = new HashMap<>();
        params.put("id", userId);
        params.put("type", type);
        Logs.i("params= " + params.toString());


        disposable.add(EasyHttp.get("/app/v1/micha/gold/coin/event/state?")
            .params(params)
            .cacheKey(this.getClass().getSimpleName())
            .execute(new EasyCallback(UserRWStateResult.class, new EasyBaseCallback<UserRWStateResult>() {
                @Override
                public void error(Exception e) {
                    e.printStackTrace();
                }

                @Override
                public void success(UserRWStateResult body) {
                    if (type.contains("new_look_state")) {
                        boolean isNewUser = SHXSharedPrefs_set.getValue(getActivity(), "shareprefs_set_New_User", false);
                        // The fill restarts only for a user who is not new while the server
                        // reports new_look as true.
                        if (!isNewUser && body.getData().isNew_look()) {
                            progress = 1;
                            donutProgress.setProgress(progress);
                            // Pending runs are removed before posting, so repeated refreshes never
                            // run two loops at double speed.
                            handler.removeCallbacks(progressRunnable);
                            handler.postDelayed(progressRunnable, 200);
                            // A running countdown would overwrite the count label and refresh again.
                            if (mLookDownTimer != null) {
                                mLookDownTimer.cancel();
                            }
                            // For example, count 3 and max 10 display as "3/10".
                            int total = body.getData().getNew_look_state().getTohour().getMax();
                            Typeface ttf = Typeface.createFromAsset(
                                requireActivity().getAssets(),
                                "D-DINEXP-BOLD.ttf");//path of the font in assets
                            lookNum.setTypeface(ttf);
                            lookNum.setText(body.getData().getNew_look_state().getTohour().getCount() + "/" + total);
                            lookNum.setTextColor(getActivity().getResources().getColor(R.color.yellow_1));
                            lookNum.setTextSize(14);

                        } else {
                            lookNum.setTextSize(13);
                            // A new user sees a full ring and the claim label instead of a
                            // countdown.
                            if (SHXSharedPrefs_set.getValue(getActivity(), "shareprefs_set_New_User", false)) {
                                lookNum.setTypeface(Typeface.DEFAULT_BOLD);
                                donutProgress.setProgress(100);
                                lookNum.setTextColor(getActivity().getResources().getColor(R.color.yellow_1));
                                lookNum.setText("领金币");
                            } else {
                                donutProgress.setProgress(0);
                                lookNum.setTextColor(getActivity().getResources().getColor(R.color.white_78));
                                int next_sec = body.getData().getNew_look_state().getNext_receive_time().getSec();
                                // The timer runs one second longer than the server value. For
                                // example, sec=59 gives 60000 ms.
                                next_sec += 1;
                                if (mLookDownTimer != null) {
                                    mLookDownTimer.cancel();
                                }
                                Typeface ttf = Typeface.createFromAsset(
                                    requireActivity().getAssets(),
                                    "D-DINEXP.ttf");//path of the font in assets
                                lookNum.setTypeface(ttf);
                                lookNum.setTextSize(12);
                                mLookDownTimer = new CountDownTimer(next_sec * 1000, 1000) {
                                    @Override
                                    public void onTick(long l) {
                                        // The cast applies to l before the division, turning
                                        // milliseconds into whole seconds, so 4500 becomes 4.
                                        int time = (int) l / 1000;
                                        lookNum.setText(Utils.timeConversion(time));
                                    }

                                    @Override
                                    public void onFinish() {
                                        // Each countdown ends in a new query, so the label keeps
                                        // cycling until the server state changes.
                                        userRWStateApi("new_look,new_look_state");
                                    }
                                }.start();

                            }
                        }
                    }
                }
            })));

    }

    /**
     * Runs on the main thread. Code 2 means a video started: nextCode 2 always refreshes, and
     * otherwise the refresh happens only while progress is below 100, so a completed ring is not
     * restarted. Any other code pauses: an unfinished ring resets to 0 and its loop stops, while a
     * full ring stays as it is.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void startplayMsg(MainEventModel model) {
        if (2 == model.getCode()) {
            Logs.i("recommend video start");
            if (model.getNextCode() == 2) {
                userRWStateApi("new_look,new_look_state");
            } else if (progress < 100) {
                userRWStateApi("new_look,new_look_state");
            }
        } else {
            Logs.i("recommend video pause");
            if (progress < 100) {
                progress = 0;
                donutProgress.setProgress(progress);
                handler.removeCallbacks(progressRunnable);
            }

        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Each time the fragment becomes visible, the state is refreshed, and the new-user dialog
        // opens while the new-user flag is still true.
        if (isVisibleToUser) {
            userRWStateApi("new_look,new_look_state");
            boolean isNewUser = SHXSharedPrefs_set.getValue(getActivity(),
                "shareprefs_set_New_User", false);
            if (isNewUser) {
                showNewUserDialog();
                return;
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // The countdown and the answers still on their way stop here: they would run without
        // an activity and with handler null.
        if (mLookDownTimer != null) {
            mLookDownTimer.cancel();
        }
        disposable.dispose();
        if (handler != null) {
            // Clears every pending post, including progressRunnable. Setting the handler to null
            // makes the ring's tap handler skip its removeCallbacks call.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    /**
     * Acts only on code 0, tag "contentfragment", ad mode "ks" and a non-null ad object.
     * commitAllowingStateLoss lets the swap go through even after the host has saved its state,
     * where a plain commit would throw.
     */
    private AdModel.AdCallback callback = new AdModel.AdCallback() {


        @Override
        public void callResult(int code, String tag, XMAdHolder holder) {
            if (code == 0) {
                if ("contentfragment".equals(tag) && holder.getAdMode().equals("ks")) {
                    mKsFragment = (Fragment) holder.getAdObj();
                    if (mKsFragment != null) {
                        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
                        fragmentTransaction.replace(R.id.fragment_contain, mKsFragment);
                        fragmentTransaction.commitAllowingStateLoss();
                    }
                }
            }

        }
    };


}

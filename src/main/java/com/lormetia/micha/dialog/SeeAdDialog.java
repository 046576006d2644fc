/*
 * Shows a reward dialog after a video ad, displaying the coins just credited and offering to
 * double them. Without the "sign" argument it reads the stored user id, asks the server to credit
 * coins for the given type, then fetches the balance and fills the coin and tip texts; with "sign"
 * it takes the amount and the prior balance from the arguments instead. A countdown on the cancel
 * label delays the give-up option, while a pulsing claim button forwards taps to successListen. A
 * ChangeDialogStyle event from EventBus switches the dialog into its doubled state, animates the
 * number from currentCoin to twice that, and rewires the button to post navigation events, notify
 * the listener and dismiss.
 */
package com.lormetia.micha.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.fanhua.sdk.baseutils.log.Logs;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.express2.AdEventListener;
import com.qq.e.ads.nativ.express2.MediaEventListener;
import com.qq.e.ads.nativ.express2.NativeExpressAD2;
import com.qq.e.ads.nativ.express2.NativeExpressADData2;
import com.qq.e.ads.nativ.express2.VideoOption2;
import com.qq.e.comm.util.AdError;
import com.lormetia.micha.R;
import com.lormetia.micha.callback.EasyBaseCallback;
import com.lormetia.micha.callback.EasyCallback;
import com.lormetia.micha.eventmodel.ChangeDialogStyle;
import com.lormetia.micha.eventmodel.MainEventModel;
import com.lormetia.micha.model.BalanceBean;
import com.lormetia.micha.model.result.BalanceResult;
import com.lormetia.micha.utils.ManifestValueUtil;
import com.lormetia.micha.utils.ManifestValueUtil_ylh;
import com.lormetia.micha.utils.MessageAdUtils;
import com.lormetia.micha.widget.DcTextViewRunNumber;
import com.lormetia.micha.widget.NoDoubleClickListener;
import com.lormetia.zbp.lib.utils.SHXSharedPrefs_set;
import com.zhouyou.http.EasyHttp;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @description 看完视频广告弹窗
 */
public class SeeAdDialog extends DialogFragment {
    /**
     * Claim button: pulses via Scale() until changeUI clears the animation, and changeUI replaces
     * its click handler.
     */
    LinearLayout updateNow;
    private TextView tip;
    private TextView coin;
    private TextView getCoin;
    /**
     * Drives countdownRunnable once per second; each tick posts the next one.
     */
    private Handler handler = new Handler();
    /**
     * Countdown counter decremented before display: initView shows "3s", then ticks at 1s, 2s and
     * 3s show 3s, 2s and 1s, and the tick at 4s (num 0) enables the give-up text.
     */
    int num = 4;
    private TextView cancel;
    /**
     * Holds only the latest request; fetchCoin overwrites the handle stored by lookHongbaoApi.
     */
    private Disposable disposable;
    DcTextViewRunNumber coin_num;
    /**
     * Set through setOnDoubleStateChangedListener; every use checks it for null.
     */
    private OnDoubleStateChangedListener listener;
    /**
     * Coin and currentCoin are set together on every path that sets them; currentCoin is the start
     * value and half the target of the doubling animation.
     */
    private int Coin;  // 服务器真实金币数量
    private int currentCoin; // 用于翻倍动画的金币数量
    String userId;
    String type;
    String from_Page;
    /**
     * The claim button calls this without a null check, so it must be set before the user taps.
     */
    public OnClickLSuccessListen successListen;
    public OnClickLCancelListen cancelListen;

    public void setSuccessListen(OnClickLSuccessListen successListen1) {
        successListen = successListen1;
    }

    public void setCancelListen(OnClickLCancelListen cancelListen1) {
        cancelListen = cancelListen1;
    }

    public interface OnClickLSuccessListen {
        void onclickSuccess();
    }

    public interface OnClickLCancelListen {
        void onclickCancel();
    }

    Activity mActivity;
    /**
     * Action type values sent as the "type" parameter; type_box also marks box_state in
     * lookHongbaoApi.
     */
    public static String type_box = "new_open_box";
    public static String type_look = "new_look";
    public static String type_double = "new_double";

    // 来自哪个页面观看激励视频
    public static String fromPage = "fromPage";
    public static String fromPage_NewVideoFragment = "fromPage_NewVideoFragment";//最新视频页面
    public static String fromPage_RecommendVideoFragment = "fromPage_RecommendVideoFragment";//推荐视频页面

    /**
     * Same key as the "type" argument read in onCreateView.
     */
    public static String typeKey = "type";
    /**
     * For this type and the daily types below, both the cancel button and the final "我知道了" click
     * call listener.dialogDismiss().
     */
    public static String type_novice_double_one = "novice_double_one";    //  新手任务翻倍
    public static String type_novice_open_box_one = "novice_open_box_one"; // 新手开宝箱
    public static String type_lucky_draw = "lucky_draw"; // 幸运抽奖
    public static String type_daily_time_limit_task = "daily_time_limit_task"; // 每日限时任务
    public static String type_daily_food_bill = "daily_food_bill"; // 每日限时任务-外卖
    public static String type_daily_read_novels = "daily_read_novels"; // 每日限时任务-小说
    public static String type_daily_play_game = "daily_play_game"; // 每日限时任务-小游戏

    static int successCode = 10000;
    /**
     * Host for the feed ad; showCSJAd hands it to MessageAdUtils and renderAd fills it directly.
     */
    FrameLayout adContainer;
    NativeExpressAD2 mNativeExpressAD2;
    NativeExpressAD nativeExpressAD;
    NativeExpressADView nativeExpressADView;
    NativeExpressADData2 mNativeExpressADData2;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroy, so changeUI receives events only between
        // these two calls.
        super.onActivityCreated(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only this read guards against null arguments; the "type" and "sign" reads below assume a
        // bundle with a non-null "type".
        Bundle args = getArguments();
        if (args != null) {
            from_Page = args.getString(fromPage);
        }
        // Transparent window background lets the layout's own shape show without the default
        // dialog frame.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        // Together with the non-cancelable flags, consuming the back key means the dialog closes
        // only through its own buttons or listeners.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {//禁止返回
                    return true;
                } else {
                    return false;
                }
            }

        });
        View v = inflater.inflate(R.layout.dialog_video_reward, container, false);
        mActivity = getActivity();
        initView(v);
        type = getArguments().getString("type");
        //兼容type为double的情况
        if (type.equals("double")) {
            type = "new_double";
        }
        // Sign path: "money" is the credited amount and "coinNum" the prior balance, both strings
        // that must parse as ints.
        boolean flag = args.getBoolean("sign", false);
        if (!flag) {
            userId = SHXSharedPrefs_set.getValue(mActivity, "shareprefs_set_id", "");
            //累计金币接口
            lookHongbaoApi(userId, type);
        } else {
            getCoin.setText("签到成功");
            String num_text = args.getString("money");
            // Example: money "50" and coinNum "1200" give the tip 翻倍领取100金币 and a total of 1250,
            // shown as 1250≈1.25元 since 1000 coins count as one yuan.
            Coin = currentCoin = Integer.parseInt(num_text);
            coin_num.setText(num_text);
            tip.setText("翻倍领取".concat(String.valueOf(Integer.parseInt(num_text) * 2)).concat("金币"));
            int tmpInt = Integer.parseInt(num_text) + Integer.parseInt(getArguments().getString("coinNum"));
            String coinTxt = "<font color=\"#999999\">" + tmpInt + "</font><font color=\"#FFBB00\">≈" + String.format("%.2f", tmpInt / 1000.0) + "元</font>";
            coin.setText(Html.fromHtml(coinTxt));
        }
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onStart() {
        WindowManager.LayoutParams lp = getDialog().getWindow().getAttributes();
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        // Wrap-content size anchored to the top of the screen, horizontally centred.
        lp.gravity = Gravity.TOP; //显示在上方中央
        getDialog().getWindow().setAttributes(lp);

        super.onStart();
    }

    /**
     * Binds views, starts the countdown and the button pulse, sets the number font, installs both
     * click handlers and requests the feed ad.
     */
    protected void initView(View view) {
        cancel = view.findViewById(R.id.cancel1);
        tip = view.findViewById(R.id.tip);
        coin = view.findViewById(R.id.coin);
        getCoin = view.findViewById(R.id.getCoin);
        cancel.setText("3s");
        // First tick runs one second later; "3s" is already shown until then.
        handler.postDelayed(countdownRunnable, 1000);//延时时长
        coin_num = view.findViewById(R.id.coin_num);
        updateNow = view.findViewById(R.id.lv_update_now);
        adContainer = view.findViewById(R.id.adv_view);
        // Needs updateNow, so it must run after that view is found.
        Scale();
        //设置字体
        Typeface mtypeface = Typeface.createFromAsset(requireActivity().getAssets(), "D-DINEXP-BOLD.ttf");
        coin_num.setTypeface(mtypeface);

        //设置点击领取监听
        updateNow.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                successListen.onclickSuccess();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    if (type.equals(type_novice_double_one) || type.equals(type_novice_open_box_one)) {
                        listener.dialogDismiss();
                    } else if (type.equals(type_daily_time_limit_task)) {
                        listener.dialogDismiss();
                    } else if (type.equals(type_daily_food_bill)) {
                        listener.dialogDismiss();
                    } else if (type.equals(type_daily_read_novels)) {
                        listener.dialogDismiss();
                    } else if (type.equals(type_daily_play_game)) {
                        listener.dialogDismiss();
                    }
                }
                if (cancelListen != null) {
                    cancelListen.onclickCancel();
                }
            }
        });
        // after setOnClickListener, which makes the view clickable again
        cancel.setClickable(false);
        showCSJAd();
    }

    /**
     * 请求穿山甲广告
     */
    private void showCSJAd() {
        // Fixed 300x240 ad size; MessageAdUtils loads the ad into adContainer using the feed id
        // from the manifest, and the success callback does nothing more.
        int height = 240;
        int width = 300;
        MessageAdUtils mMessageAdUtils = new MessageAdUtils(adContainer, getActivity(), width, height, ManifestValueUtil.getTopOn_Feed(getActivity()));
        mMessageAdUtils.setOnLoadSuccessListener(new MessageAdUtils.OnLoadSuccessListener() {
            @Override
            public void loadSuccess() {
            }
        });
    }

    /**
     * 请求广点通广告
     */
    private void showTxAd() {
        // Creates a native express ad loader for the feed id; a loaded list goes to renderAd and a
        // no-ad result is ignored.
        String feed_id = ManifestValueUtil_ylh.getYLHFeedId(getActivity());
        Logs.e("ylh_feedId=" + feed_id);
        mNativeExpressAD2 = new NativeExpressAD2(getActivity(), feed_id, new NativeExpressAD2.AdLoadListener() {
            @Override
            public void onLoadSuccess(List<NativeExpressADData2> adList) {
                renderAd(adList);
            }

            @Override
            public void onNoAD(AdError error) {

            }
        });
        loadAd();
    }

    /**
     * 渲染广告
     *
     * @param adList
     */
    private void renderAd(List<NativeExpressADData2> adList) {
        // Only the first ad is used; an empty list leaves the container as it was.
        if (adList.size() > 0) {
            adContainer.removeAllViews();
            mNativeExpressADData2 = adList.get(0);
            Log.i("TAG", "renderAd:   eCPM level = " + mNativeExpressADData2.getECPMLevel() + "  Video duration: " + mNativeExpressADData2.getVideoDuration());
            mNativeExpressADData2.setAdEventListener(new AdEventListener() {
                @Override
                public void onClick() {
                    Log.i("TAG", "onClick: " + mNativeExpressADData2);
                }

                @Override
                public void onExposed() {
                    Log.i("TAG", "onExposed: " + mNativeExpressADData2);
                }

                @Override
                public void onRenderSuccess() {
                    Log.i("TAG", "onRenderSuccess: " + mNativeExpressADData2);
                    // The rendered view replaces whatever is in the container, and is added only
                    // if the SDK returned one.
                    adContainer.removeAllViews();
                    if (mNativeExpressADData2.getAdView() != null) {
                        adContainer.addView(mNativeExpressADData2.getAdView());
                    }
                }

                @Override
                public void onRenderFail() {
                    Log.i("TAG", "onRenderFail: " + mNativeExpressADData2);
                }

                @Override
                public void onAdClosed() {
                    Log.i("TAG", "onAdClosed: " + mNativeExpressADData2);
                    adContainer.removeAllViews();
                    // On close the view is removed and the ad data destroyed, so
                    // mNativeExpressADData2 must not be rendered again.
                    mNativeExpressADData2.destroy();
                }
            });
            mNativeExpressADData2.setMediaListener(new MediaEventListener() {
                @Override
                public void onVideoCache() {
                    Log.i("TAG", "onVideoCache: " + mNativeExpressADData2);
                }

                @Override
                public void onVideoStart() {
                    Log.i("TAG", "onVideoStart: " + mNativeExpressADData2);
                }

                @Override
                public void onVideoResume() {
                    Log.i("TAG", "onVideoResume: " + mNativeExpressADData2);
                }

                @Override
                public void onVideoPause() {
                    Log.i("TAG", "onVideoPause: " + mNativeExpressADData2);
                }

                @Override
                public void onVideoComplete() {
                    Log.i("TAG", "onVideoComplete: " + mNativeExpressADData2);
                }

                @Override
                public void onVideoError() {
                    Log.i("TAG", "onVideoError: " + mNativeExpressADData2);
                }
            });
            // Rendering reports back through onRenderSuccess or onRenderFail above.
            mNativeExpressADData2.render();
        }
    }

    /**
     * 加载原生模板广告
     */
    private void loadAd() {
        int height = 240;
        int width = 300;
        mNativeExpressAD2.setAdSize(width, height);
        VideoOption2.Builder builder = new VideoOption2.Builder();
        // Autoplay only on WiFi and muted in the feed, with sound on the detail page.
        builder.setAutoPlayPolicy(VideoOption2.AutoPlayPolicy.WIFI) // 设置自动播放策略
                .setAutoPlayMuted(true) // 设置自动播放静音
                .setDetailPageMuted(false) // 设置详情页是否静音
                .setMaxVideoDuration(0).setMinVideoDuration(0);
        mNativeExpressAD2.setVideoOption2(builder.build());
        // Requests a single ad, matching renderAd's use of the first list item.
        mNativeExpressAD2.loadAd(1);
    }

    /**
     * 累计金币
     */
    protected void lookHongbaoApi(String userId, String act) {
        // First open-box credit sets box_state to 1 before the request, so the flag stays set even
        // if the request fails.
        if (act.equals(type_box)) {
            int state = SHXSharedPrefs_set.getValue(requireActivity(), "box_state", 0);
            if (state == 0) {
                SHXSharedPrefs_set.putValue(requireActivity(),"box_state",1);
            }
        }
        Map<String, String> map = new HashMap<>();
        map.put("id", userId);
        map.put("type", act);
        // GET with id and type; the cache key is the class name, the same key fetchCoin uses.
        disposable = EasyHttp.get("/app/v1/micha/gold/coin?")
                .params(map)
                .cacheKey(this.getClass().getSimpleName())
                .execute(new EasyCallback<BalanceResult>(BalanceResult.class, new EasyBaseCallback<BalanceResult>() {
                    @Override
                    public void error(Exception exception) {
                        exception.printStackTrace();
                        // On failure both amounts become 0, so a later doubling animates from 0 to
                        // 0.
                        coin_num.setText("0");
                        tip.setText("翻倍领取0金币");
                        Coin = 0;
                        currentCoin = 0;
                    }

                    @Override
                    public void success(BalanceResult balanceResult) {
                        getHB(balanceResult.getData());
                    }
                }));
    }

    /**
     * 获取金额
     *
     * @param data
     */
    protected void getHB(BalanceBean data) {
        // Notifies the listener, starts the balance request, then shows the credited amount; an
        // empty or "0" amount leaves the layout's default texts and the current Coin values.
        if (listener != null) {
            listener.coinChanged();
        }
        fetchCoin();
        if (!TextUtils.isEmpty(data.getGold_coin()) && !data.getGold_coin().equals("0")) {
            coin_num.setText(data.getGold_coin());
            // Example: gold_coin "30" sets Coin and currentCoin to 30 and the tip to 翻倍领取60金币; a
            // non-numeric value throws here.
            Coin = Integer.parseInt(data.getGold_coin());
            currentCoin = Integer.parseInt(data.getGold_coin());
            tip.setText("翻倍领取".concat(String.valueOf(Coin * 2)).concat("金币"));
        }
        // Requests the feed ad again after the credit, on top of the request made in initView.
        showCSJAd();
    }

    /**
     * 数字跳动动画
     *
     * @param a
     * @param b
     */
    private void showTextAnimate(String a, int b) {
        //获取传入金币值
        coin_num.setShowNum(a, 0);
        if (Integer.parseInt(a) < 20) {
            coin_num.setRunCount(Coin);
        } else {
            coin_num.setRunCount(20);
        }
        coin_num.setStartNum(b);
        coin_num.startRun();

        // Sign path recomputes the total with the doubled amount, e.g. coinNum 1200 plus 2×50
        // gives 1300≈1.30元.
        boolean flag = getArguments().getBoolean("sign", false);
        if (flag) {
            String coinTxt = "<font color=\"#999999\">" + (Integer.parseInt(getArguments().getString("coinNum")) + (currentCoin * 2)) + "</font><font color=\"#FFBB00\">≈" + String.format("%.2f", (Integer.parseInt(getArguments().getString("coinNum")) + (currentCoin * 2)) / 1000.0) + "元</font>";
            coin.setText(Html.fromHtml(coinTxt));
        }
    }

    /*
     * 查询金币余额
     */
    private void fetchCoin() {
        // Queries the balance by user id; success writes it in grey with its yuan value, errors
        // only log and leave the text as it was.
        Map<String, String> map = new HashMap<>();
        map.put("id", userId);
        disposable = EasyHttp.get("/app/v1/micha/gold/coin/balance?")
                .params(map)
                .cacheKey(this.getClass().getSimpleName())
                .execute(new EasyCallback<BalanceResult>(BalanceResult.class, new EasyBaseCallback<BalanceResult>() {
                    @Override
                    public void error(Exception exception) {
                        exception.printStackTrace();
                    }

                    @Override
                    public void success(BalanceResult balanceResult) {
                        // gold_coin must parse as a double here, or the success handler throws.
                        String coinTxt = "<font color=\"#999999\">" + balanceResult.getData().getGold_coin() + "</font><font color=\"#FFBB00\">≈" + String.format("%.2f", Double.parseDouble(balanceResult.getData().getGold_coin()) / 1000.0) + "元</font>";
                        coin.setText(Html.fromHtml(coinTxt));
                    }
                }));
    }

    /**
     * Returns the credited amount before doubling.
     */
    public int getCoin() {
        return Coin;
    }

    /**
     * 设置领取奖励后,UI变化
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeUI(ChangeDialogStyle style) {
        if (style.isChangeStyle()) {
            boolean flag = getArguments().getBoolean("sign", false);
            if (!flag) {
                fetchCoin();
            }
            if (listener != null) {
                listener.coinChanged();
            }
            SHXSharedPrefs_set.putValue(requireActivity(), "double_state", 1);
            tip.setCompoundDrawables(null, null, null, null);
            // Stops the infinite pulse started by Scale().
            updateNow.clearAnimation();
            updateNow.setBackgroundResource(R.drawable.get_more_money_bg2);
            tip.setText("我知道了");
            tip.setTextSize(18);
            tip.getPaint().setFakeBoldText(true);
            // Doubling starts from currentCoin, so a failed credit request (currentCoin 0)
            // animates 0 to 0.
            showTextAnimate(String.valueOf(currentCoin * 2), currentCoin);
            cancel.setVisibility(View.INVISIBLE);
            updateNow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean flag = getArguments().getBoolean("sign", false);
                    if (!flag) {
                        // Event type 1 posts MainEventModel(1, 0, "") and type 2 posts
                        // MainEventModel(2, 2, ""); other types and the sign path post nothing.
                        if (style.getType() == 1) {
                            MainEventModel eventModel = new MainEventModel(1, 0, "");
                            EventBus.getDefault().post(eventModel);
                        } else if (style.getType() == 2) {
                            MainEventModel eventModel = new MainEventModel(2, 2, "");
                            EventBus.getDefault().post(eventModel);
                        }
                    }
                    // Listener order: doubleStateChanged(1), then dialogDismiss for the listed
                    // types, then the dialog always dismisses itself.
                    if (listener != null) {
                        listener.doubleStateChanged(1);
                    }

                    if (listener != null) {
                        if (type.equals(type_novice_double_one) || type.equals(type_novice_open_box_one)) {
                            listener.dialogDismiss();
                        } else if (type.equals(type_daily_time_limit_task)) {
                            listener.dialogDismiss();
                        } else if (type.equals(type_daily_food_bill)) {
                            listener.dialogDismiss();
                        } else if (type.equals(type_daily_read_novels)) {
                            listener.dialogDismiss();
                        } else if (type.equals(type_daily_play_game)) {
                            listener.dialogDismiss();
                        }
                    }
                    // Allowing state loss keeps the dismiss from throwing if the host has already
                    // saved its state.
                    dismissAllowingStateLoss();
                }
            });
        }
    }

    /**
     * 设置已经翻倍回调监听
     */
    public void setOnDoubleStateChangedListener(OnDoubleStateChangedListener onDoubleStateChangedListener) {
        listener = onDoubleStateChangedListener;
    }

    /**
     * doubleStateChanged fires after the doubled reward is confirmed, coinChanged after the credit
     * and after doubling, dialogDismiss only for the novice and daily types.
     */
    public interface OnDoubleStateChangedListener {
        void doubleStateChanged(int state);

        void coinChanged();

        void dialogDismiss();
    }

    /**
     * 放弃按钮倒计时
     */
    Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            // Errors in a tick are only printed, and no further tick is posted after one.
            try {
                num -= 1;
                if (num <= 0) {
                    cancel.setText("放弃翻倍");
                    cancel.setClickable(true);
                } else {
                    cancel.setText(num + "s");
                    // Stays unclickable until num reaches 0, and the next tick is scheduled one
                    // second later.
                    cancel.setClickable(false);
                    //1s后继续执行
                    handler.postDelayed(this, 1000);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    public void Scale() {
        // Scales to 115% width and 110% height around the centre, one second each way, reversing
        // until changeUI clears it.
        ScaleAnimation a = new ScaleAnimation(1.0f, 1.15f, 1.0f, 1.1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        a.setDuration(1000);
        a.setRepeatCount(Animation.INFINITE);
        a.setRepeatMode(Animation.REVERSE);
        updateNow.startAnimation(a);
    }

}

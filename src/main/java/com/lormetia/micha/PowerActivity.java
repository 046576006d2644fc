/*
 * A full-screen charging screen that shows over the lock screen, with battery progress, estimated
 * remaining charge time, a lunar date, and a button that leads to a game screen. On creation it
 * renders from BatteryManager's current capacity. It then registers a listener binder with the
 * power manager taken from ShxApp.Instance. Listener callbacks arrive off the UI thread and are
 * funneled through onPowerChange, which posts the redraw to the UI thread. initChangeLine maps the
 * battery fraction to one of three visual bands. It keeps the current frame animation in
 * animationDrawable, which onPause and onResume stop and restart. Unplugging, PagerLayout's close
 * callback, or the reward button finishes the activity, and onDestroy unregisters the listener.
 */
package com.lormetia.micha;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lormetia.micha.game.GameActivity;
import com.lormetia.micha.service.PowerConnectionReceiver;
import com.lormetia.micha.utils.Lunar;
import com.lormetia.micha.utils.StatHelper;
import com.lormetia.micha.widget.PagerLayout;

import java.util.Calendar;

/**
 * Implements CloseCall so that PagerLayout can end the screen through onClose.
 */
public class PowerActivity extends AppCompatActivity implements PagerLayout.CloseCall {
    private PagerLayout pagerLayout;
    private FrameLayout container;
    private ImageView change_line_1, change_line_2, id_lxcd_img, id_jlby_img;
    private TextView lunar_time, power_time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_power_show);
        StatHelper.BucketChargeClickShow();
        bindView();
        init();
    }

    /**
     * Must run after setContentView and before init, because init calls onPowerChange, which
     * touches these views.
     */
    public void bindView() {
        pagerLayout = findViewById(R.id.page_layout);
        power_time = findViewById(R.id.power_time);
        change_line_1 = findViewById(R.id.change_line_1);
        change_line_2 = findViewById(R.id.change_line_2);
        id_lxcd_img = findViewById(R.id.id_lxcd_img);
        id_jlby_img = findViewById(R.id.id_jlby_img);
        lunar_time = findViewById(R.id.lunar_time);
        pagerLayout.setCloseCall(this);
        // Finishing after starting GameActivity leads to onDestroy, which removes the listener.
        findViewById(R.id.get_reward).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatHelper.BucketChargeClick();
                Intent intent = new Intent(PowerActivity.this, GameActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * The frame animation currently started on a charge line, or null when the top band is shown.
     */
    AnimationDrawable animationDrawable;
    /**
     * 0 before the first render, then 1, 2 or 3 for the band last drawn. Repeated updates within
     * the same band change nothing.
     */
    int powerType = 0;
    Drawable drawable;

    private void initChangeLine(float batteryPct) {
        if (batteryPct > 0.8f) {
            if (powerType != 3) {
                // Stops the old animation before the drawables are swapped to the new band.
                if (animationDrawable != null && animationDrawable.isRunning()) {
                    animationDrawable.stop();
                    animationDrawable = null;
                }
                powerType = 3;
                change_line_1.setImageResource(R.drawable.shape_power_three_point);
                change_line_2.setImageResource(R.drawable.shape_power_three_point);
                id_lxcd_img.setImageResource(R.mipmap.icon_lxcd_);
                id_jlby_img.setImageResource(R.mipmap.icon_jlby_);
            }
        } else if (batteryPct > 0.5) {
            if (powerType != 2) {
                if (animationDrawable != null && animationDrawable.isRunning()) {
                    animationDrawable.stop();
                    animationDrawable = null;
                }
                change_line_1.setImageResource(R.drawable.shape_power_three_point);
                change_line_2.setImageDrawable(drawable);
                id_lxcd_img.setImageResource(R.mipmap.icon_lxcd_);
                id_jlby_img.setImageResource(R.mipmap.icon_jlby);
                // The cast requires anim_power_change to inflate to an AnimationDrawable, and
                // getDrawable returns the drawable that was just set.
                animationDrawable = (AnimationDrawable) change_line_2.getDrawable();
                animationDrawable.start();
                powerType = 2;
            }
        } else {
            if (powerType != 1) {
                if (animationDrawable != null && animationDrawable.isRunning()) {
                    animationDrawable.stop();
                    animationDrawable = null;
                }
                change_line_2.setImageResource(R.drawable.shape_power_three_point_un);
                change_line_1.setImageDrawable(drawable);
                id_lxcd_img.setImageResource(R.mipmap.icon_lxcd);
                id_jlby_img.setImageResource(R.mipmap.icon_jlby);
                animationDrawable = (AnimationDrawable) change_line_1.getDrawable();
                animationDrawable.start();
                powerType = 1;
            }
        }
    }

    @Override
    protected void onResume() {
        // Restarts an animation paused in onPause, so it runs only while the screen is visible.
        if (animationDrawable != null && !animationDrawable.isRunning()) {
            animationDrawable.start();
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        if (animationDrawable != null && animationDrawable.isRunning()) {
            animationDrawable.stop();
        }
        super.onPause();
    }

    public void init() {
        // 全屏，亮屏并显示在锁屏之上
        Window window = getWindow();
        // Full screen, plus flags that turn the screen on, keep it on, and show over the keyguard.
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.addFlags(
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
                        WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                        WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON |
                        WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        WindowManager.LayoutParams attributes = window.getAttributes();
        // layoutInDisplayCutoutMode exists only from API 28, so older devices skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        window.setAttributes(attributes);
        BatteryManager batteryManager = (BatteryManager) getSystemService(Context.BATTERY_SERVICE);
        // Capacity is a percent. For example, 73 becomes 0.73 after dividing by 100f.
        int level = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
        // Loaded before the first onPowerChange, since initChangeLine places this drawable on a
        // line.
        drawable = getResources().getDrawable(R.drawable.anim_power_change);
        onPowerChange(PowerConnectionReceiver.getPowerTime(this, false, false), level / 100f);
        try {
            // A RemoteException is only logged. The screen then stays up without live updates.
            ShxApp.Instance.getManagerAidlInterface().addIPowerChangeAidlInterface(powerChangeAidlInterface);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        Calendar calendar = Calendar.getInstance();
        Lunar lunar = new Lunar(calendar);
        lunar_time.setText("  农历" + lunar.toString());
    }

    @Override
    protected void onDestroy() {
        try {
            // The same listener object that init added is passed here for removal.
            ShxApp.Instance.getManagerAidlInterface().removeIPowerChangeAidlInterface(powerChangeAidlInterface);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public void onClose() {
        finish();
    }

    /**
     * Called from init on the UI thread and from the listener on a binder thread. runOnUiThread
     * runs at once on the UI thread and otherwise posts the work. For example, time 4 and fraction
     * 0.75 give 4 × 0.25 = 1.0 hour, which shows as 60 minutes.
     */
    public void onPowerChange(double time, float batteryPct) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                initChangeLine(batteryPct);
                pagerLayout.setProgress(batteryPct);
                // Exact comparison, so 99 divided by 100 (0.99) still shows a remaining time.
                if (batteryPct == 1) {
                    power_time.setText("已充满");
                } else {
                    power_time.setText(getTime(time * (1.0f - batteryPct)));
                }
            }
        });
    }

    /**
     * Its methods run on binder threads, so UI work goes through onPowerChange.
     */
    private IPowerChangeAidlInterface powerChangeAidlInterface = new IPowerChangeAidlInterface.Stub() {
        @Override
        public void onPowerChange(double time, float batteryPct) throws RemoteException {
            PowerActivity.this.onPowerChange(time, batteryPct);
        }

        @Override
        public void onConnectChange(boolean powerConnected) throws RemoteException {
            // Closes the screen once power is disconnected. A connect event is ignored.
            if (!powerConnected) {
                finish();
            }
        }
    };

    /**
     * Above one hour, it shows hours with one decimal, for example 2.34 becomes "2.3", using the
     * default locale's separator. Otherwise it shows whole minutes truncated, for example 0.5
     * becomes 30 and 1.0 becomes 60.
     */
    private String getTime(double time) {
        if (time > 1) {
            return "剩余充电时间" + String.format("%.1f", time) + "小时";
        }
        return "剩余充电时间" + (int) (time * 60) + "分钟";
    }

}

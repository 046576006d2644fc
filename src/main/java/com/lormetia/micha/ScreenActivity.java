package com.lormetia.micha;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.lormetia.micha.game.GameActivity;
import com.lormetia.micha.utils.StatHelper;
import com.lormetia.micha.widget.ScreenBar;

/**
 * Lock-screen page. Tapping the reward button opens GameActivity and closing the bar just finishes
 * it; both paths finish this screen.
 */
public class ScreenActivity extends AppCompatActivity {
    FrameLayout bannerContainer;
    private ScreenBar screenBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screen);
        screenBar = findViewById(R.id.screenBar);
        // Counted on creation, so each display of the page records one show.
        StatHelper.BucketLockScreenShow();

        Window window = getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // 锁屏之上显示并点亮屏幕
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON |
                WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);

        WindowManager.LayoutParams winParams=window.getAttributes();
        // Cutout mode exists only from API 28. Short-edges lets the full-screen content extend
        // into the cutout area; setAttributes applies it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            winParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        window.setAttributes(winParams);
        findViewById(R.id.get_reward).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatHelper.BucketLockScreenClick();

                Intent intent = new Intent(ScreenActivity.this, GameActivity.class);
                startActivity(intent);
                finish();
            }
        });
        screenBar.setCloseCall(new ScreenBar.CloseCall() {
            @Override
            public void onClose() {
                finish();
            }
        });
    }
}

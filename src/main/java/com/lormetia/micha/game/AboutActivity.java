/*
 * Shows the about screen and closes itself when the back image is tapped; onCreate inflates the
 * layout, keeps a self reference in mActivity and wires the listener in initView.
 */
package com.lormetia.micha.game;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.lormetia.micha.R;

public class  AboutActivity extends AppCompatActivity {

    Activity mActivity;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about1);
        this.mActivity = this;
        initView();
    }

    private void initView() {
        ImageView iv_wd = findViewById(R.id.back);
        // Tapping back only finishes this activity, returning to whichever screen started it; the
        // layout must contain an ImageView with id back or findViewById returns null here.
        iv_wd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishPage();
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void finishPage() {
        finish();
    }
}

/*
 * Opens a page built from the activity_kefu layout whose back image closes it; the page reads and
 * stores nothing.
 */
package com.lormetia.micha.game;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.lormetia.micha.R;

public class KeFuActivity extends AppCompatActivity {

    Activity mActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kefu);
        mActivity = this;

        initView();
    }

    /**
     * The back image is the only control wired up, and its click finishes the activity through
     * finishPage.
     */
    private void initView() {
        ImageView back = this.findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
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
        this.finish();
    }
}

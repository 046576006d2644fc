/*
 * A ViewPager that requests a new layout pass each time a page is selected.
 */
package com.lormetia.micha.game.shop;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * 切换页面时重新布局的viewPager
 */
public class AutofitViewPager extends ViewPager {

    public AutofitViewPager(Context context) {
        // Delegating to the two-argument constructor means both creation paths register the
        // listener.
        this(context, null);
    }

    public AutofitViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Forces a new measure and layout pass after every page selection.
                requestLayout();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

}

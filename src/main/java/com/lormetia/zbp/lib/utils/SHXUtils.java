/*
 * Holds stateless display helpers: a formatter that turns a millisecond duration into mm:ss text,
 * a dp-to-pixel converter, and a builder for a custom seek bar look. The builder stacks three
 * rounded rectangles (track, buffered part and played part) into a LayerDrawable. It sets the bar
 * height through layer settings on API 23 and up, and through reflection on the SeekBar's fields
 * below that.
 */
package com.lormetia.zbp.lib.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.util.Log;
import android.view.Gravity;
import android.widget.SeekBar;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class SHXUtils {

    /**
     * time is in milliseconds. Anything under 1000, including negative values, shows as "00:01".
     * The pattern has no hour field, so 75000 gives "01:15" and 3725000 (1h 2m 5s) gives "02:05".
     */
    public static String getVideoDuration(long time) {
        if (time < 1000) {
            return "00:01";
        }
        Date date = new Date(time);
        SimpleDateFormat formatter = new SimpleDateFormat("mm:ss");
        // the value is a duration, so it must not be shifted by the device's time zone
        formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        return formatter.format(date);
    }

    public static int dp2px(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds positive results to the nearest pixel. Example: 1dp at density 1.5
        // gives 1.5 + 0.5 = 2.0, which becomes 2 px.
        return (int) (dp * scale + 0.5f);
    }

    /**
     * seekBar is used only on API levels below 23. heightDp sets the bar height in both branches.
     */
    public static Drawable genSeekProgressDrawable(Context context, SeekBar seekBar, int heightDp) {
        Drawable[] progressAndSecondaryDrawables = new Drawable[3];

        GradientDrawable baseDrawable = new GradientDrawable();
        baseDrawable.setShape(GradientDrawable.RECTANGLE);
        baseDrawable.setColor(Color.parseColor("#cc999999"));
        // The intrinsic size is only a minimum of 1 px by 1dp. The real height comes from the
        // layer height or the reflected fields below.
        baseDrawable.setSize(1, dp2px(context, 1.f));
        baseDrawable.setCornerRadius(dp2px(context, 1.5f));
        progressAndSecondaryDrawables[0] = baseDrawable;

        GradientDrawable progressDrawable = new GradientDrawable();
        progressDrawable.setShape(GradientDrawable.RECTANGLE);
        progressDrawable.setColor(Color.parseColor("#9f4ef1"));
        progressDrawable.setSize(1, dp2px(context, 1.f));
        progressDrawable.setCornerRadius(dp2px(context, 1.5f));
        // ClipDrawable shows the part of its child set by its level (0 to 10000), starting from
        // the left. The ProgressBar sets that level from progress, so 30% progress reveals 30% of
        // the purple bar.
        progressAndSecondaryDrawables[2] = new ClipDrawable(progressDrawable, Gravity.LEFT, ClipDrawable.HORIZONTAL);

        GradientDrawable secondaryProgressDrawable = new GradientDrawable();
        secondaryProgressDrawable.setShape(GradientDrawable.RECTANGLE);
        secondaryProgressDrawable.setColor(Color.parseColor("#e9e9e9"));
        secondaryProgressDrawable.setSize(1, dp2px(context, 1.f));
        secondaryProgressDrawable.setCornerRadius(dp2px(context, 1.5f));
        // The buffered layer sits at index 1, so the played layer at index 2 is drawn over it.
        progressAndSecondaryDrawables[1] = new ClipDrawable(secondaryProgressDrawable, Gravity.LEFT, ClipDrawable.HORIZONTAL);

        LayerDrawable progress = new LayerDrawable(progressAndSecondaryDrawables);
        // The ids let ProgressBar find each layer by role instead of by array position;
        // background, secondary and progress are drawn in that order.
        progress.setId(0, android.R.id.background);
        progress.setId(1, android.R.id.secondaryProgress);
        progress.setId(2, android.R.id.progress);

        // setLayerHeight and setLayerGravity exist only from API 23 (M). They center a
        // heightDp-tall bar vertically in the view.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            progress.setLayerHeight(0, dp2px(context, heightDp));
            progress.setLayerHeight(1, dp2px(context, heightDp));
            progress.setLayerHeight(2, dp2px(context, heightDp));

            progress.setLayerGravity(0, Gravity.CENTER_VERTICAL);
            progress.setLayerGravity(1, Gravity.CENTER_VERTICAL);
            progress.setLayerGravity(2, Gravity.CENTER_VERTICAL);
        } else {
            try {
                // Two superclass steps from a plain SeekBar reach ProgressBar, which declares
                // mMinHeight and mMaxHeight. For a subclass of SeekBar the lookup lands elsewhere
                // and throws NoSuchFieldException.
                Class<?> barClass = seekBar.getClass().getSuperclass().getSuperclass();
                Field mMaxHeight = barClass.getDeclaredField("mMaxHeight");
                mMaxHeight.setAccessible(true);
                mMaxHeight.set(seekBar, dp2px(context, heightDp));

                Field mMinHeight = barClass.getDeclaredField("mMinHeight");
                mMinHeight.setAccessible(true);
                mMinHeight.set(seekBar, dp2px(context, heightDp));
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("tag", e.toString());
            }
        }
        return progress;
    }
}

/*
 * Drives a wave view through two endless property animations played together: a horizontal shift
 * that loops from 0 to 1, and an amplitude that swings between 0.0001 and 0.05. The constructor
 * builds the set, start shows the wave and runs it, and cancel ends it.
 */
package com.lormetia.micha.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.List;

public class WaveHelper {

    private AnimatorSet mAnimatorSet;

    private IWaveView mWaveView;

    public WaveHelper(IWaveView waveView) {

        this.mWaveView = waveView;
        initAnimation();
    }

    /**
     * 开始
     */
    public void start() {

        mWaveView.setShowWave(true);
        if (mAnimatorSet != null) {
            mAnimatorSet.start();
        }
    }

    /**
     * 初始化动画
     */
    private void initAnimation() {

        List<Animator> animators = new ArrayList<>();

        // 水平方向偏移
        ObjectAnimator waveShiftAnim = ObjectAnimator.ofFloat(mWaveView, "waveShiftRatio", 0f, 1f);
        // ObjectAnimator finds its setter by the property name, so the view must expose
        // setWaveShiftRatio and setAmplitudeRatio.
        waveShiftAnim.setRepeatCount(ObjectAnimator.INFINITE);
        waveShiftAnim.setDuration(3000);
        waveShiftAnim.setInterpolator(new LinearInterpolator());
        animators.add(waveShiftAnim);

        // 振幅动画
        ObjectAnimator amplitudeAnim = ObjectAnimator.ofFloat(mWaveView, "amplitudeRatio", 0.0001f, 0.05f);
        amplitudeAnim.setRepeatCount(ObjectAnimator.INFINITE);
        // REVERSE makes the amplitude rise for 5 s and fall for 5 s instead of jumping back to the
        // low value.
        amplitudeAnim.setRepeatMode(ObjectAnimator.REVERSE);
        amplitudeAnim.setDuration(5000);
        amplitudeAnim.setInterpolator(new LinearInterpolator());
        animators.add(amplitudeAnim);

        mAnimatorSet = new AnimatorSet();
        mAnimatorSet.playTogether(animators);
    }

    /**
     * 取消动画
     */
    public void cancel() {

        if (mAnimatorSet != null) {
            // end() stops the set but leaves the wave shown, since setShowWave is not reset here.
            mAnimatorSet.end();
        }
    }
}

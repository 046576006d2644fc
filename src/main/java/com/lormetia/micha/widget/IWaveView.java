/*
 * Setters for a wave view: whether the wave is shown, its horizontal shift ratio and its amplitude
 * ratio.
 */
package com.lormetia.micha.widget;

/**
 * 波浪控件：WaveHelper 调用并用 ObjectAnimator 按名字驱动这些 setter。
 */
public interface IWaveView {

    void setShowWave(boolean showWave);

    void setWaveShiftRatio(float waveShiftRatio);

    void setAmplitudeRatio(float amplitudeRatio);
}

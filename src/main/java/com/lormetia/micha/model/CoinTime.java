/*
 * Represents one day slot in a coin-collection row. Each state lives in a public data-binding
 * ObservableField, so views bound to it refresh when a setter calls set(). The constructor fills
 * every field, and the getters and setters unwrap or wrap the observable values.
 */
package com.lormetia.micha.model;

import androidx.databinding.ObservableField;

public class CoinTime {
    /**
     * position : 2
     * isLastDay : false
     * isNextDay : true
     * isGetCoin : false
     */
    public ObservableField<Boolean> isNextDay = new ObservableField<>();//是明日
    public ObservableField<Boolean> isLastDay = new ObservableField<>();//是已过期
    public ObservableField<Boolean> isGetCoin = new ObservableField<>();//是否已获得
    public ObservableField<Boolean> isGetting = new ObservableField<>();//是今天
    public ObservableField<Integer> position = new ObservableField<>();


    /**
     * The parameter order (isGetCoin, isLastDay, isGetting, isNextDay, position) differs from the
     * field order, so callers must match arguments by position carefully.
     */
    public CoinTime(boolean isGetCoin, boolean isLastDay, boolean isGetting, boolean isNextDay, int position) {
        this.isGetCoin.set(isGetCoin);
        this.isLastDay.set(isLastDay);
        this.isGetting.set(isGetting);
        this.isNextDay.set(isNextDay);
        this.position.set(position);
    }

    public int getPosition() {
        // get() returns a boxed Integer that is unboxed here; it is non-null after construction,
        // but the field is public, so if outside code sets it to null this throws
        // NullPointerException.
        return position.get();
    }

    public void setPosition(int position) {
        this.position.set(position);
    }

    public boolean isLastDay() {
        // The boolean getters unbox the same way and share the same null risk as getPosition.
        return isLastDay.get();
    }

    public void setLastDay(boolean lastDay) {
        isLastDay.set(lastDay);
    }

    public boolean isNextDay() {
        return isNextDay.get();
    }

    public void setNextDay(boolean nextDay) {
        isNextDay.set(nextDay);
    }

    public boolean isGetCoin() {
        return isGetCoin.get();
    }

    public void setGetCoin(boolean getCoin) {
        isGetCoin.set(getCoin);
    }

    public boolean isGetting() {
        return isGetting.get();
    }

    public void setGetting(boolean getting) {
        isGetting.set(getting);
    }
}

/*
 * BaseModel response with a nested flag; sign is false unless set.
 */
package com.lormetia.micha.game.bean;

import com.lormetia.micha.model.BaseModel;

public class TodaySignStatusResult extends BaseModel {
    public TodaySignStatusBean data;

    public class TodaySignStatusBean {
        public boolean sign;
    }
}

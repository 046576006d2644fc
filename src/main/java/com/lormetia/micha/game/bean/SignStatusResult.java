/*
 * BaseModel response whose public data field holds one SignStatusBean.
 */
package com.lormetia.micha.game.bean;

import com.lormetia.micha.model.BaseModel;

public class SignStatusResult extends BaseModel {
    public SignStatusBean data;
}

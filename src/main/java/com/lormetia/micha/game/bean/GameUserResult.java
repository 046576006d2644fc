/*
 * BaseModel response whose data field carries a single GameUserBean, read and replaced through
 * plain accessors.
 */
package com.lormetia.micha.game.bean;

import com.lormetia.micha.model.BaseModel;

public class GameUserResult extends BaseModel {
    private GameUserBean data;

    public GameUserBean getData() {
        return data;
    }

    public void setData(GameUserBean data) {
        this.data = data;
    }
}

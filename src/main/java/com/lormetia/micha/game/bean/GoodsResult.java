/*
 * BaseModel response carrying a GoodsBean list; nested GoodsData needs an enclosing instance.
 */
package com.lormetia.micha.game.bean;

import com.lormetia.micha.model.BaseModel;

import java.util.List;

public class GoodsResult extends BaseModel {
    public List<GoodsBean> data;

    public class GoodsData {
        public List<GoodsBean> goodsBeans;
    }
}

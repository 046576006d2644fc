/*
 * Response wrapper whose data holds a BalanceBean, next to the inherited code and msg.
 */
package com.lormetia.micha.model.result;

import com.lormetia.micha.model.BaseModel;
import com.lormetia.micha.model.BalanceBean;

public class BalanceResult extends BaseModel {
    private BalanceBean data;

    public BalanceBean getData() {
        return data;
    }
}

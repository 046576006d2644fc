/*
 * Response wrapper whose data holds a ConfigBean, next to the inherited code and msg.
 */
package com.lormetia.micha.model.result;

import com.lormetia.micha.model.BaseModel;
import com.lormetia.micha.model.ConfigBean;

public class ConfigResult extends BaseModel {
    private ConfigBean data;

    public ConfigBean getData() {
        return data;
    }
}

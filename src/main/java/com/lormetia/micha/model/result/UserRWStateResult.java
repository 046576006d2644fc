/*
 * Response wrapper whose data holds a UserRWStateBean, next to the inherited code and msg.
 */
package com.lormetia.micha.model.result;

import com.lormetia.micha.model.BaseModel;
import com.lormetia.micha.model.UserRWStateBean;

public class UserRWStateResult extends BaseModel {
    private UserRWStateBean data;

    public UserRWStateBean getData() {
        return data;
    }
}

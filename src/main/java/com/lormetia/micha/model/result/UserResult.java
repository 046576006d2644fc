/*
 * Response wrapper whose UserBean data SHXMActivity reads after a successful user-info request.
 */
package com.lormetia.micha.model.result;

import com.lormetia.micha.model.BaseModel;
import com.lormetia.micha.model.UserBean;

public class UserResult extends BaseModel {
    private UserBean data;

    public UserBean getData() {
        return data;
    }
}

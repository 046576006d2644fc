/*
 * Sits between EasyHttp and a caller's EasyBaseCallback. The raw body arrives in onSuccess and is
 * parsed with the class given at construction. Exactly one of success or error is then called per
 * response. Transport errors reach the caller unchanged through onError.
 */
package com.lormetia.micha.callback;

import com.google.gson.JsonParseException;
import com.lormetia.micha.model.BaseModel;
import com.lormetia.zbp.lib.utils.SHXGson;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

/**
 * 把接口返回的 JSON 解析成 T；code 为 10000 时回调 success，其余情况回调 error
 */
public class EasyCallback<T extends BaseModel> extends SimpleCallBack<String> {
    private static final int SUCCESS_CODE = 10000;
    private final Class<T> clazz;
    private final EasyBaseCallback<T> callback;

    public EasyCallback(Class<T> clazz, EasyBaseCallback<T> callback) {
        this.clazz = clazz;
        this.callback = callback;
    }

    @Override
    public void onSuccess(String json) {
        T result;
        try {
            // Only JsonParseException is caught and turned into an error; other exceptions from
            // parsing are not caught here.
            result = SHXGson.fromLocalJson(json, clazz);
        } catch (JsonParseException e) {
            callback.error(e);
            return;
        }
        if (result != null && result.getCode() == SUCCESS_CODE) {
            callback.success(result);
        } else {
            // A null parse result becomes an ApiException with code -1 and message "empty answer";
            // otherwise the server's own code and msg are passed on.
            callback.error(new ApiException(result == null ? -1 : result.getCode(), result == null ? "empty answer" : result.getMsg()));
        }
    }

    @Override
    public void onError(ApiException e) {
        callback.error(e);
    }
}

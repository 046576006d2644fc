// Stand-in for EasyHttp's SimpleCallBack: the answer of a request, called on the main thread; not the library's code.
package com.zhouyou.http.callback;

import com.zhouyou.http.exception.ApiException;

public abstract class SimpleCallBack<T> {

    public abstract void onSuccess(T t);

    public abstract void onError(ApiException e);
}

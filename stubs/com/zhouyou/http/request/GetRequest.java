// Stand-in for EasyHttp's GetRequest: builds base URL + path + encoded params, runs on a background thread, answers on the main thread; not the library's code.
package com.zhouyou.http.request;

import android.os.Handler;
import android.os.Looper;

import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.cache.model.CacheMode;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import io.reactivex.schedulers.Schedulers;
import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class GetRequest {
    private final String url;
    private final Map<String, String> params = new LinkedHashMap<>();
    private String cacheKey;

    public GetRequest(String url) {
        this.url = url;
    }

    public GetRequest params(Map<String, String> map) {
        params.putAll(map);
        return this;
    }

    /**
     * Only a cache key can be set per request; the cache mode always comes from EasyHttp, while
     * the library lets each request set its own cache mode and time.
     */
    public GetRequest cacheKey(String key) {
        cacheKey = key;
        return this;
    }

    /** Disposing cancels the call and drops the answer. */
    public Disposable execute(final SimpleCallBack<String> callBack) {
        final EasyHttp http = EasyHttp.getInstance();
        final AtomicReference<Call> current = new AtomicReference<>();
        final Disposable disposable = Disposables.fromRunnable(new Runnable() {
            @Override
            public void run() {
                Call call = current.get();
                if (call != null) {
                    call.cancel();
                }
            }
        });
        final Handler main = new Handler(Looper.getMainLooper());
        Schedulers.io().scheduleDirect(new Runnable() {
            @Override
            public void run() {
                String body = null;
                ApiException error = null;
                try {
                    String full = buildUrl(http.getBaseUrl());
                    Request request = new Request.Builder().url(full).get().build();
                    for (int i = 0; i <= http.getRetryCount() && !disposable.isDisposed(); i++) {
                        Call call = http.getOkHttpClient().newCall(request);
                        current.set(call);
                        if (disposable.isDisposed()) {
                            call.cancel();
                        }
                        http.log("--> GET " + full);
                        try (Response response = call.execute()) {
                            ResponseBody responseBody = response.body();
                            String text = responseBody == null ? "" : responseBody.string();
                            http.log("<-- " + response.code() + " " + full + " " + text);
                            if (response.isSuccessful()) {
                                body = text;
                                error = null;
                            } else {
                                error = new ApiException(response.code(), response.message());
                            }
                            break;
                        } catch (IOException e) {
                            http.log("<-- failed " + full + " " + e);
                            error = new ApiException(-1, e.toString());
                        }
                    }
                } catch (IllegalArgumentException e) {
                    error = new ApiException(-1, e.getMessage());
                }
                if (disposable.isDisposed()) {
                    return;
                }
                if (http.getCacheMode() == CacheMode.FIRSTREMOTE) {
                    if (body != null) {
                        http.putCache(cacheKey, body);
                    } else {
                        body = http.getCache(cacheKey);
                    }
                }
                final String answer = body;
                final ApiException failure = error;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (disposable.isDisposed()) {
                            return;
                        }
                        if (answer != null) {
                            callBack.onSuccess(answer);
                        } else {
                            callBack.onError(failure);
                        }
                    }
                });
            }
        });
        return disposable;
    }

    private String buildUrl(String baseUrl) {
        StringBuilder sb = new StringBuilder(baseUrl).append(url);
        char sep = url.indexOf('?') < 0 ? '?' : (url.endsWith("?") || url.endsWith("&") ? 0 : '&');
        try {
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (sep != 0) {
                    sb.append(sep);
                }
                sep = '&';
                String value = e.getValue() == null ? "" : e.getValue();
                sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(value, "UTF-8"));
            }
        } catch (IOException e) {
            throw new IllegalArgumentException(e);
        }
        return sb.toString();
    }
}

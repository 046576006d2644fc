// Stand-in for EasyHttp (com.zhouyou.http): a small GET client over OkHttp with a disk cache of answers; not the library's code.
package com.zhouyou.http;

import android.app.Application;
import android.util.Log;

import com.zhouyou.http.cache.converter.GsonDiskConverter;
import com.zhouyou.http.cache.converter.IDiskConverter;
import com.zhouyou.http.cache.model.CacheMode;
import com.zhouyou.http.request.GetRequest;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public final class EasyHttp {
    private static Application sContext;
    private static EasyHttp sInstance;

    private String baseUrl = "";
    private long readTimeOut = 60000;
    private long writeTimeOut = 60000;
    private long connectTimeout = 60000;
    private int retryCount;
    private IDiskConverter diskConverter = new GsonDiskConverter();
    private CacheMode cacheMode = CacheMode.NO_CACHE;
    private String logTag;
    private OkHttpClient client;

    public static void init(Application app) {
        sContext = app;
    }

    public static synchronized EasyHttp getInstance() {
        if (sInstance == null) {
            sInstance = new EasyHttp();
        }
        return sInstance;
    }

    public static GetRequest get(String url) {
        return new GetRequest(url);
    }

    /** Logs each request and answer under {@code tag} while {@code isPrint} is on. */
    public EasyHttp debug(String tag, boolean isPrint) {
        logTag = isPrint ? tag : null;
        return this;
    }

    public EasyHttp setBaseUrl(String url) {
        baseUrl = url;
        return this;
    }

    public synchronized EasyHttp setReadTimeOut(long ms) {
        readTimeOut = ms;
        client = null;
        return this;
    }

    public synchronized EasyHttp setWriteTimeOut(long ms) {
        writeTimeOut = ms;
        client = null;
        return this;
    }

    public synchronized EasyHttp setConnectTimeout(long ms) {
        connectTimeout = ms;
        client = null;
        return this;
    }

    /** Extra attempts after an IOException. */
    public EasyHttp setRetryCount(int count) {
        // Retries here run back to back, while the library waits a configurable retry delay
        // between attempts.
        retryCount = count;
        return this;
    }

    public EasyHttp setCacheDiskConverter(IDiskConverter converter) {
        diskConverter = converter;
        return this;
    }

    public EasyHttp setCacheMode(CacheMode mode) {
        cacheMode = mode;
        return this;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public CacheMode getCacheMode() {
        return cacheMode;
    }

    public synchronized OkHttpClient getOkHttpClient() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .readTimeout(readTimeOut, TimeUnit.MILLISECONDS)
                    .writeTimeout(writeTimeOut, TimeUnit.MILLISECONDS)
                    .connectTimeout(connectTimeout, TimeUnit.MILLISECONDS)
                    .build();
        }
        return client;
    }

    public void log(String msg) {
        String tag = logTag;
        if (tag != null) {
            Log.d(tag, msg);
        }
    }

    /** Keeps {@code body} under {@code key} in cacheDir/easyhttp; failures are only logged. */
    public void putCache(String key, String body) {
        // Writes one file per key with no size cap or expiry, unlike the library, which limits its
        // disk cache size.
        File file = cacheFile(key);
        if (file == null) {
            return;
        }
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            diskConverter.save(out, body);
        } catch (IOException e) {
            log("cache write failed: " + e);
        }
    }

    /** The answer kept under {@code key}, or null. */
    public String getCache(String key) {
        File file = cacheFile(key);
        if (file == null || !file.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            Object body = diskConverter.load(in, String.class);
            return body instanceof String ? (String) body : null;
        } catch (IOException e) {
            log("cache read failed: " + e);
            return null;
        }
    }

    /**
     * Null before init or for a null key, so caching is then skipped quietly, whereas the library
     * throws when used before init.
     */
    private static File cacheFile(String key) {
        if (sContext == null || key == null) {
            return null;
        }
        try {
            return new File(new File(sContext.getCacheDir(), "easyhttp"), "k_" + URLEncoder.encode(key, "UTF-8"));
        } catch (IOException e) {
            return null;
        }
    }
}

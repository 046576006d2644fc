/*
 * Sets up app-wide services once from the application: MMKV storage with its logging turned off,
 * then the EasyHttp client with debug logging, base URL, timeouts, retry count and disk cache. A
 * lazily created single instance is shared through getInstance.
 */
package com.lormetia.zbp.lib;

import com.fanhua.sdk.baseutils.log.Logs;
import com.lormetia.zbp.lib.base.BaseApplication;
import com.tencent.mmkv.MMKV;
import com.tencent.mmkv.MMKVLogLevel;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.cache.converter.GsonDiskConverter;
import com.zhouyou.http.cache.model.CacheMode;

public class SHXInit {
    public static SHXInit getInstance() {
        return SingleHolder.instance;
    }

    private static class SingleHolder {
        /**
         * The holder class loads only on the first getInstance call, and class loading makes that
         * creation happen once.
         */
        private static SHXInit instance = new SHXInit();
    }

    boolean isDebugLog = true;//是否打印

    public void onInit(BaseApplication baseApplication) {
        MMKV.initialize(baseApplication);
        MMKV.setLogLevel(MMKVLogLevel.LevelNone);

        EasyHttp.init(baseApplication);

        // With isDebugLog fixed to true, request logging under the tag "easyhttp" is always on.
        if (isDebugLog)
            EasyHttp.getInstance().debug("easyhttp", isDebugLog);

        // The server address is a setting: the system property micha.api.url, with the
        // production address as its default.
        String url = System.getProperty("micha.api.url", "https://api.sample-host.example:8443");
        // EasyHttp.init must come first so getInstance has the application context; the read and
        // write timeouts are 180000 ms, the connect timeout is 10000 ms, and failed requests retry
        // twice.
        EasyHttp.getInstance().setBaseUrl(url).setReadTimeOut(3 * 60 * 1000).setWriteTimeOut(3 * 60 * 1000).setConnectTimeout(10 * 1000).setRetryCount(2)
                .setCacheDiskConverter(new GsonDiskConverter())
                .setCacheMode(CacheMode.FIRSTREMOTE);

        Logs.e("init URLAPIUtil.url= " + url);
    }


}

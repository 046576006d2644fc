// Stand-in for EasyHttp's CacheMode: NO_CACHE, or FIRSTREMOTE = network first, else the answer kept under the cache key; not the library's code.
package com.zhouyou.http.cache.model;

/**
 * Only two of the library's cache modes exist here.
 */
public enum CacheMode {
    NO_CACHE,
    FIRSTREMOTE
}

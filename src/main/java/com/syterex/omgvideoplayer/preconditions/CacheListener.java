/*
 * Told the cache file, its url and the percentage of the content now available.
 */
package com.syterex.omgvideoplayer.preconditions;

import java.io.File;

public interface CacheListener {
    void onCacheAvailable(File cacheFile, String url, int percentsAvailable);
}

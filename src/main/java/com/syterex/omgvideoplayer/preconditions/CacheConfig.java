/*
 * Holds the cache root and source options, both required non-null. It also holds a shared listener
 * list that is safe to iterate while it changes, and a FileListener. That FileListener maps each
 * url to a file under the root named by the url's MD5, and it ignores completion. createSource
 * maps a cache url to the url fetched from the origin; here the two are the same.
 */
package com.syterex.omgvideoplayer.preconditions;

import com.syterex.omgvideoplayer.preconditions.source.SourceOptions;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Where the cache files live (one per url, named by the md5 of the url) and how the origin is read.
 */
public final class CacheConfig {
    public final File cacheRoot;
    /** Told by the storage when a url's file holds the whole. */
    public final List<CacheListener> listeners = new CopyOnWriteArrayList<>();
    public final FileListener fileListener;
    public final SourceOptions sourceOptions;

    public CacheConfig(final File cacheRoot, SourceOptions sourceOptions) {
        this.cacheRoot = Preconditions.requireNonNull(cacheRoot);
        this.sourceOptions = Preconditions.requireNonNull(sourceOptions);
        this.fileListener = new FileListener() {
            @Override
            public File getCacheFile(String url) {
                // Equal urls always map to the same file, and the name is 32 lowercase hex
                // characters, so any url character is valid in a file name.
                return new File(cacheRoot, md5(url));
            }

            @Override
            public void onFileComplete(File file, String url) {
            }
        };
    }

    /** The origin url the source fetches for a cached url. */
    public String createSource(String url) {
        // Returns the url unchanged.
        return url;
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // "%02x" keeps leading zeros, and a Byte argument is formatted unsigned, so 16
                // bytes always give 32 characters.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            // Every Java platform must provide MD5 and UTF-8, so these checked exceptions are
            // rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }

    /** Names the cache file of a url, and hears when that file holds the whole. */
    public interface FileListener {
        File getCacheFile(String url);

        void onFileComplete(File file, String url);
    }
}

/*
 * Passed to HttpSource, which applies both values to every connection it opens; neither value is
 * checked.
 */
package com.syterex.omgvideoplayer.preconditions.source;

/** Timeouts, in milliseconds, of the connections to the origin. */
public final class SourceOptions {
    public final int connectTimeout;
    public final int readTimeout;

    public SourceOptions(int connectTimeout, int readTimeout) {
        this.connectTimeout = connectTimeout;
        this.readTimeout = readTimeout;
    }
}

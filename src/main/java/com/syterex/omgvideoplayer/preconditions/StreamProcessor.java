/*
 * Serves one cached url over sockets. process answers a request with HTTP headers and then copies
 * cache bytes from the requested offset, calling fetch whenever that offset lies past what the
 * cache holds. fetch appends one source chunk at the cache's end. The object's monitor guards the
 * source, fetchBuffer, sourceOpened and percents, so many requests can stream at once while only
 * one of them pulls from the source. stop may run on another thread and makes later fetches fail.
 */
package com.syterex.omgvideoplayer.preconditions;

import com.syterex.omgvideoplayer.preconditions.source.HttpSource;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Answers requests for one url on the calling thread: bytes the cache holds are read from it, the
 * rest is fetched from the source, appended to the cache and sent on.
 */
final class StreamProcessor {
    private static final int BUFFER_SIZE = 8 * 1024;

    private final CacheStorage storage;
    private final HttpSource source;
    private final List<CacheListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Shared by all requests, so it is only used inside the synchronized fetch.
     */
    private final byte[] fetchBuffer = new byte[BUFFER_SIZE];
    private volatile boolean stopped;
    private boolean sourceOpened;
    /**
     * Starts at -1, which no percentage equals, so the first notifyPercents call always reaches
     * the listeners.
     */
    private int percents = -1;

    StreamProcessor(CacheStorage storage, HttpSource source) {
        this.storage = Preconditions.requireNonNull(storage);
        this.source = Preconditions.requireNonNull(source);
    }

    void addListener(CacheListener listener) {
        listeners.add(Preconditions.requireNonNull(listener));
    }

    void process(ProxyRequest request, Socket socket) {
        try {
            long total;
            String mime;
            synchronized (this) {
                if (storage.isCompleted()) {
                    total = storage.available();
                    mime = storage.getMime();
                } else {
                    // The source opens at the cache's current end, so it supplies only the missing
                    // tail, yet its length is the whole file's.
                    openSource();
                    total = source.length();
                    mime = source.getMime();
                }
                notifyPercents(storage.available(), total);
            }
            long offset = request.partial ? request.rangeOffset : 0;
            OutputStream out = new BufferedOutputStream(socket.getOutputStream());
            // Only a non-zero offset can be out of range; an empty file asked from 0 gets headers
            // and no body.
            if (offset > 0 && offset >= total) {
                out.write(("HTTP/1.1 416 Range Not Satisfiable\r\nContent-Range: bytes */" + total
                        + "\r\nContent-Length: 0\r\n\r\n").getBytes("UTF-8"));
                out.flush();
                return;
            }
            out.write(responseHeaders(request.partial, offset, total, mime).getBytes("UTF-8"));
            // Cache reads run outside the lock, so each request has its own buffer.
            byte[] buffer = new byte[BUFFER_SIZE];
            while (offset < total) {
                // Each fetch adds one chunk; a stopped processor or a short source ends the wait
                // with an IOException.
                while (storage.available() <= offset) {
                    fetch();
                }
                int read = storage.read(buffer, offset, buffer.length);
                out.write(buffer, 0, read);
                offset += read;
            }
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    void stop() {
        stopped = true;
        source.close();
        // The source is closed before taking the lock, because fetch may hold the lock while
        // waiting in source.read. Storage is closed under the lock so the close never overlaps an
        // append.
        synchronized (this) {
            try {
                storage.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void openSource() throws IOException {
        // Runs once per processor: with 1,000,000 cached bytes the source starts at byte
        // 1,000,000, and later fetches keep reading that stream.
        if (!sourceOpened) {
            source.open(storage.available());
            sourceOpened = true;
        }
    }

    /** Fetches one chunk at the end of the cache, unless the cache is complete. */
    private synchronized void fetch() throws IOException {
        if (storage.isCompleted()) {
            return;
        }
        if (stopped) {
            throw new IOException("Processor of " + storage.getUrl() + " is stopped");
        }
        openSource();
        int read = source.read(fetchBuffer);
        if (read < 0) {
            throw new IOException("Source of " + storage.getUrl() + " ended before its length");
        }
        storage.append(fetchBuffer, read);
        long available = storage.available();
        if (available >= source.length()) {
            storage.complete(source.getMime());
            source.close();
        }
        notifyPercents(available, source.length());
    }

    private synchronized void notifyPercents(long available, long total) {
        // Multiplied as long before dividing: 3,000,000 of 4,000,000 bytes gives 75. A total of
        // zero or less counts as 100.
        int percents = total <= 0 ? 100 : (int) (available * 100 / total);
        if (percents != this.percents) {
            this.percents = percents;
            for (CacheListener listener : listeners) {
                listener.onCacheAvailable(storage.getFile(), storage.getUrl(), percents);
            }
        }
    }

    private static String responseHeaders(boolean partial, long offset, long total, String mime) {
        StringBuilder headers = new StringBuilder();
        headers.append(partial ? "HTTP/1.1 206 Partial Content\r\n" : "HTTP/1.1 200 OK\r\n");
        headers.append("Accept-Ranges: bytes\r\n");
        // Partial from 1000 of 5000 bytes gives Content-Length 4000 and Content-Range bytes
        // 1000-4999/5000; the body always runs to the file's end.
        headers.append("Content-Length: ").append(total - offset).append("\r\n");
        if (partial) {
            headers.append("Content-Range: bytes ").append(offset).append('-').append(total - 1)
                    .append('/').append(total).append("\r\n");
        }
        headers.append("Content-Type: ").append(mime).append("\r\n\r\n");
        return headers.toString();
    }
}

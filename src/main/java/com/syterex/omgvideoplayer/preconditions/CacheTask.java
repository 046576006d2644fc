/*
 * Serves proxy requests for a single URL by sharing one StreamProcessor among all clients served
 * at the same time. acquire creates the processor on first use and counts clients. release stops
 * and drops it when the count reaches zero, so the next request builds a fresh one. Cache progress
 * from the processor goes to MainThreadListener, which posts it to the main thread and passes it
 * to every listener added through registerCacheListener.
 */
package com.syterex.omgvideoplayer.preconditions;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.syterex.omgvideoplayer.preconditions.source.HttpSource;

import java.io.File;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

final class CacheTask {
    private final String url;
    private final AtomicInteger clientCount = new AtomicInteger(0);
    /**
     * Copy-on-write lets the main thread loop over listeners while other threads add new ones.
     */
    private final List<CacheListener> listeners = new CopyOnWriteArrayList<>();
    private final CacheListener listener;
    /**
     * volatile so a processor set inside the synchronized methods is seen by processRequest's
     * unsynchronized read.
     */
    private volatile StreamProcessor processor;
    private final CacheConfig config;

    public CacheTask(String url, CacheConfig config) {
        this.url = Preconditions.requireNonNull(url);
        this.config = Preconditions.requireNonNull(config);
        // Created once and added to every new processor, so registered listeners keep getting
        // events after the processor is rebuilt.
        this.listener = new MainThreadListener(url, listeners);
    }

    private StreamProcessor createProcessor() {
        CacheStorage storage = new CacheStorage(url, config.listeners, config.fileListener);
        HttpSource source = new HttpSource(config.createSource(url), config.sourceOptions);
        StreamProcessor processor = new StreamProcessor(storage, source);
        processor.addListener(listener);
        return processor;
    }

    private synchronized void release() {
        // Example: with two clients the count drops from 2 to 1 and the processor stays. The
        // second release drops it to 0, stops the processor and clears it.
        if (clientCount.decrementAndGet() <= 0) {
            processor.stop();
            processor = null;
        }
    }

    private synchronized void acquire() {
        // Synchronized with release, so a new client either reuses a live processor or gets a
        // fresh one, never one being stopped.
        processor = processor == null ? createProcessor() : processor;
        clientCount.incrementAndGet();
    }

    public void processRequest(ProxyRequest request, Socket socket) {
        acquire();
        try {
            processor.process(request, socket);
        } finally {
            // Runs even when process throws, so every acquire is matched and the count cannot
            // leak.
            release();
        }
    }

    public void registerCacheListener(CacheListener cacheListener) {
        listeners.add(cacheListener);
    }

    public int getClientCount() {
        return clientCount.get();
    }

    private static final class MainThreadListener extends Handler implements CacheListener {
        private final String url;
        private final List<CacheListener> listeners;

        public MainThreadListener(String url, List<CacheListener> listeners) {
            super(Looper.getMainLooper());
            this.url = url;
            this.listeners = listeners;
        }

        @Override
        public void onCacheAvailable(File file, String url, int percentsAvailable) {
            // Only the file and percentage travel in the message. The task's own url is used for
            // delivery instead of the url argument.
            Message message = obtainMessage();
            message.arg1 = percentsAvailable;
            message.obj = file;
            sendMessage(message);
        }

        @Override
        public void handleMessage(Message msg) {
            for (CacheListener cacheListener : listeners) {
                // Runs on the main looper, so listeners may touch UI directly.
                cacheListener.onCacheAvailable((File) msg.obj, url, msg.arg1);
            }
        }
    }
}

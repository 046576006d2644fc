/*
 * All public methods are synchronized on the instance, so appends, reads and completion for one
 * url never interleave. One RandomAccessFile is opened lazily and shared by append and read. It is
 * read-write on the partial file until completion, and read-only on the final file after that. The
 * existence of the final file is the single test for completion. complete must come after the last
 * append, since append refuses once the final file exists.
 */
package com.syterex.omgvideoplayer.preconditions;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.List;

/**
 * The cache file of one url. Bytes are appended to "name.download"; when the whole is stored it is
 * renamed to the file the config names, and the mime type is kept beside it in "name.mime".
 */
final class CacheStorage {
    private final String url;
    private final List<CacheListener> listeners;
    private final CacheConfig.FileListener fileListener;
    private final File file;
    private final File partFile;
    private final File mimeFile;
    /**
     * The shared open handle. open() creates it on first use; close() and complete() release it.
     */
    private RandomAccessFile data;

    CacheStorage(String url, List<CacheListener> listeners, CacheConfig.FileListener fileListener) {
        this.url = Preconditions.requireNonNull(url);
        this.listeners = Preconditions.requireNonNull(listeners);
        this.fileListener = Preconditions.requireNonNull(fileListener);
        this.file = fileListener.getCacheFile(url);
        this.partFile = new File(file.getPath() + ".download");
        this.mimeFile = new File(file.getPath() + ".mime");
    }

    String getUrl() {
        return url;
    }

    File getFile() {
        return file;
    }

    synchronized boolean isCompleted() {
        return file.exists();
    }

    synchronized long available() {
        // Before completion this is the number of bytes appended so far; after completion it is
        // the size of the whole file.
        return isCompleted() ? file.length() : partFile.length();
    }

    synchronized void append(byte[] buffer, int length) throws IOException {
        if (isCompleted()) {
            throw new IOException("Cache is already complete: " + file);
        }
        RandomAccessFile raf = open();
        // The pointer is moved back to the end on every append because read may have moved it
        // elsewhere.
        raf.seek(raf.length());
        raf.write(buffer, 0, length);
    }

    synchronized int read(byte[] buffer, long offset, int length) throws IOException {
        RandomAccessFile raf = open();
        raf.seek(offset);
        // Returns the number of bytes read, which may be fewer than length, or -1 at the end of
        // the stored data.
        return raf.read(buffer, 0, length);
    }

    synchronized void complete(String mime) throws IOException {
        // The handle on the partial file is closed before the rename, so the next open() picks the
        // final file in read-only mode.
        close();
        RandomAccessFile out = new RandomAccessFile(mimeFile, "rw");
        try {
            // Truncating first drops any earlier mime text, so only the new value remains.
            out.setLength(0);
            // writeUTF stores a two-byte length before the text, and getMime reads it back with
            // readUTF.
            out.writeUTF(mime);
        } finally {
            out.close();
        }
        if (!partFile.renameTo(file)) {
            throw new IOException("Error renaming " + partFile + " to " + file);
        }
        // The config's file listener is told first; every registered CacheListener then gets 100
        // percent.
        fileListener.onFileComplete(file, url);
        for (CacheListener listener : listeners) {
            listener.onCacheAvailable(file, url, 100);
        }
    }

    synchronized String getMime() throws IOException {
        // Throws if complete has never written the mime file.
        RandomAccessFile in = new RandomAccessFile(mimeFile, "r");
        try {
            return in.readUTF();
        } finally {
            in.close();
        }
    }

    synchronized void close() throws IOException {
        if (data != null) {
            data.close();
            data = null;
        }
    }

    private RandomAccessFile open() throws IOException {
        if (data == null) {
            boolean completed = isCompleted();
            File target = completed ? file : partFile;
            File parent = target.getParentFile();
            // Creates the cache directory on first use; if it cannot be created, the error is
            // raised here instead of a less clear failure when opening the file.
            if (parent != null && !parent.exists() && !parent.mkdirs()) {
                throw new IOException("Error creating directory " + parent);
            }
            data = new RandomAccessFile(target, completed ? "r" : "rw");
        }
        return data;
    }
}

/*
 * Each open makes one connection, checks its status and Content-Length, and leaves a buffered
 * stream positioned at the offset, skipping bytes itself when the origin answers 200. length and
 * getMime mean something only after a successful open. StreamProcessor reads the stream chunk by
 * chunk and may call close from another thread while open or read is waiting.
 */
package com.syterex.omgvideoplayer.preconditions.source;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Reads the origin from an offset (with a Range header); gives the whole length and the mime type.
 */
public final class HttpSource {
    private final String url;
    private final SourceOptions options;
    private volatile HttpURLConnection connection;
    private InputStream input;
    private long length = -1;
    private String mime;

    public HttpSource(String url, SourceOptions options) {
        this.url = url;
        this.options = options;
    }

    public void open(long offset) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(options.connectTimeout);
        connection.setReadTimeout(options.readTimeout);
        if (offset > 0) {
            connection.setRequestProperty("Range", "bytes=" + offset + "-");
        }
        // Published before waiting for the response, so a concurrent close can disconnect it.
        this.connection = connection;
        int code = connection.getResponseCode();
        String contentLength = connection.getHeaderField("Content-Length");
        // A response without Content-Length is refused, since the whole length is derived from it.
        if ((code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL)
                || contentLength == null) {
            close();
            throw new IOException("Error opening " + url + ": code " + code + ", length " + contentLength);
        }
        input = new BufferedInputStream(connection.getInputStream());
        String type = connection.getContentType();
        mime = type == null ? "application/octet-stream" : type;
        if (code == HttpURLConnection.HTTP_PARTIAL) {
            // A 206 length counts from the offset: offset 1000 with Content-Length 4000 gives
            // 5000.
            length = offset + Long.parseLong(contentLength);
        } else {
            // The origin ignored the Range: skip to the offset.
            length = Long.parseLong(contentLength);
            long skipped = 0;
            // skip can return fewer bytes than asked, so it loops; a result of zero or less is
            // taken as the end.
            while (skipped < offset) {
                long n = input.skip(offset - skipped);
                if (n <= 0) {
                    close();
                    throw new IOException("Origin " + url + " ended before offset " + offset);
                }
                skipped += n;
            }
        }
    }

    /** The whole length of the origin, known once opened. */
    public long length() {
        // Stays -1 until a successful open.
        return length;
    }

    public String getMime() {
        return mime;
    }

    public int read(byte[] buffer) throws IOException {
        if (input == null) {
            throw new IOException("Source " + url + " is not opened");
        }
        // Returns -1 at the end of the stream, which StreamProcessor.fetch treats as an error.
        return input.read(buffer, 0, buffer.length);
    }

    public void close() {
        // Read once into a local, since the volatile field may change between the check and the
        // call.
        HttpURLConnection connection = this.connection;
        if (connection != null) {
            connection.disconnect();
        }
    }
}

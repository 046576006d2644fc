/*
 * Parses the head of a client request from a stream. The uri is the second space-separated token
 * of the first line. The headers are then scanned up to the first blank line for a Range start
 * offset. A request without a Range header gets offset 0 and partial false.
 */
package com.syterex.omgvideoplayer.preconditions;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A client's GET request: the uri of its request line and the offset of an optional
 * "Range: bytes=N-" header.
 */
final class ProxyRequest {
    /**
     * Matches only the start of the range, so "Range: bytes=100-200" yields 100 and the end is
     * ignored.
     */
    private static final Pattern RANGE =
            Pattern.compile("^range:\\s*bytes=(\\d+)-", Pattern.CASE_INSENSITIVE);

    public final String uri;
    public final long rangeOffset;
    public final boolean partial;

    ProxyRequest(String uri, long rangeOffset, boolean partial) {
        this.uri = Preconditions.requireNonNull(uri);
        this.rangeOffset = rangeOffset;
        this.partial = partial;
    }

    static ProxyRequest read(InputStream in) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
        String requestLine = reader.readLine();
        // For example, "GET /v?a=1 HTTP/1.1" gives parts[1] "/v?a=1". A missing or one-word line
        // throws.
        String[] parts = requestLine == null ? new String[0] : requestLine.split(" ");
        if (parts.length < 2) {
            throw new IOException("Bad request line: " + requestLine);
        }
        long offset = -1;
        String line;
        // Header reading stops at the blank line that ends the head, or at the end of the stream.
        while ((line = reader.readLine()) != null && !line.isEmpty()) {
            Matcher matcher = RANGE.matcher(line);
            if (matcher.find()) {
                // If several Range lines match, the last one wins. Digits that overflow a long
                // throw NumberFormatException.
                offset = Long.parseLong(matcher.group(1));
            }
        }
        // -1 marks that no Range was seen, so "bytes=0-" still counts as partial with offset 0.
        return new ProxyRequest(parts[1], Math.max(offset, 0), offset >= 0);
    }
}

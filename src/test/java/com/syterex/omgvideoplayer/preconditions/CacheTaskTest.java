/*
 * Runs CacheTask between a local HttpServer acting as the video origin and a raw client socket. A
 * ServerSocket accepts the client, and a worker thread passes the parsed ProxyRequest and the
 * socket to processRequest. The first plain GET must stream the whole file from the origin while
 * caching it. Later Range requests must be served from the cached file without a second origin
 * hit, and a start at the file size must get 416. Progress must reach listeners only on the main
 * looper, rising from 0 to 100.
 */
package com.syterex.omgvideoplayer.preconditions;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.syterex.omgvideoplayer.preconditions.source.SourceOptions;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class CacheTaskTest {
    /**
     * Used both for the origin's Content-Length and for the expected cache file length.
     */
    private static final int SIZE = 100_000;
    private final byte[] video = new byte[SIZE];
    /**
     * Counts origin requests; staying at 1 shows that the Range answers came from the cache.
     */
    private final AtomicInteger originHits = new AtomicInteger();
    private HttpServer origin;
    private ServerSocket proxy;

    @Before
    public void setUp() throws Exception {
        for (int i = 0; i < SIZE; i++) {
            // Bytes change from one position to the next, so the body checks test order and
            // offset, not just length.
            video[i] = (byte) (i * 31 + 7);
        }
        // Port 0 lets the system pick a free port, and the test URL reads it back from getAddress.
        origin = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        origin.createContext("/v.mp4", exchange -> {
            originHits.incrementAndGet();
            exchange.getResponseHeaders().set("Content-Type", "video/mp4");
            // A length above zero makes HttpServer send a fixed Content-Length of 100000 rather
            // than a chunked body.
            exchange.sendResponseHeaders(200, SIZE);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(video);
            }
        });
        origin.start();
        // A loopback socket on a free port; only the worker thread in request accepts from it.
        proxy = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"));
    }

    @After
    public void tearDown() throws Exception {
        origin.stop(0);
        proxy.close();
    }

    /** One client request through the task, as the proxy's worker hands it a socket; returns what the client read. */
    private byte[] request(CacheTask task, String range) throws Exception {
        // Plays the proxy's worker for one connection; a failure is rethrown and ends only this
        // thread, not the test.
        Thread worker = new Thread(() -> {
            try (Socket socket = proxy.accept()) {
                task.processRequest(ProxyRequest.read(socket.getInputStream()), socket);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        worker.start();
        try (Socket client = new Socket("127.0.0.1", proxy.getLocalPort())) {
            // The request ends with an empty line, and range is either empty or one header line
            // with its own CRLF.
            client.getOutputStream().write(("GET /v.mp4 HTTP/1.1\r\nHost: x\r\n" + range + "\r\n").getBytes(StandardCharsets.UTF_8));
            InputStream in = client.getInputStream();
            ByteArrayOutputStream all = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // Reads until end of stream, which comes at the latest when the worker's
            // try-with-resources closes the accepted socket.
            for (int n; (n = in.read(buffer)) >= 0; ) {
                all.write(buffer, 0, n);
            }
            // Waits up to 10 s so processRequest has returned before the asserts read the cache.
            worker.join(10_000);
            return all.toByteArray();
        }
    }

    private static String head(byte[] answer) {
        // ISO-8859-1 maps each byte to one char, so string indexes equal byte offsets when
        // splitting off the body.
        String text = new String(answer, StandardCharsets.ISO_8859_1);
        return text.substring(0, text.indexOf("\r\n\r\n"));
    }

    private static byte[] body(byte[] answer) {
        String text = new String(answer, StandardCharsets.ISO_8859_1);
        // Adding 4 skips the CRLF CRLF that ends the headers.
        return Arrays.copyOfRange(answer, text.indexOf("\r\n\r\n") + 4, answer.length);
    }

    @Test
    public void streamsFromOriginThenServesRangesFromCacheAndDropsTheProcessor() throws Exception {
        String url = "http://127.0.0.1:" + origin.getAddress().getPort() + "/v.mp4";
        CacheConfig config = new CacheConfig(new File(RuntimeEnvironment.getApplication().getCacheDir(), "video-cache"),
                new SourceOptions(5000, 5000));
        CacheTask task = new CacheTask(url, config);
        List<Integer> percents = new ArrayList<>();
        List<Boolean> onMain = new ArrayList<>();
        // The listener receives the cached file, the URL and the percent.
        task.registerCacheListener((file, u, p) -> {
            percents.add(p);
            onMain.add(Looper.myLooper() == Looper.getMainLooper());
            assertEquals(url, u);
        });

        byte[] first = request(task, "");
        assertTrue(head(first), head(first).startsWith("HTTP/1.1 200 OK"));
        assertTrue(head(first).contains("Content-Type: video/mp4"));
        assertArrayEquals(video, body(first));
        // The whole body must sit in the file that fileListener names for the URL, with no
        // .download file left beside it.
        File cached = config.fileListener.getCacheFile(url);
        assertEquals(SIZE, cached.length());
        assertFalse(new File(cached.getPath() + ".download").exists());
        assertEquals(0, task.getClientCount());

        // Nothing is heard before the looper runs, so progress is posted to the main looper rather
        // than called on the worker.
        assertTrue("heard only on the main looper", percents.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, (int) percents.get(0));
        assertEquals(100, (int) percents.get(percents.size() - 1));
        // Strictly rising, so no percent is reported twice.
        for (int i = 1; i < percents.size(); i++) {
            assertTrue(percents.toString(), percents.get(i) > percents.get(i - 1));
        }
        assertFalse(onMain.contains(false));

        // the processor was dropped: a fresh one serves the Range from the cache and reports 100 anew
        percents.clear();
        // On a 100,000-byte file, bytes=1000- asks for bytes 1000 to 99999, that is 99,000 bytes,
        // answered with 206 and Content-Range bytes 1000-99999/100000.
        byte[] ranged = request(task, "Range: bytes=1000-\r\n");
        assertTrue(head(ranged).startsWith("HTTP/1.1 206 Partial Content"));
        assertTrue(head(ranged).contains("Content-Range: bytes 1000-" + (SIZE - 1) + "/" + SIZE));
        assertArrayEquals(Arrays.copyOfRange(video, 1000, SIZE), body(ranged));
        assertEquals(1, originHits.get());
        shadowOf(Looper.getMainLooper()).idle();
        // The fresh processor finds the file complete and reports 100 exactly once.
        assertEquals(Arrays.asList(100), percents);

        // A start equal to the size lies past the last byte, 99999, so the answer is 416, and the
        // origin is still not asked.
        assertTrue(head(request(task, "Range: bytes=" + SIZE + "-\r\n")).startsWith("HTTP/1.1 416"));
        assertEquals(1, originHits.get());
    }
}

/*
 * Serves one fixed 256 KiB body over loopback HTTP to the download tests, with a one-shot gate
 * shared between the test thread and the handler threads. The test sets gated before a download
 * starts and opens the gate with countDown; the handlers read both. Each request's Range header is
 * appended to ranges in arrival order, so a test can check where a download resumed.
 */
package com.uc108.mobile.gamelibrary.download;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A local file server for the download tests: any path but /missing and /empty answers the same bytes,
 * honouring "Range: bytes=N-"; /empty answers no bytes. When gated, a full answer stops after its first
 * half and a ranged or empty one waits, until the gate opens.
 */
public class GameFileServer {
    public final byte[] body = new byte[256 * 1024];
    /**
     * One entry per request, in arrival order; an absent Range header is stored as the string
     * "null".
     */
    public final List<String> ranges = new CopyOnWriteArrayList<>();
    public final CountDownLatch gate = new CountDownLatch(1);
    public volatile boolean gated;
    private final HttpServer server;

    public GameFileServer() throws Exception {
        for (int i = 0; i < body.length; i++) {
            // Fills the body with a fixed, position-dependent pattern, so bytes joined at a wrong
            // resume offset would differ from the body.
            body[i] = (byte) (i * 31 + i / 7);
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            String range = exchange.getRequestHeaders().getFirst("Range");
            ranges.add(String.valueOf(range));
            if (exchange.getRequestURI().getPath().equals("/missing")) {
                // A length of -1 sends the status with no body.
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            if (exchange.getRequestURI().getPath().equals("/empty")) {
                try {
                    if (gated) {
                        // Waits at most 20 seconds; on timeout the empty answer is sent anyway.
                        gate.await(20, TimeUnit.SECONDS);
                    }
                } catch (InterruptedException ignored) {
                    // answered at once
                }
                exchange.sendResponseHeaders(200, -1);
                exchange.close();
                return;
            }
            // Takes N from a header like bytes=131072-, giving 131072; no header means 0. The
            // answer is then 206 with 131072 bytes, or 200 with the whole body when N is 0.
            int from = range == null ? 0 : Integer.parseInt(range.replaceAll("bytes=(\\d+)-.*", "$1"));
            exchange.sendResponseHeaders(from > 0 ? 206 : 200, body.length - from);
            try (OutputStream out = exchange.getResponseBody()) {
                int half = body.length / 2;
                // Only a full, gated answer is split: the first half is flushed so the client can
                // record it, and the rest waits on the gate.
                if (gated && from == 0) {
                    out.write(body, 0, half);
                    out.flush();
                    gate.await(20, TimeUnit.SECONDS);
                    out.write(body, half, body.length - half);
                } else {
                    if (gated) {
                        gate.await(20, TimeUnit.SECONDS);
                    }
                    out.write(body, from, body.length - from);
                }
            } catch (Exception ignored) {
                // the client went away (a paused download)
            }
        });
        // Gives each exchange its own thread, so a handler blocked on the gate does not hold up
        // the next request, such as the ranged one that resumes a download.
        server.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
        server.start();
    }

    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    public void stop() {
        // Opening the gate releases handlers still waiting on it, which would otherwise block for
        // up to 20 seconds.
        gate.countDown();
        server.stop(0);
    }

    /** Runs the main looper (where download broadcasts arrive) until the condition holds. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        // Runs up to 1000 rounds of 10 ms, about ten seconds. The idle after the loop delivers
        // anything posted since the last check before the final assertion.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", condition.getAsBoolean());
    }
}

package com.brarotra.mm;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.function.BiFunction;
import java.util.function.BooleanSupplier;

import blogger.BloggerServer;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The app's network answers come from OkHttp's thread through the main looper, which Robolectric
 * runs only when told: these helpers run it until the app has what a test waits for.
 */
public final class Async {

    private Async() {
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the stand-in Blogger API on 127.0.0.1 with the shipped posts and points the app at it. */
    public static HttpServer blogger() throws Exception {
        HttpServer server = BloggerServer.start(0, Path.of("stubs/blogger/posts.json"));
        System.setProperty("mm.api.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/blogger/v3/blogs/1/");
        return server;
    }

    /**
     * Puts a server between the app and the stand-in Blogger API and points the app at it: it
     * passes on each answer as the rule, given the request's path, returns it.
     */
    public static MockWebServer between(HttpServer blogger, BiFunction<String, MockResponse, MockResponse> rule) throws IOException {
        MockWebServer front = new MockWebServer();
        front.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                try (InputStream in = new URL("http://127.0.0.1:" + blogger.getAddress().getPort() + path).openStream()) {
                    MockResponse answer = new MockResponse().setBody(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                    return rule.apply(path, answer);
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            }
        });
        front.start(InetAddress.getLoopbackAddress(), 0);
        System.setProperty("mm.api.url", front.url("/blogger/v3/blogs/1/").toString());
        return front;
    }

    /** For a rule of between(): holds the answer until the latch is released. */
    public static MockResponse after(CountDownLatch latch, MockResponse answer) {
        try {
            latch.await();
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        return answer;
    }
}

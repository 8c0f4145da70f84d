package com.brarotra.mm;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.nio.file.Path;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import blogger.BloggerServer;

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
}

/*
 * JUnit rule that, before each test, creates a temporary folder and starts ScoreServer on it, and
 * afterwards stops the server and deletes the folder. Tests write replies with serve, build the
 * activity, then call await to run the main looper until the UI shows the reply was handled.
 */
package com.dalviza.fifa2018;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.rules.ExternalResource;
import org.junit.rules.TemporaryFolder;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import scoreserver.ScoreServer;

/**
 * Runs the stubs/ score server on a free port with this test's own data, and points the app's
 * hosts at it through the JVM's HTTP proxy settings.
 */
public class ScoreServerRule extends ExternalResource {

    private final TemporaryFolder folder = new TemporaryFolder();
    private HttpServer server;

    @Override
    protected void before() throws Throwable {
        folder.create();
        // Port 0 lets the system pick a free port, which is read back from the server's address
        // below.
        server = ScoreServer.start(0, folder.getRoot().toPath());
        // These properties only cover plain http URLs; https requests use separate https.proxy
        // settings.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    @Override
    protected void after() {
        server.stop(0);
        folder.delete();
    }

    public void serve(String endpoint, String json) throws IOException {
        // The server reads this file on each request, so a reply may be written any time before
        // the activity asks; serving the same endpoint again overwrites it.
        Files.write(folder.getRoot().toPath().resolve(endpoint + ".json"), json.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Runs the main looper, where Volley delivers, until the condition holds (at most ten seconds).
     */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        // 500 rounds of 20 ms make the ten seconds; idling before each check applies replies
        // already delivered first.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    public static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * The view under root showing this text, or null.
     */
    public static View withText(View root, String text) {
        // Depth-first, children in order, returning the first exact match.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

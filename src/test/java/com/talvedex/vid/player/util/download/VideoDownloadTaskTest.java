/*
 * Checks VideoDownloadTask against a local HTTP server on a free port. A served clip must land
 * byte for byte at the path that callers compute, and a missing one must give the failure toast
 * and leave no file there. download starts a task and then polls the main looper until a toast
 * appears, since the toast is posted there.
 */
package com.talvedex.vid.player.util.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;
import android.os.Looper;
import android.webkit.URLUtil;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class VideoDownloadTaskTest {

    /** The path ReelsFragment and Tiktok_Videos check before downloading. */
    private static File callersPath(String url) {
        // guessFileName takes the name from the url's last path segment, so base + "clip.mp4" maps
        // to Pictures/MVMaker/clip.mp4.
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                + "/MVMaker/" + URLUtil.guessFileName(url, "", "video/*"));
    }

    private static String download(Activity activity, String url) throws InterruptedException {
        ShadowToast.reset();
        // The constructor alone starts the download; the object is not kept.
        new VideoDownloadTask(activity, url, 0, 0, 0);
        // Up to 100 rounds of 50 ms, about 5 seconds, running posted main-thread work each round;
        // null comes back if no toast was shown.
        for (int i = 0; i < 100 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void savesWhereCallersLook_andLeavesNothingWhenTheServerFails() throws Exception {
        byte[] clip = new byte[50000];
        // The cast wraps, so the bytes cycle through 0 to 255 and a truncated or shifted copy
        // fails the comparison.
        for (int i = 0; i < clip.length; i++) clip[i] = (byte) i;
        // Port 0 lets the system choose a free port, which is read back for base.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            boolean found = exchange.getRequestURI().getPath().equals("/clip.mp4");
            // A length of -1 sends the 404 with no body.
            exchange.sendResponseHeaders(found ? 200 : 404, found ? clip.length : -1);
            if (found) exchange.getResponseBody().write(clip);
            exchange.close();
        });
        server.start();
        try {
            String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

            assertEquals("Downloaded", download(activity, base + "clip.mp4"));
            assertArrayEquals(clip, Files.readAllBytes(callersPath(base + "clip.mp4").toPath()));

            assertEquals("Download failed", download(activity, base + "gone.mp4"));
            assertFalse(callersPath(base + "gone.mp4").exists());
        } finally {
            // Stops at once, even when an assert fails, so the port and server thread do not
            // outlive the test.
            server.stop(0);
        }
    }
}

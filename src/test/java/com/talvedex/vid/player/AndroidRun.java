/*
 * Helpers that tests call in order: prepare once, pick ads on or off and a storage layout, then
 * drive screens and wait with until or nextScreen. The waits advance Robolectric's paused main
 * looper in 100 ms steps and sleep briefly in real time, so replies from StandInServer on other
 * threads can be posted and then run. Several helpers reach into private or static state of
 * Splash_Screen, SwipeRefreshLayout, FileProvider and StoragePaths, which can outlast a single
 * test.
 */
package com.talvedex.vid.player;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import com.talvedex.vid.player.tiktak.india.util.StoragePaths;

import standin.server.StandInServer;

/** Runs the app under Robolectric as on a device, against the stand-in server of stubs/. */
public final class AndroidRun {

    /** Starts the stand-in server, and has Retrofit answer on the main looper as it does on Android. */
    public static void prepare() throws Exception {
        StandInServer.start(8089);
        // Retrofit's Platform picks its Android variant, with a main-thread callback executor,
        // when java.vm.name reads Dalvik during class initialisation. Forcing that initialisation
        // now fixes the choice, and the finally block restores the real name. This has to run
        // before anything else touches Retrofit.
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform", true, AndroidRun.class.getClassLoader());
        } finally {
            System.setProperty("java.vm.name", vm);
        }
    }

    /** Runs the main looper until the app starts another screen; null when none starts within ten seconds. */
    public static Intent nextScreen() throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        Intent next;
        // getNextStartedActivity removes the intent it returns, so each call reports a screen only
        // once.
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) == null
                && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        return next;
    }

    /** Runs the main looper until the screen shows what is asked (answers from the server arrive through it); max twenty seconds. */
    public static boolean until(BooleanSupplier shown) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!shown.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        // The condition is checked once more, so a timeout returns the screen's last state.
        return shown.getAsBoolean();
    }

    /** A pull to refresh: hands the swipe to the screen's refresh listener, as the finished gesture does. */
    public static void pullToRefresh(SwipeRefreshLayout layout) throws ReflectiveOperationException {
        // This calls the private mListener directly; the spinner's own state is not changed.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    /** Ads on as the launcher leaves them: Splash_Screen fetches the stand-in's ad config and opens home. */
    public static void adsOn() throws InterruptedException {
        Robolectric.buildActivity(Splash_Screen.class).setup();
        // Waits for splashAdState to reach 2, then consumes the start of home, so a later
        // nextScreen sees only the test's own screen.
        until(() -> Splash_Screen.splashAdState == 2);
        nextScreen();
    }

    /** The ad server down: no ad config, ads off. */
    public static void adsOff() {
        // This sets the two statics directly; nothing is fetched.
        Splash_Screen.adsEnabled = false;
        Splash_Screen.adConfig = null;
    }

    /** A finger dragging the list up by most of its height, as to the next page; then lets it settle. */
    public static void swipe(RecyclerView list) {
        long t = SystemClock.uptimeMillis();
        float x = list.getWidth() / 2f, h = list.getHeight();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < 4; i++) {
            // Worked values: y is 0.8h, 0.5h, 0.2h and 0.2h at 0, 10, 20 and 30 ms, a 0.6h drag
            // released where the last move ended.
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, actions[i], x, h * (0.8f - 0.3f * Math.min(i, 2)), 0));
        }
        // One second of looper time lets the fling or snap finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Storage as on a device: Pictures lies under the external storage root that the FileProvider shares. */
    public static void deviceStorage() throws ReflectiveOperationException {
        storageRoot(Environment.getExternalStoragePublicDirectory(null));
    }

    /** The root that StoragePaths kept from the first test that read it, with its two folders emptied. */
    public static void statusStorage() throws ReflectiveOperationException {
        // statusDir is root/WhatsApp/Media/.Statuses, so three levels up is that root. Pointing
        // the environment there keeps StoragePaths, fixed when it was first loaded, valid. Only
        // top-level files are deleted.
        storageRoot(StoragePaths.statusDir.toPath().resolve("../../..").normalize().toFile());
        for (File dir : new File[] {StoragePaths.statusDir, StoragePaths.savedDir}) {
            File[] files = dir.listFiles();
            for (int i = 0; files != null && i < files.length; i++) {
                files[i].delete();
            }
        }
    }

    private static void storageRoot(File root) throws ReflectiveOperationException {
        // This sets Robolectric's external storage root, which Environment reads from here on.
        ShadowEnvironment.setExternalStorageDirectory(root.toPath());
        // FileProvider keeps an earlier test's root in a static cache
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }
}

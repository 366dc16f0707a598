/*
 * Checks the bottom bar of Manu_Activity. Each of btn_local, btn_reels and btn_status puts its
 * fragment in R.id.container, and only the reels screen sets the fullscreen and keep-screen-on
 * window flags, which the other screens clear. The fragment transactions run on the main looper,
 * so each click is followed by idle before the shown fragment is read.
 */
package com.talvedex.vid.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ManuTest {

    /**
     * Both flags together. Masking the window flags with this value gives REELS_WINDOW when both
     * are set and 0 when both are clear.
     */
    private static final int REELS_WINDOW = WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;

    @Test
    public void barSwitchesScreensAndEachSetsTheWindow() throws Exception {
        AndroidRun.prepare();
        AndroidRun.adsOff();
        MediaRows.install("/storage/emulated/0/Movies/a.mp4");
        Manu_Activity manu = Robolectric.buildActivity(Manu_Activity.class).setup().get();
        assertTrue(shown(manu) instanceof LocalVideoFragment);

        manu.findViewById(R.id.btn_reels).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(manu) instanceof ReelsFragment);
        assertEquals(REELS_WINDOW, manu.getWindow().getAttributes().flags & REELS_WINDOW);

        manu.findViewById(R.id.btn_status).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(manu) instanceof WaStatusFragment);
        assertEquals(0, manu.getWindow().getAttributes().flags & REELS_WINDOW);

        // Two clicks before one idle: the last switch wins, so local is shown even though reels
        // was asked for in between.
        manu.findViewById(R.id.btn_reels).performClick();
        manu.findViewById(R.id.btn_local).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(manu) instanceof LocalVideoFragment);
        assertEquals(0, manu.getWindow().getAttributes().flags & REELS_WINDOW);
        // Real time lets the network threads started by the reels visits answer; the idle below
        // then runs their callbacks.
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle(); // the feeds asked for by the reels screens left
    }

    @Test
    public void leavingReelsBeforeTheFeedFailsLeavesTheAppRunning() throws Exception {
        AndroidRun.prepare();
        AndroidRun.adsOff();
        MediaRows.install();
        String api = System.getProperty("api.base.url");
        // Points the feed API at a local address where the request fails. The finally block
        // restores the old value for later tests.
        System.setProperty("api.base.url", "http://127.0.0.1:9/");
        try {
            Manu_Activity manu = Robolectric.buildActivity(Manu_Activity.class).setup().get();
            manu.findViewById(R.id.btn_reels).performClick();
            // Leaves reels in the same looper turn, before any feed answer, so the failure arrives
            // after that screen is gone.
            manu.findViewById(R.id.btn_local).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(1000);
            shadowOf(Looper.getMainLooper()).idle();
            // The app kept running and the local screen is still the one shown.
            assertTrue(shown(manu) instanceof LocalVideoFragment);
        } finally {
            System.setProperty("api.base.url", api);
        }
    }

    private static Fragment shown(Manu_Activity manu) {
        return manu.getSupportFragmentManager().findFragmentById(R.id.container);
    }
}

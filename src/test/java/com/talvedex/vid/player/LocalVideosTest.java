/*
 * Checks the folder list in Manu_Activity against a fake media store. MediaRows.install sets the
 * video paths that the screen's query returns, and rows reads each laid-out folder cell as its
 * name and count joined by a space. Ads and the native counter are static on Splash_Screen and are
 * set before each screen is built. The first test also flips the layout flag in the "Log"
 * preferences between two builds to check the grid layout.
 */
package com.talvedex.vid.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.talvedex.vid.player.ads.AdConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LocalVideosTest {

    @Test
    public void foldersShowWithCounts_inAFourColumnGridWhenChosen_andTheAdWaitEnds() throws Exception {
        AndroidRun.prepare();
        AndroidRun.adsOn();
        // Starts the native counter at the config's value, so on this visit the wait dialog shows,
        // as the next lines check.
        Splash_Screen.nativeCounter = Splash_Screen.adConfig.getNativeCounter();
        MediaRows.install("/storage/emulated/0/DCIM/Camera/a.mp4", "/storage/emulated/0/Movies/b.mp4",
                "/storage/emulated/0/DCIM/Camera/c.mp4");

        Manu_Activity manu = Robolectric.buildActivity(Manu_Activity.class).setup().get();
        Dialog wait = ShadowDialog.getLatestDialog();
        assertTrue(wait.isShowing());
        // Two seconds of main-looper time end the wait, and the dialog must be gone after them.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(wait.isShowing());
        // Two videos under Camera and one under Movies fold into two rows.
        assertEquals(Arrays.asList("Camera 2 video", "Movies 1 video"), rows(manu));

        // commit writes synchronously, so the false flag is stored before the next screen is built
        // and reads it.
        manu.getSharedPreferences("Log", Context.MODE_PRIVATE).edit().putBoolean("foldersLinearLayout", false).commit();
        AndroidRun.adsOff();
        Manu_Activity grid = Robolectric.buildActivity(Manu_Activity.class).setup().get();
        // With the linear flag false, the folders use a grid of four columns.
        assertEquals(4, ((GridLayoutManager) ((RecyclerView) grid.findViewById(R.id.recyclerView)).getLayoutManager()).getSpanCount());
        assertEquals(Arrays.asList("Camera 2 video", "Movies 1 video"), rows(grid));
    }

    @Test
    public void eachFolderNameIsTheVideosParentAndCountsStayWithTheirNames() {
        AndroidRun.adsOff();
        MediaRows.install("/storage/emulated/0/Movies/a.mp4", "/storage/emulated/0/DCIM/Camera/b.mp4",
                "/storage/emulated/0/Download/movies/c.mp4", "/storage/emulated/0/Movies/d.mp4",
                "/storage/emulated/0/WhatsApp/Media/Video/e.mp4");

        Manu_Activity manu = Robolectric.buildActivity(Manu_Activity.class).setup().get();
        // Each name is the file's parent directory. Download/movies and Movies stay separate rows
        // because their case differs, and WhatsApp/Media/Video shows as Video.
        assertEquals(Arrays.asList("Camera 1 video", "Movies 2 video", "movies 1 video", "Video 1 video"), rows(manu));

        // the screen's view made again shows what the device holds now
        MediaRows.install("/storage/emulated/0/Movies/a.mp4");
        FragmentManager fragments = manu.getSupportFragmentManager();
        Fragment local = fragments.findFragmentById(R.id.container);
        // Detaching and attaching the fragment rebuilds its view, which queries the store again
        // and now finds a single video.
        fragments.beginTransaction().detach(local).commitNow();
        fragments.beginTransaction().attach(local).commitNow();
        // A short idle lets the posted list updates run before the rows are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(Arrays.asList("Movies 1 video"), rows(manu));
    }

    @Test
    public void theAdWaitEndsAtOnceWhenNoAdIsAskedFor() {
        MediaRows.install("/storage/emulated/0/Movies/a.mp4");
        Splash_Screen.adsEnabled = true;
        // native_counter 2 against nativeCounter 1 makes the two loop visits differ: the first
        // finds no ad due, the second finds one due with adtype none.
        Splash_Screen.adConfig = new Gson().fromJson("{\"adtype\":\"none\",\"native_counter\":2}", AdConfig.class);
        Splash_Screen.nativeCounter = 1;
        // the ad not due yet, then due from a network the screen does not know
        for (int visit = 0; visit < 2; visit++) {
            Robolectric.buildActivity(Manu_Activity.class).setup();
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        }
        AndroidRun.adsOff();
    }

    /**
     * Reads only the children the RecyclerView has laid out. For example, "Camera" and "2 video"
     * give "Camera 2 video".
     */
    private static List<String> rows(Manu_Activity manu) {
        RecyclerView list = manu.findViewById(R.id.recyclerView);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(((TextView) list.getChildAt(i).findViewById(R.id.folder_name)).getText() + " "
                    + ((TextView) list.getChildAt(i).findViewById(R.id.folder_count)).getText());
        }
        return rows;
    }
}

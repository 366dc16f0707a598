/*
 * Checks the album screen that lists saved videos from the "Vid Player" folder on external
 * storage. The helper file writes zero-filled files of a chosen size there. Each test builds
 * StartActivity or AlbumActivity and inspects filteredVideos and the staggered grid. Ads are off
 * for every test so clicks lead straight to their next screen.
 */
package com.talvedex.vid.player.tiktak.india.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.talvedex.vid.player.AndroidRun;
import com.talvedex.vid.player.R;
import com.talvedex.vid.player.Splash_Screen;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class AlbumTest {

    private final File folder = new File(Environment.getExternalStorageDirectory(), "Vid Player");

    @Before
    public void setUp() throws Exception {
        AndroidRun.prepare();
        Splash_Screen.adsEnabled = false;
    }

    /**
     * Makes the parent directories first so nested names such as inner/deep.mp4 work. The file
     * holds size zero bytes.
     */
    private File file(String name, int size) throws IOException {
        File file = new File(folder, name);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new byte[size]);
        return file;
    }

    @Test
    public void myCreationListsTheVideosOpensDeletesAndGoesBack() throws Exception {
        file("video_1.mp4", 2000);
        file("video_2.mp4", 2000);
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        start.findViewById(R.id.mycreation).performClick();
        // Builds the album from the intent the start screen queued, as Android would.
        AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class, shadowOf(start).getNextStartedActivity()).setup().get();
        RecyclerView grid = album.findViewById(R.id.video_list);
        assertEquals(2, ((StaggeredGridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(2, grid.getAdapter().getItemCount());

        // Tapping the first cell opens SaveVideoActivity with that video's path and a
        // back_position of 1.
        grid.getChildAt(0).performClick();
        Intent play = shadowOf(album).getNextStartedActivity();
        assertEquals(SaveVideoActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(album.filteredVideos.get(0), play.getStringExtra("videourl"));
        assertEquals(1, play.getIntExtra("back_position", 0));

        String deleted = album.filteredVideos.get(0);
        grid.getChildAt(0).findViewById(R.id.delete).performClick();
        // Confirming the alert deletes the file, and the idle lets the list update run.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, grid.getAdapter().getItemCount());
        assertFalse(new File(deleted).exists());
        // A new album built with no intent reads the folder again and no longer finds the deleted
        // file.
        AlbumActivity again = Robolectric.buildActivity(AlbumActivity.class).setup().get();
        assertEquals(1, again.filteredVideos.size());
        assertFalse(again.filteredVideos.contains(deleted));

        // Back leads to StartActivity.
        album.onBackPressed();
        assertEquals(StartActivity.class.getName(), shadowOf(album).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void onlyTopLevelMp4FilesOverOneKilobyteAreListed() throws Exception {
        Robolectric.buildActivity(AlbumActivity.class).setup();
        // An empty or absent folder gives a toast instead of a list.
        assertEquals("No Any Creation Found.", ShadowToast.getTextOfLatestToast());

        // The size bound is strict: 1025 bytes is listed and 1024 is not. The .txt file and the
        // file in a subfolder are skipped.
        File kept = file("kept.mp4", 1025);
        file("small.mp4", 1024);
        file("notes.txt", 2000);
        file("inner/deep.mp4", 2000);
        AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class).setup().get();

        assertEquals(1, album.filteredVideos.size());
        assertEquals(kept.getPath(), album.filteredVideos.get(0));
    }
}

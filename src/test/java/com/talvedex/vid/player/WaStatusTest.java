/*
 * Opens the status screen twice from Manu_Activity, with one status video in
 * StoragePaths.statusDir. Both visits must show the Status and Saved tabs and list the one file,
 * so leaving for local and coming back must not lose or duplicate them.
 */
package com.talvedex.vid.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.talvedex.vid.player.tiktak.india.util.StoragePaths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class WaStatusTest {

    @Test
    public void statusesShowTheStatusAndSavedTabsEachTimeTheyAreOpened() throws Exception {
        // statusDir is used only after statusStorage, and the file exists before the screen is
        // built.
        AndroidRun.statusStorage();
        StoragePaths.statusDir.mkdirs();
        new File(StoragePaths.statusDir, "status.mp4").createNewFile();
        AndroidRun.adsOff();
        MediaRows.install();
        Manu_Activity manu = Robolectric.buildActivity(Manu_Activity.class).setup().get();

        // The second visit checks that returning still gives exactly two tabs and one listed file.
        for (int visit = 0; visit < 2; visit++) {
            manu.findViewById(R.id.btn_status).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            TabLayout tabs = manu.findViewById(R.id.tabs);
            assertEquals(2, tabs.getTabCount());
            assertEquals("Status", tabs.getTabAt(0).getText().toString());
            assertEquals("Saved", tabs.getTabAt(1).getText().toString());
            // The Saved tab carries an icon.
            assertNotNull(tabs.getTabAt(1).getIcon());
            assertEquals(1, ((RecyclerView) manu.findViewById(R.id.rv_fileList)).getAdapter().getItemCount());
            manu.findViewById(R.id.btn_local).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}

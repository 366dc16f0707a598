package com.talvedex.vid.player.tiktak.india.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.PicassoProvider;
import com.talvedex.vid.player.AndroidRun;
import com.talvedex.vid.player.R;
import com.talvedex.vid.player.data.model.VideoItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The rules the feed screens rest on: paging, the "funny" category, failed answers. */
@RunWith(RobolectricTestRunner.class)
public class FeedRulesTest {

    @Before
    public void setUp() throws Exception {
        AndroidRun.prepare();
        Robolectric.setupContentProvider(PicassoProvider.class);
        AndroidRun.adsOff();
    }

    private static List<String> titles(Activity screen) {
        ArrayList<VideoItem> shown = new ArrayList<>();
        RecyclerView grid = screen.findViewById(R.id.all_videos);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            titles.add(((com.talvedex.vid.player.tiktak.india.adapter.VideoAdapter) grid.getAdapter()).toString());
        }
        return titles;
    }

    /** Scrolls to the end twice while the next page loads: one page comes, and the next end brings the one after. */
    private static void pagesOneAtATime(Activity screen) throws InterruptedException {
        View root = screen.getWindow().getDecorView();
        RecyclerView grid = screen.findViewById(R.id.all_videos);
        assertTrue(AndroidRun.until(() -> FeedTest.count(root, R.id.all_videos) == 10));
        grid.scrollToPosition(9);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        grid.scrollToPosition(0);
        grid.scrollToPosition(9);
        assertTrue(AndroidRun.until(() -> FeedTest.count(root, R.id.all_videos) == 20));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(20, FeedTest.count(root, R.id.all_videos));

        grid.scrollToPosition(19);
        assertTrue(AndroidRun.until(() -> FeedTest.count(root, R.id.all_videos) == 25));
    }

    @Test
    public void pagingWaitsForThePageLoadingAndResumesAfterIt() throws Exception {
        pagesOneAtATime(FeedTest.feed("create_video"));
        pagesOneAtATime(SearchTest.search(new Intent()));
    }
}

/*
 * Tests SearchActivity, which lists videos for the tag given in tag_search, reusing FeedTest.count
 * and firstTitle to poll its grid. One test searches for a tag padded with spaces while ads are
 * on, then checks that back returns to MainActivity. The other test opens the screen with no
 * extras, pages from 10 to 20 items, and checks that pull-to-refresh reloads page 1 into a new
 * adapter.
 */
package com.talvedex.vid.player.tiktak.india.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.talvedex.vid.player.AndroidRun;
import com.talvedex.vid.player.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @Before
    public void setUp() throws Exception {
        AndroidRun.prepare();
    }

    static SearchActivity search(Intent intent) {
        return Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
    }

    @Test
    public void resultsForTheTrimmedTagAndBackWithAdsOn() throws Exception {
        AndroidRun.adsOn();
        // The tag has spaces on both sides; five results for love show that it is trimmed before
        // the search runs.
        SearchActivity search = search(new Intent().putExtra("tag_search", " love "));

        assertTrue(AndroidRun.until(() -> FeedTest.count(search, R.id.all_videos) == 5));
        search.onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(search).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void latestWithoutExtrasPagesAndRefreshesWithTheAdServerDown() throws Exception {
        AndroidRun.adsOff();
        SearchActivity search = search(new Intent());
        RecyclerView grid = search.findViewById(R.id.all_videos);

        assertTrue(AndroidRun.until(() -> FeedTest.count(search, R.id.all_videos) == 10 && FeedTest.firstTitle(grid) != null));
        String first = FeedTest.firstTitle(grid);
        // Reaching the tenth item loads the next page.
        grid.scrollToPosition(9);
        assertTrue(AndroidRun.until(() -> FeedTest.count(search, R.id.all_videos) == 20));

        // The refresh must replace this adapter and bring back the same first title.
        RecyclerView.Adapter<?> shown = grid.getAdapter();
        AndroidRun.pullToRefresh(search.findViewById(R.id.refreshLayout));
        assertTrue(AndroidRun.until(() -> grid.getAdapter() != shown && FeedTest.count(search, R.id.all_videos) == 10
                && first.equals(FeedTest.firstTitle(grid))));
    }
}

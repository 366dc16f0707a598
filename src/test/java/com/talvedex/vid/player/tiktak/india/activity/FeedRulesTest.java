/*
 * Checks paging, the funny category and failed answers on the MainActivity and SearchActivity
 * feeds, built through FeedTest.feed and SearchTest.search. setUp registers Picasso's provider and
 * turns ads off before any screen is built. Item counts come from FeedTest.count on
 * R.id.all_videos. The failure test points videos.base.url at a failing address and restores it in
 * finally before it checks that paging recovers.
 */
package com.talvedex.vid.player.tiktak.india.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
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
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/** The rules the feed screens rest on: paging, the "funny" category, failed answers. */
@RunWith(RobolectricTestRunner.class)
public class FeedRulesTest {

    @Before
    public void setUp() throws Exception {
        AndroidRun.prepare();
        // Picasso is set up through its provider before any screen loads images.
        Robolectric.setupContentProvider(PicassoProvider.class);
        AndroidRun.adsOff();
    }

    /** Scrolls to the end twice while the next page loads: one page comes, and the next end brings the one after. */
    private static void pagesOneAtATime(Activity screen) throws InterruptedException {
        RecyclerView grid = screen.findViewById(R.id.all_videos);
        assertTrue(AndroidRun.until(() -> FeedTest.count(screen, R.id.all_videos) == 10));
        // Visiting 9, 0, 9 reaches the end, leaves it and reaches it again while page two loads.
        // Only one request may follow, so the list holds 20 items, not 30.
        for (int position : new int[]{9, 0, 9}) {
            grid.scrollToPosition(position);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        assertTrue(AndroidRun.until(() -> FeedTest.count(screen, R.id.all_videos) == 20));
        // Two more seconds show that the repeated end asked for nothing more.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(20, FeedTest.count(screen, R.id.all_videos));

        // The next end after the load brings the third page of five, making 25.
        grid.scrollToPosition(19);
        assertTrue(AndroidRun.until(() -> FeedTest.count(screen, R.id.all_videos) == 25));
    }

    @Test
    public void pagingWaitsForThePageLoadingAndResumesAfterIt() throws Exception {
        pagesOneAtATime(FeedTest.feed("create_video"));
        pagesOneAtATime(SearchTest.search(new Intent()));
    }

    /**
     * Reads the titles from the "mdata" list the opening intent carried, in its order.
     */
    private static List<String> titles(VideoListActivity list) {
        List<String> titles = new ArrayList<>();
        for (VideoItem item : (ArrayList<VideoItem>) list.getIntent().getSerializableExtra("mdata")) {
            titles.add(item.getTitle());
        }
        return titles;
    }

    /** The list opened from the screen's first cell holds the funny page shuffled, and hides "use now". */
    private static void shuffledWithoutUseNow(Activity screen) throws InterruptedException {
        List<String> served = new ArrayList<>();
        // Funny Moment 1 to 10, in the order the server serves them.
        for (int i = 1; i <= 10; i++) served.add("Funny Moment " + i);
        VideoListActivity list = VideoListTest.open(screen, 0);

        // The same set of titles in a different order shows the list was shuffled.
        assertEquals(new HashSet<>(served), new HashSet<>(titles(list)));
        assertNotEquals(served, titles(list));
        assertEquals(View.GONE, VideoListTest.page(list, 0).findViewById(R.id.useNow).getVisibility());
    }

    @Test
    public void funnyIsShuffledAndCountsAsCategoryFunny() throws Exception {
        shuffledWithoutUseNow(FeedTest.feed("funny_video"));

        MainActivity main = FeedTest.feed("create_video");
        // Category cell 1 sets MainActivity.currentCategory to funny and queues the search screen
        // that the next line builds.
        RecyclerView categories = main.findViewById(R.id.all_category);
        assertTrue(AndroidRun.until(() -> categories.findViewHolderForAdapterPosition(1) != null));
        categories.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("category_funny", MainActivity.currentCategory);
        shuffledWithoutUseNow(SearchTest.search(shadowOf(main).getNextStartedActivity()));
    }

    @Test
    public void aFailedAnswerChangesNothingOnScreen() throws Exception {
        MainActivity main = FeedTest.feed("create_video");
        SearchActivity search = SearchTest.search(new Intent());
        // Both screens hold their first page before the server is switched.
        assertTrue(AndroidRun.until(() -> FeedTest.count(main, R.id.all_videos) == 10 && FeedTest.count(search, R.id.all_videos) == 10));
        RecyclerView.Adapter<?> mainGrid = ((RecyclerView) main.findViewById(R.id.all_videos)).getAdapter();
        RecyclerView.Adapter<?> searchGrid = ((RecyclerView) search.findViewById(R.id.all_videos)).getAdapter();

        String served = System.getProperty("videos.base.url");
        // From here on every feed request fails, and the two scrolls to 9 ask each screen for page
        // two.
        System.setProperty("videos.base.url", "http://127.0.0.1:9/");
        try {
            ((RecyclerView) main.findViewById(R.id.all_videos)).scrollToPosition(9);
            ((RecyclerView) search.findViewById(R.id.all_videos)).scrollToPosition(9);
            MainActivity down = FeedTest.feed("create_video");
            // the home feed's next page and the new feed's first page tell of their failures
            assertTrue(AndroidRun.until(() -> ShadowToast.shownToastCount() == 2));
            // Extra real and looper time let any remaining failure reach the screens before the
            // checks.
            Thread.sleep(500);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

            // A failure leaves both grids at 10 items, with no empty-data view shown.
            for (Activity screen : new Activity[]{main, search}) {
                assertEquals(10, FeedTest.count(screen, R.id.all_videos));
                assertEquals(View.GONE, screen.findViewById(R.id.no_data).getVisibility());
            }
            // The adapters are the same instances as before the failure.
            assertSame(mainGrid, ((RecyclerView) main.findViewById(R.id.all_videos)).getAdapter());
            assertSame(searchGrid, ((RecyclerView) search.findViewById(R.id.all_videos)).getAdapter());
            // A feed whose first page failed gets no adapters at all and still hides no_data.
            assertNull(((RecyclerView) down.findViewById(R.id.all_category)).getAdapter());
            assertNull(((RecyclerView) down.findViewById(R.id.all_videos)).getAdapter());
            assertEquals(View.GONE, down.findViewById(R.id.no_data).getVisibility());
        } finally {
            System.setProperty("videos.base.url", served);
        }
        // the page that failed is asked for again at the next end of the list
        for (Activity screen : new Activity[]{main, search}) {
            for (int position : new int[]{0, 9}) {
                ((RecyclerView) screen.findViewById(R.id.all_videos)).scrollToPosition(position);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            }
            // At least 20 items, since the retry adds at least page two.
            assertTrue(AndroidRun.until(() -> FeedTest.count(screen, R.id.all_videos) >= 20));
        }
    }
}

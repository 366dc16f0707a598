/*
 * Drives MainActivity under Robolectric with the "create_video" type and checks its category
 * strip, its two-column paged video grid, the search box, the side drawer and the offline state.
 * Each test switches ads on or off, builds the screen through feed, and then polls with
 * AndroidRun.until on count and firstTitle, because the lists fill asynchronously. count and
 * firstTitle read the live adapter and the laid-out first cell, and SearchTest reuses both. setUp
 * must run before any activity is built.
 */
package com.talvedex.vid.player.tiktak.india.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.squareup.picasso.PicassoProvider;
import com.talvedex.vid.player.AndroidRun;
import com.talvedex.vid.player.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class FeedTest {

    @Before
    public void setUp() throws Exception {
        AndroidRun.prepare();
        // Robolectric does not start content providers on its own, so PicassoProvider is set up by
        // hand before MainActivity can load images through it.
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    /**
     * setup() takes the activity through create, start, resume and a visible layout, with the feed
     * type carried in the "type" extra.
     */
    static MainActivity feed(String type) {
        return Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("type", type)).setup().get();
    }

    /**
     * Works on any activity and list id; a list with no adapter yet counts as 0, so polling before
     * the first load neither throws nor passes by accident.
     */
    static int count(Activity screen, int list) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) screen.findViewById(list)).getAdapter();
        return adapter == null ? 0 : adapter.getItemCount();
    }

    /** The title the grid shows first; null until that cell is laid out. */
    static String firstTitle(RecyclerView grid) {
        // SearchTest polls this too, to compare the first title before and after a refresh.
        RecyclerView.ViewHolder first = grid.findViewHolderForAdapterPosition(0);
        return first == null ? null : ((TextView) first.itemView.findViewById(R.id.title)).getText().toString();
    }

    @Test
    public void categoriesAndAPagedFeedWithAdsOn() throws Exception {
        // Ads are switched on before the activity is built, so the whole feed runs with ad
        // handling active.
        AndroidRun.adsOn();
        MainActivity main = feed("create_video");
        // Six categories and a first page of ten videos must both arrive before anything else is
        // checked.
        assertTrue(AndroidRun.until(() -> count(main, R.id.all_category) == 6 && count(main, R.id.all_videos) == 10));

        RecyclerView grid = main.findViewById(R.id.all_videos);
        // The video grid is a staggered layout with two columns.
        assertEquals(2, ((StaggeredGridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertTrue(AndroidRun.until(() -> firstTitle(grid) != null));
        // Kept to prove that the refresh below reloads page 1 and not a later page.
        String first = firstTitle(grid);
        // Reaching the last of the ten items loads the next page, so the count goes from 10 to 20.
        grid.scrollToPosition(9);
        assertTrue(AndroidRun.until(() -> count(main, R.id.all_videos) == 20));
        // a refresh after a page more starts again from page 1
        RecyclerView.Adapter<?> shown = grid.getAdapter();
        AndroidRun.pullToRefresh(main.findViewById(R.id.refreshLayout));
        // All three must hold at once: a fresh adapter, back to ten items, and the same first
        // title as before.
        assertTrue(AndroidRun.until(() -> grid.getAdapter() != shown && count(main, R.id.all_videos) == 10
                && first.equals(firstTitle(grid))));

        RecyclerView categories = main.findViewById(R.id.all_category);
        // Position 2 of the category strip is the one tagged "love", as the search intent below
        // confirms.
        View love = categories.findViewHolderForAdapterPosition(2).itemView;
        ImageView icon = love.findViewById(R.id.cat_img);
        assertTrue(AndroidRun.until(() -> icon.getDrawable() != null));
        // shadowOf on the bitmap reports the resource it was decoded from, which must be
        // cat_particle.
        assertEquals(R.drawable.cat_particle, shadowOf(((BitmapDrawable) icon.getDrawable()).getBitmap()).getCreatedFromResId());
        // A category tap opens SearchActivity and passes the category name in tag_search.
        love.performClick();
        Intent search = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("love", search.getStringExtra("tag_search"));
    }

    @Test
    public void searchBoxButtonsAndBackWithTheAdServerDown() throws Exception {
        // With the ad server down, every action below must still work.
        AndroidRun.adsOff();
        MainActivity main = feed("create_video");
        EditText box = main.findViewById(R.id.search_bar_edit_text);

        // Searching with an empty box shows the enter_keyword toast and starts nothing.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(main.getString(R.string.enter_keyword), ShadowToast.getTextOfLatestToast());
        box.setText("love");
        // Once there is text, the same action passes the word on in tag_search.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("love", shadowOf(main).getNextStartedActivity().getStringExtra("tag_search"));

        // save_wp opens WhatsappActivity.
        main.findViewById(R.id.save_wp).performClick();
        assertEquals(WhatsappActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        // The home button opens the drawer from the start edge.
        main.findViewById(R.id.home).performClick();
        // the drawer slides in frame by frame, as drawing would run it
        for (int i = 0; i < 40; i++) {
            // Each step advances the main looper by 20 ms and settles the drawer by one frame, so
            // 40 steps give 800 ms for the slide to finish.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            drawer.computeScroll();
        }
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));

        // Back with the drawer open still leads to StartActivity, and the grid keeps its ten
        // items.
        main.onBackPressed();
        assertEquals(StartActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(AndroidRun.until(() -> count(main, R.id.all_videos) == 10));
    }

    @Test
    public void offlineOnlyTheLoadingAnimationShows() throws Exception {
        AndroidRun.adsOff();
        // The active network is cleared before the activity is created, so the device looks
        // offline from the start.
        ConnectivityManager network = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(network).setActiveNetworkInfo(null);
        MainActivity main = feed("create_video");
        // Two seconds of main-looper time give any delayed load the chance to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        // Only the loading animation is visible; progress and no_data stay gone, and neither list
        // ever gets an adapter, so nothing loaded.
        assertEquals(View.VISIBLE, main.findViewById(R.id.animationView).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.progreee).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.no_data).getVisibility());
        assertNull(((RecyclerView) main.findViewById(R.id.all_videos)).getAdapter());
        assertNull(((RecyclerView) main.findViewById(R.id.all_category)).getAdapter());
    }
}

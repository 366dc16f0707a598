/*
 * Robolectric tests for the WhatsApp status screens: WhatsappActivity with its Status and Saved
 * tabs, and FullViewActivity, a pager that shows, plays, saves, shares and deletes one file at a
 * time. Each test writes small files into StoragePaths.statusDir or savedDir with place, giving
 * each a modification time so that the newest-first order is known, and then builds the screens.
 * Helpers find a tab's fragment, lay out its list at a fixed size so row holders exist, tap a row
 * and return the intent it started. Ad behaviour is driven through Splash_Screen's static fields,
 * and adsOn puts the redirect link in the config's qureka field.
 */
package com.talvedex.vid.player.tiktak.india.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.talvedex.vid.player.AndroidRun;
import com.talvedex.vid.player.R;
import com.talvedex.vid.player.Splash_Screen;
import com.talvedex.vid.player.ads.AdConfig;
import com.talvedex.vid.player.ads.InterstitialAdManager;
import com.talvedex.vid.player.tiktak.india.fragment.HistoryFragment;
import com.talvedex.vid.player.tiktak.india.fragment.StatusFragment;
import com.talvedex.vid.player.tiktak.india.util.StoragePaths;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class WhatsappStatusTest {

    @Before
    public void setUp() throws ReflectiveOperationException {
        AndroidRun.statusStorage();
        AndroidRun.adsOff();
    }

    @Test
    public void whatsappShowsStatusAndSavedTabsWithTheBannerAndBackLeaves() {
        // The config carries an admob banner key, so the banner container gets exactly one child.
        adsOn("");
        WhatsappActivity wa = Robolectric.buildActivity(WhatsappActivity.class).setup().get();

        TabLayout tabs = wa.findViewById(R.id.tabs);
        assertEquals(2, tabs.getTabCount());
        assertEquals("Status", tabs.getTabAt(0).getText().toString());
        assertEquals("Saved", tabs.getTabAt(1).getText().toString());
        assertNotNull(tabs.getTabAt(0).getIcon());
        assertNotNull(tabs.getTabAt(1).getIcon());
        assertEquals(1, ((ViewGroup) wa.findViewById(R.id.banner_container)).getChildCount());
        wa.findViewById(R.id.imBack).performClick();
        assertTrue(wa.isFinishing());
    }

    @Test
    public void statusTabListsStatusesNewestFirstAndTheViewerSavesOne() throws Exception {
        // Times 1000 and 2000 put b.mp4 first and a.jpg second, so row 1 is the image, and the
        // viewer gets the whole list with Position 1.
        File image = place(StoragePaths.statusDir, "a.jpg", 1000);
        File video = place(StoragePaths.statusDir, "b.mp4", 2000);
        WhatsappActivity wa = Robolectric.buildActivity(WhatsappActivity.class).setup().get();

        Intent next = tap(wa, StatusFragment.class, 1);
        assertEquals(FullViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Arrays.asList(video, image), next.getSerializableExtra("ImageDataFile"));
        assertEquals(1, next.getIntExtra("Position", -1));
        FullViewActivity full = Robolectric.buildActivity(FullViewActivity.class, next).setup().get();
        full.findViewById(R.id.ll_save).performClick();
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        // The viewer's save copies the file into savedDir under the same name; place wrote the
        // name as content, so the bytes show it is this file.
        assertArrayEquals(Files.readAllBytes(image.toPath()), Files.readAllBytes(new File(StoragePaths.savedDir, "a.jpg").toPath()));
    }

    @Test
    public void savedTabRefreshesOpensTheViewerWithTheRedirectTabAndPlaysVideos() throws Exception {
        WhatsappActivity wa = Robolectric.buildActivity(WhatsappActivity.class).setup().get();
        View saved = fragment(wa, HistoryFragment.class).getView();
        // With no saved files yet, the Saved tab shows its empty-state text.
        assertEquals(View.VISIBLE, saved.findViewById(R.id.tv_NoResult).getVisibility());

        File image = place(StoragePaths.savedDir, "a.png", 1000);
        File video = place(StoragePaths.savedDir, "b.mp4", 2000);
        // Files written after the tab was built appear only after a pull-to-refresh.
        AndroidRun.pullToRefresh(saved.findViewById(R.id.swiperefresh));
        adsOn("https://example.invalid/");
        // With admob chosen, the counter at the config's interval of 3 and no interstitial loaded,
        // a tap opens the redirect link instead of an ad and then opens the viewer.
        Splash_Screen.adNetwork = "admob";
        Splash_Screen.interstitialCounter = 3;
        Splash_Screen.interstitialLoaded = false;
        // A fresh interstitial object that is never loaded.
        InterstitialAdManager.admobInterstitial = new com.google.android.gms.ads.InterstitialAd(wa);

        // tap pops the first started intent, the redirect, so the next pop is the viewer.
        assertEquals("https://example.invalid/", tap(wa, HistoryFragment.class, 1).getDataString());
        assertEquals(View.GONE, saved.findViewById(R.id.tv_NoResult).getVisibility());
        Intent next = shadowOf(wa).getNextStartedActivity();
        assertEquals(FullViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Arrays.asList(video, image), next.getSerializableExtra("ImageDataFile"));
        assertEquals(1, next.getIntExtra("Position", -1));

        // Row 0 is b.mp4, the newest file, so its play icon applies.
        View playIcon = list(wa, HistoryFragment.class).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_play);
        playIcon.performClick();
        // With ads still on, the play icon also starts the redirect first and the video viewer
        // second.
        assertEquals("https://example.invalid/", shadowOf(wa).getNextStartedActivity().getDataString());
        assertEquals("video/*", shadowOf(wa).getNextStartedActivity().getType());
        Splash_Screen.adsEnabled = false;
        playIcon.performClick();
        // With ads off, only the ACTION_VIEW video intent is started.
        Intent play = shadowOf(wa).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals("video/*", play.getType());
    }

    @Test
    public void viewerPagesFromTheTappedFilePlaysSharesAndDeletes() throws Exception {
        File video = place(StoragePaths.savedDir, "b.mp4", 2000);
        // The files go to the viewer in the order given (a.jpg, b.mp4, c.jpg), not sorted, with
        // position 1 on the video.
        FullViewActivity full = viewer(1, place(StoragePaths.savedDir, "a.jpg", 1000), video, place(StoragePaths.savedDir, "c.jpg", 3000));
        ViewPager pager = full.findViewById(R.id.vp_fullView);
        assertEquals(1, pager.getCurrentItem());
        // The play button is hidden on image pages.
        assertEquals(View.GONE, page(pager, 0).findViewById(R.id.im_vpPlay).getVisibility());

        page(pager, 1).findViewById(R.id.im_vpPlay).performClick();
        Intent play = shadowOf(full).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals("video/*", play.getType());
        // The video is handed to the player app as a content URI, not a file path.
        assertEquals("content", play.getScheme());
        assertEquals("video/*", shared(full, page(pager, 1)).getType());
        page(pager, 1).findViewById(R.id.im_delete).performClick();
        assertFalse(video.exists());
        // Delete removes the file from disk and from the adapter, so c.jpg moves to position 1 and
        // is shared as an image.
        assertEquals(2, pager.getAdapter().getCount());
        Intent share = shared(full, page(pager, 1));
        assertEquals("image/*", share.getType());
        assertTrue(share.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("/c.jpg"));
    }

    @Test
    public void bothTabsListOnlyPngJpgAndMp4NewestFirst() throws Exception {
        for (File dir : new File[] {StoragePaths.statusDir, StoragePaths.savedDir}) {
            place(dir, "old.mp4", 1000);
            place(dir, "mid.jpg", 2000);
            place(dir, "new.png", 3000);
            // The .txt, upper-case .JPG and .jpeg files are newer than the rest but must be
            // filtered out; only lower-case .png, .jpg and .mp4 are listed, ordered by
            // modification time: 3000, 2000, 1000.
            place(dir, "notes.txt", 4000);
            place(dir, "photo.JPG", 5000);
            place(dir, "clip.jpeg", 6000);
        }
        WhatsappActivity wa = Robolectric.buildActivity(WhatsappActivity.class).setup().get();

        for (Class<?> tab : Arrays.asList(StatusFragment.class, HistoryFragment.class)) {
            ArrayList<String> names = new ArrayList<>();
            // Row 0 is tapped only to get the intent, whose extra holds the tab's whole filtered,
            // sorted list.
            for (File file : (ArrayList<File>) tap(wa, tab, 0).getSerializableExtra("ImageDataFile")) {
                names.add(file.getName());
            }
            assertEquals(Arrays.asList("new.png", "mid.jpg", "old.mp4"), names);
        }
    }

    @Test
    public void deletingTheLastPageShowsTheOneBeforeAndTheOnlyPageClosesTheViewer() throws Exception {
        File first = place(StoragePaths.savedDir, "a.jpg", 1000);
        File last = place(StoragePaths.savedDir, "c.jpg", 3000);
        FullViewActivity full = viewer(1, first, last);
        ViewPager pager = full.findViewById(R.id.vp_fullView);

        page(pager, 1).findViewById(R.id.im_delete).performClick();
        assertFalse(last.exists());
        // Deleting the last page moves the pager back to the page before and keeps the viewer
        // open, while deleting the only remaining page finishes it.
        assertEquals(0, pager.getCurrentItem());
        assertFalse(full.isFinishing());
        page(pager, 0).findViewById(R.id.im_delete).performClick();
        assertFalse(first.exists());
        assertTrue(full.isFinishing());
    }

    /**
     * Counter 3 is the interstitial interval, and qureka carries the redirect link that taps open
     * when ads are due.
     */
    private static void adsOn(String redirect) {
        Splash_Screen.adsEnabled = true;
        Splash_Screen.adConfig = new Gson().fromJson("{\"adtype\":\"admob\",\"banner_key\":\"b\",\"counter\":3,\"qureka\":\"" + redirect + "\"}", AdConfig.class);
    }

    /**
     * Creates the folder if it is missing and writes the file's own name as its content, so every
     * file's bytes differ; the given time fixes the newest-first order.
     */
    private static File place(File dir, String name, long modified) throws IOException {
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileWriter out = new FileWriter(file)) {
            out.write(name);
        }
        file.setLastModified(modified);
        return file;
    }

    /**
     * Returns null when no attached fragment has that type, and callers then fail on getView.
     */
    private static Fragment fragment(WhatsappActivity wa, Class<?> type) {
        for (Fragment f : wa.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f;
            }
        }
        return null;
    }

    private static RecyclerView list(WhatsappActivity wa, Class<?> type) {
        // Advances the main looper by 200 ms so that posted and delayed list loading has run
        // before the rows are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        RecyclerView list = fragment(wa, type).getView().findViewById(R.id.rv_fileList);
        // Views in a Robolectric activity have no real size, and RecyclerView creates holders only
        // during layout, so the list is measured and laid out at 480 by 800 by hand.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list;
    }

    private static Intent tap(WhatsappActivity wa, Class<?> tab, int position) {
        list(wa, tab).findViewHolderForAdapterPosition(position).itemView.performClick();
        // Returns the first intent started since the last pop, or null if the tap started nothing.
        return shadowOf(wa).getNextStartedActivity();
    }

    private static FullViewActivity viewer(int position, File... files) {
        // Builds the viewer with the same extras the tabs pass, so it can be tested without
        // tapping a row.
        Intent intent = new Intent().putExtra("ImageDataFile", new ArrayList<>(Arrays.asList(files))).putExtra("Position", position);
        return Robolectric.buildActivity(FullViewActivity.class, intent).setup().get();
    }

    private static View page(ViewPager pager, int position) throws Exception {
        // ViewPager keeps only nearby pages as children, in no fixed order, and a child's adapter
        // position is held in the private LayoutParams.position field; null means that page is not
        // among the children.
        Field field = ViewPager.LayoutParams.class.getDeclaredField("position");
        field.setAccessible(true);
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (field.getInt(pager.getChildAt(i).getLayoutParams()) == position) {
                return pager.getChildAt(i);
            }
        }
        return null;
    }

    private static Intent shared(FullViewActivity full, View page) {
        page.findViewById(R.id.im_share).performClick();
        // The share button starts a chooser, and the ACTION_SEND it wraps travels in EXTRA_INTENT.
        Intent share = shadowOf(full).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        return share;
    }
}

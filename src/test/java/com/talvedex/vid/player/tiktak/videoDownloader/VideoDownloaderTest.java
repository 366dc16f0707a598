package com.talvedex.vid.player.tiktak.videoDownloader;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import c.f.c.h0;

import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.talvedex.vid.player.AndroidRun;
import com.talvedex.vid.player.R;
import com.talvedex.vid.player.Splash_Screen;
import com.talvedex.vid.player.ads.AdConfig;
import com.talvedex.vid.player.tiktak.india.activity.StartActivity;
import com.talvedex.vid.player.tiktak.india.activity.Tiktok_Videos;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class VideoDownloaderTest {

    /**
     * Listed in the same order as the Category buttons, and each simple name gives the id prefix
     * used by view.
     */
    private static final Class<?>[] DOWNLOADERS = {Tiktok_downloader.class, Moj_downloader.class,
            Josh_downloader.class, Takatak_downloader.class, Snack_downloader.class};
    private static final String OFFER = "http://127.0.0.1:8089/offer";

    @Before
    public void setUp() throws Exception {
        AndroidRun.prepare();
        // Both counters start at 1 in every test; the downloader test relies on openAdCount rising
        // by one per opened screen.
        Splash_Screen.interstitialCounter = 1;
        Splash_Screen.openAdCount = 1;
    }

    /** Ads on with this banner type and redirect link, and an interval of 10. */
    private static void adsOn(String adType, String redirect) {
        Splash_Screen.adsEnabled = true;
        Splash_Screen.adConfig = new Gson().fromJson("{\"adtype\":\"" + adType + "\",\"counter\":10,\"qureka\":\""
                + redirect + "\"}", AdConfig.class);
    }

    private static Activity open(Class<?> screen) {
        // asSubclass throws at once if a class that is not an Activity is passed in.
        return Robolectric.buildActivity(screen.asSubclass(Activity.class)).setup().get();
    }

    /** The class name, or for a link the address, of the screen opened last. */
    private static String opened(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Each call pops one intent: an explicit intent gives its class name, and a link gives its
        // address, such as OFFER itself; null means nothing more was started.
        return next == null ? null : next.getComponent() != null ? next.getComponent().getClassName() : next.getDataString();
    }

    /** A downloader's view: ids are the screen's name in lower case, then "_" and the suffix. */
    private static <T extends View> T view(Activity screen, String suffix) {
        // For example, Tiktok_downloader with "post_url" gives the id name tiktok_post_url.
        String name = screen.getClass().getSimpleName().replace("_downloader", "").toLowerCase() + "_" + suffix;
        return screen.findViewById(screen.getResources().getIdentifier(name, "id", screen.getPackageName()));
    }

    /** Pastes the link, taps save and waits for the screen's toast; returns the saved files. */
    private static File[] save(Activity screen, String link) throws Exception {
        // Empties the Videos folder and clears old toasts and broadcasts first, so the files
        // returned and scanned() reflect only this save.
        File videos = new File(Environment.getExternalStorageDirectory(), screen.getString(R.string.app_name) + "/Videos");
        File[] old = videos.listFiles();
        for (int i = 0; old != null && i < old.length; i++) old[i].delete();
        ShadowToast.reset();
        shadowOf(RuntimeEnvironment.getApplication()).clearBroadcastIntents();
        ((EditText) view(screen, "post_url")).setText(link);
        view(screen, "save_video").performClick();
        // The result of until is ignored; if no toast comes, the asserts that follow fail instead.
        AndroidRun.until(() -> ShadowToast.getTextOfLatestToast() != null);
        File[] saved = videos.listFiles();
        // A folder that was never created counts as no saved files.
        return saved == null ? new File[0] : saved;
    }

    /** The file that the last save asked the media scanner to add, or null. */
    private static Uri scanned() {
        Uri file = null;
        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            // Keeps the last scan request, so a save that scans nothing leaves null once the
            // broadcasts are cleared.
            if (Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(sent.getAction())) file = sent.getData();
        }
        return file;
    }

    @Test
    public void mainCategoryOpensItsThreeScreens() throws Exception {
        AndroidRun.adsOn();
        Splash_Screen.interstitialCounter = 1;
        Activity menu = open(MainCategory.class);

        menu.findViewById(R.id.create_video).performClick();
        assertEquals(StartActivity.class.getName(), opened(menu));
        menu.findViewById(R.id.download_video).performClick();
        assertEquals(Category.class.getName(), opened(menu));
        // The third tap is due; the stand-in ad never loads, so the screen opens without one.
        menu.findViewById(R.id.ticVideo).performClick();
        assertEquals(Tiktok_Videos.class.getName(), opened(menu));
        // The counter reads 3 after the three taps, one per tap from its start of 1.
        assertEquals(3, Splash_Screen.interstitialCounter);
    }

    @Test
    public void categoryOpensTheFiveDownloadersThenTheRedirect() {
        int[] buttons = {R.id.btn_tiktok, R.id.btn_moj, R.id.btn_josh, R.id.btn_takatak, R.id.btn_snack};
        AndroidRun.adsOff();
        Activity category = open(Category.class);
        for (int i = 0; i < buttons.length; i++) {
            category.findViewById(buttons[i]).performClick();
            assertEquals(DOWNLOADERS[i].getName(), opened(category));
        }
        adsOn("admob", OFFER);
        category = open(Category.class);
        for (int i = 0; i < buttons.length; i++) {
            // With ads on and a redirect set, each button first starts the offer link and then its
            // downloader, so every tap is popped twice in that order.
            category.findViewById(buttons[i]).performClick();
            assertEquals(OFFER, opened(category));
            assertEquals(DOWNLOADERS[i].getName(), opened(category));
        }
    }

    @Test
    public void eachDownloaderSavesTheClipClearsAndOpensTheAlbum() throws Exception {
        adsOn("admob", "");
        // Read relative to the working folder; it must hold the same bytes the server returns for
        // /media/clip1.mp4.
        byte[] clip = Files.readAllBytes(Paths.get("stubs/data/media/clip1.mp4"));
        for (int i = 0; i < DOWNLOADERS.length; i++) {
            Splash_Screen.interstitialCounter = 1;
            Activity screen = open(DOWNLOADERS[i]);
            // Opening a downloader raises openAdCount by one: from 1 the first screen makes 2, so
            // screen i reads i + 2, as the counter is reset only once in setUp.
            assertEquals(i + 2, Splash_Screen.openAdCount);

            File[] saved = save(screen, "http://127.0.0.1:8089/media/clip1.mp4");
            assertEquals(1, saved.length);
            // A name such as 20240101_120000.mp4: eight digits, an underscore, six digits.
            assertTrue(saved[0].getName().matches("\\d{8}_\\d{6}\\.mp4"));
            assertArrayEquals(clip, Files.readAllBytes(saved[0].toPath()));
            assertTrue(ShadowToast.getTextOfLatestToast().startsWith("download ready in "));
            // The saved file is handed to the media scanner by a broadcast carrying its file URI.
            assertEquals(Uri.fromFile(saved[0]), scanned());

            view(screen, "clear").performClick();
            assertEquals("", ((EditText) view(screen, "post_url")).getText().toString());
            view(screen, "albm").performClick();
            assertEquals(Album_activity.class.getName(), opened(screen));
        }
    }

    @Test
    public void albumShowsItsBannerWhenAdsAreOn() {
        adsOn("admob", "");
        assertTrue(((ViewGroup) open(Album_activity.class).findViewById(R.id.banner_container)).getChildAt(0) instanceof AdView);
        adsOn("both", "");
        // The adtype picks the banner class: admob gives an AdView, both gives an h0, and ads off
        // leave the container empty.
        assertTrue(((ViewGroup) open(Album_activity.class).findViewById(R.id.banner_container)).getChildAt(0) instanceof h0);
        AndroidRun.adsOff();
        assertEquals(0, ((ViewGroup) open(Album_activity.class).findViewById(R.id.banner_container)).getChildCount());
    }

    @Test
    public void anEmptyLinkAsksForOneAndStartsNoDownload() throws Exception {
        AndroidRun.adsOff();
        for (Class<?> downloader : DOWNLOADERS) {
            Activity screen = open(downloader);
            assertEquals(0, save(screen, "").length);
            assertEquals("Please enter a URL to download...", ShadowToast.getTextOfLatestToast());
            // An empty link only warns: no file is written and no screen is started.
            assertNull(opened(screen));
        }
    }

    @Test
    public void aLinkThatFailsSavesNothing() throws Exception {
        AndroidRun.adsOff();
        String[] links = {"http://127.0.0.1:8089/media/none.mp4", "not a link"};
        for (int i = 0; i < DOWNLOADERS.length; i++) {
            Activity screen = open(DOWNLOADERS[i]);
            // Even-numbered screens get a link the server does not serve and odd-numbered ones
            // text that is not a link; both end in the same toast and no scan.
            assertEquals(0, save(screen, links[i % 2]).length);
            assertEquals("Please enter a valid URL...", ShadowToast.getTextOfLatestToast());
            assertNull(scanned());
        }
    }

    @Test
    public void anUnknownAdNetworkAtTheIntervalOpensTheScreenAsWithoutAnAd() {
        adsOn("admob", "");
        Splash_Screen.adNetwork = "";
        // The counter is at the interval of 10 but the network name matches none, so every screen
        // opens directly with no ad and no redirect.
        Splash_Screen.interstitialCounter = 10;
        Activity menu = open(MainCategory.class);
        menu.findViewById(R.id.download_video).performClick();
        assertEquals(Category.class.getName(), opened(menu));
        Activity category = open(Category.class);
        category.findViewById(R.id.btn_moj).performClick();
        assertEquals(Moj_downloader.class.getName(), opened(category));
        for (Class<?> downloader : DOWNLOADERS) {
            Activity screen = open(downloader);
            view(screen, "albm").performClick();
            assertEquals(Album_activity.class.getName(), opened(screen));
        }
    }
}

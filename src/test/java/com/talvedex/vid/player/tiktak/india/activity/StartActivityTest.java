/*
 * Tests StartActivity's buttons. Start opens MainActivity with type create_video, my creation
 * opens AlbumActivity, rate opens the store, share opens a chooser, and back leads to
 * one_activity. With ads on, the test also follows the static Splash_Screen.interstitialCounter as
 * it climbs and then holds at 3. NoStoreApp makes market links fail so that the web fallback of
 * the rate button can be checked.
 */
package com.talvedex.vid.player.tiktak.india.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ActivityNotFoundException;
import android.content.Intent;

import com.talvedex.vid.player.AndroidRun;
import com.talvedex.vid.player.R;
import com.talvedex.vid.player.Splash_Screen;
import com.talvedex.vid.player.one_activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    @Before
    public void setUp() throws Exception {
        AndroidRun.prepare();
    }

    /**
     * Clicks the view and returns the next intent the activity started, or null if it started
     * none.
     */
    private static Intent tap(StartActivity start, int id) {
        start.findViewById(id).performClick();
        return shadowOf(start).getNextStartedActivity();
    }

    @Test
    public void buttonsOpenTheirScreensWithAdsOn() throws Exception {
        AndroidRun.adsOn();
        // The static counter starts at 1, so the third tap reaches the point where an ad is due.
        Splash_Screen.interstitialCounter = 1;
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();

        // taps one and two advance the counter; tap three is due, but no ad is ready, so it opens the screen too
        for (int i = 2; i <= 4; i++) {
            Intent next = tap(start, R.id.btn_start);
            assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
            assertEquals("create_video", next.getStringExtra("type"));
            // For i = 2, 3 and 4 the expected counter is 2, 3 and 3.
            assertEquals(Math.min(i, 3), Splash_Screen.interstitialCounter);
        }
        assertEquals(AlbumActivity.class.getName(), tap(start, R.id.mycreation).getComponent().getClassName());
    }

    @Test
    public void buttonsAndBackWithTheAdServerDown() {
        AndroidRun.adsOff();
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();

        assertEquals("create_video", tap(start, R.id.btn_start).getStringExtra("type"));
        assertEquals(AlbumActivity.class.getName(), tap(start, R.id.mycreation).getComponent().getClassName());

        // Rate opens a market: link for this package.
        Intent rate = tap(start, R.id.btn_rate);
        assertEquals("market://details?id=com.talvedex.vid.player", rate.getDataString());

        Intent share = tap(start, R.id.btn_share);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        // The chooser wraps the real share intent, whose text is the share string followed by the
        // package name.
        Intent sent = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(start.getString(R.string.share) + "com.talvedex.vid.player", sent.getStringExtra(Intent.EXTRA_TEXT));

        start.onBackPressed();
        assertEquals(one_activity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
    }

    /** A device where no app takes the market: link. */
    public static class NoStoreApp extends StartActivity {
        @Override
        public void startActivity(Intent intent) {
            // Only market links fail; every other intent starts as usual, so the fallback intent
            // is still recorded.
            if ("market".equals(intent.getScheme())) throw new ActivityNotFoundException();
            super.startActivity(intent);
        }
    }

    @Test
    public void rateOpensTheWebStorePageWhenNoAppTakesTheMarketLink() {
        AndroidRun.adsOff();
        StartActivity start = Robolectric.buildActivity(NoStoreApp.class).setup().get();

        // When the market link throws, rate starts the http store page instead.
        assertEquals("http://play.google.com/store/apps/details?id=com.talvedex.vid.player", tap(start, R.id.btn_rate).getDataString());
    }
}

/*
 * Tests Tiktok_Videos, a full-screen swipe feed that plays one video at a time with ExoPlayer and
 * is reached through MainCategory's ticVideo button. Before each test, ads are switched off, the
 * static firstLaunch is set, the menu is tapped, and the screen is built from the intent the menu
 * started; the test then waits until exoPlayer exists and is playing. The tests read the
 * activity's fields directly: exoPlayer, currentPosition, videoList, progressLayout,
 * downloadDialog and admobInterstitial.
 */
package com.talvedex.vid.player.tiktak.india.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;
import com.talvedex.vid.player.AndroidRun;
import com.talvedex.vid.player.R;
import com.talvedex.vid.player.data.model.ActionItem;
import com.talvedex.vid.player.tiktak.videoDownloader.MainCategory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TiktokVideosTest {

    /**
     * Kept so that tests can pause and resume the same activity instance.
     */
    private ActivityController<Tiktok_Videos> screen;
    private Tiktok_Videos feed;
    private RecyclerView list;

    @Before
    public void openFromTheMenu() throws Exception {
        AndroidRun.prepare();
        AndroidRun.adsOff();
        // firstLaunch is static, so it is reset here and every test starts as a first launch.
        Tiktok_Videos.firstLaunch = true;
        MainCategory menu = Robolectric.buildActivity(MainCategory.class).setup().get();
        menu.findViewById(R.id.ticVideo).performClick();
        Intent next = shadowOf(menu).getNextStartedActivity();
        // The menu must lead to Tiktok_Videos, and the intent it started, extras included, builds
        // the screen.
        assertEquals(Tiktok_Videos.class.getName(), next.getComponent().getClassName());
        screen = Robolectric.buildActivity(Tiktok_Videos.class, next).setup();
        feed = screen.get();
        list = feed.findViewById(R.id.recyclerview);
        assertTrue(AndroidRun.until(() -> feed.exoPlayer != null && feed.exoPlayer.isPlaying()));
    }

    @Test
    public void funnyFeedPlaysThePageInViewWithTheScreen_andMoreComesAfterFifteenSwipes() throws Exception {
        // The first page holds ten items, and each page is as tall as the list, so one video fills
        // the screen.
        assertEquals(10, list.getAdapter().getItemCount());
        assertEquals(list.getHeight(), list.getChildAt(0).getHeight());
        // Once loading stops, the progress layout is hidden.
        assertTrue(AndroidRun.until(() -> !feed.exoPlayer.isLoading()));
        assertEquals(View.GONE, feed.progressLayout.getVisibility());
        // Pausing the activity clears play-when-ready, and resuming sets it again.
        screen.pause();
        assertFalse(feed.exoPlayer.getPlayWhenReady());
        screen.resume();
        assertTrue(feed.exoPlayer.getPlayWhenReady());

        SimpleExoPlayer first = feed.exoPlayer;
        List<ShadowMediaPlayer> probes = new ArrayList<>();
        // Collects the shadow of every MediaPlayer created from this point on.
        ShadowMediaPlayer.setCreateListener((player, probe) -> probes.add(probe));
        AndroidRun.swipe(list);
        assertEquals(1, feed.currentPosition);
        // After one swipe, the position is 1, the first recorded MediaPlayer is in END, and a new
        // ExoPlayer has replaced the old one, which is now idle.
        assertEquals(ShadowMediaPlayer.State.END, probes.get(0).getState());
        assertNotSame(first, feed.exoPlayer);
        assertEquals(Player.STATE_IDLE, first.getPlaybackState());
        // Fourteen more swipes make fifteen in total, and only then does the list grow from 10 to
        // 11.
        for (int i = 1; i < 15; i++) AndroidRun.swipe(list);
        assertTrue(AndroidRun.until(() -> list.getAdapter().getItemCount() == 11));

        // A second Tiktok_Videos is built, yet across both screens exactly one plain Dialog was
        // shown, so that dialog appears only on the first launch.
        Robolectric.buildActivity(Tiktok_Videos.class).setup();
        int guidelines = 0;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) if (dialog.getClass() == Dialog.class) guidelines++;
        assertEquals(1, guidelines);
    }

    @Test
    public void cancelRemovesThePartialFileInTheDataFolderAndNothingOutside() throws Exception {
        // A partial download sits in the app's data folder under the video's name.
        File data = feed.getDataDir();
        File partial = new File(data, feed.videoList.get(0).getName());
        File outside = new File(data.getParentFile(), "outside.mp4");
        assertTrue(partial.createNewFile() && outside.createNewFile());

        // Cancel deletes the file of the video in view.
        feed.downloadDialog.findViewById(R.id.ll_cancel_download).performClick();
        assertFalse(partial.exists());
        // A name starting with ../ would point outside the data folder; cancel must leave that
        // file alone.
        feed.videoList.set(0, new Gson().fromJson("{\"name\": \"../outside.mp4\"}", ActionItem.class));
        feed.downloadDialog.findViewById(R.id.ll_cancel_download).performClick();
        assertTrue(outside.exists());

        // After a swipe, cancel targets the file of item 1, which is now in view.
        AndroidRun.swipe(list);
        File inView = new File(data, feed.videoList.get(1).getName());
        assertTrue(inView.createNewFile());
        feed.downloadDialog.findViewById(R.id.ll_cancel_download).performClick();
        assertFalse(inView.exists());
    }

    @Test
    public void theFeedOpensAtTheGivenPosition() throws Exception {
        Intent at2 = new Intent(feed, Tiktok_Videos.class).putExtra("position", 2);
        Tiktok_Videos opened = Robolectric.buildActivity(Tiktok_Videos.class, at2).setup().get();
        assertTrue(AndroidRun.until(() -> opened.exoPlayer != null && opened.exoPlayer.isPlaying()));
        // The "position" extra selects the starting page.
        assertEquals(2, opened.currentPosition);
    }

    @Test
    public void aFailedAdLoadIsNotRetriedAtOnce() throws Exception {
        AndroidRun.adsOn();
        Tiktok_Videos withAds = Robolectric.buildActivity(Tiktok_Videos.class).setup().get();
        // Kept to check that the failed load does not replace the ad object within five seconds.
        InterstitialAd ad = withAds.admobInterstitial;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertSame(ad, withAds.admobInterstitial);
    }
}

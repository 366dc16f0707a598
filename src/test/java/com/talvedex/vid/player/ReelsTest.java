/*
 * Exercises the reels fragment inside Manu_Activity. openReels builds the screen with ads on and
 * an empty media store, opens reels, and waits until the first page plays. Each test then reads
 * reels.exoPlayer, currentPosition and the paged RecyclerView. Switching away and back makes a new
 * fragment and a new list, so reopen refreshes the reels and list fields before the test uses them
 * again.
 */
package com.talvedex.vid.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.gson.Gson;
import com.talvedex.vid.player.data.model.ActionItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ReelsTest {

    /**
     * These fields hold the current activity, fragment and list; reopen replaces the last two.
     */
    private ActivityController<Manu_Activity> screen;
    private ReelsFragment reels;
    private RecyclerView list;

    @Before
    public void openReels() throws Exception {
        AndroidRun.prepare();
        AndroidRun.adsOn();
        MediaRows.install();
        // firstRun is static and survives between tests, so it is reset before each build.
        ReelsFragment.firstRun = true;
        screen = Robolectric.buildActivity(Manu_Activity.class).setup();
        screen.get().findViewById(R.id.btn_reels).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        reels = (ReelsFragment) screen.get().getSupportFragmentManager().findFragmentById(R.id.container);
        list = screen.get().findViewById(R.id.recyclerview);
        // Polls until the first page's player exists and is playing.
        assertTrue(AndroidRun.until(() -> reels.exoPlayer != null && reels.exoPlayer.isPlaying()));
    }

    @Test
    public void funnyFeedPlaysThePageInView_tapsAndTheScreenPauseIt_andMoreComesAfterFifteenSwipes() throws Exception {
        // The first feed page holds ten items, and each page fills the whole height of the list.
        assertEquals(10, list.getAdapter().getItemCount());
        assertEquals(list.getHeight(), list.getChildAt(0).getHeight());
        assertTrue(AndroidRun.until(() -> !reels.exoPlayer.isLoading()));
        assertEquals(View.GONE, reels.progressLayout.getVisibility());

        // A tap pauses playback. The 300 ms of looper time lets delayed tap handling run before
        // the check, and a second tap resumes.
        tap();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertFalse(reels.exoPlayer.getPlayWhenReady());
        tap();
        assertTrue(reels.exoPlayer.getPlayWhenReady());
        // Pausing the activity pauses playback, and resuming plays again.
        screen.pause();
        assertFalse(reels.exoPlayer.getPlayWhenReady());
        screen.resume();
        assertTrue(reels.exoPlayer.getPlayWhenReady());

        SimpleExoPlayer first = reels.exoPlayer;
        // A swipe to a new page makes a new player and stops the old one, which is left idle.
        AndroidRun.swipe(list);
        assertEquals(1, reels.currentPosition);
        assertNotSame(first, reels.exoPlayer);
        assertEquals(Player.STATE_IDLE, first.getPlaybackState());
        // After fifteen swipes in all, the list grows from 10 to 11 items.
        for (int i = 1; i < 15; i++) AndroidRun.swipe(list);
        assertTrue(AndroidRun.until(() -> list.getAdapter().getItemCount() == 11));

        // Leaves reels and returns. Across both visits, only one dialog of exactly the Dialog
        // class has been shown; comparing the class excludes subclasses such as AlertDialog.
        screen.get().findViewById(R.id.btn_local).performClick();
        screen.get().findViewById(R.id.btn_reels).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        int guidelines = 0;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) if (dialog.getClass() == Dialog.class) guidelines++;
        assertEquals(1, guidelines);
    }

    @Test
    public void downloadSavesTheVideoInViewAndShareSendsIt() throws Exception {
        // Storage is set up before the click so the download has somewhere to write.
        AndroidRun.deviceStorage();
        View page = list.getLayoutManager().findViewByPosition(0);
        page.findViewById(R.id.download).performClick();
        assertTrue(AndroidRun.until(() -> "Downloaded".equals(ShadowToast.getTextOfLatestToast())));
        // The first page's clip is saved as MVMaker/clip1.mp4 under the public Pictures directory.
        assertTrue(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "MVMaker/clip1.mp4").exists());

        page.findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(screen.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("video/*", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
    }

    /**
     * currentPosition is the scroll offset divided by the page height, rounded down. With height
     * h, an offset of 2h-1 still gives 1, and one more pixel gives 2.
     */
    @Test
    public void thePageInViewIsTheScrollOffsetOverThePageHeight() {
        int height = list.getHeight();
        list.scrollBy(0, 2 * height - 1);
        assertEquals(1, reels.currentPosition);
        list.scrollBy(0, 1);
        assertEquals(2, reels.currentPosition);
    }

    @Test
    public void aNewPageReleasesItsSizeProbe_andScrollingWithinThePageKeepsItsPlayer() {
        List<ShadowMediaPlayer> probes = new ArrayList<>();
        // Records every MediaPlayer created from here on, which includes the page's size probe.
        ShadowMediaPlayer.setCreateListener((player, probe) -> probes.add(probe));
        list.scrollBy(0, list.getHeight());
        SimpleExoPlayer page1 = reels.exoPlayer;
        list.scrollBy(0, 1);
        assertSame(page1, reels.exoPlayer);
        // Entering page 1 creates one probe and ends it. The further one-pixel scroll stays inside
        // page 1, so it makes no new probe and keeps the same player.
        assertEquals(1, probes.size());
        assertEquals(ShadowMediaPlayer.State.END, probes.get(0).getState());
    }

    @Test
    public void reelsOpenAtTheGivenPosition() throws Exception {
        // The position extra is set before reopen so the new reels fragment is built with it.
        screen.get().setIntent(new Intent().putExtra("position", 2));
        reopen();
        assertEquals(2, reels.currentPosition);
    }

    @Test
    public void offlineAtOpeningTheAdTurnPassesWithoutAnAd() throws Exception {
        // With no active network at opening, three swipes still move three pages, so the ad turn
        // does not hold up paging.
        shadowOf(screen.get().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        reopen();
        for (int i = 0; i < 3; i++) AndroidRun.swipe(list);
        assertEquals(3, reels.currentPosition);
    }

    @Test
    public void cancelRemovesThePartialFileInTheDataFolderAndNothingOutside() throws Exception {
        // The partial file is named after the first item and sits in the app's data folder;
        // outside.mp4 sits one level above it.
        File data = screen.get().getDataDir();
        File partial = new File(data, reels.videos.get(0).getName());
        File outside = new File(data.getParentFile(), "outside.mp4");
        assertTrue(partial.createNewFile() && outside.createNewFile());
        // The same cancel button of the download dialog is clicked three times.
        View cancel = reels.downloadDialog.findViewById(R.id.ll_cancel_download);

        cancel.performClick();
        // Cancel removes the file named after the item in view from the data folder.
        assertFalse(partial.exists());
        // A name that climbs out with ".." must not remove the file above the data folder.
        reels.videos.set(0, new Gson().fromJson("{\"name\": \"../outside.mp4\"}", ActionItem.class));
        cancel.performClick();
        assertTrue(outside.exists());

        // After a swipe, item 1 is in view and cancel now removes that item's file.
        AndroidRun.swipe(list);
        File inView = new File(data, reels.videos.get(1).getName());
        assertTrue(inView.createNewFile());
        cancel.performClick();
        assertFalse(inView.exists());
    }

    /**
     * Switching to local and back builds a new fragment and list. The fields are therefore looked
     * up again, and the wait for playback repeats.
     */
    private void reopen() throws Exception {
        screen.get().findViewById(R.id.btn_local).performClick();
        screen.get().findViewById(R.id.btn_reels).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        reels = (ReelsFragment) screen.get().getSupportFragmentManager().findFragmentById(R.id.container);
        list = screen.get().findViewById(R.id.recyclerview);
        assertTrue(AndroidRun.until(() -> reels.exoPlayer != null && reels.exoPlayer.isPlaying()));
    }

    /**
     * Sends down and up 50 ms apart at the centre of the list, with no movement, so it reads as a
     * tap rather than a swipe.
     */
    private void tap() {
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, list.getWidth() / 2f, list.getHeight() / 2f, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, list.getWidth() / 2f, list.getHeight() / 2f, 0));
    }
}

/*
 * Robolectric tests for the vertical video pager that a tapped feed cell opens. They check that
 * only the visible page holds a playing player, and that scrolling swaps in a new player while the
 * old one goes idle. They also check that a page's download, share and use-now buttons write into
 * the MVMaker pictures folder and hand the item on. Each test goes through open, which taps a grid
 * cell, follows the started intent and waits for the player; page then finds a pager child by
 * adapter position.
 */
package com.talvedex.vid.player.tiktak.india.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;
import com.squareup.picasso.PicassoProvider;
import com.talvedex.vid.player.AndroidRun;
import com.talvedex.vid.player.R;
import com.talvedex.vid.player.Splash_Screen;
import com.talvedex.vid.player.data.model.VideoItem;
import com.talvedex.vid.player.tiktak.india.data.SharedHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class VideoListTest {

    @Before
    public void setUp() throws Exception {
        // Runs first so every test starts from AndroidRun's common setup before any screen is
        // built.
        AndroidRun.prepare();
        // Registers Picasso's provider so that Picasso has a context when the feed and pager cells
        // load thumbnails.
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    /** Taps the cell at position once the screen's grid shows it; returns the screen the tap opens, set up. */
    static VideoListActivity open(Activity screen, int position) throws InterruptedException {
        RecyclerView grid = screen.findViewById(R.id.all_videos);
        // The grid binds its cells after the screen is set up, so the holder can be null at first;
        // until polls for it, and the assert fails the test if it never shows up.
        assertTrue(AndroidRun.until(() -> grid.findViewHolderForAdapterPosition(position) != null));
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
        // The tap only records the started intent; building the next activity from that same
        // intent carries the "mdata" list that the tests read back.
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(VideoListActivity.class.getName(), next.getComponent().getClassName());
        VideoListActivity list = Robolectric.buildActivity(VideoListActivity.class, next).setup().get();
        // The pager creates its player after setup returns, so the caller would otherwise see a
        // null exoPlayer.
        assertTrue(AndroidRun.until(() -> list.exoPlayer != null));
        return list;
    }

    static View page(VideoListActivity list, int position) {
        // findViewByPosition gives null for a position that is not laid out, so callers scroll and
        // wait for currentPosition before using a page.
        return ((RecyclerView) list.findViewById(R.id.recyclerview)).getLayoutManager().findViewByPosition(position);
    }

    @Test
    public void aTappedCellOpensPagesPlayingOneAtATimeWithAdsOn() throws Exception {
        AndroidRun.adsOn();
        // an interstitial is due, but the stand-in has none ready: the list opens at once
        Splash_Screen.interstitialCounter = Splash_Screen.adConfig.getCounter();
        VideoListActivity list = open(FeedTest.feed("create_video"), 1);
        ArrayList<VideoItem> items = (ArrayList<VideoItem>) list.getIntent().getSerializableExtra("mdata");

        SimpleExoPlayer first = list.exoPlayer;
        // Tapping cell 1 opens the pager at position 1: that page's PlayerView holds the very
        // player instance, loaded with item 1's url and set to play.
        assertEquals(1, list.currentPosition);
        assertSame(first, ((PlayerView) page(list, 1).findViewById(R.id.player_view)).getPlayer());
        assertEquals(Uri.parse(items.get(1).getUrl()), first.getCurrentMediaItem().playbackProperties.uri);
        assertTrue(first.getPlayWhenReady());

        ((RecyclerView) list.findViewById(R.id.recyclerview)).scrollToPosition(2);
        assertTrue(AndroidRun.until(() -> list.currentPosition == 2));
        // Scrolling to 2 creates a fresh player rather than reusing the first, and the first is
        // left in STATE_IDLE, so two pages never play at once.
        assertNotSame(first, list.exoPlayer);
        assertEquals(Player.STATE_IDLE, first.getPlaybackState());
        assertEquals(Uri.parse(items.get(2).getUrl()), list.exoPlayer.getCurrentMediaItem().playbackProperties.uri);
    }

    @Test
    public void downloadShareAndUseNowWithTheAdServerDown() throws Exception {
        AndroidRun.adsOff();
        AndroidRun.deviceStorage();
        VideoListActivity list = open(FeedTest.feed("create_video"), 0);
        ArrayList<VideoItem> items = (ArrayList<VideoItem>) list.getIntent().getSerializableExtra("mdata");
        // Downloads and shares both land in Pictures/MVMaker, named after the file name in the
        // item's url.
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "MVMaker");

        page(list, 0).findViewById(R.id.download).performClick();
        // The download finishes off the main thread, so the test waits for the toast before it
        // looks for the file.
        assertTrue(AndroidRun.until(() -> "Downloaded".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(new File(dir, "clip1.mp4").isFile());
        page(list, 0).findViewById(R.id.download).performClick();
        // The second tap finds clip1.mp4 already in place and reports that at once, with no wait.
        assertEquals("Already Downloaded", ShadowToast.getTextOfLatestToast());

        ((RecyclerView) list.findViewById(R.id.recyclerview)).scrollToPosition(1);
        assertTrue(AndroidRun.until(() -> list.currentPosition == 1));
        page(list, 1).findViewById(R.id.share).performClick();
        Intent chooser = AndroidRun.nextScreen();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent sent = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // Sharing fetches the clip into the same folder first and then wraps an ACTION_SEND in a
        // chooser whose EXTRA_STREAM points at that local copy.
        assertTrue(new File(dir, "clip2.mp4").isFile());
        assertTrue(((Uri) sent.getParcelableExtra(Intent.EXTRA_STREAM)).getPath().endsWith("/MVMaker/clip2.mp4"));

        View useNow = page(list, 1).findViewById(R.id.useNow);
        assertEquals(View.VISIBLE, useNow.getVisibility());
        useNow.performClick();
        assertEquals(VideoEditorActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        // Use-now hands the very item object from the intent's list to the editor through
        // SharedHolder.current, not a copy.
        assertSame(items.get(1), SharedHolder.current);
    }
}

package com.talvedex.vid.player.tiktak.india.activity;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import com.talvedex.vid.player.AndroidRun;
import com.talvedex.vid.player.R;
import com.talvedex.vid.player.Splash_Screen;
import com.talvedex.vid.player.tiktak.videoDownloader.MainCategory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class TiktokVideosTest {

    @Before
    public void setUp() throws Exception {
        AndroidRun.prepare();
    }

    static void idle(int ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static void swipe(RecyclerView list) {
        long t = SystemClock.uptimeMillis();
        float x = list.getWidth() / 2f, h = list.getHeight();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, h * 0.8f, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, h * 0.5f, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x, h * 0.2f, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, x, h * 0.2f, 0));
        idle(1000);
    }

    @Test
    public void explore() throws Exception {
        AndroidRun.adsOff();
        Tiktok_Videos.firstLaunch = true;
        MainCategory menu = Robolectric.buildActivity(MainCategory.class).setup().get();
        menu.findViewById(R.id.ticVideo).performClick();
        Intent next = shadowOf(menu).getNextStartedActivity();
        System.out.println("X next " + next);
        ActivityController<Tiktok_Videos> c = Robolectric.buildActivity(Tiktok_Videos.class, next).setup();
        Tiktok_Videos tv = c.get();
        RecyclerView list = tv.findViewById(R.id.recyclerview);
        AndroidRun.until(() -> list.getAdapter() != null && tv.exoPlayer != null);
        for (int i = 0; i < 20; i++) { idle(100); Thread.sleep(20); }
        System.out.println("X dialogs " + ShadowDialog.getShownDialogs().size() + " items " + list.getAdapter().getItemCount() + " h " + list.getHeight() + " child h " + list.getChildAt(0).getHeight() + " pos " + tv.currentPosition);
        System.out.println("X player state " + tv.exoPlayer.getPlaybackState() + " playing " + tv.exoPlayer.isPlaying());
        for (int i = 0; i < 15; i++) swipe(list);
        for (int i = 0; i < 20; i++) { idle(100); Thread.sleep(20); }
        System.out.println("X after 15 pos " + tv.currentPosition + " swipes " + Tiktok_Videos.scrollCount + " items " + list.getAdapter().getItemCount());
        c.pause();
        System.out.println("X paused pwr " + tv.exoPlayer.getPlayWhenReady());
        c.resume();
        System.out.println("X resumed pwr " + tv.exoPlayer.getPlayWhenReady());
    }
}

/*
 * Drives the home screen one_activity under Robolectric. Each test sets the static ad fields on
 * Splash_Screen before building the activity, because the screen reads them when it is created. It
 * then clicks views and reads the queued intents from the shadow activity. These fields are static
 * and shared by every test in the run, so a test that turns ads on turns them off again at its
 * end.
 */
package com.talvedex.vid.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import com.google.gson.Gson;
import com.talvedex.vid.player.ads.AdConfig;
import com.talvedex.vid.player.tiktak.india.activity.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Test
    public void homeButtonsOpenTheirScreens() {
        // With ads off, each click goes straight to its screen with no ad step in between.
        Splash_Screen.adsEnabled = false;
        one_activity home = Robolectric.buildActivity(one_activity.class).setup().get();

        home.findViewById(R.id.btn_tiktak).performClick();
        // getNextStartedActivity takes the oldest queued intent, so each click is checked right
        // after it and in click order.
        assertEquals(StartActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.btn_file).performClick();
        assertEquals(Manu_Activity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withAnUnknownAdNetworkAButtonStillOpensItsScreen() {
        Splash_Screen.adsEnabled = true;
        // The ad type names no network the click path knows, and the counters are primed. The test
        // checks that the click still falls through to the next screen.
        Splash_Screen.adConfig = new Gson().fromJson("{\"adtype\":\"none\",\"counter\":1,\"native_counter\":0,\"qureka\":\"\"}", AdConfig.class);
        Splash_Screen.adNetwork = "";
        Splash_Screen.interstitialCounter = 1;
        one_activity home = Robolectric.buildActivity(one_activity.class).setup().get();

        home.findViewById(R.id.btn_tiktak).performClick();
        // Whatever dialog the click put up must already be closed again.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(StartActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // Puts the shared static back so later tests start with ads off.
        Splash_Screen.adsEnabled = false;
    }

    @Test
    public void backAsksBeforeClosingTheApp() {
        one_activity home = Robolectric.buildActivity(one_activity.class).setup().get();

        // The first back press is declined with no1: the dialog closes and nothing is started.
        home.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.no1).performClick();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(home).getNextStartedActivity());

        // The second back press is accepted with yes1, which queues ExitActivity.
        home.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.yes1).performClick();
        assertEquals(ExitActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        ActivityController<ExitActivity> exit = Robolectric.buildActivity(ExitActivity.class).setup();
        // Advancing main-looper time by one second lets the exit screen's delayed work run, after
        // which it must be finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(exit.get().isFinishing());
    }
}

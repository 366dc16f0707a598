/*
 * Sets or clears fullscreen and keep-screen-on on an activity's window together, as one combined
 * mask.
 */
package com.talvedex.vid.player.util;

import android.app.Activity;
import android.view.WindowManager;

/**
 * Window setup shared by the screens that Manu_Activity switches between.
 */
public class AppUtils {

    private static final int REELS_FLAGS = WindowManager.LayoutParams.FLAG_FULLSCREEN
            | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;

    /**
     * The reels screens fill the screen and keep it on while they play.
     */
    public static void setupReelsScreen(Activity activity) {
        activity.getWindow().addFlags(REELS_FLAGS);
    }

    /**
     * The other screens get the ordinary window back.
     */
    public static void setupStatusScreen(Activity activity) {
        // Clearing a flag that is not set has no effect, so this can run on any screen.
        activity.getWindow().clearFlags(REELS_FLAGS);
    }
}

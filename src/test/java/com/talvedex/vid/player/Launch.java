/*
 * Starts the splash screen the way Android would, then rebuilds the screen it queued from the
 * class name in that intent, and prints that screen's visible texts.
 */
package com.talvedex.vid.player;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command: starts the app as Android would (the application, then the launcher
 * activity), runs the main looper until the next screen is in front, and prints that screen.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void launch() throws Exception {
        AndroidRun.prepare();
        Robolectric.buildActivity(Splash_Screen.class).setup();
        Intent next = AndroidRun.nextScreen();
        // Class.forName with asSubclass turns the recorded component name into an Activity class.
        // Passing next keeps any extras the splash put on the intent.
        Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                .asSubclass(Activity.class), next).setup().get();
        System.out.println("In front: " + screen.getClass().getName());
        print(screen.getWindow().getDecorView());
    }

    /**
     * A depth-first walk. A view that is not VISIBLE is skipped along with all its children, so
     * hidden text never prints, and empty TextViews print nothing.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}

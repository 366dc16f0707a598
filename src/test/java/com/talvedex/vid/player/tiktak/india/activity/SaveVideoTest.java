/*
 * Tests SaveVideoActivity, which plays a saved clip named in the videourl extra; the tests cover
 * looping playback, tap to pause, sharing, the home and back routes, the per-app share buttons and
 * the rate prompt. setUp turns ads off through Splash_Screen.adsEnabled, prepares device storage
 * with AndroidRun and writes a file at Vid Player/video_1.mp4 under external storage, so every
 * test plays a file that exists. open builds the screen with that path and a back_position. Tests
 * that must not meet the rate dialog first store isAppRated through PreferenceHelper, and
 * installed registers share targets before the share buttons are tapped.
 */
package com.talvedex.vid.player.tiktak.india.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.VideoView;

import androidx.appcompat.app.AlertDialog;

import com.talvedex.vid.player.AndroidRun;
import com.talvedex.vid.player.R;
import com.talvedex.vid.player.Splash_Screen;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SaveVideoTest {

    /**
     * The test application; its package manager and its started activities are inspected through
     * Robolectric shadows.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Recreated in every setUp.
     */
    private File video;

    @Before
    public void setUp() throws Exception {
        Splash_Screen.adsEnabled = false;
        AndroidRun.deviceStorage();
        video = new File(Environment.getExternalStorageDirectory(), "Vid Player/video_1.mp4");
        // mkdirs creates the Vid Player folder, since Files.write fails when the parent directory
        // is missing.
        video.getParentFile().mkdirs();
        // This is 2000 zero bytes; ShadowVideoView only records the path and never decodes the
        // file.
        Files.write(video.toPath(), new byte[2000]);
    }

    /** Android always has its share sheet; the named apps are installed too. */
    private void installed(String... packages) throws Exception {
        // The system chooser is registered so that chooser intents still resolve once
        // checkActivities is on.
        ComponentName chooser = new ComponentName("android", "com.android.internal.app.ChooserActivity");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(chooser);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(chooser, filter(new IntentFilter(Intent.ACTION_CHOOSER)));
        // Each named package gets a .Share activity that accepts ACTION_SEND for any video type,
        // so share intents aimed at that package resolve.
        for (String name : packages) {
            ComponentName share = new ComponentName(name, name + ".Share");
            shadowOf(app.getPackageManager()).addActivityIfNotPresent(share);
            shadowOf(app.getPackageManager()).addIntentFilterForActivity(share, filter(new IntentFilter(Intent.ACTION_SEND, "video/*")));
        }
        // With checkActivities on, starting an intent that no activity handles throws
        // ActivityNotFoundException instead of being recorded, and that is how the missing-app
        // branch is reached.
        shadowOf(app).checkActivities(true);
    }

    /**
     * Adds CATEGORY_DEFAULT, which implicit intent resolution requires, and returns the same
     * filter.
     */
    private static IntentFilter filter(IntentFilter filter) {
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        return filter;
    }

    /**
     * back_position picks where back leads: 0 finishes the player, and 1 returns to the album, as
     * the tests below show.
     */
    private SaveVideoActivity open(int backPosition) {
        return Robolectric.buildActivity(SaveVideoActivity.class, new Intent()
                .putExtra("videourl", video.getPath()).putExtra("back_position", backPosition)).setup().get();
    }

    /**
     * Sends a single ACTION_DOWN at (1,1); the player reacts to it as a tap without a matching
     * ACTION_UP.
     */
    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
    }

    @Test
    public void playsInALoopPausesOnTapSharesAndGoesHome() {
        // Marking the app as rated keeps the rate dialog from opening over the player.
        new PreferenceHelper(app).putBoolean("isAppRated", true);
        SaveVideoActivity player = open(0);
        VideoView vv = player.findViewById(R.id.vv);
        ShadowVideoView shadow = shadowOf(vv);
        // The VideoView receives the plain file path, not a content URI.
        assertEquals(video.getPath(), shadow.getVideoURIString());
        vv.stopPlayback();
        // Stopping playback and then firing the completion listener must start playback again, so
        // the clip loops.
        shadow.getOnCompletionListener().onCompletion(null);
        assertEquals(ShadowVideoView.START, shadow.getCurrentVideoState());

        // The first tap pauses playback and shows playing_status.
        tap(vv);
        assertEquals(ShadowVideoView.PAUSE, shadow.getCurrentVideoState());
        assertEquals(View.VISIBLE, player.findViewById(R.id.playing_status).getVisibility());
        tap(vv);
        // The second tap resumes playback, and the looper runs for two seconds before
        // playing_status is checked to be gone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(ShadowVideoView.START, shadow.getCurrentVideoState());
        assertEquals(View.GONE, player.findViewById(R.id.playing_status).getVisibility());

        player.findViewById(R.id.more).performClick();
        // more starts a chooser, and the real share intent is taken from its EXTRA_INTENT.
        Intent share = shadowOf(player).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The stream is a content URI from the app's file provider: the external root appears as
        // "external", and the space in Vid Player is encoded as %20.
        assertEquals(Uri.parse("content://com.talvedex.vid.player.provider/external/Vid%20Player/video_1.mp4"),
                share.getParcelableExtra(Intent.EXTRA_STREAM));

        player.findViewById(R.id.home).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(player).getNextStartedActivity().getComponent().getClassName());
        // With back_position 0, back simply finishes the player.
        player.onBackPressed();
        assertTrue(player.isFinishing());
    }

    @Test
    public void fromMyCreationBackLeadsToTheAlbumAndTheArrowToTheFeed() {
        SaveVideoActivity player = open(1);
        // When the player is opened from the album, the home button is hidden.
        assertEquals(View.GONE, player.findViewById(R.id.home).getVisibility());

        // Back returns to AlbumActivity, while the back arrow goes to MainActivity.
        player.onBackPressed();
        assertEquals(AlbumActivity.class.getName(), shadowOf(player).getNextStartedActivity().getComponent().getClassName());
        player.findViewById(R.id.back).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(player).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void eachAppGetsTheFileOrAMissingAppSaysToInstallIt() throws Exception {
        new PreferenceHelper(app).putBoolean("isAppRated", true);
        SaveVideoActivity player = open(0);
        // Only the chooser is registered, so each share button takes the missing-app branch and
        // shows its toast.
        installed();

        player.findViewById(R.id.whatsapp).performClick();
        assertEquals("Please Install WhatsApp", ShadowToast.getTextOfLatestToast());
        player.findViewById(R.id.facebook).performClick();
        assertEquals("Please install Facebook", ShadowToast.getTextOfLatestToast());
        player.findViewById(R.id.insta).performClick();
        assertEquals("Please Install Instagram", ShadowToast.getTextOfLatestToast());
        // None of the three failed taps started an activity.
        assertNull(shadowOf(player).getNextStartedActivity());

        // Once all three packages are registered, each tap sends an ACTION_SEND whose stream is a
        // content URI rather than a file path.
        installed("com.whatsapp", "com.facebook.katana", "com.instagram.android");
        for (int id : new int[]{R.id.whatsapp, R.id.facebook, R.id.insta}) {
            player.findViewById(id).performClick();
            Intent sent = shadowOf(player).getNextStartedActivity();
            assertEquals(Intent.ACTION_SEND, sent.getAction());
            assertEquals("content", ((Uri) sent.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());
        }
    }

    @Test
    public void theRateDialogAsksUntilTheUserRatesThenOpensTheStore() {
        // isAppRated is not set, so the rate dialog shows on the first open, and the negative
        // button only dismisses it.
        open(0);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // A second open asks again, because declining stored nothing that suppresses the dialog.
        SaveVideoActivity player = open(0);
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The store intent is read from the application's shadow, not from the player's.
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=" + app.getPackageName()), store.getData());

        // reset clears the earlier dialogs so the null check sees only the third open: once the
        // user has rated, no dialog is shown.
        ShadowDialog.reset();
        open(0);
        assertNull(ShadowDialog.getLatestDialog());
    }
}

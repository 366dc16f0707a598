// Stand-in for ironSource's static entry point (shrunk to c.f.c.g0), which can't be had here.
// No ad is ever filled: an interstitial load ends, a moment later on the main thread, in the
// listener's load failure a(c_2); banners stay empty and silent.
package c.f.c;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import c.f.c.o1.c_2;
import c.f.c.r1.l;

public final class g0 {
    private static final long FAIL_DELAY_MS = 1000;

    private static l interstitialListener;

    private g0() {
    }

    /** Creates a banner view. */
    public static h0 a(Activity activity, a0 size) {
        return new h0(activity);
    }

    /** Initialises the SDK with the app key. */
    public static void b(Activity activity, String appKey) {
    }

    /** Whether an interstitial is ready to show. */
    public static boolean d() {
        return false;
    }

    /** Loads a banner into the view. */
    public static void e(h0 banner) {
    }

    /** Loads an interstitial. */
    public static void f() {
        final l target = interstitialListener;
        if (target == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                target.a(new c_2("No fill"));
            }
        }, FAIL_DELAY_MS);
    }

    /** Sets the interstitial listener. */
    public static void g(l listener) {
        interstitialListener = listener;
    }

    /** Shows the loaded interstitial. */
    public static void h() {
    }
}

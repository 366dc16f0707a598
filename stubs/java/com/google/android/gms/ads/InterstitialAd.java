// Stand-in for the Google Mobile Ads SDK's InterstitialAd, which can't be had here.
// No ad is ever filled: each load ends, a moment later on the main thread, in onAdFailedToLoad.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class InterstitialAd {
    static final int ERROR_NO_FILL = 3;
    static final long FAIL_DELAY_MS = 1000;

    private AdListener listener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * Goes ahead without an ad unit ID, whereas the Google Mobile Ads SDK throws
     * IllegalStateException when none was set before loadAd.
     */
    public void loadAd(AdRequest request) {
        failLater(listener);
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }

    static void failLater(final AdListener listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                listener.onAdFailedToLoad(ERROR_NO_FILL);
            }
        }, FAIL_DELAY_MS);
    }
}

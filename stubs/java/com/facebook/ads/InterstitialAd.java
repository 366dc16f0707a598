// Stand-in for Facebook Audience Network's InterstitialAd, which can't be had here.
// No ad is ever filled: each load ends, a moment later on the main thread, in onError.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {
    static final long FAIL_DELAY_MS = 1000;

    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public LoadConfig buildLoadAdConfig() {
        return new LoadConfig();
    }

    public void loadAd(LoadConfig config) {
        if (config.listener != null) {
            listener = config.listener;
        }
        loadAd();
    }

    public void loadAd() {
        final InterstitialAdListener target = listener;
        if (target == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                target.onError(InterstitialAd.this, AdError.NO_FILL);
            }
        }, FAIL_DELAY_MS);
    }

    public boolean isAdLoaded() {
        return false;
    }

    /**
     * Shows nothing, whereas the Audience Network SDK opens a loaded interstitial full-screen.
     */
    public void show() {
    }

    /** Both the load settings and their builder. */
    public static final class LoadConfig {
        InterstitialAdListener listener;

        public LoadConfig withAdListener(InterstitialAdListener listener) {
            this.listener = listener;
            return this;
        }

        public LoadConfig build() {
            return this;
        }
    }
}

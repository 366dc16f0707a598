// Stand-in for the Google Mobile Ads SDK's UnifiedNativeAd, which can't be had here.
// The stand-in AdLoader never fills one.
package com.google.android.gms.ads.formats;

public abstract class UnifiedNativeAd {

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd);
    }
}

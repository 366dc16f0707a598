/*
 * Shows ads from the network chosen by the settings Splash_Screen fetched. showInterstitial only
 * shows an interstitial that InterstitialAdManager has already loaded, picking the holder by
 * Splash_Screen.adNetwork, while showNativeAd requests a native ad by the server's ad type. Both
 * do nothing unless Splash_Screen.adsEnabled is true, and Splash_Screen sets that flag right after
 * storing adConfig, which the getAdType and key lookups here depend on.
 */
package com.talvedex.vid.player.ads;

import android.content.Context;

import c.f.c.g0;

import com.talvedex.vid.player.Splash_Screen;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class InterstitialAds {
    Context context;

    public InterstitialAds(Context context) {
        this.context = context;
    }

    // Shows the interstitial that InterstitialAdManager loaded for the configured ad type, if it is ready
    public void showInterstitial()
    {
        if (Splash_Screen.adsEnabled)
        {
            if (Splash_Screen.adNetwork.equals("facebook"))
            {
                // isAdLoaded is checked first, so a call made before the load has finished shows
                // nothing instead of failing.
                if (InterstitialAdManager.facebookInterstitial.isAdLoaded())
                {
                    InterstitialAdManager.facebookInterstitial.show();
                }
            }
            else if (Splash_Screen.adNetwork.equals("admob"))
            {
                // Same guard for AdMob: isLoaded must be true before show is called.
                if (InterstitialAdManager.admobInterstitial.isLoaded())
                {
                    InterstitialAdManager.admobInterstitial.show();
                }
            }
            else if (Splash_Screen.adNetwork.equals("both"))
            {
                if (g0.d())
                {
                    g0.h();
                }
            }
        }
    }

    /**
     * The native key comes from adConfig, and the loaded ad goes to an empty listener, so it is
     * neither kept nor shown.
     */
    private void loadAdmobNativeAd()
    {
        AdLoader adLoader = new AdLoader.Builder(context, Splash_Screen.adConfig.getNativeKey())
                .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                    }
                })
                .build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    // Requests a native ad from the configured network as LocalVideoFragment does: Facebook falls back to AdMob.
    // one_activity holds no place to show one, so a filled ad is not shown
    public void showNativeAd()
    {
        if (Splash_Screen.adsEnabled)
        {
            // An empty ad type is handled like "facebook" and "both": Facebook is tried first and
            // AdMob is asked only from onError. Any other value requests nothing.
            if (Splash_Screen.adConfig.getAdType().equals("facebook") || Splash_Screen.adConfig.getAdType().equals("both") || Splash_Screen.adConfig.getAdType().equals(""))
            {
                NativeAd nativeAd = new NativeAd(context, Splash_Screen.adConfig.getFbNative());
                nativeAd.setAdListener(new NativeAdListener() {
                    public void onError(Ad ad, AdError adError) {
                        // A Facebook error is the only path to the AdMob fallback; a successful
                        // Facebook load stops here.
                        loadAdmobNativeAd();
                    }
                    public void onAdLoaded(Ad ad) {
                    }
                    public void onAdClicked(Ad ad) {
                    }
                    public void onLoggingImpression(Ad ad) {
                    }
                    public void onMediaDownloaded(Ad ad) {
                    }
                });
                nativeAd.loadAd();
            }
            else if (Splash_Screen.adConfig.getAdType().equals("admob"))
            {
                loadAdmobNativeAd();
            }
        }
    }
}

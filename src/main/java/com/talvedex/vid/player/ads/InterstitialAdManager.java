/*
 * Loads one full-screen interstitial from the network named in the ad config and drives screen
 * changes from its callbacks, all through static fields shared with Splash_Screen, VideoAdapter
 * and one_activity. Splash_Screen.splashAdState moves from 0 to 1 to 2: a load while it is 0 shows
 * the ad at once and sets 1, and closing that ad at 1 sets 2 and opens one_activity. Each loader
 * records its network in Splash_Screen.adNetwork and keeps the ad in a static field so
 * one_activity can show it later. Close handlers also act on VideoAdapter.openListPending and
 * Splash_Screen.exitAfterAd.
 */
package com.talvedex.vid.player.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;

import c.f.c.g0;
import c.f.c.o1.c_2;
import c.f.c.r1.l;

import com.talvedex.vid.player.ExitActivity;
import com.talvedex.vid.player.R;
import com.talvedex.vid.player.Splash_Screen;
import com.talvedex.vid.player.one_activity;
import com.talvedex.vid.player.tiktak.india.activity.VideoListActivity;
import com.talvedex.vid.player.tiktak.india.adapter.VideoAdapter;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdExtendedListener;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

public class InterstitialAdManager {
    Context context;
    /**
     * Static so one_activity.openScreen can check and show the ad loaded here; each loadAdmobAd
     * call replaces it.
     */
    public static com.google.android.gms.ads.InterstitialAd admobInterstitial;
    public static InterstitialAd facebookInterstitial;

    /**
     * This context starts every activity launched from the callbacks; loadIronSourceAd casts it to
     * Activity, so that path needs one.
     */
    public InterstitialAdManager(Context context) {
        this.context = context;
    }

    private void loadAdmobAd()
    {
        // Set before loading so one_activity looks at the admob object even if the load fails; the
        // facebook error fallback also lands here and overwrites "facebook".
        Splash_Screen.adNetwork = "admob";

        admobInterstitial = new com.google.android.gms.ads.InterstitialAd(context);
        admobInterstitial.setAdUnitId(Splash_Screen.adConfig.getInterstitialKey());
        admobInterstitial.setAdListener(new AdListener() {
            public void onAdClosed()
            {
                // Only the first ad moves the state from 1 to 2 and opens the home screen; later
                // closes find it at 2 and skip this.
                if (Splash_Screen.splashAdState == 1)
                {
                    Splash_Screen.splashAdState = 2;
                    context.startActivity(new Intent(context, one_activity.class));
                }
                // These checks are independent, so a pending list open and a pending exit can both
                // fire after one close; each flag is cleared before its activity starts so a later
                // close does not repeat it.
                if (VideoAdapter.openListPending == 1)
                {
                    VideoAdapter.openListPending = 0;
                    context.startActivity(new Intent(context, VideoListActivity.class).putExtra("mdata", VideoAdapter.videoData).putExtra("position", VideoAdapter.position));
                }
                if (Splash_Screen.exitAfterAd == 1)
                {
                    Splash_Screen.exitAfterAd = 0;
                    context.startActivity(new Intent(context, ExitActivity.class));
                }

                // Reloading right after close keeps an ad ready for the next openScreen call that
                // reaches the counter.
                admobInterstitial.loadAd(new AdRequest.Builder().build());
            }
            public void onAdFailedToLoad(int errorCode) {
                // Clearing the flag ends one_activity.openScreen's once-a-second polling for this
                // ad.
                Splash_Screen.interstitialLoaded = false;

                if (Splash_Screen.splashAdState == 0)
                {
                    // The state moves to 2 before navigating, so no later callback opens the home
                    // screen a second time.
                    Splash_Screen.splashAdState = 2;
                    startHomeAndOpenUrl();
                }
            }
            public void onAdLeftApplication() {
            }
            public void onAdOpened() {
            }
            public void onAdLoaded() {
                Splash_Screen.interstitialLoaded = true;

                // While the state is still 0, the first loaded ad is shown at once and 1 records
                // that its close must open the home screen; later loads only set the flag.
                if (Splash_Screen.splashAdState == 0)
                {
                    Splash_Screen.splashAdState = 1;
                    admobInterstitial.show();
                }
            }
        });
        admobInterstitial.loadAd(new AdRequest.Builder().build());
    }

    private void loadIronSourceAd()
    {
        // Marks the "both" network, for which one_activity.openScreen checks g0.d() and shows with
        // g0.h().
        Splash_Screen.adNetwork = "both";

        // The cast requires the context to be an Activity; a plain Context throws
        // ClassCastException here.
        g0.b((Activity) context, Splash_Screen.adConfig.getIronAppKey());

        g0.g(new l() {
            public void a(c_2 error) {
                // On this failure the state goes to 2 and one_activity opens directly, without the
                // URL step that loadAdmobAd's failure path takes.
                Splash_Screen.interstitialLoaded = false;

                if (Splash_Screen.splashAdState == 0)
                {
                    Splash_Screen.splashAdState = 2;
                    context.startActivity(new Intent(context, one_activity.class));
                }
            }

            public void c() {
                Splash_Screen.interstitialLoaded = true;

                if (Splash_Screen.splashAdState == 0)
                {
                    Splash_Screen.splashAdState = 1;
                    if (g0.d())
                    {
                        g0.h();
                    }
                }
            }

            public void f(c_2 error) {
            }

            // Same close handling as onAdClosed, except g0.f() runs only when no exit is pending.
            public void g() {
                if (Splash_Screen.splashAdState == 1)
                {
                    Splash_Screen.splashAdState = 2;
                    context.startActivity(new Intent(context, one_activity.class));
                }
                if (VideoAdapter.openListPending == 1)
                {
                    VideoAdapter.openListPending = 0;
                    context.startActivity(new Intent(context, VideoListActivity.class).putExtra("mdata", VideoAdapter.videoData).putExtra("position", VideoAdapter.position));
                }
                if (Splash_Screen.exitAfterAd == 1)
                {
                    Splash_Screen.exitAfterAd = 0;
                    context.startActivity(new Intent(context, ExitActivity.class));
                }
                else
                {
                    g0.f();
                }
            }

            public void h() {
            }

            public void i() {
            }

            public void k() {
            }
        });

        g0.f();
    }

    /**
     * Failure path at state 0: opens one_activity, then, if getQurekaKey() is non-empty, opens
     * that value as a URL in a Custom Tab aimed at the com.android.chrome package, above the new
     * screen.
     */
    private void startHomeAndOpenUrl()
    {
        context.startActivity(new Intent(context, one_activity.class));

        if (!Splash_Screen.adConfig.getQurekaKey().equals(""))
        {
            CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
            builder.addDefaultShareMenuItem();
            builder.setToolbarColor(ContextCompat.getColor(context, R.color.colorAccent));
            CustomTabsIntent customTabsIntent = builder.build();
            customTabsIntent.intent.setPackage("com.android.chrome");
            customTabsIntent.launchUrl(context, Uri.parse(Splash_Screen.adConfig.getQurekaKey()));
        }
    }

    private void loadFacebookAd()
    {
        Splash_Screen.adNetwork = "facebook";

        facebookInterstitial = new InterstitialAd(context, Splash_Screen.adConfig.getFbInterstitial());
        InterstitialAdListener interstitialAdListener = new InterstitialAdExtendedListener()
        {
            public void onError(Ad ad, AdError adError) {
                // Any load error falls back to admob, which switches Splash_Screen.adNetwork to
                // "admob" so one_activity checks the matching object.
                loadAdmobAd();
            }
            public void onAdLoaded(Ad ad) {
                Splash_Screen.interstitialLoaded = true;

                if (Splash_Screen.splashAdState == 0)
                {
                    Splash_Screen.splashAdState = 1;
                    facebookInterstitial.show();
                }
            }
            public void onAdClicked(Ad ad) {
            }
            public void onInterstitialDisplayed(Ad ad) {
            }
            public void onInterstitialDismissed(Ad ad)
            {
                if (Splash_Screen.splashAdState == 1)
                {
                    Splash_Screen.splashAdState = 2;
                    context.startActivity(new Intent(context, one_activity.class));
                }
                if (VideoAdapter.openListPending == 1)
                {
                    VideoAdapter.openListPending = 0;
                    context.startActivity(new Intent(context, VideoListActivity.class).putExtra("mdata", VideoAdapter.videoData).putExtra("position", VideoAdapter.position));
                }

                if (Splash_Screen.exitAfterAd == 1)
                {
                    Splash_Screen.exitAfterAd = 0;
                    context.startActivity(new Intent(context, ExitActivity.class));
                }

                // Reloads the same object so it is ready for the next counted tap.
                facebookInterstitial.loadAd();
            }
            public void onLoggingImpression(Ad ad) {
            }
            public void onRewardedAdCompleted() {
            }
            public void onRewardedAdServerFailed() {
            }
            public void onRewardedAdServerSucceeded() {
            }
            public void onInterstitialActivityDestroyed() {
            }
        };
        facebookInterstitial.setAdListener(interstitialAdListener);
        facebookInterstitial.loadAd();
    }

    public void loadAd()
    {
        // With ads off nothing loads and nothing navigates; the caller must move on by itself.
        if (Splash_Screen.adsEnabled)
        {
            if (Splash_Screen.adConfig.getAdType().equals("facebook"))
            {
                loadFacebookAd();
            }
            else
            {
                if (Splash_Screen.adConfig.getAdType().equals("admob"))
                {
                    loadAdmobAd();
                }
                else if (Splash_Screen.adConfig.getAdType().equals("both") || Splash_Screen.adConfig.getAdType().equals(""))
                {
                    // An empty adType also takes this path, while one_activity.loadBannerAd sends
                    // it to the facebook banner.
                    loadIronSourceAd();
                }
                else
                {
                    // Any other type ends the wait at once and opens the home screen without an
                    // ad.
                    Splash_Screen.splashAdState = 2;
                    context.startActivity(new Intent(context, one_activity.class));
                }
            }
        }
    }
}

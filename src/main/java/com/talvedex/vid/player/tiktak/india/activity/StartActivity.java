/*
 * Serves as a home screen whose two main buttons lead to video creation or the album, while the
 * rate and share buttons hand off to the store and the system share sheet. On creation it builds
 * the interstitial helper, connectivity checker and loading dialog, starts the ad loader, and,
 * when online with ads enabled, adds a banner and counts launches toward an interstitial. Taps on
 * the main buttons show the loading dialog and go through openNextScreen, which reads and updates
 * counters and flags held as statics on Splash_Screen, so their values outlive this activity.
 * Navigation ends in openScreen, or in a delayed runnable when an interstitial is ready.
 */
package com.talvedex.vid.player.tiktak.india.activity;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;

import c.f.c.a0;
import c.f.c.h0;
import c.f.c.o1.c_2;

import com.talvedex.vid.player.R;
import com.talvedex.vid.player.Splash_Screen;
import com.talvedex.vid.player.ads.InterstitialAdManager;
import com.talvedex.vid.player.ads.InterstitialAds;
import com.talvedex.vid.player.ads.LoadingDialog;
import com.talvedex.vid.player.util.ConnectionChecker;
import com.talvedex.vid.player.one_activity;
import com.talvedex.vid.player.tiktak.india.helper.TiktokAdsLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class StartActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Kept as a field so the listener set in loadBanner can pass this same instance back to
     * c.f.c.g0.e after an error.
     */
    h0 bannerView;
    InterstitialAds adsManager;
    ConnectionChecker networkChecker;
    /**
     * Shown by onClick before openNextScreen runs; each branch there that navigates dismisses it
     * first, while the retry branches leave it showing until a later attempt.
     */
    LoadingDialog adFlowController;

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // Screen code 0 means video creation and 1 means the album; the code is passed unchanged
        // through openNextScreen and openScreen.
        switch (v.getId()) {
            case R.id.btn_start:
                adFlowController.showDialog();
                openNextScreen(0);
                break;
            case R.id.mycreation:
                adFlowController.showDialog();
                openNextScreen(1);
                break;
            case R.id.btn_rate:
                final String appPackageName = getPackageName();
                // The market: URI needs an installed store app; if no activity can handle it,
                // ActivityNotFoundException is caught and the same package id is opened as a web
                // page instead.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (android.content.ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
                }
                break;
            case R.id.btn_share:
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                // The package name is appended directly to the R.string.share text, so any space
                // or separator has to come from that resource.
                sendIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share) + getPackageName());
                startActivity(Intent.createChooser(sendIntent, "Share App..."));
                break;

        }
    }

    @Override
    public void onBackPressed() {

        // Back does not call super, so this activity is not finished; a new one_activity is
        // started on top of it instead.
        startActivity(new Intent(this, one_activity.class));

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);

        adsManager = new InterstitialAds(StartActivity.this);
        networkChecker = new ConnectionChecker(this);
        adFlowController = new LoadingDialog(StartActivity.this);

        // Constructed with this activity before the static loadGet_Tiktok_Ads call; the instance
        // itself is not kept.
        new TiktokAdsLoader(this);
        TiktokAdsLoader.loadGet_Tiktok_Ads();

        // When offline or with ads disabled, both the banner and the launch count are skipped, so
        // openAdCount does not advance on those launches.
        if (networkChecker.isConnected() && Splash_Screen.adsEnabled) {
            loadBanner();
            // An interstitial is shown once every configured number of launches
            if (Splash_Screen.adConfig.getCounter() == Splash_Screen.openAdCount) {
                // Trace with a counter of 3 and openAdCount at 1: the first two launches raise it
                // to 2 and then 3, and the third launch matches, resets it to 1 and shows the
                // interstitial.
                Splash_Screen.openAdCount = 1;
                adsManager.showInterstitial();
            } else {
                Splash_Screen.openAdCount++;
            }
        }

    }

    /**
     * Picks the banner source from adConfig.getAdType(): an empty type takes the facebook branch,
     * and a value other than the four checked adds no banner. Each branch puts its view into
     * R.id.banner_container.
     */
    private void loadBanner() {
        if (Splash_Screen.adsEnabled) {
            if (Splash_Screen.adConfig.getAdType().equals("facebook") || Splash_Screen.adConfig.getAdType().equals("")) {
                com.facebook.ads.AdView adView = new com.facebook.ads.AdView(this, Splash_Screen.adConfig.getFbBanner(), com.facebook.ads.AdSize.BANNER_HEIGHT_50);
                RelativeLayout adContainer = findViewById(R.id.banner_container);
                adContainer.addView(adView);
                adView.loadAd();
            } else if (Splash_Screen.adConfig.getAdType().equals("admob")) {
                AdView adView = new AdView(this);
                adView.setAdSize(AdSize.BANNER);
                adView.setAdUnitId(Splash_Screen.adConfig.getBannerKey());
                RelativeLayout adContainer = findViewById(R.id.banner_container);
                adContainer.addView(adView);
                AdRequest adRequest = new AdRequest.Builder().build();
                adView.loadAd(adRequest);
            } else if (Splash_Screen.adConfig.getAdType().equals("both")) {
                final RelativeLayout bannerContainer = findViewById(R.id.banner_container);
                bannerView = c.f.c.g0.a(this, a0.d);
                // A null result skips the container and listener setup and only shows a long
                // toast.
                if (bannerView != null) {
                    // Index 0 makes it the first child of the container, and the layout params
                    // give it full width and its own height.
                    bannerContainer.addView(bannerView, 0, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.WRAP_CONTENT));
                    bannerView.setBannerListener(new c.f.c.r1.a_2() {
                        @Override
                        public void b(c_2 error) {
                            // On the error callback the same banner is passed to c.f.c.g0.e again,
                            // the same call that follows the listener setup.
                            c.f.c.g0.e(bannerView);
                        }

                        @Override
                        public void e() {

                        }

                        @Override
                        public void f() {
                            // The container is made visible only from this callback.
                            bannerContainer.setVisibility(View.VISIBLE);
                        }
                    });
                    c.f.c.g0.e(bannerView);

                } else {
                    Toast.makeText(this, "IronSource.createBanner returned null", Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * Decides whether a tap shows an interstitial before navigating. Below the interval it counts
     * up and navigates through openScreen; at the interval the branch for Splash_Screen.adNetwork
     * either schedules navigation plus the ad after a delay, retries itself while
     * Splash_Screen.interstitialLoaded is true, or navigates at once. With ads disabled it
     * navigates directly, without openScreen's extra tab.
     */
    private void openNextScreen(final int screen) {

        if (Splash_Screen.adsEnabled) {
            final Handler handler;
            Runnable runnable;
            // Interstitial gate: the ad path runs only when the counter equals the configured
            // interval. With an interval of 3, the third tap from a count of 1 reaches it, and the counter is
            // reset to 1 only when an ad is actually loaded. If no ad is ready and none is
            // loading, the counter stays at the interval, so the next tap tries again.
            if (Splash_Screen.adConfig.getCounter() == Splash_Screen.interstitialCounter) {
                // The network here comes from Splash_Screen.adNetwork, not from the
                // adConfig.getAdType() value loadBanner uses, so the banner and the interstitial
                // can come from different networks.
                if (Splash_Screen.adNetwork.equals("facebook")) {
                    if (InterstitialAdManager.facebookInterstitial.isAdLoaded()) {
                        Splash_Screen.interstitialCounter = 1;
                        handler = new Handler();
                        runnable = new Runnable() {
                            @Override
                            public void run() {
                                adFlowController.dismissDialog();
                                if (screen == 0) {
                                    Intent videoCreateIntent = new Intent(StartActivity.this, MainActivity.class);
                                    videoCreateIntent.putExtra("type", "create_video");
                                    startActivity(videoCreateIntent);
                                    // Only this branch finishes the activity after starting the
                                    // target; the admob and both branches leave it on the back
                                    // stack.
                                    finish();
                                } else if (screen == 1) {
                                    Intent videoCreateIntent = new Intent(StartActivity.this, AlbumActivity.class);
                                    startActivity(videoCreateIntent);
                                    finish();
                                }
                                InterstitialAdManager.facebookInterstitial.show();
                            }
                        };
                        // The 2000 ms delay keeps the loading dialog up for two seconds before the
                        // target starts and show is called.
                        handler.postDelayed(runnable, 2000);
                    } else {
                        // No ad is ready yet, but while interstitialLoaded is true the whole
                        // method runs again after 2000 ms; the counter still matches, so the same
                        // branch is checked again.
                        if (Splash_Screen.interstitialLoaded) {
                            handler = new Handler();
                            runnable = new Runnable() {
                                @Override
                                public void run() {
                                    openNextScreen(screen);
                                }
                            };
                            handler.postDelayed(runnable, 2000);
                            // Returning here keeps the code below from also navigating while the
                            // retry is pending.
                            return;
                        }
                        adFlowController.dismissDialog();
                        openScreen(screen);
                    }
                } else if (Splash_Screen.adNetwork.equals("admob")) {

                    if (InterstitialAdManager.admobInterstitial.isLoaded()) {
                        Splash_Screen.interstitialCounter = 1;
                        handler = new Handler();
                        runnable = new Runnable() {
                            @Override
                            public void run() {
                                adFlowController.dismissDialog();
                                if (screen == 0) {
                                    Intent videoCreateIntent = new Intent(StartActivity.this, MainActivity.class);
                                    videoCreateIntent.putExtra("type", "create_video");
                                    startActivity(videoCreateIntent);
                                } else if (screen == 1) {
                                    Intent videoCreateIntent = new Intent(StartActivity.this, AlbumActivity.class);
                                    startActivity(videoCreateIntent);
                                }
                                InterstitialAdManager.admobInterstitial.show();
                            }
                        };
                        handler.postDelayed(runnable, 2000);
                    } else {
                        if (Splash_Screen.interstitialLoaded) {
                            handler = new Handler();
                            runnable = new Runnable() {
                                @Override
                                public void run() {
                                    openNextScreen(screen);
                                }
                            };
                            // The admob and both branches retry after 1000 ms, half the facebook
                            // wait.
                            handler.postDelayed(runnable, 1000);
                        } else {
                            adFlowController.dismissDialog();
                            openScreen(screen);
                        }
                    }
                } else if (Splash_Screen.adNetwork.equals("both")) {
                    if (c.f.c.g0.d()) {
                        Splash_Screen.interstitialCounter = 1;
                        handler = new Handler();
                        runnable = new Runnable() {
                            @Override
                            public void run() {
                                adFlowController.dismissDialog();
                                if (screen == 0) {
                                    Intent videoCreateIntent = new Intent(StartActivity.this, MainActivity.class);
                                    videoCreateIntent.putExtra("type", "create_video");
                                    startActivity(videoCreateIntent);
                                } else if (screen == 1) {
                                    Intent videoCreateIntent = new Intent(StartActivity.this, AlbumActivity.class);
                                    startActivity(videoCreateIntent);
                                }
                                c.f.c.g0.h();
                            }
                        };
                        handler.postDelayed(runnable, 2000);
                    } else {
                        if (Splash_Screen.interstitialLoaded) {
                            handler = new Handler();
                            runnable = new Runnable() {
                                @Override
                                public void run() {
                                    openNextScreen(screen);
                                }
                            };
                            handler.postDelayed(runnable, 1000);
                        } else {
                            adFlowController.dismissDialog();
                            openScreen(screen);
                        }
                    }
                } else {
                    // An adNetwork value matching none of the three names navigates without an ad
                    // and leaves the counter at the interval.
                    adFlowController.dismissDialog();
                    openScreen(screen);
                }
            } else {
                // Each tap below the interval adds one, and only an exact match with getCounter()
                // takes the ad path.
                Splash_Screen.interstitialCounter++;
                adFlowController.dismissDialog();
                openScreen(screen);
            }
        } else {
            // Navigation is written out here rather than routed through openScreen, so the
            // getQurekaKey() tab is not opened when ads are disabled.
            adFlowController.dismissDialog();
            if (screen == 0) {
                Intent videoCreateIntent = new Intent(StartActivity.this, MainActivity.class);
                videoCreateIntent.putExtra("type", "create_video");
                startActivity(videoCreateIntent);
            } else if (screen == 1) {
                Intent videoCreateIntent = new Intent(StartActivity.this, AlbumActivity.class);
                startActivity(videoCreateIntent);
            }
        }
    }

    /**
     * Starts the target for screen 0 or 1, and starts nothing for any other value. It then opens
     * getQurekaKey() as a URL in a Custom Tab when that value is not empty.
     */
    private void openScreen(int screen) {
        if (screen == 0) {
            Intent videoCreateIntent = new Intent(StartActivity.this, MainActivity.class);
            videoCreateIntent.putExtra("type", "create_video");
            startActivity(videoCreateIntent);
        } else if (screen == 1) {
            Intent videoCreateIntent = new Intent(StartActivity.this, AlbumActivity.class);
            startActivity(videoCreateIntent);
        }

        // The tab is launched after the target activity, so it opens on top of it.
        if (!Splash_Screen.adConfig.getQurekaKey().equals("")) {

            CustomTabsIntent.Builder customTabsBuilder = new CustomTabsIntent.Builder();
            customTabsBuilder.setToolbarColor(ContextCompat.getColor(this, R.color.colorAccent));
            CustomTabsIntent customTabsIntent1 = customTabsBuilder.build();
            // Setting the package makes the tab open in that browser instead of one the system
            // chooses.
            customTabsIntent1.intent.setPackage("com.android.chrome");

            customTabsIntent1.launchUrl(this, Uri.parse(Splash_Screen.adConfig.getQurekaKey()));
            customTabsBuilder.setToolbarColor(Color.parseColor("#FFBB86FC"));
        }
    }
}

/*
 * Shows a menu of three image buttons that open StartActivity, Category or Tiktok_Videos, with a
 * banner and interstitials around the choice. onCreate binds the buttons and, when online with ads
 * on, adds a banner and steps the shared Splash_Screen.openAdCount. Each tap shows the loading
 * dialog and calls openCategory with 0, 1 or 2. openCategory reads and updates the shared
 * Splash_Screen.interstitialCounter, may wait for or show an interstitial, and then starts the
 * chosen activity; no path here opens any external link.
 */
package com.talvedex.vid.player.tiktak.videoDownloader;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import c.f.c.a0;
import c.f.c.g0;
import c.f.c.h0;
import c.f.c.o1.c_2;
import c.f.c.r1.a_2;

import com.talvedex.vid.player.R;
import com.talvedex.vid.player.Splash_Screen;
import com.talvedex.vid.player.ads.InterstitialAdManager;
import com.talvedex.vid.player.ads.InterstitialAds;
import com.talvedex.vid.player.ads.LoadingDialog;
import com.talvedex.vid.player.util.ConnectionChecker;
import com.talvedex.vid.player.tiktak.india.activity.StartActivity;
import com.talvedex.vid.player.tiktak.india.activity.Tiktok_Videos;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class MainCategory extends AppCompatActivity {

    /**
     * Bound in onCreate to create_video, download_video and ticVideo, which map to choices 0, 1
     * and 2 in openCategory.
     */
    ImageView createVideoButton, downloadVideoButton, ticVideoButton;
    InterstitialAds interstitialAds;
    h0 ironSourceBanner;
    LoadingDialog loadingDialog;
    ConnectionChecker connectionChecker;

    /**
     * Adds at most one banner to banner_container, chosen by adConfig.getAdType(): "facebook" or
     * an empty value for the Facebook banner, "admob" for the AdMob banner, "both" for the g0/h0
     * banner; other values and disabled ads add nothing.
     */
    private void loadBannerAd() {
        if (Splash_Screen.adsEnabled) {
            if (Splash_Screen.adConfig.getAdType().equals("facebook") || Splash_Screen.adConfig.getAdType().equals("")) {
                com.facebook.ads.AdView adView = new com.facebook.ads.AdView(this, Splash_Screen.adConfig.getFbBanner(), com.facebook.ads.AdSize.BANNER_HEIGHT_50);
                RelativeLayout adContainer = (RelativeLayout) findViewById(R.id.banner_container);
                adContainer.addView(adView);
                adView.loadAd();
            } else if (Splash_Screen.adConfig.getAdType().equals("admob")) {
                AdView adView = new AdView(this);
                adView.setAdSize(AdSize.BANNER);
                adView.setAdUnitId(Splash_Screen.adConfig.getBannerKey());
                RelativeLayout adContainer = (RelativeLayout) findViewById(R.id.banner_container);
                adContainer.addView(adView);
                adView.loadAd(new AdRequest.Builder().build());
            } else if (Splash_Screen.adConfig.getAdType().equals("both")) {
                a0 bannerSize = a0.d;
                final RelativeLayout bannerContainer = (RelativeLayout) findViewById(R.id.banner_container);
                ironSourceBanner = g0.a(this, bannerSize);
                // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: the banner spans the width and
                // takes its own height.
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -2);

                if (ironSourceBanner != null) {
                    // Inserted as the container's first child, before any children it already has.
                    bannerContainer.addView(ironSourceBanner, 0, layoutParams);
                    ironSourceBanner.setBannerListener(new a_2() {
                        @Override
                        public void e() {

                        }

                        @Override
                        public void b(c_2 ironSourceError) {


                        }

                        @Override
                        public void f() {
                            // Only f() acts, making the container visible; e() and b() do nothing.
                            bannerContainer.setVisibility(View.VISIBLE);
                        }
                    });

                    // When you make this call, the SDK will load a banner
                    g0.e(ironSourceBanner);
                } else {
                    Toast.makeText(this, "IronSource.createBanner returned null", Toast.LENGTH_LONG).show();
                }
            }

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_category);
        createVideoButton = (ImageView) findViewById(R.id.create_video);
        downloadVideoButton = (ImageView) findViewById(R.id.download_video);
        ticVideoButton = (ImageView) findViewById(R.id.ticVideo);
        interstitialAds = new InterstitialAds(this);
        connectionChecker = new ConnectionChecker(this);
        loadingDialog = new LoadingDialog(this);

        // Each button shows the dialog first because openCategory may hold for an ad, and it
        // dismisses the dialog before starting any activity.
        createVideoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadingDialog.showDialog();
                openCategory(0);
            }
        });

        downloadVideoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadingDialog.showDialog();
                openCategory(1);
            }
        });

        ticVideoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadingDialog.showDialog();
                openCategory(2);
            }
        });

        // The activity counter moves only when online and ads are on. With an interval of 3, the
        // third counted opening shows an interstitial and resets the counter to 1.
        if (connectionChecker.isConnected()) {
            if (Splash_Screen.adsEnabled) {
                loadBannerAd();
                if (Splash_Screen.adConfig.getCounter() == Splash_Screen.openAdCount) {
                    Splash_Screen.openAdCount = 1;
                    interstitialAds.showInterstitial();
                } else {
                    Splash_Screen.openAdCount++;
                }

            }

        }
    }

    /**
     * choice 0, 1 and 2 start StartActivity, Category and Tiktok_Videos; other values start
     * nothing but still move the counter. Example with a configured counter of 3 and
     * interstitialCounter at 2: a tap raises it to 3 and opens at once; the next tap matches, and
     * if the network's ad is ready the counter resets to 1 and, 2000 ms later, the activity starts
     * and the ad is shown.
     */
    private void openCategory(int choice) {
        if (Splash_Screen.adsEnabled) {
            // While the counter matches but no ad is shown, interstitialCounter stays equal, so
            // the following tap tries for an ad again.
            if (Splash_Screen.adConfig.getCounter() == Splash_Screen.interstitialCounter) {
                if (Splash_Screen.adNetwork.equals("facebook")) {
                    if (InterstitialAdManager.facebookInterstitial.isAdLoaded()) {
                        // The reset happens before the wait, so a second tap within the 2000 ms
                        // takes the counting path rather than scheduling another ad, unless the
                        // configured counter is 1.
                        Splash_Screen.interstitialCounter = 1;
                        new Handler().postDelayed(() -> {
                            // Here the dialog closes inside the delayed task, so it stays up
                            // during the 2000 ms wait.
                            loadingDialog.dismissDialog();
                            if (choice == 0) {
                                startActivity(new Intent(this, StartActivity.class));
                            } else if (choice == 1) {
                                startActivity(new Intent(this, Category.class));
                            } else if (choice == 2) {
                                startActivity(new Intent(this, Tiktok_Videos.class));
                            }
                            InterstitialAdManager.facebookInterstitial.show();
                        }, 2000);
                    } else if (Splash_Screen.interstitialLoaded) {
                        // Polls every 1000 ms while Splash_Screen.interstitialLoaded is true, with the
                        // dialog still shown.
                        new Handler().postDelayed(() -> openCategory(choice), 1000);
                    } else {
                        // No ad ready and none loading: the activity opens without an ad and the
                        // counter keeps its value.
                        loadingDialog.dismissDialog();
                        if (choice == 0) {
                            startActivity(new Intent(this, StartActivity.class));
                        } else if (choice == 1) {
                            startActivity(new Intent(this, Category.class));
                        } else if (choice == 2) {
                            startActivity(new Intent(this, Tiktok_Videos.class));
                        }
                    }
                } else if (Splash_Screen.adNetwork.equals("admob")) {
                    if (InterstitialAdManager.admobInterstitial.isLoaded()) {
                        Splash_Screen.interstitialCounter = 1;
                        new Handler().postDelayed(() -> {
                            loadingDialog.dismissDialog();
                            if (choice == 0) {
                                startActivity(new Intent(this, StartActivity.class));
                            } else if (choice == 1) {
                                startActivity(new Intent(this, Category.class));
                            } else if (choice == 2) {
                                startActivity(new Intent(this, Tiktok_Videos.class));
                            }
                            InterstitialAdManager.admobInterstitial.show();
                        }, 2000);
                    } else if (Splash_Screen.interstitialLoaded) {
                        // Same 1000 ms poll as the Facebook branch, repeated while
                        // Splash_Screen.interstitialLoaded stays true.
                        new Handler().postDelayed(() -> openCategory(choice), 1000);
                    } else {
                        loadingDialog.dismissDialog();
                        if (choice == 0) {
                            startActivity(new Intent(this, StartActivity.class));
                        } else if (choice == 1) {
                            startActivity(new Intent(this, Category.class));
                        } else if (choice == 2) {
                            startActivity(new Intent(this, Tiktok_Videos.class));
                        }
                    }
                } else if (Splash_Screen.adNetwork.equals("both")) {
                    // A true result from g0.d() takes the delayed path ending in g0.h(); false
                    // falls through to the polling or direct-open branches.
                    if (g0.d()) {
                        Splash_Screen.interstitialCounter = 1;
                        new Handler().postDelayed(() -> {
                            loadingDialog.dismissDialog();
                            if (choice == 0) {
                                startActivity(new Intent(this, StartActivity.class));
                            } else if (choice == 1) {
                                startActivity(new Intent(this, Category.class));
                            } else if (choice == 2) {
                                startActivity(new Intent(this, Tiktok_Videos.class));
                            }
                            g0.h();
                        }, 2000);
                    } else if (Splash_Screen.interstitialLoaded) {
                        new Handler().postDelayed(() -> openCategory(choice), 1000);
                    } else {
                        loadingDialog.dismissDialog();
                        if (choice == 0) {
                            startActivity(new Intent(this, StartActivity.class));
                        } else if (choice == 1) {
                            startActivity(new Intent(this, Category.class));
                        } else if (choice == 2) {
                            startActivity(new Intent(this, Tiktok_Videos.class));
                        }
                    }
                } else {
                    // Any other network name goes on as when no ad is ready.
                    loadingDialog.dismissDialog();
                    if (choice == 0) {
                        startActivity(new Intent(this, StartActivity.class));
                    } else if (choice == 1) {
                        startActivity(new Intent(this, Category.class));
                    } else if (choice == 2) {
                        startActivity(new Intent(this, Tiktok_Videos.class));
                    }
                }
            } else {
                // Below the interval: this tap is counted and the activity opens without waiting
                // for any ad.
                Splash_Screen.interstitialCounter++;
                loadingDialog.dismissDialog();
                if (choice == 0) {
                    startActivity(new Intent(this, StartActivity.class));
                } else if (choice == 1) {
                    startActivity(new Intent(this, Category.class));
                } else if (choice == 2) {
                    startActivity(new Intent(this, Tiktok_Videos.class));
                }
            }
        } else {
            // Ads off: neither counter changes and the chosen activity opens at once.
            loadingDialog.dismissDialog();
            if (choice == 0) {
                startActivity(new Intent(this, StartActivity.class));
            } else if (choice == 1) {
                startActivity(new Intent(this, Category.class));
            } else if (choice == 2) {
                startActivity(new Intent(this, Tiktok_Videos.class));
            }
        }

    }
}

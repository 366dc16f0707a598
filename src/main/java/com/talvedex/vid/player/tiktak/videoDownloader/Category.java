/*
 * Shows five buttons that each open a different downloader screen, and spaces interstitial ads
 * between those launches using static counters in Splash_Screen. A click shows the LoadingDialog
 * and calls openDownloaderWithAds with the button's position. Below the interval it launches at
 * once and counts the click. At the interval it shows the chosen network's interstitial 2000 ms
 * later together with the launch, polls every 1000 ms while one is loading, or launches without an
 * ad. launchDownloader also opens a custom tab for the configured link on the paths that use it.
 * On creation, the banner and open-ad counter are handled as in Album_activity, sharing
 * Splash_Screen.openAdCount with it.
 */
package com.talvedex.vid.player.tiktak.videoDownloader;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;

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
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class Category extends AppCompatActivity {

    /**
     * Created once in onCreate and reused for every click. Each showDialog in a click handler is
     * paired with a dismissDialog in openDownloaderWithAds.
     */
    LoadingDialog adTracker;
    ImageView tiktokButton, takatakButton, mojButton, joshButton, snackButton;
    ConnectionChecker connectionChecker;
    InterstitialAds interstitialAds;
    /**
     * Set only by the "both" banner branch. The listener's b(error) reads this field when it calls
     * g0.e.
     */
    h0 bannerView;


    /**
     * Chooses the banner from Splash_Screen.adConfig.getAdType(), but only while ads are
     * enabled. An empty string falls back to "facebook", and an unmatched value adds no banner.
     */
    private void loadBanner() {
        if (Splash_Screen.adsEnabled) {
            if (Splash_Screen.adConfig.getAdType().equals("facebook") || Splash_Screen.adConfig.getAdType().equals("")) {
                com.facebook.ads.AdView adView = new com.facebook.ads.AdView(this, Splash_Screen.adConfig.getFbBanner(), com.facebook.ads.AdSize.BANNER_HEIGHT_50);
                RelativeLayout adContainer = findViewById(R.id.banner_container);
                adContainer.addView(adView);
                adView.loadAd();
            } else if (Splash_Screen.adConfig.getAdType().equals("admob")) {

                // The unit id comes from getBannerKey(), while the facebook banner uses
                // getFbBanner().
                AdView adView = new AdView(this);
                adView.setAdSize(AdSize.BANNER);
                adView.setAdUnitId(Splash_Screen.adConfig.getBannerKey());
                RelativeLayout adContainer = findViewById(R.id.banner_container);
                adContainer.addView(adView);
                AdRequest adRequest = new AdRequest.Builder().build();
                adView.loadAd(adRequest);


            } else if (Splash_Screen.adConfig.getAdType().equals("both")) {

                a0 SIZE = a0.d;
                final RelativeLayout bannerContainer =  findViewById(R.id.banner_container);
                bannerView = g0.a(this, SIZE);

                // Unlike the album screen's banner, the height here is WRAP_CONTENT. Index 0
                // places the banner before any child already in the container, so those children
                // are drawn above it.
                FrameLayout.LayoutParams layoutParams =
                        new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                if (bannerView != null) {
                    bannerContainer.addView(bannerView, 0, layoutParams);
                    bannerView.setBannerListener(new a_2() {
                        @Override
                        public void f() {
                            bannerContainer.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void b(c_2 error) {
                            // Each b(error) callback repeats the same g0.e(bannerView) call made
                            // after the listener is attached, once per callback.
                            g0.e(bannerView);

                        }

                        @Override
                        public void e() {

                        }
                    });
                    // The listener is set first, so its callbacks are attached before this call.
                    g0.e(bannerView);
                } else {
                    Toast.makeText(Category.this, "IronSource.createBanner returned null", Toast.LENGTH_LONG).show();
                }

            }
        }

    }


    /**
     * The caller shows adTracker before calling this, and every path that opens a downloader
     * dismisses it first. interstitialCounter counts clicks since the last interstitial. Below
     * the interval the downloader opens at once. At the interval, an interstitial is shown if
     * loaded; if it is still loading, the check is retried; otherwise the downloader opens without
     * an ad.
     */
    private void openDownloaderWithAds(final int position) {


        if (Splash_Screen.adsEnabled) {
            // The interval comes from adConfig.getCounter(), but the network comes from
            // Splash_Screen.adNetwork, not from getAdType() as in loadBanner. Example with
            // getCounter() at 3 and interstitialCounter at 1: the first click raises the counter
            // to 2 and launches, the second raises it to 3 and launches, and the third matches and
            // takes the ad path.
            if (Splash_Screen.adConfig.getCounter() != Splash_Screen.interstitialCounter) {

                ++Splash_Screen.interstitialCounter;
                adTracker.dismissDialog();
                // launchDownloader can also open the custom tab, so a plain below-interval launch
                // may bring up both screens.
                launchDownloader(position);

            } else {

                // adNetwork is compared as an exact string. "facebook", "admob" and "both" each
                // have a branch, and anything else launches without an ad.
                if (Splash_Screen.adNetwork.equals("facebook")) {

                    if (InterstitialAdManager.facebookInterstitial.isAdLoaded()) {

                        // The counter is reset before the 2000 ms delay, so a click made during
                        // the wait counts as a normal launch unless getCounter() is 1.
                        Splash_Screen.interstitialCounter = 1;
                        // new Handler() uses the calling thread's looper. The call comes from a
                        // click or from an earlier posted Runnable, so this runs on the main
                        // thread.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                adTracker.dismissDialog();
                                // This path, like the other loaded-ad paths and the ads-off path,
                                // starts the downloader directly rather than through
                                // launchDownloader, so no custom tab is opened.
                                if (position == 0) {
                                    startActivity(new Intent(Category.this, Tiktok_downloader.class));

                                } else if (position == 1) {
                                    startActivity(new Intent(Category.this, Moj_downloader.class));

                                } else if (position == 2) {
                                    startActivity(new Intent(Category.this, Josh_downloader.class));

                                } else if (position == 3) {
                                    startActivity(new Intent(Category.this, Takatak_downloader.class));

                                } else if (position == 4) {
                                    startActivity(new Intent(Category.this, Snack_downloader.class));

                                }

                                // show() runs after the downloader start is requested in the same
                                // Runnable, so the ad comes on the way into the downloader, not in
                                // place of it.
                                InterstitialAdManager.facebookInterstitial.show();


                            }
                        }, 2000);
                    } else {

                        // While an interstitial is still loading, this method re-enters every 1000
                        // ms. The count still equals the interval, so each retry lands here again
                        // until the ad loads or interstitialLoaded turns false. The dialog stays
                        // shown throughout.
                        if (Splash_Screen.interstitialLoaded) {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    openDownloaderWithAds(position);
                                }
                            }, 1000);
                        } else {
                            // This fallback starts the downloader directly, so unlike the admob
                            // and "both" fallbacks it opens no custom tab.
                            adTracker.dismissDialog();
                            if (position == 0) {
                                Intent v = new Intent(this, Tiktok_downloader.class);
                                startActivity(v);
                            } else if (position == 1) {
                                Intent v = new Intent(this, Moj_downloader.class);

                                startActivity(v);
                            } else if (position == 2) {
                                Intent v = new Intent(this, Josh_downloader.class);

                                startActivity(v);
                            } else if (position == 3) {
                                Intent v = new Intent(this, Takatak_downloader.class);

                                startActivity(v);
                            } else if (position == 4) {
                                Intent v = new Intent(this, Snack_downloader.class);

                                startActivity(v);
                            }
                        }


                    }
                } else if (Splash_Screen.adNetwork.equals("admob")) {

                    // Same flow as the facebook branch, using the admob object's isLoaded() and
                    // show().
                    if (InterstitialAdManager.admobInterstitial.isLoaded()) {
                        Splash_Screen.interstitialCounter = 1;

                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                adTracker.dismissDialog();
                                if (position == 0) {
                                    startActivity(new Intent(Category.this, Tiktok_downloader.class));

                                } else if (position == 1) {
                                    startActivity(new Intent(Category.this, Moj_downloader.class));

                                } else if (position == 2) {
                                    startActivity(new Intent(Category.this, Josh_downloader.class));

                                } else if (position == 3) {
                                    startActivity(new Intent(Category.this, Takatak_downloader.class));

                                } else if (position == 4) {
                                    startActivity(new Intent(Category.this, Snack_downloader.class));

                                }

                                InterstitialAdManager.admobInterstitial.show();


                            }
                        }, 2000);


                    } else {
                        // Same 1000 ms polling as in the facebook branch. Once interstitialLoaded
                        // is false, this fallback goes through launchDownloader.
                        if (Splash_Screen.interstitialLoaded) {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    openDownloaderWithAds(position);
                                }
                            }, 1000);
                        } else {
                            adTracker.dismissDialog();
                            launchDownloader(position);

                        }

                    }


                } else if (Splash_Screen.adNetwork.equals("both")) {

                    // g0.d() decides between the delayed launch and the polling, as isAdLoaded()
                    // does in the facebook branch, and g0.h() in the Runnable takes the place of
                    // show().
                    if (g0.d()) {
                        Splash_Screen.interstitialCounter = 1;
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                adTracker.dismissDialog();

                                if (position == 0) {
                                    startActivity(new Intent(Category.this, Tiktok_downloader.class));

                                } else if (position == 1) {
                                    startActivity(new Intent(Category.this, Moj_downloader.class));

                                } else if (position == 2) {
                                    startActivity(new Intent(Category.this, Josh_downloader.class));

                                } else if (position == 3) {
                                    startActivity(new Intent(Category.this, Takatak_downloader.class));

                                } else if (position == 4) {
                                    startActivity(new Intent(Category.this, Snack_downloader.class));

                                }

                                g0.h();

                            }
                        }, 2000);
                    } else {
                        if (Splash_Screen.interstitialLoaded) {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    openDownloaderWithAds(position);
                                }
                            }, 1000);
                        } else {
                            adTracker.dismissDialog();
                            launchDownloader(position);

                        }

                    }


                } else {
                    // Any other network name goes on as when no ad is ready.
                    adTracker.dismissDialog();
                    launchDownloader(position);
                }

            }
        } else {
            // With ads off, the counter is left untouched and the downloader starts directly,
            // without the custom tab that launchDownloader would add.
            adTracker.dismissDialog();
            if (position == 0) {
                startActivity(new Intent(Category.this, Tiktok_downloader.class));

            } else if (position == 1) {
                startActivity(new Intent(Category.this, Moj_downloader.class));

            } else if (position == 2) {
                startActivity(new Intent(Category.this, Josh_downloader.class));

            } else if (position == 3) {
                startActivity(new Intent(Category.this, Takatak_downloader.class));

            } else if (position == 4) {
                startActivity(new Intent(Category.this, Snack_downloader.class));

            }
        }


    }

    /**
     * Starts the downloader for the position. Then, if getQurekaKey() is non-empty, it also
     * opens that URL, so the tab launches on top of the downloader. This happens even for a
     * position outside 0..4.
     */
    private void launchDownloader(int position) {

        // Positions 0 to 4 map to Tiktok, Moj, Josh, Takatak and Snack. Any other value starts no
        // activity.
        if (position == 0) {
            Intent v = new Intent(this, Tiktok_downloader.class);
            startActivity(v);
        } else if (position == 1) {
            Intent v = new Intent(this, Moj_downloader.class);

            startActivity(v);
        } else if (position == 2) {
            Intent v = new Intent(this, Josh_downloader.class);

            startActivity(v);
        } else if (position == 3) {
            Intent v = new Intent(this, Takatak_downloader.class);

            startActivity(v);
        } else if (position == 4) {
            Intent v = new Intent(this, Snack_downloader.class);

            startActivity(v);
        }

        // Opens the configured link in a Chrome custom tab
        if (!Splash_Screen.adConfig.getQurekaKey().equals("")) {
            CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
            builder.setToolbarColor(ContextCompat.getColor(this, R.color.colorAccent));
            CustomTabsIntent customTabsIntent = builder.build();

            // setPackage pins the tab intent to the Chrome package instead of letting the system
            // choose a browser.
            customTabsIntent.intent.setPackage("com.android.chrome");
            customTabsIntent.launchUrl(this, Uri.parse(Splash_Screen.adConfig.getQurekaKey()));
            builder.setToolbarColor(Color.parseColor("#FFBB86FC"));

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before the findViewById calls below and before loadBanner,
        // which looks up banner_container.
        setContentView(R.layout.activity_category);



        //         -------------- Buttons --------------


        tiktokButton =  findViewById(R.id.btn_tiktok);
        mojButton =  findViewById(R.id.btn_moj);
        joshButton =  findViewById(R.id.btn_josh);
        takatakButton =  findViewById(R.id.btn_takatak);
        snackButton =  findViewById(R.id.btn_snack);


        // Used only for the interstitial shown on opening this screen. Click-time ads go through
        // InterstitialAdManager and g0 instead.
        interstitialAds = new InterstitialAds(Category.this);
        adTracker = new LoadingDialog(this);


        connectionChecker = new ConnectionChecker(Category.this);

        // Same open-ad counter logic as the album screen, on the same static openAdCount, so
        // opening either screen counts toward one interval. It is separate from
        // interstitialCounter, which only clicks advance.
        if (connectionChecker.isConnected() && Splash_Screen.adsEnabled) {
            loadBanner();
            int finalCountFb = Splash_Screen.adConfig.getCounter();
            if (finalCountFb == Splash_Screen.openAdCount) {
                Splash_Screen.openAdCount = 1;

                interstitialAds.showInterstitial();
            } else {
                ++Splash_Screen.openAdCount;
            }
        }

        //                  ------------- OnclickListeners


        tiktokButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adTracker.showDialog();
                openDownloaderWithAds(0);
            }
        });

        mojButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adTracker.showDialog();
                openDownloaderWithAds(1);
            }
        });

        joshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adTracker.showDialog();
                openDownloaderWithAds(2);
            }
        });

        takatakButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adTracker.showDialog();
                openDownloaderWithAds(3);
            }
        });

        snackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adTracker.showDialog();
                openDownloaderWithAds(4);
            }
        });



    }


}

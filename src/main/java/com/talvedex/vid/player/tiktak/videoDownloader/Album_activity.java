/*
 * Lays out the album screen and, when the device is connected and ads are enabled, adds a banner
 * and moves the shared open-ad counter forward. loadBanner picks the banner network from
 * Splash_Screen.adConfig.getAdType() and places the banner in banner_container, so it can only run
 * after setContentView. Splash_Screen.openAdCount is static, and Category advances it the same
 * way, so opening either screen counts toward one shared interval. When the counter equals
 * adConfig.getCounter() it goes back to 1 and InterstitialAds shows an interstitial; otherwise it
 * grows by one.
 */
package com.talvedex.vid.player.tiktak.videoDownloader;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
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
import com.talvedex.vid.player.ads.InterstitialAds;
import com.talvedex.vid.player.util.ConnectionChecker;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class Album_activity extends AppCompatActivity {

    ConnectionChecker connectionChecker;
    InterstitialAds interstitialAds;
    /**
     * Set only in the "both" branch of loadBanner, from g0.a. It stays null for the other banner
     * types, when ads are off, and when g0.a returns null.
     */
    h0 bannerView;


    /**
     * The banner type comes from Splash_Screen.adConfig.getAdType(). An empty string is
     * handled the same as "facebook", and any unmatched value adds no banner. The "both" banner is
     * handled like the others. Nothing happens while ads are off.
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

                a0 SIZE = a0.d;
                final RelativeLayout bannerContainer = findViewById(R.id.banner_container);
                bannerView = g0.a(this, SIZE);

                // Index 0 puts the banner first among the container's children, so any child added
                // earlier is drawn above it.
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                if (bannerView != null) {
                    bannerContainer.addView(bannerView, 0, layoutParams);
                    // Only f() acts, by making the container visible. b and e are empty, so a
                    // failure leaves the container as it was.
                    bannerView.setBannerListener(new a_2() {
                        @Override
                        public void f() {
                            bannerContainer.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void b(c_2 error) {

                        }

                        @Override
                        public void e() {

                        }
                    });
                    g0.e(bannerView);
                } else {
                    Toast.makeText(Album_activity.this, "IronSource.createBanner returned null", Toast.LENGTH_LONG).show();
                }
            }
        }


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album2);

        interstitialAds = new InterstitialAds(Album_activity.this);

        connectionChecker = new ConnectionChecker(Album_activity.this);

        // Example with getCounter() at 3: openAdCount goes from 1 to 2, then to 3. On the next
        // open it matches, so it resets to 1 and the interstitial shows on that open.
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

    }
}

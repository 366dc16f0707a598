/*
 * Home screen with two image buttons that lead to Manu_Activity and StartActivity, adding
 * interstitials, a banner and native ads as set by the config loaded in Splash_Screen. A tap shows
 * the loading dialog; openScreen then uses Splash_Screen.interstitialCounter and the network in
 * Splash_Screen.adNetwork to show the interstitial loaded by InterstitialAdManager, wait for it,
 * or navigate at once with the optional URL from openScreenAndUrl. The destination starts before
 * the ad is shown, so the ad appears on top and closing it reveals the new screen. Back opens a
 * confirmation dialog instead of leaving.
 */
package com.talvedex.vid.player;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;

import c.f.c.a0;
import c.f.c.g0;
import c.f.c.h0;
import c.f.c.o1.c_2;

import com.talvedex.vid.player.ads.InterstitialAdManager;
import com.talvedex.vid.player.ads.InterstitialAds;
import com.talvedex.vid.player.ads.LoadingDialog;
import com.talvedex.vid.player.util.ConnectionChecker;
import com.talvedex.vid.player.tiktak.india.activity.StartActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class one_activity extends AppCompatActivity {

    ImageView fileButton;
    ImageView tiktakButton;

    LoadingDialog loadingDialog;
    ConnectionChecker networkChecker;
    InterstitialAds adLoader;
    /**
     * Kept as a field so the banner returned by g0.a outlives loadBannerAd.
     */
    h0 bannerLayout;

    /**
     * Picks the banner by adType: "facebook" or empty uses the Facebook banner, "admob" the AdMob
     * banner with getBannerKey(), and "both" the g0 banner; any other value adds nothing.
     */
    private void loadBannerAd()
    {
        if (Splash_Screen.adsEnabled)
        {
            if (Splash_Screen.adConfig.getAdType().equals("facebook") || Splash_Screen.adConfig.getAdType().equals(""))
            {
                // Built with getFbBanner() at 50 dp height and loaded straight into
                // banner_container.
                com.facebook.ads.AdView adView = new com.facebook.ads.AdView(this, Splash_Screen.adConfig.getFbBanner(), com.facebook.ads.AdSize.BANNER_HEIGHT_50);
                RelativeLayout adContainer = (RelativeLayout) findViewById(R.id.banner_container);
                adContainer.addView(adView);
                adView.loadAd();
            }
            else
            {
                if (Splash_Screen.adConfig.getAdType().equals("admob"))
                {
                    AdView adView = new AdView(this);
                    adView.setAdSize(AdSize.BANNER);
                    adView.setAdUnitId(Splash_Screen.adConfig.getBannerKey());
                    RelativeLayout adContainer = (RelativeLayout) findViewById(R.id.banner_container);
                    adContainer.addView(adView);
                    AdRequest adRequest = new AdRequest.Builder().build();
                    adView.loadAd(adRequest);
                }
                else if (Splash_Screen.adConfig.getAdType().equals("both"))
                {
                    a0 bannerSize = a0.d;
                    final RelativeLayout adContainer = findViewById(R.id.banner_container);
                    bannerLayout = g0.a(this, bannerSize);
                    // Full width and wrap-content height; inserted at index 0, it is drawn beneath
                    // any children already in the container.
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                    if (bannerLayout != null)
                    {
                        adContainer.addView(bannerLayout, 0, layoutParams);
                        bannerLayout.setBannerListener(new c.f.c.r1.a_2() {
                            public void e() {
                            }

                            public void b(c_2 error) {
                            }

                            // Only this branch changes the container's visibility, and only from
                            // this callback.
                            public void f() {
                                adContainer.setVisibility(View.VISIBLE);
                            }
                        });
                        g0.e(this.bannerLayout);
                    } else {
                        Toast.makeText(this, "IronSource.createBanner returned null", Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }

    /**
     * type picks the target: 1 Manu_Activity, 2 StartActivity, 3 sets Splash_Screen.exitAfterAd so
     * the ad close handler opens ExitActivity. Call it with the loading dialog showing, since
     * every branch except the retry dismisses it.
     */
    private void openScreen(int type)
    {
        if (Splash_Screen.adsEnabled)
        {
            // Frequency gate: with getCounter() at 3 and the counter at 1, two taps raise it to 2
            // and 3 without an ad, and the third shows one and resets it to 1; getCounter() is
            // unboxed here, so the counter key must be present.
            if (Splash_Screen.adConfig.getCounter() == Splash_Screen.interstitialCounter)
            {
                if (Splash_Screen.adNetwork.equals("facebook"))
                {
                    // A loaded ad resets the counter, dismisses the dialog and starts the
                    // destination before the ad is shown.
                    if (InterstitialAdManager.facebookInterstitial.isAdLoaded())
                    {
                        Splash_Screen.interstitialCounter = 1;
                        loadingDialog.dismissDialog();

                        if (type == 1)
                        {
                            Intent intent = new Intent(one_activity.this, Manu_Activity.class);
                            startActivity(intent);
                        }
                        else if (type == 2)
                        {
                            Intent intent = new Intent(one_activity.this, StartActivity.class);
                            startActivity(intent);
                        }
                        else if (type == 3)
                        {
                            Splash_Screen.exitAfterAd = 1;
                        }

                        // Show comes last, after the destination starts, so closing the ad reveals
                        // that screen; for type 3 the flag set above makes the close handler open
                        // ExitActivity.
                        InterstitialAdManager.facebookInterstitial.show();
                    }
                    else
                    {
                        // interstitialLoaded is still true after an ad closes and a reload begins,
                        // so polling each second goes on until the new ad loads or a failure
                        // callback clears the flag, with the loading dialog up meanwhile.
                        if (Splash_Screen.interstitialLoaded)
                        {
                            // Ad is still on its way: check again in a second
                            Handler handler = new Handler();
                            Runnable runnable = new Runnable() {
                                public void run() {
                                    openScreen(type);
                                }
                            };
                            handler.postDelayed(runnable, 1000);
                        }
                        else
                        {
                            loadingDialog.dismissDialog();
                            // Without an ad the tap still navigates, and the counter stays
                            // unchanged, so the next tap tries again.
                            openScreenAndUrl(type);
                        }
                    }
                }
                else if (Splash_Screen.adNetwork.equals("admob"))
                {
                    // Same flow for admob, checking the static object that InterstitialAdManager
                    // created.
                    if (InterstitialAdManager.admobInterstitial.isLoaded())
                    {
                        Splash_Screen.interstitialCounter = 1;
                        loadingDialog.dismissDialog();

                        if (type == 1)
                        {
                            Intent intent = new Intent(one_activity.this, Manu_Activity.class);
                            startActivity(intent);
                        }
                        else if (type == 2)
                        {
                            Intent intent = new Intent(one_activity.this, StartActivity.class);
                            startActivity(intent);
                        }
                        else if (type == 3)
                        {
                            Splash_Screen.exitAfterAd = 1;
                        }

                        InterstitialAdManager.admobInterstitial.show();
                    }
                    else
                    {
                        if (Splash_Screen.interstitialLoaded)
                        {
                            Handler handler = new Handler();
                            Runnable runnable = new Runnable() {
                                public void run() {
                                    openScreen(type);
                                }
                            };
                            handler.postDelayed(runnable, 1000);
                        }
                        else
                        {
                            loadingDialog.dismissDialog();
                            openScreenAndUrl(type);
                        }
                    }
                }
                else if (Splash_Screen.adNetwork.equals("both"))
                {
                    // For "both", readiness comes from g0.d() and the ad is shown with g0.h(), the
                    // same calls InterstitialAdManager uses.
                    if (g0.d())
                    {
                        Splash_Screen.interstitialCounter = 1;
                        loadingDialog.dismissDialog();

                        if (type == 1)
                        {
                            Intent intent = new Intent(one_activity.this, Manu_Activity.class);
                            startActivity(intent);
                        }
                        else if (type == 2)
                        {
                            Intent intent = new Intent(one_activity.this, StartActivity.class);
                            startActivity(intent);
                        }
                        else if (type == 3)
                        {
                            Splash_Screen.exitAfterAd = 1;
                        }

                        g0.h();
                    }
                    else
                    {
                        if (Splash_Screen.interstitialLoaded)
                        {
                            Handler handler = new Handler();
                            Runnable runnable = new Runnable() {
                                public void run() {
                                    openScreen(type);
                                }
                            };
                            handler.postDelayed(runnable, 1000);
                        }
                        else
                        {
                            loadingDialog.dismissDialog();
                            openScreenAndUrl(type);
                        }
                    }
                }
                else
                {
                    // An unrecognised network name skips the ad.
                    loadingDialog.dismissDialog();
                    openScreenAndUrl(type);
                }
            }
            else
            {
                // Below the threshold this tap only counts, and navigation happens without an ad.
                Splash_Screen.interstitialCounter++;
                loadingDialog.dismissDialog();
                openScreenAndUrl(type);
            }
        }
        else
        {
            // With ads disabled, navigation happens directly and no URL is opened.
            loadingDialog.dismissDialog();

            if (type == 1)
            {
                Intent intent = new Intent(one_activity.this, Manu_Activity.class);
                startActivity(intent);
            }
            else if (type == 2)
            {
                Intent intent = new Intent(one_activity.this, StartActivity.class);
                startActivity(intent);
            }
            else if (type == 3)
            {
                Splash_Screen.exitAfterAd = 1;
            }
        }
    }

    /**
     * Yes opens ExitActivity through launchExitActivity and No only dismisses; a new dialog is
     * built on each Back press.
     */
    private void showExitDialog()
    {
        Dialog exitDialog  = new Dialog(one_activity.this);
        exitDialog.setContentView(R.layout.dialog_exit);

        exitDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        Button ok = exitDialog.findViewById(R.id.yes1);
        ok.setOnClickListener(view -> launchExitActivity(exitDialog, view));

        Button cancel = exitDialog.findViewById(R.id.no1);
        cancel.setOnClickListener(view -> exitDialog.dismiss());

        exitDialog.show();
    }

    private void launchExitActivity(Dialog exitDialog, View view) {
        exitDialog.dismiss();
        Intent intent = new Intent(one_activity.this, ExitActivity.class);
        startActivity(intent);
    }

    /**
     * Navigates like openScreen's ad branches, then, when getQurekaKey() is non-empty, opens it as
     * a URL in a Custom Tab bound to the com.android.chrome package, on top of the screen just
     * started.
     */
    private void openScreenAndUrl(int type)
    {
        if (type == 1)
        {
            Intent intent = new Intent(one_activity.this, Manu_Activity.class);
            startActivity(intent);
        }
        else if (type == 2)
        {
            Intent intent = new Intent(one_activity.this, StartActivity.class);
            startActivity(intent);
        }
        else if (type == 3)
        {
            Splash_Screen.exitAfterAd = 1;
        }

        if (!Splash_Screen.adConfig.getQurekaKey().equals(""))
        {
            CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
            builder.addDefaultShareMenuItem();
            builder.setToolbarColor(ContextCompat.getColor(this, R.color.colorAccent));
            CustomTabsIntent customTabsIntent = builder.build();
            customTabsIntent.intent.setPackage("com.android.chrome");
            customTabsIntent.launchUrl(this, Uri.parse(Splash_Screen.adConfig.getQurekaKey()));
        }
    }

    @Override
    public void onBackPressed() {
        // Back never finishes this activity directly; it always asks through the exit dialog.
        showExitDialog();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_one_activity);

        fileButton = findViewById(R.id.btn_file);

        tiktakButton = findViewById(R.id.btn_tiktak);

        // A process-wide setting that forces light mode on the app's AppCompat screens.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);

        networkChecker = new ConnectionChecker(one_activity.this);
        loadingDialog = new LoadingDialog(one_activity.this);

        adLoader = new InterstitialAds(one_activity.this);

        // Offline, the banner and native ad are skipped, but taps still go through openScreen's ad
        // logic.
        if (networkChecker.isConnected())
        {
            if (Splash_Screen.adsEnabled)
            {
                loadBannerAd();

                // Counts screen creations: with getNativeCounter() at 2 and the counter at 1, the
                // first creation raises it to 2 and the second calls showNativeAd and resets it;
                // the value is unboxed, so the key must be present.
                if (Splash_Screen.adConfig.getNativeCounter() == Splash_Screen.nativeCounter)
                {
                    Splash_Screen.nativeCounter = 1;
                    adLoader.showNativeAd();
                }
                else
                {
                    Splash_Screen.nativeCounter++;
                }
            }
        }

        fileButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Shown first because openScreen dismisses it on every path that navigates.
                loadingDialog.showDialog();

                openScreen(1);
            }
        });

        tiktakButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                loadingDialog.showDialog();

                openScreen(2);
            }
        });
    }
}

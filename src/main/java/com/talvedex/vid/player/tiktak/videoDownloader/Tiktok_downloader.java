/*
 * Same flow as Takatak_downloader, on its own layout and view ids. A pasted video URL is either
 * saved to external storage or the user goes to Album_activity, with ads placed around both. The
 * save and album buttons show loadingDialog and pass action 0 or 1 to showAdThenRun. That method
 * reads and updates the static counters on Splash_Screen to decide whether an interstitial comes
 * first. Action 0 runs DownloadTask, which calls downloadVideo off the main thread and shows the
 * returned text in a toast.
 */
package com.talvedex.vid.player.tiktak.videoDownloader;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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

import com.talvedex.vid.player.R;
import com.talvedex.vid.player.Splash_Screen;
import com.talvedex.vid.player.ads.InterstitialAdManager;
import com.talvedex.vid.player.ads.InterstitialAds;
import com.talvedex.vid.player.ads.LoadingDialog;
import com.talvedex.vid.player.util.ConnectionChecker;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Tiktok_downloader extends AppCompatActivity {

    EditText urlInput;
    ImageView saveVideoButton;
    ImageView albumButton;
    Button clearButton;
    ConnectionChecker connectionChecker;
    /**
     * Assigned only in the "both" branch of loadBannerAd; it is null for the other ad types.
     */
    h0 bannerView;
    InterstitialAds interstitialAds;
    LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tiktok_downloader);

        // Created before the listeners, since every click path below uses loadingDialog.
        loadingDialog = new LoadingDialog(this);
        interstitialAds = new InterstitialAds(this);
        connectionChecker = new ConnectionChecker(this);

        urlInput = findViewById(R.id.tiktok_post_url);
        saveVideoButton = findViewById(R.id.tiktok_save_video);
        albumButton = findViewById(R.id.tiktok_albm);
        clearButton = findViewById(R.id.tiktok_clear);

        if (connectionChecker.isConnected() && Splash_Screen.adsEnabled) {
            // Offline or with ads off, neither a banner nor the open-count interstitial happens,
            // and openAdCount keeps its value.
            loadBannerAd();
            // Each visit either increments openAdCount or, when it equals getCounter(), shows an
            // interstitial and resets it to 1. With getCounter() at 2 and the count at 1, the
            // first visit makes it 2 and the second shows the ad.
            if (Splash_Screen.adConfig.getCounter() == Splash_Screen.openAdCount) {
                Splash_Screen.openAdCount = 1;
                interstitialAds.showInterstitial();
            } else {
                Splash_Screen.openAdCount += 1;
            }
        }

        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                urlInput.getText().clear();
            }
        });

        saveVideoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an empty string is caught here. Any other text reaches downloadVideo, and a
                // bad URL comes back as the "valid URL" toast.
                if (urlInput.getText().toString().isEmpty()) {
                    // URL is empty, show a message to enter the URL
                    Toast.makeText(Tiktok_downloader.this, "Please enter a URL to download...", Toast.LENGTH_SHORT).show();
                } else {
                    // URL is not empty, proceed with the download process
                    loadingDialog.showDialog();
                    // loadingDialog remains shown until showAdThenRun or DownloadTask closes it;
                    // while showAdThenRun is retrying, it stays up.
                    showAdThenRun(0);
                }
            }
        });

        albumButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingDialog.showDialog();
                // The album button shares the ad gate with downloads, so its clicks count toward
                // the same interstitial counter.
                showAdThenRun(1);

            }

        });

    }

    /**
     * Chooses a banner from adConfig.getAdType(). "facebook" or an empty string use
     * com.facebook.ads with getFbBanner(), "admob" uses a Google AdView with getBannerKey(), and
     * "both" uses the g0 and h0 path. Other values add no banner.
     */
    private void loadBannerAd() {
        if (Splash_Screen.adsEnabled) {
            if (Splash_Screen.adConfig.getAdType().equals("facebook") || Splash_Screen.adConfig.getAdType().equals("")) {
                com.facebook.ads.AdView bannerView = new com.facebook.ads.AdView(this, Splash_Screen.adConfig.getFbBanner(), com.facebook.ads.AdSize.BANNER_HEIGHT_50);
                RelativeLayout bannerContainer = findViewById(R.id.banner_container);
                bannerContainer.addView(bannerView);
                bannerView.loadAd();
            } else if (Splash_Screen.adConfig.getAdType().equals("admob")) {
                AdView adView = new AdView(this);
                adView.setAdSize(AdSize.BANNER);
                adView.setAdUnitId(Splash_Screen.adConfig.getBannerKey());
                RelativeLayout bannerContainer = findViewById(R.id.banner_container);
                bannerContainer.addView(adView);
                AdRequest adRequest = new AdRequest.Builder().build();
                adView.loadAd(adRequest);
            } else if (Splash_Screen.adConfig.getAdType().equals("both")) {
                // Only here is the banner kept in the field. It is inserted at child index 0 with
                // full width and wrapped height, and only if g0.a returned non-null.
                a0 adSize = a0.d;
                RelativeLayout bannerContainer = findViewById(R.id.banner_container);
                bannerView = g0.a(this, adSize);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT);
                if (bannerView != null) {
                    bannerContainer.addView(bannerView, 0, layoutParams);
                    bannerView.setBannerListener(new c.f.c.r1.a_2() {
                        @Override
                        public void b(c_2 ironSourceError) {

                        }

                        @Override
                        public void f() {
                            // The container is made visible only from this callback; the other two
                            // callbacks do nothing.
                            bannerContainer.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void e() {

                        }

                    });
                    g0.e(bannerView);
                } else {
                    // When g0.a returns null, no banner is added and only a long toast reports it.
                    Toast.makeText(this, "IronSource.createBanner returned null", Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * Action 0 starts DownloadTask, and 1 opens Album_activity. While interstitialCounter differs
     * from getCounter(), each call raises it by one and runs the action through launchAction. When
     * they are equal, Splash_Screen.adNetwork picks the network. A ready interstitial resets the
     * counter to 1 and, 2000 ms later, the dialog closes, the action starts and the ad shows. No
     * ready ad with interstitialLoaded true means retrying every 1000 ms, and with the flag false
     * the action runs at once.
     */
    private void showAdThenRun(int action) {
        if (Splash_Screen.adsEnabled) {
            // Intertitial Ads Enabled

            if (Splash_Screen.adConfig.getCounter() != Splash_Screen.interstitialCounter) {

                // Switch Counter
                Splash_Screen.interstitialCounter += 1;
                loadingDialog.dismissDialog();
                launchAction(action);

            } else {

                // adNetwork is a separate static from the getAdType() that chose the banner, so
                // the banner and interstitial networks need not match.
                if (Splash_Screen.adNetwork.equals("facebook")) {
                    if (InterstitialAdManager.facebookInterstitial.isAdLoaded()) {
                        // Switch Counter Values
                        Splash_Screen.interstitialCounter = 1;

                        // Show ad with 2 sec delay
                        final Handler handler = new Handler();
                        // Because the counter was reset just above, calls during this 2000 ms
                        // delay count from 1. The action starts before show() inside the run.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                loadingDialog.dismissDialog();

                                if (action == 0) {
                                    DownloadTask task = new DownloadTask();
                                    task.execute("");
                                } else if (action == 1) {
                                    startActivity(new Intent(Tiktok_downloader.this, Album_activity.class));
                                }

                                InterstitialAdManager.facebookInterstitial.show();
                            }
                        }, 2000L);
                    } else {
                        // The retry re-enters this method after 1000 ms with the dialog still up.
                        // The counter is unchanged and still equals getCounter(), so it returns to
                        // this branch until the ad loads or interstitialLoaded becomes false.
                        if (Splash_Screen.interstitialLoaded) {

                            final Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    showAdThenRun(action);
                                }
                            }, 1000L);
                        } else {
                            // The Facebook path runs the action inline here, so no getQurekaKey
                            // tab is opened, unlike the admob and "both" fallbacks.
                            loadingDialog.dismissDialog();
                            if (action == 0) {
                                DownloadTask task = new DownloadTask();
                                task.execute("");
                            } else if (action == 1) {
                                startActivity(new Intent(Tiktok_downloader.this, Album_activity.class));
                            }
                        }
                    }
                } else if (Splash_Screen.adNetwork.equals("admob")) {
                    if (InterstitialAdManager.admobInterstitial.isLoaded()) {
                        // Switch Counter Values
                        Splash_Screen.interstitialCounter = 1;

                        // Show ad with 2 sec delay
                        final Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                loadingDialog.dismissDialog();

                                if (action == 0) {
                                    DownloadTask task = new DownloadTask();
                                    task.execute("");
                                } else if (action == 1) {
                                    startActivity(new Intent(Tiktok_downloader.this, Album_activity.class));
                                }

                                InterstitialAdManager.admobInterstitial.show();
                            }
                        }, 2000L);
                    } else {
                        if (Splash_Screen.interstitialLoaded) {

                            final Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    showAdThenRun(action);
                                }
                            }, 1000L);
                        } else {
                            loadingDialog.dismissDialog();
                            launchAction(action);
                        }
                    }
                } else if (Splash_Screen.adNetwork.equals("both")) {
                    // g0.d() serves as the readiness check in this branch, and g0.h() replaces
                    // show() after the delay.
                    if (g0.d()) {
                        // Switch Counter Values
                        Splash_Screen.interstitialCounter = 1;

                        // Show ad with 2 sec delay
                        final Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                loadingDialog.dismissDialog();

                                if (action == 0) {
                                    DownloadTask task = new DownloadTask();
                                    task.execute("");
                                } else if (action == 1) {
                                    startActivity(new Intent(Tiktok_downloader.this, Album_activity.class));
                                }

                                g0.h();
                            }
                        }, 2000L);
                    } else {
                        if (Splash_Screen.interstitialLoaded) {

                            final Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    showAdThenRun(action);
                                }
                            }, 1000L);
                        } else {
                            loadingDialog.dismissDialog();
                            launchAction(action);
                        }
                    }
                } else {
                    // Any other network name goes on as when no ad is ready.
                    loadingDialog.dismissDialog();
                    launchAction(action);
                }
            }
        } else {
            // With ads off, the action runs directly, leaving the counters untouched and opening
            // no custom tab.
            loadingDialog.dismissDialog();
            if (action == 0) {
                DownloadTask task = new DownloadTask();
                task.execute("");
            } else if (action == 1) {
                startActivity(new Intent(Tiktok_downloader.this, Album_activity.class));
            }
        }
    }

    /**
     * doInBackground reads urlInput at the moment it runs, not at click time, so the text used is
     * whatever the field holds after any ad delay.
     */
    private class DownloadTask extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... params) {
            return downloadVideo(urlInput.getText().toString(), "video");
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            loadingDialog.dismissDialog();
            // Both a malformed URL and a failed transfer return null, so both end in the same
            // message.
            Toast.makeText(Tiktok_downloader.this, result != null ? result : "Please enter a valid URL...", Toast.LENGTH_SHORT).show();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The calling code dismisses the dialog right before execute(), so it reappears here
            // for the length of the download.
            loadingDialog.showDialog();

        }
    }

    /**
     * Starts the action, then opens the getQurekaKey() string as a URL in a custom tab when it is
     * non-empty. The tab is launched at once, while the download still runs in the background.
     */
    private void launchAction(int action) {
        if (action == 0) {
            DownloadTask task = new DownloadTask();
            task.execute("");
        } else if (action == 1) {
            startActivity(new Intent(Tiktok_downloader.this, Album_activity.class));
        }

        if (!Splash_Screen.adConfig.getQurekaKey().equals("")) {
            CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
            builder.setToolbarColor(ContextCompat.getColor(this, R.color.colorAccent));
            CustomTabsIntent customTabsIntent = builder.build();
            // The custom tab is restricted to the com.android.chrome package.
            customTabsIntent.intent.setPackage("com.android.chrome");
            customTabsIntent.launchUrl(this, Uri.parse(Splash_Screen.adConfig.getQurekaKey()));
            builder.setToolbarColor(Color.parseColor("#FFBB86FC"));
        }
    }

    /**
     * Writes <external storage>/<app name>/Videos/<timestamp>.mp4. The name is fixed before
     * downloading and has one-second resolution. Downloads started in the same second therefore
     * target the same file, and the last write wins. Returns the ready message, or null when the
     * save fails.
     */
    public String downloadVideo(String url, String fileName) {
        try {
            // Year, month and day, then hours, minutes and seconds, in the device's local time
            // zone.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
            String format = simpleDateFormat.format(new Date());


            File file = new File(Environment.getExternalStorageDirectory()
                    .getAbsoluteFile() + "/" + getString(R.string.app_name) + "/Videos");

            // The mkdirs result is not checked. A missing directory makes the FileOutputStream
            // throw, and the method then returns null.
            file.mkdirs();

            // A string with no known protocol throws MalformedURLException here. That is an
            // IOException, so the outer catch takes it before any file is opened.
            URL mUrl = new URL(url);
            File video_file = new File(file, format + ".mp4");
            try {
                URLConnection ucon = mUrl.openConnection();

                // The clock starts before getInputStream, so connection setup is part of the
                // reported time.
                long startTime = System.currentTimeMillis();
                // Read bytes to the Buffer until there is nothing more to read(-1).
                InputStream inputStream = new BufferedInputStream(ucon.getInputStream());
                // The body goes to the file as it arrives, so memory use does not grow with the
                // video; a failed read deletes the partial file in the catch below.
                FileOutputStream fos = new FileOutputStream(video_file);
                byte[] buffer = new byte[8192];

                int current = 0;
                // Each read returns up to 8192 bytes or -1 at end of stream, and only the bytes
                // actually read are written.
                while ((current = inputStream.read(buffer)) != -1) {
                    fos.write(buffer, 0, current);
                }
                fos.close();
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                intent.setData(Uri.fromFile(video_file));
                // The scan broadcast lets media store readers see the new file.
                sendBroadcast(intent);

                // Milliseconds are divided by 1000 with truncation, so 1999 ms shows "1 sec".
                return "download ready in " + ((System.currentTimeMillis() - startTime) / 1000) + " sec";


            } catch (IOException e) {
                video_file.delete();
            }
        } catch (IOException e) {
        }
        return null;
    }
}

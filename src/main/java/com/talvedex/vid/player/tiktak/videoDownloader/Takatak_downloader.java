/*
 * Lets the user paste a video URL and either save that video to external storage or open
 * Album_activity, with ads placed around both actions. onCreate wires three buttons. Save and
 * album show loadingDialog and pass action 0 or 1 to showAdThenRun, which uses static counters on
 * Splash_Screen to decide whether an interstitial comes first, then runs the action itself or
 * through launchAction. Action 0 starts DownloadTask, whose background step calls downloadVideo
 * and whose result text becomes a toast. The counters are static, so Tiktok_downloader advances
 * the same cycles.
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

public class Takatak_downloader extends AppCompatActivity {

    LoadingDialog loadingDialog;
    EditText urlInput;
    ImageView saveVideoButton;
    ImageView albumButton;
    Button clearButton;
    ConnectionChecker connectionChecker;
    /**
     * Set only by the "both" branch of loadBannerAd; it stays null when another ad type is
     * configured.
     */
    h0 bannerView;
    InterstitialAds interstitialAds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_takatak_downloader);

        // These helpers are created before any listener is set, because every click path below
        // uses loadingDialog.
        loadingDialog = new LoadingDialog(this);
        interstitialAds = new InterstitialAds(this);
        connectionChecker = new ConnectionChecker(this);

        urlInput = findViewById(R.id.takatak_post_url);
        saveVideoButton = findViewById(R.id.takatak_save_video);
        clearButton = findViewById(R.id.takatak_clear);
        albumButton = findViewById(R.id.takatak_albm);

        // Load Banner Ad
        if (connectionChecker.isConnected() && Splash_Screen.adsEnabled) {
            // When offline or with ads off, no banner is added and openAdCount does not move.
            loadBannerAd();
            // openAdCount counts visits to this screen. With getCounter() returning 3 and
            // openAdCount at 1, the first open raises it to 2 and the second to 3. The third open
            // finds them equal, shows an interstitial and resets the count to 1.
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
                // Only an empty field is rejected here. Spaces or malformed text pass on and later
                // end in the "valid URL" toast when downloadVideo returns null.
                if (urlInput.getText().toString().isEmpty()) {
                    // URL is empty, show a message to enter the URL
                    Toast.makeText(Takatak_downloader.this, "Please enter a URL to download...", Toast.LENGTH_SHORT).show();
                } else {
                    // URL is not empty, proceed with the download process
                    loadingDialog.showDialog();
                    // The dialog stays up until showAdThenRun dismisses it; in the retry branches
                    // it remains visible while the ad is polled.
                    showAdThenRun(0);
                }
            }
        });

        albumButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening the album goes through the same ad gate as a download, as action 1, so
                // it also advances the shared interstitial counter.
                loadingDialog.showDialog();
                showAdThenRun(1);

            }

        });

    }
    /**
     * Adds at most one banner to banner_container, picked by adConfig.getAdType(). "facebook" or
     * an empty string use the com.facebook.ads banner with the getFbBanner id, "admob" uses a
     * Google AdView with the getBannerKey unit id, and "both" uses the g0 and h0 path. Any other
     * value adds nothing.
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
                // Only this branch stores the banner in the field. It is added only when g0.a
                // returns non-null, at child index 0, with full width and wrapped height.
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
                            // This is the only callback that changes the container, making it
                            // visible; the other two are empty.
                            bannerContainer.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void e() {

                        }

                    });
                    g0.e(bannerView);
                } else {
                    // When g0.a returns null, no view is added and a long toast is the only sign.
                    Toast.makeText(this, "IronSource.createBanner returned null", Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * Action 0 downloads, 1 opens Album_activity, and any other value runs nothing. Until
     * Splash_Screen.interstitialCounter equals getCounter(), each call increments it and runs the
     * action through launchAction. With getCounter() at 2 and the counter at 1, the first click
     * raises it to 2 and proceeds, and the second click enters the ad branch. There, if the chosen
     * network's interstitial is ready, the counter resets to 1. After 2000 ms the dialog closes,
     * the action starts and the ad is shown.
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

                // The network is chosen here by Splash_Screen.adNetwork, not by the getAdType()
                // value that picked the banner, so the two can differ.
                if (Splash_Screen.adNetwork.equals("facebook")) {
                    if (InterstitialAdManager.facebookInterstitial.isAdLoaded()) {
                        // Switch Counter Values
                        Splash_Screen.interstitialCounter = 1;

                        // Show ad with 2 sec delay
                        final Handler handler = new Handler();
                        // The counter was reset before this 2000 ms wait, so any call during the
                        // wait already sees 1. Inside the run, the action is started before show()
                        // is called.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                loadingDialog.dismissDialog();

                                if (action == 0) {
                                    DownloadTask task = new DownloadTask();
                                    task.execute("");
                                } else if (action == 1) {
                                    startActivity(new Intent(Takatak_downloader.this, Album_activity.class));
                                }

                                InterstitialAdManager.facebookInterstitial.show();
                            }
                        }, 2000L);
                    } else {
                        // No ad is ready yet, but interstitialLoaded is true, so this method is
                        // called again after 1000 ms with the dialog still up. The counter still
                        // equals getCounter(), so each retry lands back here until the ad is ready
                        // or the flag turns false.
                        if (Splash_Screen.interstitialLoaded) {

                            final Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    showAdThenRun(action);
                                }
                            }, 1000L);
                        } else {
                            // The Facebook branch runs the action inline instead of through
                            // launchAction, so the getQurekaKey tab is not opened.
                            loadingDialog.dismissDialog();
                            if (action == 0) {
                                DownloadTask task = new DownloadTask();
                                task.execute("");
                            } else if (action == 1) {
                                startActivity(new Intent(Takatak_downloader.this, Album_activity.class));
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
                                    startActivity(new Intent(Takatak_downloader.this, Album_activity.class));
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
                            // Unlike the Facebook branch, this one uses launchAction, so the
                            // getQurekaKey tab may open after the action.
                            launchAction(action);
                        }
                    }
                } else if (Splash_Screen.adNetwork.equals("both")) {
                    // In this branch g0.d() is the readiness check, and g0.h() takes the place of
                    // show() in the delayed run.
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
                                    startActivity(new Intent(Takatak_downloader.this, Album_activity.class));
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
            // With ads off, the action runs inline, with no counter change and no custom tab.
            loadingDialog.dismissDialog();
            if (action == 0) {
                DownloadTask task = new DownloadTask();
                task.execute("");
            } else if (action == 1) {
                startActivity(new Intent(Takatak_downloader.this, Album_activity.class));
            }
        }
    }

    /**
     * The URL is read from urlInput when doInBackground runs, which can be up to 2000 ms after the
     * click when an ad was waited for.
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
            // A null result covers both malformed URLs and failed transfers, so both show the same
            // "valid URL" message.
            Toast.makeText(Takatak_downloader.this, result != null ? result : "Please enter a valid URL...", Toast.LENGTH_SHORT).show();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Callers dismiss the dialog just before execute(), so it is shown again here and
            // closed in onPostExecute.
            loadingDialog.showDialog();

        }
    }

    /**
     * Runs the action, then, when getQurekaKey() is non-empty, opens that string as a URL in a
     * custom tab with the colorAccent toolbar, pinned to com.android.chrome. The tab opens as soon
     * as execute or startActivity returns, without waiting for the download.
     */
    private void launchAction(int action) {
        if (action == 0) {
            DownloadTask task = new DownloadTask();
            task.execute("");
        } else if (action == 1) {
            startActivity(new Intent(Takatak_downloader.this, Album_activity.class));
        }

        if (!Splash_Screen.adConfig.getQurekaKey().equals("")) {
            CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
            builder.setToolbarColor(ContextCompat.getColor(this, R.color.colorAccent));
            CustomTabsIntent customTabsIntent = builder.build();
            customTabsIntent.intent.setPackage("com.android.chrome");
            customTabsIntent.launchUrl(this, Uri.parse(Splash_Screen.adConfig.getQurekaKey()));
            builder.setToolbarColor(Color.parseColor("#FFBB86FC"));
        }
    }

    /**
     * Saves to <external storage>/<app name>/Videos/<timestamp>.mp4. The timestamp is taken before
     * the download begins and only counts seconds. Two downloads started within the same second
     * therefore share one name, and the later write replaces the earlier file. Returns the ready
     * message, or null when the save fails.
     */
    public String downloadVideo(String url, String fileName) {
        try {
            // The pattern gives year, month, day, then hour, minute and second in the device's
            // local time zone.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
            String format = simpleDateFormat.format(new Date());
            File file = new File(Environment.getExternalStorageDirectory()
                    .getAbsoluteFile() + "/" + getString(R.string.app_name) + "/Videos");

            // The mkdirs result is ignored. If the directory is missing, the FileOutputStream
            // below throws, the inner catch runs, and the method returns null.
            file.mkdirs();

            // Text without a known protocol throws MalformedURLException, an IOException. The
            // outer catch takes it before any file is opened.
            URL mUrl = new URL(url);
            File video_file = new File(file, format + ".mp4");
            try {
                URLConnection ucon = mUrl.openConnection();

                // Timing starts before getInputStream, so the reported seconds include connecting
                // and receiving the response, not only the copy.
                long startTime = System.currentTimeMillis();
                // Read bytes to the Buffer until there is nothing more to read(-1).
                InputStream inputStream = new BufferedInputStream(ucon.getInputStream());
                // The body goes to the file as it arrives, so memory use does not grow with the
                // video; a failed read deletes the partial file in the catch below.
                FileOutputStream fos = new FileOutputStream(video_file);
                byte[] buffer = new byte[8192];

                int current = 0;
                // read may return fewer than 8192 bytes, so only current bytes are written on each
                // pass.
                while ((current = inputStream.read(buffer)) != -1) {
                    fos.write(buffer, 0, current);
                }
                fos.close();
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                intent.setData(Uri.fromFile(video_file));
                // The media scanner broadcast makes the new file visible to apps that read the
                // media store.
                sendBroadcast(intent);

                // Integer division truncates: 2500 ms reports "2 sec", and anything under 1000 ms
                // reports "0 sec".
                return "download ready in " + ((System.currentTimeMillis() - startTime) / 1000) + " sec";


            } catch (IOException e) {
                video_file.delete();
            }
        } catch (IOException e) {
        }
        return null;
    }
}

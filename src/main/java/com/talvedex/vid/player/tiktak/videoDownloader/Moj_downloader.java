/*
 * Lets the user paste a video URL and either save that video to external storage or open
 * Album_activity, with ads placed around both actions. onCreate binds the moj_ views, loads a
 * banner and counts screen opens in the static Splash_Screen.openAdCount. Both buttons show the
 * loading dialog and call showAdThenRun with action 0 (download) or 1 (album). showAdThenRun
 * compares the shared Splash_Screen.interstitialCounter with the configured interval and the ad
 * network name to choose between showing an interstitial after a delay, retrying later and running
 * the action at once. Downloads run through DownloadTask, whose background step calls
 * downloadVideo and whose onPostExecute hides the dialog and toasts the result.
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
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Moj_downloader extends AppCompatActivity {
    EditText urlInput;
    ImageView saveButton,albumButton;
    Button clearButton;
    /**
     * Assigned only on the "both" banner path; it holds whatever g0.a returned, which may be null.
     */
    h0 bannerView;
    /**
     * Shared by every path: the button handlers and DownloadTask.onPreExecute show it, and
     * showAdThenRun dismisses it before each action runs, so a retry keeps it on screen meanwhile.
     */
    LoadingDialog progressHelper;
    InterstitialAds interstitialAds;
    ConnectionChecker networkStatus;

    /**
     * Chooses a banner by getAdType(): "facebook" or an empty string gives a Facebook
     * BANNER_HEIGHT_50 view, "admob" gives an AdMob BANNER, and "both" gives a view from g0.a. Any
     * other value adds nothing, and each added view goes into banner_container.
     */
    private void loadBannerAd() {
        if (Splash_Screen.adsEnabled) {

            if (Splash_Screen.adConfig.getAdType().equals("facebook") || Splash_Screen.adConfig.getAdType().equals("")) {
                com.facebook.ads.AdView adView = new com.facebook.ads.AdView(
                        Moj_downloader.this,
                        Splash_Screen.adConfig.getFbBanner(),
                        com.facebook.ads.AdSize.BANNER_HEIGHT_50);
                RelativeLayout adContainer = findViewById(R.id.banner_container);
                adContainer.addView(adView);
                adView.loadAd();
            } else if (Splash_Screen.adConfig.getAdType().equals("admob")) {
                AdView adView = new AdView(Moj_downloader.this);
                adView.setAdSize(AdSize.BANNER);
                adView.setAdUnitId(Splash_Screen.adConfig.getBannerKey());
                RelativeLayout adContainer = findViewById(R.id.banner_container);
                adContainer.addView(adView);
                AdRequest adRequest = new AdRequest.Builder().build();
                adView.loadAd(adRequest);
            } else if (Splash_Screen.adConfig.getAdType().equals("both")) {
                a0 bannerSize = a0.d;
                // g0.a may return null, so the view is only added, given a listener and loaded
                // when it is non-null; otherwise a toast is shown instead.
                bannerView = g0.a(Moj_downloader.this, bannerSize);
                RelativeLayout adContainer = findViewById(R.id.banner_container);
                if (bannerView != null) {
                    // Index 0 puts the banner first among banner_container's children, drawn
                    // beneath any later ones, and it fills the container in both directions.
                    adContainer.addView(bannerView, 0, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                    // set the banner listener
                    bannerView.setBannerListener(new c.f.c.r1.a_2() {
                        // f() is the only callback here that changes layout: it makes the
                        // container visible.
                        @Override public void f() {
                            adContainer.setVisibility(View.VISIBLE);
                        }
                        @Override public void e() {
                        }
                        // b receives a c_2 argument and shows the same toast text as the null-view
                        // case.
                        @Override public void b(c_2 ironSourceError) {
                            Toast.makeText(Moj_downloader.this, "IronSource.createBanner returned null", Toast.LENGTH_LONG).show();
                        }
                    });
                    // load ad into the created banner
                    g0.e(bannerView);
                } else {
                    Toast.makeText(Moj_downloader.this, "IronSource.createBanner returned null", Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * Action 0 starts DownloadTask and action 1 opens Album_activity; any other value only
     * dismisses the dialog. While interstitialCounter differs from getCounter(), the action runs
     * at once. Once they match, the adNetwork branch decides whether to show an ad, retry or go on
     * without one.
     */
    private void showAdThenRun(final int action) {

        if (Splash_Screen.adsEnabled) {
            // an interstitial is only shown once the counter reaches the configured interval
            if (Splash_Screen.adConfig.getCounter() != Splash_Screen.interstitialCounter) {
                // Worked example with getCounter() of 3 and the counter at 1: the first two calls
                // move it to 2 and then to 3 and run the action at once, and the third call
                // reaches the network branches.
                Splash_Screen.interstitialCounter = Splash_Screen.interstitialCounter + 1;
                progressHelper.dismissDialog();
                runActionAndOpenLink(action);

            } else if (Splash_Screen.adNetwork.equals("facebook")) {
                // A loaded Facebook interstitial resets the counter to 1, and after 2000 ms the
                // runnable dismisses the dialog, starts the action and only then calls show().
                if (InterstitialAdManager.facebookInterstitial.isAdLoaded()) {
                    Splash_Screen.interstitialCounter = 1;
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            progressHelper.dismissDialog();

                            if (action == 0) {
                                new DownloadTask().execute("");

                            } else if (action == 1) {
                                startActivity(new Intent(Moj_downloader.this, Album_activity.class));
                            }

                            InterstitialAdManager.facebookInterstitial.show();
                        }
                    }, 2000);

                } else if (Splash_Screen.interstitialLoaded) {
                    // The ad is not ready but interstitialLoaded is set, so the same check repeats
                    // after 1000 ms. The counter still equals the interval, so the retry comes
                    // back to this network branch.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            showAdThenRun(action);
                        }
                    }, 1000);


                } else {

                    // With no ad and no retry, this path starts the action directly, not through
                    // runActionAndOpenLink, so no Custom Tab opens. The counter stays at the
                    // interval for the next call.
                    progressHelper.dismissDialog();

                    if (action == 0) {
                        new DownloadTask().execute("");

                    } else if (action == 1) {
                        startActivity(new Intent(Moj_downloader.this, Album_activity.class));
                    }

                }

            } else if (Splash_Screen.adNetwork.equals("admob")) {
                // Same sequence as the Facebook branch, but it tests admobInterstitial.isLoaded()
                // and calls admobInterstitial.show() after the action.
                if (InterstitialAdManager.admobInterstitial.isLoaded()) {
                    Splash_Screen.interstitialCounter = 1;
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            progressHelper.dismissDialog();

                            if (action == 0) {
                                new DownloadTask().execute("");

                            } else if (action == 1) {
                                startActivity(new Intent(Moj_downloader.this, Album_activity.class));
                            }

                            InterstitialAdManager.admobInterstitial.show();
                        }
                    }, 2000);

                } else if (Splash_Screen.interstitialLoaded) {
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            showAdThenRun(action);
                        }
                    }, 1000);


                } else {

                    // No AdMob ad is ready and no retry is pending: run the action, then open the
                    // getQurekaKey() link when it is set.
                    progressHelper.dismissDialog();
                    runActionAndOpenLink(action);

                }

            } else if (Splash_Screen.adNetwork.equals("both")) {
                // A true g0.d() takes the delayed path; the runnable starts the action and then
                // calls g0.h().
                if (g0.d()) {
                    Splash_Screen.interstitialCounter = 1;
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            progressHelper.dismissDialog();

                            if (action == 0) {
                                new DownloadTask().execute("");

                            } else if (action == 1) {
                                startActivity(new Intent(Moj_downloader.this, Album_activity.class));
                            }

                            g0.h();
                        }
                    }, 2000);

                } else if (Splash_Screen.interstitialLoaded) {
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            showAdThenRun(action);
                        }
                    }, 1000);


                } else {

                    progressHelper.dismissDialog();
                    runActionAndOpenLink(action);

                }

            } else {
                // Any other network name goes on as when no ad is ready.
                progressHelper.dismissDialog();
                runActionAndOpenLink(action);
            }
        } else {

            // With ads off, the action runs at once, no counter changes and no link opens.
            progressHelper.dismissDialog();

            if (action == 0) {
                new DownloadTask().execute("");

            } else if (action == 1) {
                startActivity(new Intent(Moj_downloader.this, Album_activity.class));
            }


        }


    }

    /**
     * Starts action 0 or 1 like showAdThenRun does, then opens the link as a second step. The only
     * callers are showAdThenRun paths that show no interstitial.
     */
    private void runActionAndOpenLink(int action) {
        if (action == 0){
            new DownloadTask().execute("");

        }else if(action == 1){
            startActivity(new Intent(Moj_downloader.this, Album_activity.class));
        }


        // An empty getQurekaKey() skips the tab entirely; any other value is parsed as a Uri and
        // launched.
        if (!Splash_Screen.adConfig.getQurekaKey().equals("")) {

            CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
            builder.setToolbarColor(ContextCompat.getColor(Moj_downloader.this, R.color.colorAccent));
            CustomTabsIntent customTabsIntent = builder.build();
            // With the package set, the tab intent resolves only to the com.android.chrome
            // package, not to whichever browser is the default.
            customTabsIntent.intent.setPackage("com.android.chrome");

            customTabsIntent.launchUrl(Moj_downloader.this, Uri.parse(Splash_Screen.adConfig.getQurekaKey()));

            int colorIntOne = Color.parseColor("#FFBB86FC");
            builder.setToolbarColor(colorIntOne);


        }
    }


    /**
     * Saves mj into <external storage>/<app name>/Videos. The file name is eight date digits, an
     * underscore and six time digits, plus .mp4. Two saves in the same second get the same name,
     * and the later one replaces the file. A malformed URL throws MalformedURLException, which is
     * an IOException, so the outer catch takes it. The video argument is only used to build a
     * local string. Returns the ready message, or null when the save fails.
     */
    public String downloadVideo(String mj, String video) {
        try {
            URL url;

            File SDCardRoot = null;
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss");

            // The time is read before the connection opens, so the file name records when the
            // download started, not when it finished.
            Date now = new Date();

            // The folder is the external storage root, then the app_name string resource, then
            // Videos; mkdirs also creates any missing parents.
            SDCardRoot = new File(Environment.getExternalStorageDirectory().getAbsoluteFile() + "/" + getString(R.string.app_name) + "/Videos");

            SDCardRoot.mkdirs();
            url = new URL(mj);

            File file = new File(SDCardRoot, sdf.format(now) + ".mp4");
            try {
                long startTime = System.currentTimeMillis();
                video = "downloaded file name:" + video;

                // The response goes to the file as it arrives, so memory use does not grow with
                // the video's size. A failure mid-download deletes the partial file in the catch.
                BufferedInputStream bufferedInputStream = new BufferedInputStream(url.openConnection().getInputStream());
                FileOutputStream fileOutputStream = new FileOutputStream(file);
                // Reads in 8192-byte chunks. Only -1 marks the end of the stream, and a short read
                // writes just the count it returned.
                byte[] buffer = new byte[8192];
                while (true) {
                    int read = bufferedInputStream.read(buffer);
                    if (read == -1) {
                        break;
                    }
                    fileOutputStream.write(buffer, 0, read);
                }

                // The stream is closed before the scan broadcast, so the scan request names a
                // finished file.
                fileOutputStream.close();

                // let the media scanner pick up the saved video
                Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);

                Uri contentUri = Uri.fromFile(file);
                mediaScanIntent.setData(contentUri);
                sendBroadcast(mediaScanIntent);

                // Integer division truncates, so a 1999 ms download reports "download ready in 1
                // sec" and a 900 ms one reports 0.
                return "download ready in " + ((System.currentTimeMillis() - startTime) / 1000) + " sec";

            } catch (IOException e) {
                // Any IOException from the connection, the reads or the writes lands here. The
                // file is deleted and the method falls through to return null.
                file.delete();

            }
        } catch (IOException e) {
        }
        return null;
    }

    /**
     * execute("") passes an argument that doInBackground ignores; the URL is read from urlInput
     * when the task runs.
     */
    private class DownloadTask extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... f_url) {
            return downloadVideo(urlInput.getText().toString(), "video");
        }

        @Override
        protected void onPostExecute(String file_url) {
            super.onPostExecute(file_url);
            progressHelper.dismissDialog();
            // A null result covers every failure downloadVideo catches, bad URLs and network or
            // disk errors alike, and all of them show the same valid-URL message.
            Toast.makeText(Moj_downloader.this, file_url != null ? file_url : "Please enter a valid URL...", Toast.LENGTH_SHORT).show();

        }

        //onPreExecute method
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // showAdThenRun dismisses the dialog just before execute, so this brings it back until
            // onPostExecute hides it again.
            progressHelper.showDialog();
        }

    }


    /**
     * Steps run in order: views are bound, the ad block runs, and only then are the click
     * listeners attached.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_moj_downloader);


        progressHelper = new LoadingDialog(this);
        interstitialAds = new InterstitialAds(this);
        // isConnected gates only the ad block below; the buttons and downloads do not check it.
        networkStatus = new ConnectionChecker(this);

        urlInput = findViewById(R.id.moj_post_url);
        saveButton = findViewById(R.id.moj_save_video);
        albumButton = findViewById(R.id.moj_albm);
        clearButton = findViewById(R.id.moj_clear);

        // When offline, no banner loads and openAdCount does not advance.
        if (networkStatus.isConnected() && Splash_Screen.adsEnabled) {
            loadBannerAd();

            // the interstitial is shown once every configured number of screens
            if (Splash_Screen.adConfig.getCounter() == Splash_Screen.openAdCount) {
                // Worked example with an interval of 2: one open bumps the counter from 1 to 2,
                // and the next open shows an interstitial and resets it to 1.
                Splash_Screen.openAdCount = 1;
                interstitialAds.showInterstitial();
            } else {
                Splash_Screen.openAdCount = Splash_Screen.openAdCount + 1;
            }
        }

        clearButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                urlInput.getText().clear();

            }
        });


        saveButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                String url = urlInput.getText().toString();
                // Only an empty field is rejected here. Blank spaces or a malformed URL pass and
                // end as a null result from downloadVideo.
                if (url.isEmpty()) {
                    Toast.makeText(Moj_downloader.this, "Please enter a URL to download...", Toast.LENGTH_SHORT).show();
                    return;
                }
                progressHelper.showDialog();
                showAdThenRun(0);

            }

        });



        albumButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The album button skips the empty-URL check, and it advances the same
                // interstitialCounter as the download button.
                progressHelper.showDialog();

                showAdThenRun(1);

            }
        });

    }

}

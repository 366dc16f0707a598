/*
 * Lets the user paste a video link and save that video to shared storage, or open the album
 * screen, with ads placed around both actions. onCreate binds the three buttons and, when online
 * with ads on, adds a banner and steps the shared Splash_Screen.openAdCount. The save and album
 * taps both go through openAfterAd, which reads and updates the shared
 * Splash_Screen.interstitialCounter, may wait for or show an interstitial, and then runs
 * DownloadTask or starts Album_activity. DownloadTask calls downloadVideo off the main thread and
 * shows its message, or a fallback hint, in a toast.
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

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Josh_downloader extends AppCompatActivity {

    ImageView albumButton;
    Button clearButton;
    EditText urlInput;
    ImageView saveVideoButton;
    InterstitialAds interstitialAds;
    LoadingDialog loadingDialog;
    /**
     * Assigned only in the "both" branch of loadBannerAd, so it stays null for the other ad types.
     */
    h0 ironSourceBanner;
    ConnectionChecker connectionChecker;

    /**
     * Picks the banner by the configured network: "facebook" or an empty value give the Facebook
     * banner, "admob" the AdMob banner, "both" the g0/h0 banner; any other value adds none.
     * Nothing happens while Splash_Screen.adsEnabled is false.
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
                adView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
                adView.setAdUnitId(Splash_Screen.adConfig.getBannerKey());
                RelativeLayout adContainer = (RelativeLayout) findViewById(R.id.banner_container);
                adContainer.addView(adView);
                adView.loadAd(new AdRequest.Builder().build());
            } else if (Splash_Screen.adConfig.getAdType().equals("both")) {
                a0 bannerSize = a0.d;
                final RelativeLayout bannerContainer = (RelativeLayout) findViewById(R.id.banner_container);
                ironSourceBanner = g0.a(this, bannerSize);
                // -1 and -2 are the platform's MATCH_PARENT and WRAP_CONTENT values: full width,
                // with the height fitted to the banner.
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -2);

                if (ironSourceBanner != null) {
                    // Index 0 inserts the banner as the container's first child, ahead of any
                    // children it already has.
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
                            // Only f() changes the view, making the container visible; e() and b()
                            // leave it as it is.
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
        setContentView(R.layout.activity_josh_downloader);
        loadingDialog = new LoadingDialog(this);
        interstitialAds = new InterstitialAds(this);
        connectionChecker = new ConnectionChecker(this);
        urlInput = (EditText) findViewById(R.id.josh_post_url);
        saveVideoButton = (ImageView) findViewById(R.id.josh_save_video);
        albumButton = (ImageView) findViewById(R.id.josh_albm);
        clearButton = (Button) findViewById(R.id.josh_clear);

        // Offline openings neither load ads nor move the activity counter. The counter counts
        // openings: with an interval of 3, openings 1 and 2 only count up, and the third shows
        // an interstitial and resets the counter to 1.
        if (connectionChecker.isConnected() && Splash_Screen.adsEnabled) {
            loadBannerAd();
            if (Splash_Screen.adConfig.getCounter() == Splash_Screen.openAdCount) {
                Splash_Screen.openAdCount = 1;
                interstitialAds.showInterstitial();
            } else {
                Splash_Screen.openAdCount++;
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
                // Only an empty field is refused here; any other text goes on, and a malformed
                // link shows up later as the fallback toast from DownloadTask.
                if (urlInput.getText().toString().isEmpty()) {
                    Toast.makeText(Josh_downloader.this, "Please enter a URL to download...", Toast.LENGTH_SHORT).show();
                } else {
                    loadingDialog.showDialog();
                    openAfterAd(0);
                }
            }
        });

        albumButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The album needs no input, so this tap skips the empty check.
                loadingDialog.showDialog();
                openAfterAd(1);
            }
        });

    }

    /**
     * choice 0 runs DownloadTask and 1 starts Album_activity; any other value skips the action but
     * still moves the counter. Until interstitialCounter equals the configured counter it is
     * increased and the action runs at once; once equal, Splash_Screen.adNetwork picks how to wait
     * for and show an interstitial. Example with a counter of 3 and interstitialCounter at 1: the
     * next two taps raise it to 2 and 3; the tap after that matches, and if an ad is ready the
     * counter resets to 1.
     */
    private void openAfterAd(int choice) {
        if (Splash_Screen.adsEnabled) {
            // While the counter matches but no ad gets shown, interstitialCounter is left
            // unchanged, so the next tap tries for an ad again.
            if (Splash_Screen.adConfig.getCounter() == Splash_Screen.interstitialCounter) {
                if (Splash_Screen.adNetwork.equals("facebook")) {
                    if (InterstitialAdManager.facebookInterstitial.isAdLoaded()) {
                        // In this branch the dialog closes at once, before the 2000 ms wait, while
                        // the admob and "both" branches close it inside the delayed task.
                        loadingDialog.dismissDialog();
                        Splash_Screen.interstitialCounter = 1;
                        // After 2000 ms the action starts first and the ad is shown right after it
                        // in the same task.
                        new Handler().postDelayed(() -> {
                            if (choice == 0) {
                                new DownloadTask().execute("");
                            } else if (choice == 1) {
                                startActivity(new Intent(this, Album_activity.class));
                            }
                            InterstitialAdManager.facebookInterstitial.show();
                        }, 2000);
                    } else if (Splash_Screen.interstitialLoaded) {
                        // Polls every 2000 ms for as long as Splash_Screen.interstitialLoaded stays true,
                        // keeping the loading dialog up meanwhile.
                        new Handler().postDelayed(() -> openAfterAd(choice), 2000);
                    } else {
                        // Unlike the admob and "both" fallbacks, this one runs the action without
                        // runActionAndOpenLink, so no link opens.
                        loadingDialog.dismissDialog();
                        if (choice == 0) {
                            new DownloadTask().execute("");
                        } else if (choice == 1) {
                            startActivity(new Intent(this, Album_activity.class));
                        }
                    }
                } else if (Splash_Screen.adNetwork.equals("admob")) {
                    if (InterstitialAdManager.admobInterstitial.isLoaded()) {
                        Splash_Screen.interstitialCounter = 1;
                        new Handler().postDelayed(() -> {
                            loadingDialog.dismissDialog();
                            if (choice == 0) {
                                new DownloadTask().execute("");
                            } else if (choice == 1) {
                                startActivity(new Intent(this, Album_activity.class));
                            }
                            InterstitialAdManager.admobInterstitial.show();
                        }, 2000);
                    } else if (Splash_Screen.interstitialLoaded) {
                        // Polls every 1000 ms, half the interval used in the Facebook branch, with
                        // the dialog still shown.
                        new Handler().postDelayed(() -> openAfterAd(choice), 1000);
                    } else {
                        loadingDialog.dismissDialog();
                        // No ad ready and none loading: the action runs, plus the link when a key
                        // is set.
                        runActionAndOpenLink(choice);
                    }
                } else if (Splash_Screen.adNetwork.equals("both")) {
                    // A true result from g0.d() takes the same delayed path as a loaded ad in the
                    // other branches, ending with g0.h() in place of show().
                    if (g0.d()) {
                        Splash_Screen.interstitialCounter = 1;
                        new Handler().postDelayed(() -> {
                            loadingDialog.dismissDialog();
                            if (choice == 0) {
                                new DownloadTask().execute("");
                            } else if (choice == 1) {
                                startActivity(new Intent(this, Album_activity.class));
                            }
                            g0.h();
                        }, 2000);
                    } else if (Splash_Screen.interstitialLoaded) {
                        new Handler().postDelayed(() -> openAfterAd(choice), 1000);
                    } else {
                        loadingDialog.dismissDialog();
                        runActionAndOpenLink(choice);
                    }
                } else {
                    // Any other network name goes on as when no ad is ready.
                    loadingDialog.dismissDialog();
                    runActionAndOpenLink(choice);
                }
            } else {
                // Below the interval this tap is only counted; the action runs at once, and the
                // link still opens when a key is set.
                Splash_Screen.interstitialCounter++;
                loadingDialog.dismissDialog();

                runActionAndOpenLink(choice);
            }
        } else {

            // With ads off, neither counter moves and no link is opened.
            loadingDialog.dismissDialog();
            if (choice == 0) {
                new DownloadTask().execute("");
            } else if (choice == 1) {
                startActivity(new Intent(this, Album_activity.class));
            }
        }

    }

    /**
     * Runs the chosen action, then, when getQurekaKey() is non-empty, opens that value as a URL in
     * a custom tab whose intent is limited to one browser package.
     */
    private void runActionAndOpenLink(int choice) {
        if (choice == 0) {
            new DownloadTask().execute("");
        } else if (choice == 1) {
            startActivity(new Intent(this, Album_activity.class));
        }
        // getQurekaKey() must not return null here, since equals is called on its result; an empty
        // key opens nothing.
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
     * The argument passed to execute is ignored; the URL is read from urlInput when the background
     * step runs.
     */
    private class DownloadTask extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Every path in openAfterAd dismisses the dialog before starting this task, so it is
            // shown again for the transfer.
            loadingDialog.showDialog();
        }

        @Override
        protected String doInBackground(String... strings) {
            return downloadVideo(urlInput.getText().toString(), "video");
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            loadingDialog.dismissDialog();
            // A null result, from a malformed URL or any failed transfer, shows the valid-URL hint
            // in place of a message.
            Toast.makeText(Josh_downloader.this, s != null ? s : "Please enter a valid URL...", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Saves to <external storage>/<app_name>/Videos/<yyyyMMdd_HHmmss>.mp4 and returns the ready
     * message, or null when the save fails. Two downloads in the same second get the same name,
     * and the later one overwrites the earlier. nameVid is not used.
     */
    public String downloadVideo(String urlVid, String nameVid) {

        try {
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss")
                    .format(new Date());

            // The folder sits under the shared-storage root and takes the app_name string as its
            // name; when it already exists, mkdirs() returns false and the save goes on.
            final String PATH = Environment.getExternalStorageDirectory().getAbsoluteFile() + "/" + getString(R.string.app_name) + "/Videos";
            File file = new File(PATH);
            file.mkdirs();
            // A malformed URL throws here, into the outer catch, before any file is opened, so
            // null is returned with nothing to delete.
            URL url = new URL(urlVid);
            File outputFile = new File(file, timeStamp + ".mp4");

            try {

                // Timing starts before the connection opens, so the reported seconds cover
                // connecting as well as the transfer.
                long startTime = System.currentTimeMillis();
                URLConnection ucon = url.openConnection();
                InputStream is = ucon.getInputStream();
                BufferedInputStream bis = new BufferedInputStream(is);
                // The body goes to the file as it arrives, so memory use does not grow with the
                // video; a failed read deletes the partial file in the catch below.
                FileOutputStream fos = new FileOutputStream(outputFile);
                byte[] buffer = new byte[8192];
                int current = 0;
                // read fills up to 8192 bytes per call and returns -1 at end of stream; only the
                // count actually read is written.
                while ((current = bis.read(buffer)) != -1) {
                    fos.write(buffer, 0, current);
                }
                fos.close();
                // Request a media scan of the output file
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri uri = Uri.fromFile(outputFile);
                intent.setData(uri);
                sendBroadcast(intent);
                // Integer division truncates: 2500 ms becomes "download ready in 2 sec", and any
                // save under a second reads 0 sec.
                String readyMessage = "download ready in "
                        + ((System.currentTimeMillis() - startTime) / 1000)
                        + " sec";
                return readyMessage;

            } catch (IOException e) {
                outputFile.delete();
            }
        } catch (IOException e) {
        }
        // Reached only after an exception, since the success path returns above.
        return null;


    }
}

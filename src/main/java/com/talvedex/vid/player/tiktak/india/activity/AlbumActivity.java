/*
 * Screen listing saved .mp4 files from a folder named after the app in external storage, shown
 * through SavedVideoAdapter in a two-column staggered grid. onCreate binds the views, adds a
 * banner ad only when ConnectionChecker reports a connection, then scans and displays the videos.
 * Both the back button and the system back press open StartActivity.
 */
package com.talvedex.vid.player.tiktak.india.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import c.f.c.a0;
import c.f.c.g0;
import c.f.c.h0;
import c.f.c.o1.c_2;
import c.f.c.r1.a_2;

import com.talvedex.vid.player.R;
import com.talvedex.vid.player.Splash_Screen;
import com.talvedex.vid.player.util.ConnectionChecker;
import com.talvedex.vid.player.tiktak.india.adapter.SavedVideoAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.util.ArrayList;

public class AlbumActivity extends AppCompatActivity {
    /**
     * Holds the paths found by the latest scan; loadVideoFiles clears it before each scan.
     */
    ArrayList<String> videoFiles = new ArrayList<>();
    /**
     * Paths handed to the adapter. showVideos appends every scanned path to it without clearing it
     * first.
     */
    ArrayList<String> filteredVideos = new ArrayList<>();
    StaggeredGridLayoutManager layoutManager;
    private RecyclerView videoList;
    private ImageView backButton;
    ConnectionChecker connectionChecker;

    h0 bannerAd;


    /**
     * Chooses a banner from Splash_Screen.adConfig's ad type. "facebook" or an empty type loads a
     * com.facebook.ads banner, "admob" loads a Google Mobile Ads banner, and "both" takes the last
     * branch. Any other type, or adsEnabled being false, adds nothing. Each banner is placed in
     * the R.id.banner_container layout.
     */
    private void setupBannerAd() {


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
                AdRequest adRequest = new AdRequest.Builder().build();
                adView.loadAd(adRequest);
            } else if (Splash_Screen.adConfig.getAdType().equals("both")) {
                a0 bannerSize = a0.d;

                RelativeLayout banner_container = (RelativeLayout) findViewById(R.id.banner_container);

                this.bannerAd = g0.a(this, bannerSize);

                // A null result leaves the container empty and shows a long toast instead.
                if (this.bannerAd != null) {
                    banner_container.addView(this.bannerAd, 0, new FrameLayout.LayoutParams( FrameLayout.LayoutParams.MATCH_PARENT , FrameLayout.LayoutParams.WRAP_CONTENT ));
                    // Of the three overridden callbacks, only f has a body, and it makes
                    // banner_container visible.
                    this.bannerAd.setBannerListener(new a_2() {
                        @Override
                        public void e() {

                        }

                        @Override
                        public void b(c_2 error) {

                        }

                        @Override
                        public void f() {
                            banner_container.setVisibility(View.VISIBLE);
                        }
                    });

                    g0.e(this.bannerAd);
                } else {
                    Toast.makeText(this, "IronSource.createBanner returned null", Toast.LENGTH_LONG).show();
                }

            }
        }
    }

    private void openStartActivity(View v) {
        Intent intent = new Intent(this, StartActivity.class);
        startActivity(intent);
    }

    /**
     * Creates the folder if it is missing, then scans only its top level and skips subdirectories.
     * A regular file is kept when its name contains ".mp4" anywhere and it is larger than 1024
     * bytes. For example, a 500-byte "clip.mp4" is dropped while a 2,000-byte "clip.mp4.part" is
     * kept. If listFiles returns null, the returned list is empty.
     */
    public ArrayList<String> loadVideoFiles() {

        videoFiles.clear();
        String path;
        String myFolder = getResources().getString(R.string.app_name);
        // The folder sits at the root of external storage, named by the app_name string resource.
        File myFolderPath = new File(Environment.getExternalStorageDirectory().toString(), myFolder);
        if (!myFolderPath.exists()) {
            myFolderPath.mkdirs();
        }

        path = myFolderPath.getPath();
        if (!new File(path).exists())
            new File(path).mkdirs();
        File myDir = new File(path);

        File[] files = myDir.listFiles();
        if (files != null) {
            for (int i = 0; i < files.length; i++) {
                if (files[i].isFile()) {
                    String s = "File " + files[i].getName();
                    if (files[i].getName().contains(".mp4")) {
                        if (new File(files[i].getPath()).length() > 1024) {
                            videoFiles.add(files[i].getPath());
                        }
                    }
                } else if (files[i].isDirectory()) {
                    String s2 = "Directory " + files[i].getName();
                }
            }
        }
        return videoFiles;
    }

    /**
     * The grid is populated only when the scan found at least one file. Otherwise a short toast is
     * shown and the RecyclerView gets no adapter.
     */
    public void showVideos() {
        videoFiles = loadVideoFiles();
        if (videoFiles.size() > 0) {
            for (int i = 0; i < videoFiles.size(); i++) {
                int i1 = i % 3;

                filteredVideos.add(videoFiles.get(i));
            }

            if (filteredVideos != null && filteredVideos.size() > 0) {
                SavedVideoAdapter savedVideoAdapter = new SavedVideoAdapter(this, filteredVideos);
                // Two spans; orientation 1 is StaggeredGridLayoutManager.VERTICAL.
                layoutManager = new StaggeredGridLayoutManager(2, 1);
                videoList.setLayoutManager(layoutManager);
                videoList.setAdapter(savedVideoAdapter);
            }


        } else {
            Toast.makeText(this, "No Any Creation Found.", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Replaces the default back behaviour. super is not called, so this activity is not finished
     * here; StartActivity is started on top of it.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this,StartActivity.class);
        startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album);
        backButton = findViewById(R.id.back);
        videoList = findViewById(R.id.video_list);
         // The connection check gates only the banner; the video list loads either way.
         connectionChecker = new ConnectionChecker(AlbumActivity.this);
        if(connectionChecker.isConnected())
        {
            setupBannerAd();
        }
        // The method reference fits View.OnClickListener because openStartActivity takes the
        // clicked View.
        backButton.setOnClickListener(this::openStartActivity);

        showVideos();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }
}

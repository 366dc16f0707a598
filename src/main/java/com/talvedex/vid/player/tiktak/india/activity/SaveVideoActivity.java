/*
 * Plays one saved video and offers ways to share it. The file path comes from the "videourl"
 * extra. The path is parsed as a URI for the looping VideoView, and it is wrapped in a
 * FileProvider content URI for each share intent. Tapping the video pauses or resumes it and shows
 * or hides the status overlay. The integer field i, read from "back_position", decides where the
 * back arrow and system back lead, and whether the home card is shown. In onCreate a banner ad is
 * set up when the device is connected, and a rate dialog opens while the "isAppRated" preference
 * is false.
 */
package com.talvedex.vid.player.tiktak.india.activity;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;

import c.f.c.a0;
import c.f.c.h0;
import c.f.c.o1.c_2;

import com.talvedex.vid.player.R;
import com.talvedex.vid.player.Splash_Screen;
import com.talvedex.vid.player.util.ConnectionChecker;
import com.talvedex.vid.player.tiktak.india.util.FileUtils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.File;

public class SaveVideoActivity extends AppCompatActivity {
    CardView home;
    ConnectionChecker connectionChecker;
    PreferenceHelper preferenceHelper;

    ImageView imageView;

    VideoView vv;

    ImageView imageViewPlayPause;

    RelativeLayout relativeLayout;

    ImageView whatsapp;

    ImageView facebook;

    ImageView insta;

    ImageView more;

    /**
     * Navigation mode from the "back_position" extra; it stays 0 when the intent has no extras.
     * With 0, back behaves normally and the home card is shown. With 1, the back arrow opens
     * MainActivity and system back opens AlbumActivity. Any other value makes both do nothing.
     */
    int i;
    h0 mBannerSmartAd;
    /**
     * Bound to the main looper so the delayed overlay hide runs on the UI thread. The pause branch
     * clears every pending post on it with removeCallbacksAndMessages(null).
     */
    Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The same string is used as a plain file path for the share intents and parsed as a URI for
     * playback. It is replaced only when the intent carries extras.
     */
    private String url = "";

    /**
     * Sends the video to a single app chosen by setPackage. When that app is not installed,
     * startActivity throws ActivityNotFoundException and a toast is shown instead. Only
     * startActivity is inside the try, so errors from getUriForFile still propagate.
     */
    private void methodInsta(View view) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("video/*");
        // The authority string must match a FileProvider declared for this package. getUriForFile
        // throws IllegalArgumentException for a path outside the provider's configured roots.
        Uri fileUri = FileProvider.getUriForFile(getApplicationContext(), "com.talvedex.vid.player.provider", new File(url));

        // Without this flag the receiving app could not open the content URI, since the file
        // itself is not exposed.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra(Intent.EXTRA_STREAM, fileUri);
        // The caption is the share string resource with the package name appended directly, with
        // no separator added here.
        intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share) + getPackageName());
        intent.setPackage("com.instagram.android");
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException unused) {
            Toast.makeText(this, "Please Install Instagram", 1).show();
        }
    }

    private void methodMore(View view) {
        try {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("video/*");
            Uri fileUri = FileProvider.getUriForFile(getApplicationContext(), "com.talvedex.vid.player.provider", new File(url));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putExtra(Intent.EXTRA_STREAM, fileUri);
            intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share) + getPackageName());
            startActivity(Intent.createChooser(intent, "Share Your Video!"));
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Ads are added only when Splash_Screen.adsEnabled is set. An empty network name falls back to
     * the Facebook banner. Any name other than the listed ones shows no banner.
     */
    private void setupBannerAd() {

        // Runs only from onCreate after a connectivity check, so with no network none of these
        // branches run, and nothing retries later.
        if (Splash_Screen.adsEnabled) {

            if (Splash_Screen.adConfig.getAdType().equals("facebook") || Splash_Screen.adConfig.getAdType().equals("")) {

                com.facebook.ads.AdView adView = new com.facebook.ads.AdView(this, Splash_Screen.adConfig.getFbBanner(), com.facebook.ads.AdSize.BANNER_HEIGHT_50);
                RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.banner_container);
                relativeLayout.addView(adView);
                adView.loadAd();

            } else if (Splash_Screen.adConfig.getAdType().equals("admob")) {

                AdView adView = new AdView(this);
                adView.setAdSize(AdSize.BANNER);
                adView.setAdUnitId(Splash_Screen.adConfig.getBannerKey());

                RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.banner_container);
                relativeLayout.addView(adView);
                AdRequest adRequest = new AdRequest.Builder().build();
                adView.loadAd(adRequest);


            } else if (Splash_Screen.adConfig.getAdType().equals("both")) {

                a0 size = a0.d;

                RelativeLayout bannerContainer = (RelativeLayout) findViewById(R.id.banner_container);
                // The result may be null, and the branch below checks for that before touching it.
                mBannerSmartAd = c.f.c.g0.a(this, size);
                FrameLayout.LayoutParams bannerLayoutParam = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT);


                if (mBannerSmartAd != null) {
                    // Inserted as the container's first child, at index 0, with full width and
                    // wrapped height.
                    bannerContainer.addView(mBannerSmartAd, 0, bannerLayoutParam);

                    mBannerSmartAd.setBannerListener(new c.f.c.r1.a_2() {

                        @Override
                        public void e() {
                        }

                        @Override
                        public void b(c_2 error) {

                        }

                        @Override
                        public void f() {
                            // The container is made visible only from this callback; the other two
                            // callbacks are left empty.
                            bannerContainer.setVisibility(View.VISIBLE);

                        }

                    });

                    c.f.c.g0.e(mBannerSmartAd);
                } else {
                    Toast.makeText(this, "IronSource.createBanner returned null", Toast.LENGTH_LONG).show();

                }


            }
        }
    }

    /**
     * Same flow as methodInsta, aimed at a different package. Here the missing-app toast text
     * comes from a string resource.
     */
    private void methodFacebook(View view) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("video/*");
        Uri fileUri = FileProvider.getUriForFile(getApplicationContext(), "com.talvedex.vid.player.provider", new File(url));

        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra(Intent.EXTRA_STREAM, fileUri);
        intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share) + getPackageName());
        intent.setPackage("com.facebook.katana");
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException unused) {
            Toast.makeText(this, R.string.install_fb, 1).show();
        }
    }


    /**
     * Shown on every creation of this activity while the "isAppRated" preference is false. The
     * store link is built by appending this app's package name as the id parameter.
     */
    public void showRateDialog() {
        RateDialog.Builder builder = new RateDialog.Builder(this);
        builder.setTitle("Like mv Maker 2020");
        builder.setColor(R.color.grey_500);


        builder.setStoreLink("https://play.google.com/store/apps/details?id=" + getPackageName());
        builder.build().show();

    }

    /**
     * Example: with i == 1, back starts AlbumActivity without finishing this one, so it stays
     * beneath on the stack. With i == 2, the press is ignored.
     */
    @Override
    public void onBackPressed() {
        int i = this.i;
        if (i == 0) {
            super.onBackPressed();
        } else if (i != 1) {
        } else {
            startActivity(new Intent(this, AlbumActivity.class));
        }
    }

    @Override
    @SuppressLint({"ClickableViewAccessibility"})
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saved);
        imageView = (ImageView) findViewById(R.id.back);
        vv = (VideoView) findViewById(R.id.vv);
        imageViewPlayPause = (ImageView) findViewById(R.id.play_pause);
        relativeLayout = (RelativeLayout) findViewById(R.id.playing_status);
        whatsapp = (ImageView) findViewById(R.id.whatsapp);
        facebook = (ImageView) findViewById(R.id.facebook);
        insta = (ImageView) findViewById(R.id.insta);
        connectionChecker = new ConnectionChecker(this);
        home = (CardView) findViewById(R.id.home);
        // The banner is set up once here, and only when a connection is reported.
        if (connectionChecker.isConnected()) {
            setupBannerAd();
        }

        preferenceHelper = new PreferenceHelper(this);

        Intent intent = getIntent();
        // With no extras, url stays "" and i stays 0, so the screen falls back to mode 0 with the
        // home card shown.
        if (intent.getExtras() != null) {
            this.url = intent.getStringExtra("videourl");
            this.i = intent.getIntExtra("back_position", 0);
        }
        if (this.i == 0) {
            home.setVisibility(View.VISIBLE);
        }

        // In mode 0 this calls the superclass back handling directly, bypassing this class's
        // override. Mode 1 goes to MainActivity here, while the system back key goes to
        // AlbumActivity.
        this.imageView.setOnClickListener(view -> {
            if (SaveVideoActivity.this.i == 0) {
                super.onBackPressed();
            } else if (SaveVideoActivity.this.i == 1) {
                SaveVideoActivity.this.startActivity(new Intent(SaveVideoActivity.this, MainActivity.class));
            }
        });
        if (!preferenceHelper.getBoolean("isAppRated")) {
            showRateDialog();
        }
        home.setOnClickListener(view -> {
            Intent intent1 = new Intent(SaveVideoActivity.this, MainActivity.class);
            // CLEAR_TOP removes any activities above an existing MainActivity in the task instead
            // of stacking a new one on top.
            intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent1);
        });

        if (getIntent() != null) {
            try {
                // Playback starts right away with the overlay hidden. Any exception from parsing
                // or setting the URI is only logged, so the screen still opens.
                vv.setVideoURI(Uri.parse(url));
                relativeLayout.setVisibility(View.GONE);
                vv.requestFocus();
                vv.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        // Restarting on completion makes the video loop until it is paused.
        vv.setOnCompletionListener(mediaPlayer -> vv.start());

        // Tapping the video toggles playback; the status overlay hides again shortly after resuming
        vv.setOnTouchListener((view, motionEvent) -> {
            if (vv.isPlaying()) {
                handler.removeCallbacksAndMessages(null);
                // Pausing cancels the pending hide posted by the last resume, so the overlay shown
                // here stays until the next resume.
                vv.pause();
                relativeLayout.setVisibility(View.VISIBLE);
                imageViewPlayPause.setImageResource(R.drawable.ic_play_new);
                // Returning false leaves the touch event unconsumed.
                return false;
            }
            imageViewPlayPause.setImageResource(R.drawable.ic_pause_new);
            vv.start();
            // Each resume posts a 2000 ms hide; a pause cancels a pending one, so its overlay stays.
            handler.postDelayed(() -> {
                relativeLayout.setVisibility(View.GONE);
            }, 2000);
            return false;
        });

        whatsapp.setOnClickListener(view -> {
            // WhatsApp sharing is delegated to FileUtils with the same path string used by the
            // other shares.
            FileUtils.shareOnWhatsApp(SaveVideoActivity.this, url, true);
        });
        facebook.setOnClickListener(view -> methodFacebook(view));
        insta.setOnClickListener(view -> methodInsta(view));
        more = (ImageView) findViewById(R.id.more);
        more.setOnClickListener(view -> {
            methodMore(view);
        });

    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops playback while the activity is hidden, for example while a share target is in
        // front.
        vv.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume also follows onCreate, so on first display start is called a second time after
        // the one in onCreate. On returning from another app, the video resumes with the overlay
        // hidden.
        relativeLayout.setVisibility(View.GONE);
        vv.start();
    }

}

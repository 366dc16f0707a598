/*
 * Shows a vertically paged feed of short videos fetched from a remote API and plays one clip at a
 * time with ExoPlayer, with banner and interstitial ads alongside. onCreate requests the first
 * page into a RecyclerView paged by a PagerSnapHelper. Each scroll callback works out which page
 * is on screen, and when that index changes the old player is released and a new one is built for
 * that row. One drag counter drives both paging and interstitials, and adPending holds back the
 * video switch until a shown ad is closed. Share and download buttons on each row start a
 * VideoDownloadTask for the playing item.
 */
package com.talvedex.vid.player.tiktak.india.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.webkit.URLUtil;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.PagerSnapHelper;

import c.a.a.e_2;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.SimpleExoPlayer;
import c.f.c.a0;
import c.f.c.h0;
import c.f.c.o1.c_2;

import com.talvedex.vid.player.tiktak.india.MyApplication;
import com.talvedex.vid.player.R;
import com.talvedex.vid.player.Retrofit.APIClientSwag;
import com.talvedex.vid.player.Splash_Screen;
import com.talvedex.vid.player.ads.GuidelineDialog;
import com.talvedex.vid.player.ads.LoadingDialog;
import com.talvedex.vid.player.util.ConnectionChecker;
import com.talvedex.vid.player.util.AppUtils;
import com.talvedex.vid.player.data.model.ActionItem;
import com.talvedex.vid.player.data.model.VideoListResponse;
import com.talvedex.vid.player.util.download.VideoDownloadTask;
import com.talvedex.vid.player.tiktak.india.adapter.ActionItemAdapter;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Tiktok_Videos extends AppCompatActivity implements Player.EventListener {

    /**
     * Page number sent with every API request; it starts at 1 and onScrolled increments it before
     * each loadMoreVideos call.
     */
    int page =1;

    ActionItemAdapter videoAdapter;
    /**
     * Backing list for the adapter, indexed by currentPosition. loadVideos replaces it with the
     * first page and loadMoreVideos appends later pages to it.
     */
    ArrayList<ActionItem> videoList = new ArrayList<>();
    /**
     * Receives the first page as parsed, before loadVideos assigns it to videoList.
     */
    private ArrayList<ActionItem> pendingVideos = new ArrayList<>();

    private RecyclerView recyclerView;
    private Activity activity;

    Dialog downloadDialog;

    private e_2 fetch;
    private ProgressBar progressBar;

    SimpleExoPlayer exoPlayer;
    /**
     * Starts at -1 so the first computed page index, 0, differs from it and starts playback.
     */
    int currentPosition = -1;
    /**
     * Handed to each new player, so every clip starts as soon as it has buffered.
     */
    private boolean playWhenReady = true;
    private CacheDataSourceFactory dataSourceFactory;
    private SimpleCache mediaCache;
    /**
     * Row to open at, read from the intent extra "position" (default 0) once the first page
     * arrives.
     */
    private int startPosition=0;
    /**
     * Id passed to fetch.b when a download is cancelled.
     */
    private int downloadId=0;
    /**
     * Counts drag gestures since the last page request. It is static, so every instance shares it;
     * onCreate and each loadMoreVideos response reset it to 0.
     */
    public static int scrollCount=0;
    ConnectionChecker connectionChecker;
    GuidelineDialog guidelineDialog;
    /**
     * Static, so the guideline dialog appears only on the first onCreate in the process.
     */
    public static boolean firstLaunch = true;

    //Ads Status
    LoadingDialog loadingDialog;
    /**
     * Counts drags toward the next interstitial and is compared with the configured number.
     * Example with a configured 3: drag one moves it to 2, drag two to 3, and drag three matches,
     * shows a loaded ad and resets it to 1. If no ad is loaded it stays at 3, so the next drag
     * tries again.
     */
    int adCycleCounter=1;
    /**
     * True from the moment an interstitial is scheduled until it is closed. While set, onScrolled
     * skips updatePlayingVideo; the ad close callbacks and an AdMob load failure clear it and call
     * updatePlayingVideo themselves.
     */
    public static boolean adPending = false;
    InterstitialAd admobInterstitial;
    com.facebook.ads.InterstitialAd facebookInterstitial;
    h0 ironSourceBanner;
    /**
     * Picks which interstitial the drag handler tries: "admob" as soon as the AdMob loader starts,
     * "facebook" only once a Facebook ad has loaded. While null, no interstitial is tried.
     */
    String adNetwork;

    LinearLayoutManager layoutManager;
    RelativeLayout progressLayout;
    /**
     * Must run before anything touches recyclerView or progressLayout; onCreate calls it right
     * after setContentView.
     */
    private void bindViews() {
        recyclerView = findViewById(R.id.recyclerview);
        progressLayout = findViewById(R.id.progressbar_rl);


    }

    //Updateing Current Playing and Adding New

    private void loadMoreVideos(String cat) {
        // Same request body as loadVideos, but page has already been incremented by the onScrolled
        // caller, so this asks for the next page.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("app","com.talvedex.vid.player");
        jsonObject.addProperty("cat",cat);
        jsonObject.addProperty("page", page);

        try {
            APIClientSwag.getInterface().getCatVideo(jsonObject).enqueue(new Callback<VideoListResponse>() {
                @Override
                public void onResponse(Call<VideoListResponse> call, Response<VideoListResponse> response) {
                    // Reset on any response, successful or not, so the drag count toward the next
                    // page starts over.
                    scrollCount = 0;
                    if (response.isSuccessful() && response.body() != null) {
                        VideoListResponse body = response.body();

                        // Only the "funny" category is appended; for other categories the list is
                        // unchanged but the adapter is still refreshed.
                        if (cat.equals("funny")){
                            for(int i=0; i<body.getVideos().size(); i++){
                                videoList.add(body.getVideos().get(i));
                            }
                        }

                        // The whole list, new rows included, is handed to the adapter again and
                        // every row is rebound.
                        videoAdapter.setItems(videoList);
                        videoAdapter.notifyDataSetChanged();

                    }else {
                        Toast.makeText(activity, "No video found", Toast.LENGTH_SHORT).show();
                    }

                }

                // A failed request is dropped with no message; page keeps its incremented value.
                @Override
                public void onFailure(Call<VideoListResponse> call, Throwable t) {

                }

            });
        }catch (Exception e){
            // Exceptions thrown while building or enqueuing the call are only logged.
            e.printStackTrace();
        }
    }



    /**
     * Sets adNetwork to "admob" at once, before any ad loads, then builds the interstitial with
     * the configured unit key and starts loading it. It also runs as the fallback when a Facebook
     * interstitial reports an error. The close callback reloads the same object, so a single ad
     * instance serves every cycle.
     */
    private void loadAdmobInterstitial(){
        if (Splash_Screen.adsEnabled){
            adNetwork = "admob";
            admobInterstitial = new InterstitialAd(activity);
            admobInterstitial.setAdUnitId(Splash_Screen.adConfig.getInterstitialKey());

            admobInterstitial.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {

                }

                @Override
                public void onAdFailedToLoad(int i) {
                    // A failed load is retried 30 seconds later, unless the screen is gone by then.
                    // Any pending ad is dropped so playback resumes instead of waiting for an ad
                    // that will not show.
                    new Handler().postDelayed(() -> {
                        if (!isDestroyed()) loadAdmobInterstitial();
                    }, 30000);
                    if (adPending){
                        adPending = false;
                        updatePlayingVideo();
                    }
                }

                @Override
                public void onAdOpened() {

                }

                @Override
                public void onAdLeftApplication() {

                }

                @Override
                public void onAdClosed() {
                    // Closing the ad clears the hold and lets updatePlayingVideo switch to the row
                    // the user dragged to while the ad was up.
                    if (adPending){
                        adPending = false;
                        updatePlayingVideo();
                    }
                    // Preloads the next ad so isLoaded is true again by the time the counter next
                    // matches.
                    admobInterstitial.loadAd(new AdRequest.Builder().build());
                }
            });
            admobInterstitial.loadAd(new AdRequest.Builder().build());
        }
    }

    /**
     * adNetwork changes only when an ad actually loads. Any error hands over to the AdMob loader,
     * which overwrites adNetwork with "admob".
     */
    private void loadFacebookInterstitial(){
        if (Splash_Screen.adsEnabled){
            facebookInterstitial =
                    new com.facebook.ads.InterstitialAd(this, Splash_Screen.adConfig.getFbInterstitial());

            InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {

                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // Same release of the held video switch as the AdMob close path.
                    if (adPending){
                        adPending = false;
                        updatePlayingVideo();
                    }
                    // Reloads the same ad object for the next cycle.
                    facebookInterstitial.loadAd();

                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    loadAdmobInterstitial();
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // From here on the drag handler shows Facebook interstitials.
                    adNetwork = "facebook";
                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            };

            facebookInterstitial.loadAd(
                    facebookInterstitial.buildLoadAdConfig()
                            .withAdListener(interstitialAdListener)
                            .build());
        }
    }

    /**
     * Picks the banner from the configured ad type. "facebook", an empty type and "admob" all add
     * the same AdMob AdView with the configured banner key. "both" instead adds the view returned
     * by c.f.c.g0.a. Any other type adds no banner.
     */
    private void setupBannerAd() {
        if (Splash_Screen.adsEnabled){
            AdView adView;

            if (Splash_Screen.adConfig.getAdType().equals("facebook") || Splash_Screen.adConfig.getAdType().equals("")){
                adView = new AdView(this);
                adView.setAdSize(AdSize.BANNER);
                adView.setAdUnitId(Splash_Screen.adConfig.getBannerKey());
                ((RelativeLayout)findViewById(R.id.banner_container)).addView(adView);
                AdRequest adRequest = new AdRequest.Builder().build();
                adView.loadAd(adRequest);
            } else if (Splash_Screen.adConfig.getAdType().equals("admob")){
                adView = new AdView(this);
                adView.setAdSize(AdSize.BANNER);
                adView.setAdUnitId(Splash_Screen.adConfig.getBannerKey());
                ((RelativeLayout)findViewById(R.id.banner_container)).addView(adView);
                AdRequest adRequest = new AdRequest.Builder().build();
                adView.loadAd(adRequest);
            } else if (Splash_Screen.adConfig.getAdType().equals("both")){
                a0 size = a0.d;
                RelativeLayout container = findViewById(R.id.banner_container);
                ironSourceBanner = c.f.c.g0.a(this, size);
                // Full width and wrap-content height for the view added to the banner container.
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);

                // When c.f.c.g0.a returns null, nothing is added and a long toast is shown
                // instead.
                if (ironSourceBanner != null){
                    container.addView(ironSourceBanner, 0, params);
                    ironSourceBanner.setBannerListener(new c.f.c.r1.a_2() {
                        @Override
                        public void b(c_2 error) {

                        }

                        @Override
                        public void f() {

                        }

                        @Override
                        public void e() {

                        }
                    });
                    // Called only after the view has been added and its listener attached.
                    c.f.c.g0.e(ironSourceBanner);
                }
                else
                    Toast.makeText(this, "IronSource.createBanner returned null", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Removes this activity as listener before releasing, so the released player sends no further
     * callbacks to the progress layout. The field keeps its reference until playVideo replaces it.
     */
    public void releasePlayer(){
        if (exoPlayer!=null){
            exoPlayer.removeListener(this);
            exoPlayer.release();
        }
    }

    /**
     * Builds a new adapter each call. The click lambda captures the list passed in here and routes
     * every row click to handleItemAction. Stable ids are turned on before the adapter is
     * attached.
     */
    public void setupAdapter(ArrayList<ActionItem> videoList) {

        // set up the RecyclerView
        videoAdapter = new ActionItemAdapter(activity, videoList,(position, actionItem, view) -> handleItemAction(videoList, position, actionItem, view));
        videoAdapter.setHasStableIds(true);
        recyclerView.setAdapter(videoAdapter);

    }

    /**
     * Dispatches on the clicked view's id. Both branches take the URL of the playing row at
     * currentPosition; item is used only to build the file name for the download check. Any other
     * id throws IllegalStateException.
     */
    private void handleItemAction(ArrayList videoList,int pos,ActionItem item,View view ) {
        switch (view.getId()) {
            case R.id.share:
                try {
                    // Share passes 1, 1 where download passes 0, 0, with the current position
                    // last.
                    new VideoDownloadTask(activity,  ((ActionItem) videoList.get(currentPosition)).getUrl(), 1,1,currentPosition);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case R.id.download:
                // guessFileName derives a name from the URL, and the check looks for
                // Pictures/MVMaker/<name> on external storage. If that file exists, only a toast
                // is shown and nothing is downloaded.
                String filename = URLUtil.guessFileName(item.getUrl(), "", "video/*");
                String filePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/MVMaker/" + filename;

                File file = new File(filePath);
                if (file.exists()) {
                    Toast.makeText(activity, "Already Downloaded", Toast.LENGTH_SHORT).show();
                } else{
                    new VideoDownloadTask(activity,  ((ActionItem) videoList.get(currentPosition)).getUrl(),0,0,currentPosition);
                }
                break;

            default:
                throw new IllegalStateException("Unexpected value: " + view.getId());
        }
    }

    /**
     * Builds a fresh player for one row, picks a resize mode, attaches the player to that row's
     * PlayerView and loops the clip. The row must already be laid out, because its view is looked
     * up through layoutManager. Callers release the previous player first, as updatePlayingVideo
     * does.
     */
    public void playVideo(int currentPosition) {
        // Returns without building a player when there is no activity or the entry is null.
        if (activity == null || videoList.get(currentPosition) == null) return;
        ActionItem item = videoList.get(currentPosition);
        String url = item.getUrl();

        // Create the player
        SimpleExoPlayer player =
                new SimpleExoPlayer.Builder(activity).build();


        // Reads through the shared application cache and falls back to HTTP.
        // FLAG_IGNORE_CACHE_ON_ERROR makes the source bypass the cache after a cache read error.
        mediaCache = MyApplication.cache;
        // Produces DataSource instances through which media data is loaded.
        dataSourceFactory = new CacheDataSourceFactory(mediaCache,
                new com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory(Util.getUserAgent(activity, "BubbleTok")), CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR);

        PlayerView playerView = layoutManager.findViewByPosition(currentPosition).findViewById(R.id.player_view);

        // Probes the clip with MediaPlayer: prepare() loads the URL synchronously just to read the
        // video height. A height of 600 px or more uses ZOOM, so a 720x1280 clip fills and crops
        // the view, while a 480x360 clip gets FIXED_WIDTH. Any failure falls back to FIXED_WIDTH,
        // and the probe is released either way.
        MediaPlayer mp = new MediaPlayer();
        try {
            mp.setDataSource(activity, Uri.parse(item.getUrl()));
            mp.prepare();
            if (mp.getVideoHeight() >= 600) {
                playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM);
            } else {
                playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH);
            }
        } catch (Exception e) {
            e.printStackTrace();
            playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH);
        }
        mp.release();

        ProgressiveMediaSource videoSource = new ProgressiveMediaSource.Factory(dataSourceFactory)

                .createMediaSource(Uri.parse(url));

        playerView.setPlayer(player);

        // Set before prepare so playback begins as soon as the source is ready.
        player.setPlayWhenReady(playWhenReady);


        // REPEAT_MODE_ALL loops the single clip.
        player.setRepeatMode(Player.REPEAT_MODE_ALL);
        player.seekTo(0, 0);

        // Added before prepare so the first buffering and loading callbacks already drive
        // progressLayout. Storing the player in exoPlayer lets the gesture handlers and lifecycle
        // methods control it.
        player.addListener(this);
        exoPlayer = player;
        // The flags reset the position to the start but keep the player state.
        player.prepare(videoSource, true, false);

        // The listener feeds every touch to the GestureDetector and returns true, so the
        // PlayerView consumes all touches.
        playerView.setOnTouchListener(new View.OnTouchListener() {
            private GestureDetector gestureDetector = new GestureDetector(activity,
                    new GestureDetector.SimpleOnGestureListener() {
                        private void pausePlayer() {

                            exoPlayer.setPlayWhenReady(false);

                        }

                        @Override
                        public boolean onDoubleTap(MotionEvent e) {
                            // A double tap only resumes; it never pauses.
                            if (!player.isPlaying())
                                exoPlayer.setPlayWhenReady(true);
                            return super.onDoubleTap(e);
                        }

                        @Override
                        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) { //Detect Swipe Events
                            super.onFling(e1, e2, velocityX, velocityY);

                            float toScrollX = Math.abs(e1.getX() - e2.getX());
                            boolean isSwipingHorizontal = false;

                            if (toScrollX > 1000) {
                                isSwipingHorizontal = true;
                            }
                            if (toScrollX == 1000) {
                                isSwipingHorizontal = false;
                            }
                            if (toScrollX < 100) {
                                isSwipingHorizontal = false;
                            }

                            // Returns true, so every fling on the video is consumed.
                            return true;
                        }

                        @Override
                        public boolean onSingleTapUp(MotionEvent e) {
                            super.onSingleTapUp(e);
                            // A single tap resumes a paused clip at once, while pausing a playing
                            // one is posted 200 ms later on the main looper.
                            if (!player.isPlaying()) {
                                exoPlayer.setPlayWhenReady(true);

                            } else {
                                Handler handler = new Handler(getMainLooper());
                                handler.postDelayed(()->pausePlayer(),200);

                            }
                            return true;
                        }
                    }
            );

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                gestureDetector.onTouchEvent(motionEvent);

                return true;
            }
        });

    }

    /**
     * Builds the download dialog, non-cancelable, full screen and transparent, with its progress
     * reset to 0; nothing here shows it. onResume checks this dialog before building fetch, so
     * onCreate must call this before the first onResume.
     */
    public void setupDownloadDialog() {
        downloadDialog = new Dialog(activity);
        downloadDialog.setCancelable(false);
        // Window features have to be requested before setContentView.
        downloadDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        downloadDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        downloadDialog.setContentView(R.layout.dialog_download_file);
        downloadDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        downloadDialog.setCanceledOnTouchOutside(false);

        progressBar = downloadDialog.findViewById(R.id.progress_download_video);
        progressBar.setProgress(0);

        CardView ll_cancel_download = downloadDialog.findViewById(R.id.ll_cancel_download);
        ll_cancel_download.setOnClickListener(this::onCancelDownloadClick);
        // Applied after the content is set, so the dialog fills the screen.
        downloadDialog.getWindow().setLayout(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT);


    }

    /**
     * Dismisses the dialog if it is showing, calls b on fetch with downloadId if fetch exists,
     * then deletes the file named after the playing row from the app's data directory.
     */
    private void onCancelDownloadClick(View view) {
        if (downloadDialog.isShowing()) {
            downloadDialog.dismiss();
        }

        if (fetch != null) {
            fetch.b(downloadId);
        }

        // Construct the file path from the app's data directory and the video name
        File dataDir = getDataDir();
        // The target name comes from the entry in view, the item being downloaded.
        File videoFile = new File(dataDir, videoList.get(currentPosition).getName());

        // Delete the video file from storage
        try {
            // Deletes only when the resolved path lies strictly inside the data directory. A name
            // of "." resolves to the directory itself, which lacks the trailing separator, so
            // nothing is deleted; a name that climbs out with ".." is skipped as well.
            String basePath = dataDir.getCanonicalPath() + File.separator;
            if (videoFile.getCanonicalPath().startsWith(basePath)) {
                deleteRecursively(videoFile);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }


    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroup, TrackSelectionArray trackSelections) {

    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

    }

    @Override
    public void onPlayerError(com.google.android.exoplayer2.ExoPlaybackException error) {

    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
        // The spinner shows while the player loads and hides once loading stops.
        progressLayout.setVisibility(isLoading ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {

    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

    }

    /**
     * Buffering shows the spinner and ready hides it; idle and ended leave it as it is.
     * onLoadingChanged toggles the same layout, so whichever callback comes last decides.
     */
    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        switch (playbackState) {
            case Player.STATE_BUFFERING:
                progressLayout.setVisibility(View.VISIBLE);
                break;
            case Player.STATE_READY:
                progressLayout.setVisibility(View.GONE);
                break;

        }
    }

    @Override
    public void onPositionDiscontinuity(int reason) {

    }

    @Override
    public void onSeekProcessed() {

    }

    /**
     * Integer division of the total vertical scroll offset by the RecyclerView height gives the
     * page index, since each row fills the screen. With a height of 1920, an offset of 3840 gives
     * 2, and a mid-swipe offset of 2900 floors to 1. The player is rebuilt only when the index
     * changes, so repeated onScrolled calls are cheap. Requires layout first, because a height of
     * 0 would make the division throw.
     */
    public void updatePlayingVideo() {
        int currentPlayingVideo = recyclerView.computeVerticalScrollOffset() / recyclerView.getHeight();

        if (currentPlayingVideo != currentPosition) {
            currentPosition = currentPlayingVideo;
            releasePlayer();
            playVideo(currentPosition);
        }

    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_tiktok__videos);
        // Restarts the shared drag count for this screen.
        scrollCount = 0;
        AppUtils.setupReelsScreen(this);
        activity = Tiktok_Videos.this;
        bindViews();
        loadingDialog = new LoadingDialog(this);
        connectionChecker = new ConnectionChecker(this);
        guidelineDialog = new GuidelineDialog(this);
        // Offline, no banner or interstitial is loaded, so adNetwork stays null and no
        // interstitial is tried.
        if (connectionChecker.isConnected()) {
            setupBannerAd();
            showAds();
        }

        if (firstLaunch) {
            firstLaunch = false;
            guidelineDialog.showGuideline();
        }


        //Download Dialog
        setupDownloadDialog();
        // Asynchronous: the adapter is only created when the response arrives.
        loadVideos("funny");

        // Assigned after the request is enqueued. Retrofit delivers callbacks on the main thread,
        // so none can run before onCreate returns and layoutManager is set.
        layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(false);
        // startPosition is still 0 here; the response callback scrolls again with the value from
        // the intent.
        recyclerView.scrollToPosition(startPosition);

        //snap to the center of each view
        PagerSnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(recyclerView);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Only the start of a drag counts, so the settling after a fling adds nothing.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    scrollCount++;
                    // The 15th drag asks for the next page even when it can't scroll (at the list's end)
                    if (scrollCount == 15) onScrolled(recyclerView, 0, 0);

                    if (Splash_Screen.adsEnabled){
                        // The configured value is parsed as an integer each time; the counter
                        // example is on adCycleCounter.
                        if (Integer.parseInt(Splash_Screen.adConfig.getGamezopKey()) == adCycleCounter){
                            // No braces here: the inner else belongs to the isAdLoaded check, and
                            // the following else if belongs to the "facebook" check.
                            if ("facebook".equals(adNetwork))
                                if (facebookInterstitial.isAdLoaded()){
                                    // Shows the loading dialog, holds video switching with
                                    // adPending, then dismisses the dialog and shows the ad 2
                                    // seconds later.
                                    loadingDialog.showDialog();
                                    adCycleCounter = 1;
                                    adPending = true;
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            loadingDialog.dismissDialog();
                                            facebookInterstitial.show();
                                        }
                                    },2000);
                                }else {
                                    // The counter is not reset, so the next drag tries again.
                                    adPending = false;
                                    loadingDialog.dismissDialog();
                                }
                            else if ("admob".equals(adNetwork)){
                                if (admobInterstitial.isLoaded()){
                                    loadingDialog.showDialog();
                                    adCycleCounter = 1;
                                    adPending = true;
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            loadingDialog.dismissDialog();
                                            admobInterstitial.show();
                                        }
                                    },2000);

                                }else {
                                    adPending = false;
                                    loadingDialog.dismissDialog();
                                }
                            }
                        } else {
                            // Below the threshold, count one more drag.
                            adPending = false;
                            adCycleCounter++;
                            loadingDialog.dismissDialog();
                        }
                    } else {
                        adPending = false;
                        loadingDialog.dismissDialog();
                    }

                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Reached on the 15th drag, either through the direct call from
                // onScrollStateChanged or through any scroll. It sets the count to 1, moves to the
                // next page and requests it; the response then resets the count to 0.
                if (scrollCount == 15){
                    scrollCount = 1;
                    page++;
                    loadMoreVideos("funny");
                }

                // While an ad is pending the old clip stays; the ad close callbacks catch up by
                // calling updatePlayingVideo.
                if (!adPending) updatePlayingVideo();

            }

        });
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy; releases the player if one was built.
        releasePlayer();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses while the activity is not in the foreground; onResume resumes.
        if (exoPlayer!=null){
            exoPlayer.setPlayWhenReady(false);
        }
    }


    @Override
    public void onResume() {
        super.onResume();

        if (exoPlayer!=null){
            exoPlayer.setPlayWhenReady(true);
        }

        // Rebuilds fetch on every resume while the download dialog is not showing, from this
        // context, an OkHttp client and the value 3. It is skipped while the dialog is open, so
        // the instance that open dialog uses is kept. Failures are only logged.
        try {
            if (downloadDialog != null && !downloadDialog.isShowing()) {
                e_2.a_2 fetchConfiguration = new e_2.a_2();
                fetchConfiguration.f(this);
                okhttp3.OkHttpClient okHttpClient = new okhttp3.OkHttpClient.Builder().build();
                fetchConfiguration.g(c.a.a.k.f(okHttpClient));
                fetchConfiguration.h(3);

                fetch = fetchConfiguration.e();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        // Resumes the clip when the activity becomes visible again; onStop pauses it.
        if (exoPlayer!=null){
            exoPlayer.setPlayWhenReady(true);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (exoPlayer!=null){
            exoPlayer.setPlayWhenReady(false);
        }
    }

    /**
     * Depth-first: children go before their directory, because File.delete cannot remove a
     * non-empty directory. The results of delete are ignored.
     */
    public void deleteRecursively(File file) {
        if (file.isDirectory()) {
            for (File child : file.listFiles()) {
                deleteRecursively(child);
            }
        }
        file.delete();
    }

    /**
     * Requests the first page. The callback collects the items into pendingVideos, adopts them and
     * the intent's "position" when an intent is present, builds the adapter and scrolls there. Any
     * exception in that step, a null body included, shows "No Data found"; a network failure shows
     * its own toast.
     */
    public void loadVideos(String cat) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("app","com.talvedex.vid.player");
        jsonObject.addProperty("cat",cat);
        jsonObject.addProperty("page", page);

        try {
            APIClientSwag.getInterface().getCatVideo(jsonObject).enqueue(new Callback<VideoListResponse>() {
                @Override
                public void onResponse(Call<VideoListResponse> call, Response<VideoListResponse> response) {

                    try {
                        VideoListResponse body = response.body();
                        pendingVideos = new ArrayList<>();
                        for(int i=0; i<body.getVideos().size(); i++){
                            pendingVideos.add(body.getVideos().get(i));
                        }

                        // Without an intent the adapter is built on the existing list and the
                        // fetched items are not used.
                        Intent intent = getIntent();
                        if (intent != null){
                            videoList = pendingVideos;
                            startPosition = intent.getIntExtra("position",0);
                        }
                        setupAdapter(videoList);
                        // Playback starts from a later onScrolled, which RecyclerView also calls
                        // after a layout changes the visible rows, once the computed index differs
                        // from -1.
                        recyclerView.scrollToPosition(startPosition);
                    } catch (Exception e) {
                        Toast.makeText(Tiktok_Videos.this, "No Data found", Toast.LENGTH_SHORT).show();
                    }

                }

                @Override
                public void onFailure(Call<VideoListResponse> call, Throwable t) {
                    Toast.makeText(Tiktok_Videos.this, "No found", Toast.LENGTH_SHORT).show();
                }
            });
        }catch (Exception e){
            e.printStackTrace();
            Toast.makeText(this, "found", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * A "facebook", "both" or empty type loads the Facebook interstitial, with AdMob as the
     * fallback on error. "admob" loads AdMob directly. When ads are disabled, only the loading
     * dialog is dismissed.
     */
    public void showAds(){
        if (Splash_Screen.adsEnabled){
            if (Splash_Screen.adConfig.getAdType().equals("facebook") || Splash_Screen.adConfig.getAdType().equals("both") || Splash_Screen.adConfig.getAdType().equals(""))
                loadFacebookInterstitial();
            else if (Splash_Screen.adConfig.getAdType().equals("admob"))
                loadAdmobInterstitial();
        } else
            loadingDialog.dismissDialog();

    }
}

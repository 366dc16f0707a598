/*
 * Shows a vertically paged list of remote videos and plays the one on screen with a single
 * ExoPlayer, with interstitial ads between swipes. onCreateView wires the views, starts an ad
 * load, requests the first page and attaches a scroll listener. The response builds the adapter,
 * and each scroll calls onPageChanged, which finds the visible index from the scroll offset,
 * releases the old player and builds a new one in playVideoAt. Drags are counted in the static
 * swipeCount, and the fifteenth requests the next page and appends it. The static pendingAdShow
 * flag holds back page changes while an interstitial is up, and the ad close or failure callbacks
 * call onPageChanged to resume playback.
 */
package com.talvedex.vid.player;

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
import android.os.Looper;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.URLUtil;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.PagerSnapHelper;

import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.SimpleExoPlayer;

import com.talvedex.vid.player.Retrofit.APIClientSwag;
import com.talvedex.vid.player.ads.GuidelineDialog;
import com.talvedex.vid.player.ads.LoadingDialog;
import com.talvedex.vid.player.util.AppUtils;
import com.talvedex.vid.player.tiktak.india.adapter.ActionItemAdapter;
import com.talvedex.vid.player.data.model.ActionItem;
import com.talvedex.vid.player.data.model.VideoListResponse;
import com.talvedex.vid.player.util.download.VideoDownloadTask;
import com.talvedex.vid.player.tiktak.india.MyApplication;
import com.talvedex.vid.player.util.ConnectionChecker;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdExtendedListener;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.JsonObject;

import okhttp3.OkHttpClient;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReelsFragment extends Fragment implements Player.EventListener {

    /**
     * Static, so the guideline dialog appears only the first time any instance creates its view in
     * this process.
     */
    public static boolean firstRun = true;
    /**
     * Set when a swipe shows an interstitial. While it is true onScrolled skips onPageChanged, and
     * the ad's close or failure callback clears it and calls onPageChanged itself.
     */
    public static boolean pendingAdShow;
    /**
     * Static count of drag starts. The fifteenth drag triggers the next page, onScrolled then sets
     * it to 1, and any category response sets it to 0.
     */
    public static int swipeCount = 0;
    /**
     * Page number sent with every request; onScrolled increments it just before each follow-up
     * request.
     */
    int page = 1;
    /**
     * Backs the playback indexes. loadVideos replaces it with a new list and loadCategoryVideos
     * appends to it.
     */
    ArrayList<ActionItem> videos = new ArrayList<>();
    SimpleExoPlayer exoPlayer;
    /**
     * Index now playing. Starting at -1 means the first onPageChanged, at index 0, differs and
     * starts playback.
     */
    int currentPosition = -1;
    LinearLayoutManager layoutManager;
    ActionItemAdapter videoAdapter;
    RelativeLayout progressLayout;
    private SimpleCache mediaCache;
    private RecyclerView recyclerView;
    private c.a.a.e_2 fetch;
    Dialog downloadDialog;
    private boolean playWhenReady = true;
    private int startPosition = 0;
    private ProgressBar downloadProgress;
    private int downloadId = 0;
    private Activity activity;
    private ArrayList<ActionItem> loadedVideos = new ArrayList<>();
    private CacheDataSourceFactory dataSourceFactory;
    ConnectionChecker connectionChecker;
    GuidelineDialog guidelineDialog;
    /**
     * Counts drags since the last shown ad and is compared with the integer parsed from
     * getGamezopKey; a shown ad sets it back to 1.
     */
    int adCounter = 1;
    LoadingDialog loadingDialog;
    /**
     * Set to "admob" or "facebook" by whichever load method ran last; the swipe handler uses it to
     * pick which interstitial to check.
     */
    String adProvider;
    InterstitialAd adMobInterstitial;
    com.facebook.ads.InterstitialAd facebookInterstitial;

    private void bindViews(View rootView) {

        // Must run before anything touches recyclerView or progressLayout.
        recyclerView = rootView.findViewById(R.id.recyclerview);
        progressLayout = rootView.findViewById(R.id.progressbar_rl);
    }

    /**
     * Handles adapter clicks by view id. Download checks for a file named from the clicked item's
     * URL under Pictures/MVMaker and shows a toast if it exists; otherwise it starts a
     * VideoDownloadTask for the item at currentPosition. Share starts a task with different
     * numeric arguments.
     */
    private void onVideoAction(ArrayList videos, int position, ActionItem videoItem, View view) {
        switch (view.getId()) {
            case R.id.download:
                String videoDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/MVMaker/";
                // guessFileName takes the name from the URL's last path segment, so ".../clip.mp4"
                // gives "clip.mp4".
                String name = URLUtil.guessFileName(videoItem.getUrl(), "", "video/*");
                String path = videoDir + name;
                File file = new File(path);
                if (file.exists()) {
                    Toast.makeText(activity, "Already Downloaded", Toast.LENGTH_SHORT).show();
                } else {
                    new VideoDownloadTask(activity,
                            ((ActionItem) videos.get(currentPosition)).getUrl(), 0, 0, currentPosition);
                }
                break;
            case R.id.share:
                // Any exception while building the share task is printed and swallowed, so the
                // click ends there.
                try {
                    new VideoDownloadTask(activity,
                            ((ActionItem) videos.get(currentPosition)).getUrl(), 1, 1, currentPosition);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                // Only the download and share views may route here; any other id throws
                // IllegalStateException.
                throw new IllegalStateException("Unexpected value: " + view.getId());
        }
    }

    /**
     * Dismisses the download dialog and removes the file named by the entry at currentPosition,
     * the video being downloaded, from the app data directory. downloadDialog must already exist,
     * which onCreateView guarantees before any click can arrive.
     */
    private void cancelDownload(View view) {
        if (downloadDialog.isShowing())
            downloadDialog.dismiss();
        // fetch stays null until onResume builds it successfully.
        if (fetch != null)
            fetch.b(downloadId);
        // getDataDir needs API level 24 or later.
        File baseDir = getActivity().getDataDir();
        String path = new File(baseDir, videos.get(currentPosition).getName()).getAbsolutePath();
        File target = new File(path);
        // The item name comes from the server response; a name with ".." segments that resolves
        // outside the data directory is skipped rather than deleted.
        if (isInsideDirectory(baseDir, target)) {
            deleteRecursively(target);
        }
    }

    /**
     * Compares canonical paths with a trailing separator added, so "/data/app" does not match
     * "/data/app2/x", and the base directory itself returns false. Any IOException returns false,
     * so nothing is deleted.
     */
    private static boolean isInsideDirectory(File base, File file) {
        try {
            String basePath = base.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(basePath);
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.reels_fragment, container, false);
        AppUtils.setupReelsScreen(getActivity());
        // activity must be set before setupDownloadDialog and setVideoAdapter, which both build
        // views from it.
        activity = getActivity();
        bindViews(rootView);
        loadingDialog = new LoadingDialog(getActivity());
        connectionChecker = new ConnectionChecker(getActivity());
        guidelineDialog = new GuidelineDialog(getActivity());
        // Ads load only if there is a connection when the view is created. "facebook" or "both"
        // pick Facebook, "admob" picks AdMob, and any other type loads nothing, leaving adProvider
        // null.
        if (connectionChecker.isConnected()) {
            if (Splash_Screen.adsEnabled) {
                if (Splash_Screen.adConfig != null) {
                    if (!Splash_Screen.adConfig.getAdType().equals("facebook") && !Splash_Screen.adConfig.getAdType().equals("both")) {
                        if (Splash_Screen.adConfig.getAdType().equals("admob")) {
                            loadAdMobInterstitial();
                        }
                    } else {
                        loadFacebookInterstitial();
                    }
                }
            }
        }

        if (firstRun) {
            firstRun = false;
            guidelineDialog.showGuideline();
        }
        // Built before any click can arrive, because cancelDownload and onResume read
        // downloadDialog.
        setupDownloadDialog();
        // The request is asynchronous and the adapter is set only in its response, so until then
        // the RecyclerView has no adapter.
        loadVideos("funny");
        loadingDialog.showDialog();
        layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(false);
        // startPosition is still 0 here; loadVideos scrolls again once the intent's "position"
        // extra is read.
        recyclerView.scrollToPosition(startPosition);

        // Snap helper so that each swipe settles on a single video
        PagerSnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(recyclerView);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Only the start of a drag is counted; settling and idle states do nothing.
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        swipeCount++;
                        // The 15th swipe asks for the next page even when it can't scroll (at the list's end)
                        if (swipeCount == 15) onScrolled(recyclerView, 0, 0);
                        if (Splash_Screen.adsEnabled) {
                            // With a key of "3": adCounter goes 1→2 on the first drag, 2→3 on the
                            // second, and matches on the third, so an ad shows and the counter
                            // resets to 1. If the ad is not loaded at the match, the counter is
                            // not incremented, so the next drag checks again.
                            if (Integer.parseInt(Splash_Screen.adConfig.getGamezopKey()) == adCounter) {
                                if ("facebook".equals(adProvider)) {
                                    if (facebookInterstitial.isAdLoaded()) {
                                        loadingDialog.dismissDialog();
                                        adCounter = 1;
                                        pendingAdShow = true;
                                        facebookInterstitial.show();
                                    } else {
                                        pendingAdShow = false;
                                        loadingDialog.dismissDialog();
                                    }
                                } else if ("admob".equals(adProvider)) {
                                    if (adMobInterstitial.isLoaded()) {
                                        loadingDialog.dismissDialog();
                                        adCounter = 1;
                                        pendingAdShow = true;
                                        adMobInterstitial.show();
                                    } else {
                                        pendingAdShow = false;
                                        loadingDialog.dismissDialog();
                                    }
                                } else {
                                    pendingAdShow = false;
                                    adCounter = adCounter + 1;
                                    loadingDialog.dismissDialog();
                                }
                            } else {
                                pendingAdShow = false;
                                adCounter = adCounter + 1;
                                loadingDialog.dismissDialog();
                            }
                        }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                loadingDialog.dismissDialog();
                if (swipeCount == 15) {
                    swipeCount = 1;
                    page++;
                    // The response appends to videos and refreshes the adapter; a failure leaves
                    // swipeCount at the 1 set here.
                    loadCategoryVideos("funny");
                }

                // Switch playback to the visible video unless an interstitial is about to show
                if (!pendingAdShow) {
                    loadingDialog.dismissDialog();
                    onPageChanged();
                }
            }
        });
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the player together with the fragment; the listener is removed first inside
        // releasePlayer.
        releasePlayer();
    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
    }

    @Override
    public void onSeekProcessed() {

    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
        // Whichever of this callback and onPlayerStateChanged fires last decides the spinner's
        // visibility.
        progressLayout.setVisibility(isLoading ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // Buffering shows the spinner and ready hides it. Any other state leaves it unchanged.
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
    public void onRepeatModeChanged(int value) {
    }

    @Override
    public void onShuffleModeEnabledChanged(boolean enabled) {
    }

    /**
     * This will release ExoPlayer and remove all callbacks from player
     */
    public void releasePlayer() {
        if (exoPlayer != null) {
            // The listener is removed before release so the old player sends no more callbacks to
            // this fragment.
            exoPlayer.removeListener(this);
            exoPlayer.release();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (exoPlayer != null) {
            // The player keeps its position; onResume and onStart set it playing again.
            exoPlayer.setPlayWhenReady(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (exoPlayer != null) {
            exoPlayer.setPlayWhenReady(true);
        }
        try {
            // fetch is rebuilt on every resume while the download dialog is not showing. If the
            // build throws, the exception is printed and fetch keeps its previous value.
            if (downloadDialog != null && !downloadDialog.isShowing()) {
                c.a.a.e_2.a_2 builder = new c.a.a.e_2.a_2();
                builder.f(getActivity());
                builder.g(c.a.a.k.f(new OkHttpClient.Builder().build()));
                builder.h(3);
                fetch = builder.e();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This method will be called when user swipe one video and reach another video
     */
    public void onPageChanged() {
        int scrollY = recyclerView.computeVerticalScrollOffset();
        // Assumes each item is exactly as tall as the RecyclerView and that the view has been laid
        // out with a non-zero height. With height 2000 and offset 4100, integer division gives
        // index 2.
        int currentPos = scrollY / recyclerView.getHeight();
        // Scroll frames within the same page do only this check, so the player is not rebuilt on
        // every frame.
        if (currentPos == currentPosition) {
            loadingDialog.dismissDialog();
            return;
        }
        // The player is released and rebuilt only when the index changes.
        currentPosition = currentPos;

        // Removing player from previous video.
        releasePlayer();

        // Playing video at current position
        playVideoAt(currentPosition);
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

    }

    @Override
    public void onPositionDiscontinuity(int reason) {

    }

    public void deleteRecursively(File file) {
        // Children are deleted first because File.delete fails on a directory that is not empty.
        if (file.isDirectory()) {
            for (File child : file.listFiles())
                deleteRecursively(child);
        }
        file.delete();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Mirrors onResume, so the player also restarts when the fragment returns from stopped
        // without a pause cycle.
        if (exoPlayer != null) {
            exoPlayer.setPlayWhenReady(true);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (exoPlayer != null) {
            exoPlayer.setPlayWhenReady(false);
        }
    }

    private void loadCategoryVideos(String cat) {
        // The body carries the app id, category and current page; loadVideos sends the same shape.
        JsonObject postObj = new JsonObject();
        postObj.addProperty("app", "com.talvedex.vid.player");
        postObj.addProperty("cat", cat);
        postObj.addProperty("page", page);
        try {
            APIClientSwag.getInterface().getCatVideo(postObj).enqueue(new Callback<VideoListResponse>() {
                @Override
                public void onResponse(Call<VideoListResponse> call, Response<VideoListResponse> response) {
                    // Reset on every response, successful or not, before the body is checked.
                    swipeCount = 0;
                    if (response.isSuccessful() && (response.body() != null)) {
                        VideoListResponse body = response.body();
                        // Items are appended only for the "funny" category; other categories just
                        // refresh the adapter with the current list.
                        if (cat.equals("funny")) {
                            for (int i = 0; i < body.getVideos().size(); i++) {
                                videos.add(body.getVideos().get(i));
                            }
                        }
                        // Passes the current videos list, because loadVideos may have replaced it
                        // with a new one after the adapter was first built.
                        videoAdapter.setItems(videos);
                        videoAdapter.notifyDataSetChanged();
                    } else {
                        Toast.makeText(activity, "No video found", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<VideoListResponse> call, Throwable t) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The click callback captures items, so item actions index the list passed in here, not a
     * later reassignment of videos.
     */
    public void setVideoAdapter(ArrayList<ActionItem> items) {
        videoAdapter = new ActionItemAdapter(activity, items,
                (position, videoItem, view) -> onVideoAction(items, position, videoItem, view));
        // RecyclerView.Adapter throws if stable ids are changed after observers are registered, so
        // this call must come before setAdapter.
        videoAdapter.setHasStableIds(true);
        recyclerView.setAdapter(videoAdapter);
    }

    /**
     * Requesting and playing video at specific position.
     *
     * @param position Position of video which should be played
     */
    public void playVideoAt(int position) {
        // Returns before building a player if the fragment has no activity or the item is null.
        if (activity == null || (videos.get(position) == null)) return;
        ActionItem item = videos.get(position);
        // This local shadows the field until it is assigned below; the gesture code reads the
        // local for isPlaying.
        SimpleExoPlayer exoPlayer = new SimpleExoPlayer.Builder(activity).build();

        // The item's view must already be laid out, or findViewByPosition returns null.
        View view = layoutManager.findViewByPosition(position);

        PlayerView playerView = view.findViewById(R.id.player_view);
        mediaCache = MyApplication.cache;

        // Reads through the shared app cache and falls back to plain HTTP with the app's user
        // agent; FLAG_IGNORE_CACHE_ON_ERROR goes to the network when a cache read fails.
        dataSourceFactory = new CacheDataSourceFactory(mediaCache, new DefaultHttpDataSourceFactory(Util.getUserAgent(activity, "BubbleTok")), CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR);
        ProgressiveMediaSource mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(Uri.parse(item.getUrl()));
        playerView.setPlayer(exoPlayer);

        exoPlayer.setPlayWhenReady(playWhenReady);

        // A separate MediaPlayer prepares the same URL synchronously only to read the video
        // height. A 640x360 video has height 360, below 600, so it gets FIXED_WIDTH; a 720x1280
        // video gets ZOOM. Any failure falls back to FIXED_WIDTH, and the MediaPlayer is released
        // either way.
        MediaPlayer mp = new MediaPlayer();
        try {
            mp.setDataSource(activity, Uri.parse(item.getUrl()));
            mp.prepare();
            int videoHeight = mp.getVideoHeight();
            if (videoHeight >= 600) {
                playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM);
            } else {
                playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH);
        }
        mp.release();

        // Loops the single item so the video repeats until the page changes.
        exoPlayer.setRepeatMode(Player.REPEAT_MODE_ALL);
        // Seek to 0 position
        exoPlayer.seekTo(0, 0L);
        // Set Player Listener
        exoPlayer.addListener(this);
        // Set before prepare so listener callbacks and the lifecycle methods act on this player.
        this.exoPlayer = exoPlayer;
        // Resets the position to the start but keeps player state.
        exoPlayer.prepare(mediaSource, true, false);

        // Taps on the video toggle playback
        playerView.setOnTouchListener(new View.OnTouchListener() {
            private GestureDetector gestureDetector = new GestureDetector(activity, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    if (!exoPlayer.isPlaying()) {
                        ReelsFragment.this.exoPlayer.setPlayWhenReady(true);
                    }
                    return super.onDoubleTap(e);
                }

                @Override
                public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                    super.onFling(e1, e2, velocityX, velocityY);

                    float u = Math.abs(e1.getX() - e2.getX());
                    int result = 1;
                    if (u > 100) {
                        if (u < 1000)
                            result = -1;
                        else if (u == 1000)
                            result = 0;
                    }

                    // The fling is always consumed; the computed result does not change the return
                    // value.
                    return true;
                }

                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    super.onSingleTapUp(e);
                    if (!exoPlayer.isPlaying()) {
                        ReelsFragment.this.exoPlayer.setPlayWhenReady(true);
                    } else {
                        // A playing video pauses 200 ms after the tap, through a post on the main
                        // looper.
                        new Handler(Looper.getMainLooper()).postDelayed(() -> {
                            pausePlayer();
                        }, 200);
                    }
                    return true;
                }

                private void pausePlayer() {
                    ReelsFragment.this.exoPlayer.setPlayWhenReady(false);
                }
            });

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                gestureDetector.onTouchEvent(event);
                // Returning true consumes every touch, so PlayerView's own touch handling never
                // sees it.
                return true;
            }
        });
    }

    /**
     * Requests the first page. The response replaces videos with the loaded list whenever the
     * activity has an intent, reads the "position" extra (default 0), builds a new adapter and
     * scrolls to that index.
     */
    public void loadVideos(String type) {
        JsonObject postObj = new JsonObject();
        postObj.addProperty("app", "com.talvedex.vid.player");
        postObj.addProperty("cat", type);
        postObj.addProperty("page", page);
        try {
            APIClientSwag.getInterface().getCatVideo(postObj).enqueue(new Callback<VideoListResponse>() {
                @Override
                public void onResponse(Call<VideoListResponse> call, Response<VideoListResponse> response) {
                    // Any exception here, such as a null body, dismisses the loading dialog and
                    // shows a toast instead of building the adapter.
                    try {
                        VideoListResponse body = response.body();
                        loadedVideos = new ArrayList<>();
                        for (int i = 0; i < body.getVideos().size(); i++) {
                            loadedVideos.add(body.getVideos().get(i));
                        }
                        Intent callingIntent = activity.getIntent();
                        // With no intent, the adapter is built on the existing videos list and the
                        // loaded items go unused.
                        if (callingIntent != null) {
                            videos = loadedVideos;
                            startPosition = callingIntent.getIntExtra("position", 0);
                        }
                        setVideoAdapter(videos);
                        // Playback starts when the following layout calls onScrolled and that
                        // reaches onPageChanged.
                        recyclerView.scrollToPosition(startPosition);
                    } catch (Exception e) {
                        loadingDialog.dismissDialog();
                        Toast.makeText(getActivity(), "No Data found", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<VideoListResponse> call, Throwable t) {
                    Toast.makeText(activity, "No found", Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getActivity(), "found", Toast.LENGTH_SHORT).show();
        }
    }

    public void setupDownloadDialog() {
        downloadDialog = new Dialog(activity);
        downloadDialog.setCancelable(false);
        // requestWindowFeature must come before setContentView; both calls ask for a window
        // without a title.
        downloadDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        downloadDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        downloadDialog.setContentView(R.layout.dialog_download_file);
        downloadDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        downloadDialog.setCanceledOnTouchOutside(false);
        downloadProgress = (ProgressBar) downloadDialog.findViewById(R.id.progress_download_video);
        // Starts at zero each time the dialog is built.
        downloadProgress.setProgress(0);
        ((CardView) downloadDialog.findViewById(R.id.ll_cancel_download)).setOnClickListener(view -> cancelDownload(view));
        // Set after the content view so the dialog fills the screen and its transparent background
        // shows through.
        downloadDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * Keeps one AdMob interstitial loading: a new request follows every close, and 30 seconds after
     * a failed load while the fragment is added. A close or failure while pendingAdShow is set
     * resumes playback for the current page.
     */
    private void loadAdMobInterstitial() {
        adProvider = "admob";
        // adProvider is set to "admob" even when ads are disabled, so later swipe checks use this
        // provider.
        if (Splash_Screen.adsEnabled) {
            adMobInterstitial = new InterstitialAd(activity);
            adMobInterstitial.setAdUnitId(Splash_Screen.adConfig.getInterstitialKey());
            adMobInterstitial.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    if (pendingAdShow) {
                        pendingAdShow = false;
                        onPageChanged();
                    }
                    adMobInterstitial.loadAd(new AdRequest.Builder().build());
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    if (pendingAdShow) {
                        pendingAdShow = false;
                        onPageChanged();
                    }
                    new Handler(Looper.getMainLooper()).postDelayed(() -> {
                        if (isAdded()) adMobInterstitial.loadAd(new AdRequest.Builder().build());
                    }, 30000);
                }

                @Override
                public void onAdLeftApplication() {

                }

                @Override
                public void onAdOpened() {

                }

                @Override
                public void onAdLoaded() {

                }
            });
            adMobInterstitial.loadAd(new AdRequest.Builder().build());
        }
    }

    private void loadFacebookInterstitial() {
        // Set before loading, so swipe checks look at Facebook until an error switches to AdMob.
        adProvider = "facebook";
        facebookInterstitial = new com.facebook.ads.InterstitialAd(activity, Splash_Screen.adConfig.getFbInterstitial());
        facebookInterstitial.setAdListener(new InterstitialAdExtendedListener() {
            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Any Facebook error switches to AdMob: adProvider becomes "admob" and swipes
                // check the AdMob interstitial from then on.
                loadAdMobInterstitial();
            }

            @Override
            public void onInterstitialActivityDestroyed() {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                if (pendingAdShow) {
                    pendingAdShow = false;
                    onPageChanged();
                }
                // Requests another ad right after dismissal, so one can be ready by the next swipe
                // threshold.
                facebookInterstitial.loadAd();
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }

            @Override
            public void onRewardedAdCompleted() {
            }

            @Override
            public void onRewardedAdServerFailed() {
            }

            @Override
            public void onRewardedAdServerSucceeded() {
            }
        });
        facebookInterstitial.loadAd();
    }

}

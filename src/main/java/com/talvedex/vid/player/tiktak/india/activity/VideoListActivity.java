/*
 * Plays a list of VideoItem pages in a vertical RecyclerView that snaps one page at a time, with a
 * single ExoPlayer for the page fully in view. Every scroll callback calls updatePlayingVideo,
 * which compares the first fully visible position with currentPosition and, on a change, releases
 * the old player and builds a new one through playVideo. onPause, onResume and onDestroy act on
 * that same exoPlayer field. handleItemAction is the callback given to HomeAdapter and acts on the
 * tapped view's id.
 */
package com.talvedex.vid.player.tiktak.india.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.talvedex.vid.player.R;
import com.talvedex.vid.player.data.model.VideoItem;
import com.talvedex.vid.player.tiktak.india.MyApplication;
import com.talvedex.vid.player.tiktak.india.adapter.HomeAdapter;
import com.talvedex.vid.player.tiktak.india.data.SharedHolder;
import com.talvedex.vid.player.util.download.VideoDownloadTask;

import java.io.File;
import java.util.ArrayList;

/**
 * Full-height pages over the "mdata" list, starting at "position". Only the page in view plays.
 */
public class VideoListActivity extends AppCompatActivity {

    private Activity activity;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private ArrayList<VideoItem> videoList;
    SimpleExoPlayer exoPlayer;
    /**
     * -1 matches no page, so the first page found fully visible always counts as a change and
     * starts playback.
     */
    int currentPosition = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_list);
        activity = VideoListActivity.this;
        videoList = (ArrayList<VideoItem>) getIntent().getSerializableExtra("mdata");
        recyclerView = findViewById(R.id.recyclerview);

        layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(new HomeAdapter(activity, videoList, this::handleItemAction));
        // The scroll happens before the snap helper and listener are attached; the next layout
        // pass reports the scroll that starts this page.
        recyclerView.scrollToPosition(getIntent().getIntExtra("position", 0));

        //snap to the center of each view
        new PagerSnapHelper().attachToRecyclerView(recyclerView);
        // Layout passes also report a 0,0 scroll, so the first page starts playing once it is laid out.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                updatePlayingVideo();
            }
        });
    }

    private void handleItemAction(int position, VideoItem item, View view) {
        switch (view.getId()) {
            case R.id.share:
                new VideoDownloadTask(activity, item.getUrl(), 1, 1, position);
                break;

            case R.id.download:
                // The check uses the same Pictures/MVMaker path that VideoEditorActivity reads, so
                // a template already stored there is not downloaded twice.
                String filename = URLUtil.guessFileName(item.getUrl(), "", "video/*");
                File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/MVMaker/" + filename);
                if (file.exists()) {
                    Toast.makeText(activity, "Already Downloaded", Toast.LENGTH_SHORT).show();
                } else {
                    new VideoDownloadTask(activity, item.getUrl(), 0, 0, position);
                }
                break;

            case R.id.useNow:
                // The editor reads this static field to learn which template to use, so it must be
                // set before the activity starts.
                SharedHolder.current = item;
                startActivity(new Intent(activity, VideoEditorActivity.class));
                break;
        }
    }

    /**
     * The player is rebuilt only when a different page is fully in view, so at most one plays.
     */
    public void updatePlayingVideo() {
        // Returns NO_POSITION while no page is fully shown, as during a swipe between full-height
        // pages, so the current player keeps running until a page settles.
        int page = layoutManager.findFirstCompletelyVisibleItemPosition();
        if (page != RecyclerView.NO_POSITION && page != currentPosition) {
            currentPosition = page;
            releasePlayer();
            playVideo(page);
        }
    }

    public void playVideo(int position) {
        // Null when the page is not laid out; no player is built then, and exoPlayer stays null
        // after the release just done.
        View page = layoutManager.findViewByPosition(position);
        if (page == null) return;
        PlayerView playerView = page.findViewById(R.id.player_view);

        SimpleExoPlayer player = new SimpleExoPlayer.Builder(activity).build();
        // Media is read through the app-wide cache with HTTP as the upstream, and a cache error
        // makes the rest of the read bypass the cache instead of failing playback.
        CacheDataSourceFactory dataSourceFactory = new CacheDataSourceFactory(MyApplication.cache,
                new DefaultHttpDataSourceFactory(Util.getUserAgent(activity, "BubbleTok")), CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR);
        ProgressiveMediaSource videoSource = new ProgressiveMediaSource.Factory(dataSourceFactory)
                .createMediaSource(Uri.parse(videoList.get(position).getUrl()));

        playerView.setPlayer(player);
        player.setPlayWhenReady(true);
        player.setRepeatMode(Player.REPEAT_MODE_ALL);
        // Stored before prepare so that onPause, onResume and releasePlayer all reach this player.
        exoPlayer = player;
        // prepare with resetPosition true and resetState false starts the page's video from its
        // beginning.
        player.prepare(videoSource, true, false);

        // A tap on the page pauses or resumes it.
        playerView.setOnClickListener(v -> player.setPlayWhenReady(!player.getPlayWhenReady()));
    }

    public void releasePlayer() {
        if (exoPlayer != null) {
            // Setting the field to null after release lets onPause and onResume skip when nothing
            // is playing.
            exoPlayer.release();
            exoPlayer = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (exoPlayer != null) {
            exoPlayer.setPlayWhenReady(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (exoPlayer != null) {
            exoPlayer.setPlayWhenReady(true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releasing here ends the playback that onPause only paused.
        releasePlayer();
    }
}

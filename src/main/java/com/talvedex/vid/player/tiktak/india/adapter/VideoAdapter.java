/*
 * Binds each VideoItem into a cell with its title and a Glide thumbnail, and sends every tap to
 * onVideoClick. That method reads Splash_Screen's shared ad state: adsEnabled, adConfig's counter,
 * the running interstitialCounter and adNetwork. When an ad is shown, the list and position are
 * parked in the static fields and openListPending is set, so the list opens later from the ad's
 * close callbacks. Otherwise VideoListActivity starts at once, with the list and the tapped
 * position as extras.
 */
package com.talvedex.vid.player.tiktak.india.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import c.f.c.g0;

import com.talvedex.vid.player.R;
import com.talvedex.vid.player.Splash_Screen;
import com.talvedex.vid.player.ads.InterstitialAdManager;
import com.talvedex.vid.player.ads.InterstitialAds;
import com.talvedex.vid.player.data.model.VideoItem;
import com.talvedex.vid.player.tiktak.india.activity.VideoListActivity;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * Two-column grid of VideoItems. A tap opens VideoListActivity at the tapped item, behind an
 * interstitial once every configured number of taps.
 */
public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.VideoHolder> {

    /**
     * Set to 1 while an interstitial stands before the list. InterstitialAdManager's close
     * callbacks then open the list with videoData and position.
     */
    public static int openListPending = 0;
    /**
     * These hold a reference to the adapter's own list, not a copy, and the tapped adapter
     * position. Each ad-gated tap overwrites both, so the close path reads whatever the last such
     * tap left.
     */
    public static ArrayList<VideoItem> videoData;
    public static int position;

    private Activity context;
    private ArrayList<VideoItem> videos;

    public VideoAdapter(Activity context, ArrayList<VideoItem> videos) {
        this.context = context;
        this.videos = videos;
    }

    @NonNull
    @Override
    public VideoHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VideoHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video, parent, false));
    }

    /**
     * Replaces the list reference. Callers refresh the grid themselves.
     */
    public void setVideos(ArrayList<VideoItem> videos) {
        this.videos = videos;
    }

    @Override
    public void onBindViewHolder(@NonNull VideoHolder holder, int position) {
        VideoItem item = videos.get(position);
        holder.title.setText(item.getTitle());
        Glide.with(context).load(item.getThumb()).placeholder(R.drawable.bg_card).into(holder.thumb);
        // The lambda keeps the position given to this bind, so it indexes videos as they stood
        // when the cell was last bound.
        holder.itemView.setOnClickListener((v) -> onVideoClick(position, v));
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    /**
     * The ad shows only when the counter equals the interval and an ad is loaded; showing one resets
     * the counter to 1. Other taps advance the counter and open the list at once.
     */
    private void onVideoClick(int position, View v) {
        if (Splash_Screen.adsEnabled) {
            // Example: with getCounter() at 3 and interstitialCounter starting at 1, the first two
            // taps raise it to 2 and then 3 and open the list directly, and the third tap matches.
            // If no ad is ready, the counter stays at 3, so every later tap tries the ad again.
            if (Splash_Screen.adConfig.getCounter() == Splash_Screen.interstitialCounter) {
                // Ready means InterstitialAdManager's ad of the current network has loaded, the one
                // showInterstitial shows and whose close callback opens the list.
                boolean ready = "facebook".equals(Splash_Screen.adNetwork) ? InterstitialAdManager.facebookInterstitial.isAdLoaded()
                        : "admob".equals(Splash_Screen.adNetwork) ? InterstitialAdManager.admobInterstitial.isLoaded()
                        : "both".equals(Splash_Screen.adNetwork) && g0.d();
                if (ready) {
                    Splash_Screen.interstitialCounter = 1;
                    videoData = videos;
                    VideoAdapter.position = position;
                    openListPending = 1;
                    // The return skips the direct start below, so with openListPending at 1 the
                    // list opens only from the ad's close callbacks.
                    new InterstitialAds(context).showInterstitial();
                    return;
                }
            } else {
                Splash_Screen.interstitialCounter++;
            }
        }
        // This is reached with ads off, on a non-matching count, or with no ad ready; the whole
        // list travels as the "mdata" extra with the tapped index as "position".
        context.startActivity(new Intent(context, VideoListActivity.class).putExtra("mdata", videos).putExtra("position", position));
    }

    public static class VideoHolder extends RecyclerView.ViewHolder {

        private ImageView thumb;
        private TextView title;

        public VideoHolder(View itemView) {
            super(itemView);
            thumb = itemView.findViewById(R.id.thumb);
            title = itemView.findViewById(R.id.title);
        }
    }
}

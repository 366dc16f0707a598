/*
 * Binds VideoItem objects to full-size RecyclerView cells with share, download and use-now
 * buttons. Every button sends the same position, item and tapped view to one HomeItemListener,
 * which tells the actions apart by the view. Whether use-now shows is decided on each bind from
 * two static fields of MainActivity. A change to those fields shows only after cells are bound
 * again, for example through setItems.
 */
package com.talvedex.vid.player.tiktak.india.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talvedex.vid.player.R;
import com.talvedex.vid.player.data.model.VideoItem;
import com.talvedex.vid.player.tiktak.india.activity.MainActivity;

import java.util.ArrayList;

public class HomeAdapter extends RecyclerView.Adapter<HomeAdapter.HomeHolder> {

    public ArrayList<VideoItem> items;
    public HomeItemListener listener;

    public HomeAdapter(Activity context, ArrayList<VideoItem> items, HomeItemListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public HomeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home, null);
        // -1 is MATCH_PARENT, so each cell is as large as the RecyclerView.
        view.setLayoutParams(new RecyclerView.LayoutParams(-1, -1));
        return new HomeHolder(view);
    }

    public void setItems(ArrayList<VideoItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull HomeHolder holder, int position) {
        VideoItem videoItem = items.get(position);
        holder.linearLayout.setVisibility(View.VISIBLE);

        // Use-now is hidden when the video type is "funny_video" or the category is
        // "category_funny"; a type of "x" with category "category_funny" still hides it. Both
        // static fields must be non-null at this point. Setting visibility in both branches keeps
        // a recycled cell from carrying over its old state.
        if (MainActivity.videoType.equals("funny_video") || MainActivity.currentCategory.equals("category_funny"))
            holder.useNowButton.setVisibility(View.GONE);
        else holder.useNowButton.setVisibility(View.VISIBLE);

        holder.downloadButton.setOnClickListener((v) -> onDownloadClick(position, videoItem, v));
        holder.shareButton.setOnClickListener((v) -> onShareClick(position, videoItem, v));
        holder.useNowButton.setOnClickListener((v) -> onUseNowClick(position, videoItem, v));
    }

    private void onDownloadClick(int position, VideoItem videoItem, View v) {
        listener.onHomeAction(position, videoItem, v);
    }

    private void onShareClick(int position, VideoItem videoItem, View v) {
        listener.onHomeAction(position, videoItem, v);
    }

    /**
     * This forwards the same way as the other two buttons; the listener receives the use-now view.
     */
    private void onUseNowClick(int position, VideoItem videoItem, View v) {
        listener.onHomeAction(position, videoItem, v);
    }

    public static class HomeHolder extends RecyclerView.ViewHolder {

        private ImageView shareButton, downloadButton, useNowButton;
        LinearLayout linearLayout;

        public HomeHolder(View itemView) {
            super(itemView);
            shareButton = itemView.findViewById(R.id.share);
            downloadButton = itemView.findViewById(R.id.download);
            useNowButton = itemView.findViewById(R.id.useNow);
            linearLayout = itemView.findViewById(R.id.linear);
        }
    }

    public interface HomeItemListener {
        void onHomeAction(int position, VideoItem videoItem, View v);
    }

}

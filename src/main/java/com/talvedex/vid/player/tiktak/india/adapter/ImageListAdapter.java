/*
 * Shows images from file paths, loaded with Glide, and reports taps to a gallery listener from
 * VideoEditorActivity. The number of cells comes from the count passed in, not from the array
 * length. Each tap passes the tapped view and its index.
 */
package com.talvedex.vid.player.tiktak.india.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talvedex.vid.player.R;
import com.talvedex.vid.player.tiktak.india.activity.VideoEditorActivity;
import com.bumptech.glide.Glide;

import java.io.File;

public class ImageListAdapter extends RecyclerView.Adapter<ImageListAdapter.ImageHolder> {

    String paths[];
    /**
     * This must not exceed paths.length, because onBindViewHolder reads paths[position] for every
     * position below count.
     */
    int count = 0;
    Context context;
    VideoEditorActivity.GalleryClickListener listener;

    public ImageListAdapter(Context context, int count, String[] paths, VideoEditorActivity.GalleryClickListener listener) {
        this.context = context;
        this.count = count;
        this.paths = paths;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ImageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ImageHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_img_list_, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ImageHolder holder, int position) {
        Glide.with(context).load(new File(paths[position])).into(holder.image);
        holder.image.setOnClickListener((v) -> onImageClick(position, v));
    }

    @Override
    public int getItemCount() {
        return count;
    }

    private void onImageClick(int position, View v) {
        // The argument order is view first, then position.
        listener.onGalleryClick(v, position);
    }

    public static class ImageHolder extends RecyclerView.ViewHolder {
        ImageView image;

        public ImageHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.gallery);
        }
    }

}

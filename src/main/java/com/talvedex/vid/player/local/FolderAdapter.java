package com.talvedex.vid.player.local;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talvedex.vid.player.R;

import java.util.ArrayList;

/**
 * Rows of media folders, each with its name and how many files it holds. names and counts are
 * parallel lists; an entry of names that is not a String is a native ad object placed by
 * LocalVideoFragment and gets an ad row (view type 1).
 */
public class FolderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList names;
    private ArrayList<Object> counts;
    private Activity activity;
    private String mediaType = "";
    private boolean linearLayout = true;

    public void setFolders(ArrayList names, ArrayList<Object> counts, Activity activity) {
        this.names = names;
        this.counts = counts;
        this.activity = activity;
        notifyDataSetChanged();
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    /**
     * true for the list, false for the grid; a grid cell centres its name and count.
     */
    public void setLinearLayout(boolean linearLayout) {
        this.linearLayout = linearLayout;
    }

    @Override
    public int getItemViewType(int position) {
        return names.get(position) instanceof String ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        return names == null ? 0 : names.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 1) {
            // The ad networks fill this container when they deliver an ad.
            return new RecyclerView.ViewHolder(new FrameLayout(parent.getContext())) {
            };
        }
        return new FolderHolder(LayoutInflater.from(activity).inflate(R.layout.item_folder, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FolderHolder) {
            FolderHolder folderHolder = (FolderHolder) holder;
            ((LinearLayout) folderHolder.itemView).setGravity(linearLayout ? Gravity.START : Gravity.CENTER_HORIZONTAL);
            folderHolder.name.setText((String) names.get(position));
            folderHolder.count.setText(counts.get(position) + " " + mediaType);
        }
    }

    static class FolderHolder extends RecyclerView.ViewHolder {
        TextView name, count;

        FolderHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.folder_name);
            count = itemView.findViewById(R.id.folder_count);
        }
    }
}

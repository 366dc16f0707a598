/*
 * Binds a list of ActionItem objects to full-size cells in a RecyclerView, each cell with a share
 * button and a download button. Both buttons pass the cell's position, its item and the tapped
 * view to one ActionItemListener. The listener tells the two actions apart by the view it
 * receives. setItems replaces the whole list and redraws every cell.
 */
package com.talvedex.vid.player.tiktak.india.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talvedex.vid.player.R;
import com.talvedex.vid.player.data.model.ActionItem;

import java.util.ArrayList;

public class ActionItemAdapter extends RecyclerView.Adapter<ActionItemAdapter.ActionItemHolder> {

    public ArrayList<ActionItem> items;
    public ActionItemListener listener;

    public ActionItemAdapter(Activity context, ArrayList<ActionItem> items, ActionItemListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public ActionItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home, null);
        // Passing -1 for width and height gives MATCH_PARENT on both axes, so every cell fills the
        // whole area of the RecyclerView.
        view.setLayoutParams(new RecyclerView.LayoutParams(-1, -1));
        return new ActionItemHolder(view);
    }

    public void setItems(ArrayList<ActionItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ActionItemHolder holder, int i) {
        ActionItem item = items.get(i);
        // The lambdas capture the bound index and item. A cell that is bound again gets new
        // listeners, so they stay in step with the current list.
        holder.downloadButton.setOnClickListener((v) -> onDownloadClick(i, item, v));
        holder.shareButton.setOnClickListener((v) -> onShareClick(i, item, v));
    }

    private void onDownloadClick(int i, ActionItem item, View v) {
        listener.onItemAction(i, item, v);
    }

    /**
     * This makes the same call as onDownloadClick; only the view passed in differs.
     */
    private void onShareClick(int i, ActionItem item, View v) {
        listener.onItemAction(i, item, v);
    }

    public static class ActionItemHolder extends RecyclerView.ViewHolder {

        private ImageView shareButton;
        private ImageView downloadButton;
        public ActionItemHolder(View itemView) {
            super(itemView);
            shareButton = itemView.findViewById(R.id.share);
            downloadButton = itemView.findViewById(R.id.download);
        }
    }

    public interface ActionItemListener {
        void onItemAction(int i, ActionItem item, View v);
    }

}

/*
 * Shows category titles with pictures in a RecyclerView and reports taps to a CategoryListener.
 * Titles come from the CategoryItem list, but each cell's picture is the resource id at the same
 * index in imageIds, so the two lists must line up by position. A tap stores the index in
 * selectedPosition and then hands that index and the full category list to the listener set
 * through setOnCategoryListener.
 */
package com.talvedex.vid.player.tiktak.india.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talvedex.vid.player.R;
import com.talvedex.vid.player.data.model.CategoryItem;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryHolder> {
    ArrayList<CategoryItem> categories;
    /**
     * These are drawable resource ids read by cell position. The list needs an entry at every
     * position whose item has a non-empty image string.
     */
    ArrayList<Integer> imageIds;
    public int selectedPosition = 0;
    CategoryListener listener;

    public CategoryAdapter(Context context, ArrayList<CategoryItem> categories, ArrayList<Integer> imageIds) {
        this.categories = categories;
        this.imageIds = imageIds;
    }

    @NonNull
    @Override
    public CategoryHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CategoryHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CategoryHolder holder, int position) {
        CategoryItem item = categories.get(position);
        holder.title.setText(item.getTitle());
        // The item's image string only decides whether a picture is shown; the picture itself
        // comes from the resource id. When the string is empty or null, any pending load is
        // cancelled and the image is cleared, so a recycled cell neither keeps nor later receives
        // an older picture.
        if (!TextUtils.isEmpty(item.getImage())) {
            Picasso.get().load(imageIds.get(position)).into(holder.image);
        } else {
            Picasso.get().cancelRequest(holder.image);
            holder.image.setImageDrawable(null);
        }
        if (selectedPosition == position) {
        } else {
        }
        holder.divider.setVisibility(View.GONE);
        holder.itemView.setOnClickListener((v) -> onCategoryClick(position, v));
    }

    private void onCategoryClick(int position, View v) {

        selectedPosition = position;
        // The listener must be set through setOnCategoryListener before the first tap.
        listener.onCategorySelected(position, categories);
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    public static class CategoryHolder extends RecyclerView.ViewHolder {

        private ImageView image;
        private TextView title;
        private View divider;

        public CategoryHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.cat_img);
            title = itemView.findViewById(R.id.cat_title);
            divider = itemView.findViewById(R.id.view);
        }
    }

    public void setOnCategoryListener(CategoryListener listener) {
        this.listener = listener;
    }

    public interface CategoryListener {
        void onCategorySelected(int position, ArrayList<CategoryItem> categoryItemArrayList);
    }
}

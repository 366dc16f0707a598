/*
 * Pages through a list of image and video files in a ViewPager for FullViewActivity. Each page
 * shows its file through Glide, with share and delete buttons, and with a play button only for
 * .mp4 files. Play opens the file through a FileProvider URI in any app that handles video. Share
 * chooses video or image sharing by the same extension test. A successful delete is reported back
 * to the activity by position.
 */
package com.talvedex.vid.player.tiktak.india.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.FileProvider;
import androidx.viewpager.widget.PagerAdapter;

import com.talvedex.vid.player.R;
import com.talvedex.vid.player.tiktak.india.activity.FullViewActivity;
import com.talvedex.vid.player.tiktak.india.util.FileUtils;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

public class FullViewPagerAdapter extends PagerAdapter {
    private Context context;
    FullViewActivity activity;
    private LayoutInflater inflater;
    private ArrayList<File> files;


    /**
     * Both context and activity are the FullViewActivity. The first is used for inflation, Glide
     * and intents; the second receives delete results.
     */
    public FullViewPagerAdapter(FullViewActivity context, ArrayList<File> files, FullViewActivity activity) {
        this.context = context;
        this.files = files;
        this.activity = activity;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return files.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        View view = inflater.inflate(R.layout.item_image_status_view, container, false);

        final ImageView image = (ImageView) view.findViewById(R.id.im_fullViewImage);
        final ImageView imPlay = (ImageView) view.findViewById(R.id.im_vpPlay);
        final ImageView share = (ImageView) view.findViewById(R.id.im_share);
        final ImageView delete = (ImageView) view.findViewById(R.id.im_delete);

        Glide.with(context).load(files.get(position).getPath()).into(image);

        container.addView(view, 0);

        // The extension is everything from the last dot. For "clip.v2.mp4" it is ".mp4", so the
        // play button shows; for "photo.jpg" the button is hidden.
        if (files.get(position).getName().substring(files.get(position).getName().lastIndexOf(".")).equals(".mp4")) {
            imPlay.setVisibility(View.VISIBLE);
        } else {
            imPlay.setVisibility(View.GONE);
        }

        imPlay.setOnClickListener((v) -> onPlayClick(position, v));
        delete.setOnClickListener((v) -> onDeleteClick(position, v));
        share.setOnClickListener((v) -> onShareClick(position, v));

        // The page view itself is returned as the key object, which isViewFromObject and
        // destroyItem depend on.
        return view;
    }

    private void onPlayClick(int position, View v) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The authority string must match a provider declared for the app. The read-permission
        // flag lets the receiving player open the content URI.
        intent.setDataAndType(FileProvider.getUriForFile(context, "com.talvedex.vid.player.provider", files.get(position)), "video/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }

    private void onDeleteClick(int position, View v) {
        // The activity is told only when File.delete returns true. A failed delete leaves the list
        // and the pages unchanged.
        if (files.get(position).delete()) activity.onFileDeleted(position);
    }

    private void onShareClick(int position, View v) {
        if (files.get(position).getName().substring(files.get(position).getName().lastIndexOf(".")).equals(".mp4")) {
            FileUtils.shareVideo(context, files.get(position).getPath());
        } else {
            FileUtils.shareImage(context, files.get(position).getPath());
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting every page as gone makes ViewPager destroy and rebuild all pages on
        // notifyDataSetChanged. After a delete, the pages and their captured positions therefore
        // match the new list.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }

}

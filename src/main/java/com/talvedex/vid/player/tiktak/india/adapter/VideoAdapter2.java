/*
 * Shows a grid of local image and video files as Glide thumbnails, with a play icon on .mp4
 * entries. Tapping a row hands the position and file to the caller's listener, while the play icon
 * opens the video in an outside player. Before the video opens, playVideo checks static ad state
 * held in Splash_Screen: a shared tap counter, the chosen network and a loaded flag. When the
 * counter reaches the configured interval, it may show an interstitial or keep polling until one
 * is ready.
 */
package com.talvedex.vid.player.tiktak.india.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import mediation.ads.core.MediationInterstitial;

import com.talvedex.vid.player.R;
import com.talvedex.vid.player.Splash_Screen;
import com.talvedex.vid.player.ads.InterstitialAdManager;
import com.talvedex.vid.player.ads.LoadingDialog;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

public class VideoAdapter2 extends RecyclerView.Adapter<VideoAdapter2.VideoViewHolder> {

    /**
     * Replaced on every bind, so the click handlers use whichever dialog the last bound row
     * created.
     */
    LoadingDialog loadingDialog;
    private Context context;
    private LayoutInflater inflater;
    private ArrayList<File> videoFiles;
    private OnVideoClickListener listener;

    public interface OnVideoClickListener {
        void onVideoClick(int position, File file);
    }

    /**
     * The list is kept by reference, so changing it outside the adapter needs a matching notify
     * call.
     */
    public VideoAdapter2(Context context, ArrayList<File> videoFiles, OnVideoClickListener listener) {
        this.context = context;
        this.listener = listener;
        this.videoFiles = videoFiles;
    }

    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated lazily from the parent's context once and then reused for every later view
        // holder.
        if (inflater == null) {
            inflater = LayoutInflater.from(parent.getContext());
        }
        View view = inflater.inflate(R.layout.items_whatsapp_view, parent, false);
        return new VideoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(VideoViewHolder holder, int position) {
        // A new dialog is made on each bind and stored in the shared field, not in the holder.
        loadingDialog = new LoadingDialog(context);
        File file = videoFiles.get(position);

        // Show play icon only if it's a video
        holder.playIcon.setVisibility(file.getAbsolutePath().endsWith(".mp4") ? View.VISIBLE : View.GONE);

        // Load thumbnail with Glide
        Glide.with(context)
                .load(file.getAbsolutePath())
                .into(holder.thumbnail);

        // Play Icon click handler
        holder.playIcon.setOnClickListener(view -> onPlayClicked(file, view));

        // Whole row click handler
        holder.itemView.setOnClickListener(view -> dispatchItemClick(position, file, view));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of throwing.
        return videoFiles == null ? 0 : videoFiles.size();
    }

    public class VideoViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbnail, playIcon;

        public VideoViewHolder(View view) {
            super(view);
            thumbnail = view.findViewById(R.id.iv_image);
            playIcon = view.findViewById(R.id.iv_play);
        }
    }

    // ------------------ Helper Methods ------------------

    private void dispatchItemClick(int position, File file, View view) {
        // The listener is called without a null check, so a null listener makes row clicks throw.
        listener.onVideoClick(position, file);
    }

    private void onPlayClicked(File file, View view) {
        // The dialog stays up until one of the branches in playVideo dismisses it, possibly after
        // several polling rounds.
        loadingDialog.showDialog();
        playVideo(file);
    }

    // When the play counter reaches the configured interval, an interstitial of the
    // selected network is shown together with the video; while it is still loading, retry later
    private void playVideo(File file) {
        // With ads off, the last branch opens the video at once and never touches the counter.
        if (Splash_Screen.adsEnabled) {
            // Example: with a configured counter of 3 and interstitialCounter at 1, two taps raise
            // it to 3, and the third tap tries an ad; a shown ad resets it to 1.
            if (Splash_Screen.adConfig.getCounter() == Splash_Screen.interstitialCounter) {
                String network = Splash_Screen.adNetwork;
                if (network.equals("facebook")) {
                    if (InterstitialAdManager.facebookInterstitial.isAdLoaded()) {
                        // Reset before the delayed launch, so a second tap during the delay starts
                        // counting again.
                        Splash_Screen.interstitialCounter = 1;
                        new Handler().postDelayed(() -> {
                            loadingDialog.dismissDialog();
                            Uri videoUri = FileProvider.getUriForFile(context, "com.talvedex.vid.player.provider", file.getAbsoluteFile());
                            Intent intent = new Intent("android.intent.action.VIEW");
                            intent.setDataAndType(videoUri, "video/*");
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            context.startActivity(intent);
                            // The video activity is started first and the interstitial is shown
                            // right after it.
                            InterstitialAdManager.facebookInterstitial.show();
                        }, 1000L);
                        return;
                    } else if (Splash_Screen.interstitialLoaded) {
                        // Re-enters playVideo after the delay and keeps polling until the ad loads
                        // or interstitialLoaded becomes false.
                        new Handler().postDelayed(() -> playVideo(file), 1000L);
                        return;
                    }
                } else if (network.equals("admob")) {
                    if (InterstitialAdManager.admobInterstitial.isLoaded()) {
                        Splash_Screen.interstitialCounter = 1;
                        new Handler().postDelayed(() -> {
                            loadingDialog.dismissDialog();
                            Uri videoUri = FileProvider.getUriForFile(context, "com.talvedex.vid.player.provider", file.getAbsoluteFile());
                            Intent intent = new Intent("android.intent.action.VIEW");
                            intent.setDataAndType(videoUri, "video/*");
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            context.startActivity(intent);
                            InterstitialAdManager.admobInterstitial.show();
                        }, 2000L);
                        return;
                    } else if (Splash_Screen.interstitialLoaded) {
                        // AdMob polls every 2000 ms, while the other networks poll every 1000 ms.
                        new Handler().postDelayed(() -> playVideo(file), 2000L);
                        return;
                    }
                } else if (network.equals("both")) {
                    // Used for the "both" setting; loading and showing go through the static
                    // MediationInterstitial calls.
                    if (MediationInterstitial.isLoaded()) {
                        Splash_Screen.interstitialCounter = 1;
                        new Handler().postDelayed(() -> {
                            loadingDialog.dismissDialog();
                            Uri videoUri = FileProvider.getUriForFile(context, "com.talvedex.vid.player.provider", file.getAbsoluteFile());
                            Intent intent = new Intent("android.intent.action.VIEW");
                            intent.setDataAndType(videoUri, "video/*");
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            context.startActivity(intent);
                            MediationInterstitial.show();
                        }, 2000L);
                        return;
                    } else if (Splash_Screen.interstitialLoaded) {
                        new Handler().postDelayed(() -> playVideo(file), 1000L);
                        return;
                    }
                } else {
                    // An unknown network name opens the video right away and leaves the counter
                    // unchanged, so the next tap checks again.
                    loadingDialog.dismissDialog();
                    openVideoExternally(file);
                    return;
                }
            } else {
                // Counter below the interval: count this tap and open the video with no
                // interstitial.
                Splash_Screen.interstitialCounter++;
            }
            // Also reached when the interval is hit but the ad isn't ready and the loaded flag is
            // false; the counter stays put, so the next tap tries again.
            loadingDialog.dismissDialog();
            openVideoExternally(file);
        } else {
            loadingDialog.dismissDialog();
            Uri videoUri = FileProvider.getUriForFile(context, "com.talvedex.vid.player.provider", file.getAbsoluteFile());
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setDataAndType(videoUri, "video/*");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(intent);
        }
    }

    // Opens the video in an external player, then the configured redirect URL in a Chrome
    // custom tab, if one is set
    private void openVideoExternally(File file) {
        // The authority must match a FileProvider declared in the manifest, and files outside its
        // configured paths make getUriForFile throw IllegalArgumentException.
        Uri videoUri = FileProvider.getUriForFile(context, "com.talvedex.vid.player.provider", file.getAbsoluteFile());
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setDataAndType(videoUri, "video/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The video intent is started first, so the tab opened below is launched after it.
        context.startActivity(intent);

        // An empty redirect URL opens no tab.
        if (!Splash_Screen.adConfig.getQurekaKey().equals("")) {
            CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
            builder.setToolbarColor(androidx.core.content.ContextCompat.getColor(context, R.color.colorAccent));
            CustomTabsIntent customTabsIntent = builder.build();
            // Setting a package makes the launch target only that browser.
            customTabsIntent.intent.setPackage("com.android.chrome");
            customTabsIntent.launchUrl(context, Uri.parse(Splash_Screen.adConfig.getQurekaKey()));
            builder.setToolbarColor(Color.parseColor("#FFBB86FC"));
        }
    }
}

/*
 * Shows saved video paths in a RecyclerView, loads thumbnails with Glide, and routes taps to
 * SaveVideoActivity either directly or through an interstitial gate kept in static fields of
 * Splash_Screen. A tap shows the shared loading dialog. openWithAd then either plays at once,
 * waits 2 s to play and show an ad, or polls every second while an ad is loading; every route
 * except polling dismisses the dialog. Deleting asks for confirmation, removes the file and its
 * path, and redraws all cells.
 */
package com.talvedex.vid.player.tiktak.india.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.recyclerview.widget.RecyclerView;

import mediation.ads.core.MediationInterstitial;

import com.talvedex.vid.player.R;
import com.talvedex.vid.player.Splash_Screen;
import com.talvedex.vid.player.ads.InterstitialAdManager;
import com.talvedex.vid.player.ads.LoadingDialog;
import com.talvedex.vid.player.tiktak.india.activity.SaveVideoActivity;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

/**
 * Grid of saved video paths. Each cell shows a thumbnail, opens the player on tap (sometimes after
 * an interstitial), and has a button that deletes the video and its path.
 */
public class SavedVideoAdapter extends RecyclerView.Adapter<SavedVideoAdapter.SavedVideoHolder> {

    /**
     * These are the paths displayed and played. deleteVideo removes entries from this same list
     * object, so any caller sharing the list sees the change.
     */
    private ArrayList<String> videoPaths;
    private Context context;
    /**
     * This is set on each bind and used by onItemClick and openWithAd. It stays null until the
     * first bind.
     */
    LoadingDialog loadingDialog;


    public SavedVideoAdapter(Context context, ArrayList<String> videoPaths) {
        this.context = context;
        this.videoPaths = videoPaths;
    }

    @NonNull
    @Override
    public SavedVideoAdapter.SavedVideoHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_album, parent, false);

        return new SavedVideoHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SavedVideoHolder holder, int position) {

        // A new LoadingDialog is made on every bind, so loadingDialog holds the one from the most
        // recently bound cell. The click handlers use this shared field, not a per-holder dialog.
        loadingDialog = new LoadingDialog(context);

        // The path goes straight to Glide, with bg_card as the placeholder until the load
        // finishes.
        Glide.with(context)
                .load(videoPaths.get(position)).placeholder(R.drawable.bg_card).into(holder.image);

        // Each bind sets new listeners with the current position. deleteVideo calls
        // notifyDataSetChanged, so every cell is rebound with indices that match the shortened
        // list.
        holder.itemView.setOnClickListener((v) -> onItemClick(position, v));
        holder.deleteButton.setOnClickListener((v) -> showDeleteDialog(position, v));
    }

    private void onItemClick(int position, View v) {
        // The dialog goes up before openWithAd, which takes it down on every route that finishes.
        // While an ad is still loading, it stays up across the one-second retries.
        loadingDialog.showDialog();
        openWithAd(position);
    }

    private void showDeleteDialog(int position, View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Sure to Delete?")
                .setCancelable(true)
                .setPositiveButton("Yes", (dialogInterface, i) -> deleteVideo(dialogInterface, position))
                .setNegativeButton("NO", (dialogInterface, i) -> dialogInterface.dismiss());

        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Deletes the file, then takes its path out of the list. The size check skips a position
     * that no longer exists.
     */
    private void deleteVideo(DialogInterface dialogInterface, int i) {
        try {
            // The file is deleted before the list entry is removed, because the file name is read
            // from that entry. Example: with 3 paths and i = 1, the second file is deleted and the
            // list drops to 2 entries; with i = 3, nothing changes.
            if (videoPaths.size() > i) new File(videoPaths.get(i)).delete();
            if (videoPaths.size() > i) videoPaths.remove(i);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This runs even when nothing was removed, and it rebinds every cell.
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Non-null paths get type 1 and null paths get type 0. onCreateViewHolder ignores the type
        // and builds the same cell for both.
        if (videoPaths.get(position) != null) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public int getItemCount() {
        return videoPaths.size();
    }

    private void playVideo(int position) {
        Intent intent = new Intent(context, SaveVideoActivity.class);
        intent.putExtra("videourl", videoPaths.get(position));
        // The player receives the path under "videourl" and a back_position of 1.
        intent.putExtra("back_position", 1);
        // If a SaveVideoActivity is already in the task, the activities above it are closed and
        // the intent goes to it, rather than stacking a new one on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
        // A non-empty configured key is treated as a URL. It opens in a custom tab right after the
        // player starts, with the toolbar in colorAccent and the tab tied to the
        // com.android.chrome package.
        if (!Splash_Screen.adConfig.getQurekaKey().equals("")) {
            CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
            builder.setToolbarColor(androidx.core.content.ContextCompat.getColor(context, R.color.colorAccent));
            CustomTabsIntent customTabsIntent = builder.build();
            customTabsIntent.intent.setPackage("com.android.chrome");
            customTabsIntent.launchUrl(context, Uri.parse(Splash_Screen.adConfig.getQurekaKey()));
            builder.setToolbarColor(Color.parseColor("#FFBB86FC"));
        }
    }

    /**
     * Tap counter gate. When interstitialCounter equals the configured interval and the chosen network's
     * interstitial is loaded, the counter resets to 1. After 2 s the player starts and the ad is
     * shown over it. Example: interval 3, counter 1. The first two taps raise the counter to 3 and
     * play directly, and the third shows the ad.
     */
    private void openWithAd(int position) {
        if (Splash_Screen.adsEnabled) {
            // The configured interval is compared with the running tap counter; only an exact
            // match tries to show an ad.
            if (Splash_Screen.adConfig.getCounter() == Splash_Screen.interstitialCounter) {
                if (Splash_Screen.adNetwork.equals("facebook")) {
                    if (InterstitialAdManager.facebookInterstitial.isAdLoaded()) {
                        // The counter is reset before the delay, so taps during the 2 s wait
                        // already count toward the next interval.
                        Splash_Screen.interstitialCounter = 1;
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                loadingDialog.dismissDialog();
                                Intent intent = new Intent(context, SaveVideoActivity.class);
                                intent.putExtra("videourl", videoPaths.get(position));
                                intent.putExtra("back_position", 1);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                context.startActivity(intent);
                                InterstitialAdManager.facebookInterstitial.show();
                            }
                        }, 2000);
                        return;
                    } else {
                        // While an ad is still loading, this retries once a second with the same
                        // position and keeps the dialog up. It stops once the ad loads or
                        // interstitialLoaded turns false.
                        if (Splash_Screen.interstitialLoaded) {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    openWithAd(position);
                                }
                            }, 1000);
                            return;
                        }
                    }
                } else {
                    if (Splash_Screen.adNetwork.equals("admob")) {
                        if (InterstitialAdManager.admobInterstitial.isLoaded()) {
                            Splash_Screen.interstitialCounter = 1;
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    loadingDialog.dismissDialog();
                                    Intent intent = new Intent(context, SaveVideoActivity.class);
                                    intent.putExtra("videourl", videoPaths.get(position));
                                    intent.putExtra("back_position", 1);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    context.startActivity(intent);
                                    InterstitialAdManager.admobInterstitial.show();
                                }
                            }, 2000);
                            return;
                        } else {
                            if (Splash_Screen.interstitialLoaded) {
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        openWithAd(position);
                                    }
                                }, 1000);
                                return;
                            }
                        }
                    } else {
                        if (Splash_Screen.adNetwork.equals("both")) {
                            // This branch checks and shows the ad through static
                            // MediationInterstitial calls instead of an InterstitialAdManager
                            // field.
                            if (MediationInterstitial.isLoaded()) {
                                Splash_Screen.interstitialCounter = 1;
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        loadingDialog.dismissDialog();
                                        Intent intent = new Intent(context, SaveVideoActivity.class);
                                        intent.putExtra("videourl", videoPaths.get(position));
                                        intent.putExtra("back_position", 1);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        context.startActivity(intent);
                                        MediationInterstitial.show();
                                    }
                                }, 2000);
                                return;
                            } else {
                                if (Splash_Screen.interstitialLoaded) {
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            openWithAd(position);
                                        }
                                    }, 1000);
                                    return;
                                }

                            }
                        } else {
                            // Any other network value shows no ad and opens the player as when no
                            // ad is ready.
                            loadingDialog.dismissDialog();
                            playVideo(position);
                            return;
                        }
                    }
                }
            } else {
                // Below the interval, the tap is counted and the video plays at once.
                Splash_Screen.interstitialCounter++;
            }
            // This is also reached when the counter matched but no ad is loaded and none is
            // loading. The counter is left unchanged, so the next tap tries for the ad again.
            loadingDialog.dismissDialog();
            playVideo(position);
        } else {
            // With ads turned off, the player opens directly, without the counter or the custom
            // tab that playVideo adds.
            loadingDialog.dismissDialog();
            Intent intent = new Intent(context, SaveVideoActivity.class);
            intent.putExtra("videourl", videoPaths.get(position));
            intent.putExtra("back_position", 1);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        }
    }

    public static class SavedVideoHolder extends RecyclerView.ViewHolder {

        private ImageView image, deleteButton;

        public SavedVideoHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.c_myImage);
            deleteButton = itemView.findViewById(R.id.delete);
        }
    }

}

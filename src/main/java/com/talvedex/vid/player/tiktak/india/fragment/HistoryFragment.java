/*
 * Lists saved media from StoragePaths.savedDir, newest first, in a RecyclerView and opens a tapped
 * item in FullViewActivity, sometimes behind an interstitial ad. onCreateView binds the views and
 * then calls initialize, which creates mediaFiles before loadFiles fills it and builds a fresh
 * VideoAdapter2. Swipe-to-refresh clears the list and reloads it. A tap shows loadingDialog and
 * passes the position to openFileWithAd, which reads the shared ad state on Splash_Screen to
 * decide whether to show an ad, wait for one, or open the viewer directly. The viewer always
 * receives the whole mediaFiles list plus the tapped index, so positions must match the adapter's
 * list.
 */
package com.talvedex.vid.player.tiktak.india.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import mediation.ads.core.MediationInterstitial;

import com.talvedex.vid.player.R;
import com.talvedex.vid.player.Splash_Screen;
import com.talvedex.vid.player.ads.InterstitialAdManager;
import com.talvedex.vid.player.ads.LoadingDialog;
import com.talvedex.vid.player.tiktak.india.activity.FullViewActivity;
import com.talvedex.vid.player.tiktak.india.adapter.VideoAdapter2;
import com.talvedex.vid.player.tiktak.india.util.StoragePaths;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public class HistoryFragment extends Fragment implements  VideoAdapter2.OnVideoClickListener {
    private TextView noResultText;
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView fileList;
    private VideoAdapter2 adapter;
    /**
     * Raw directory listing, including entries that are not media; only loadFiles writes it.
     */
    private File files[];
    /**
     * Filtered media, shared by reference with the adapter and sent whole to the viewer. loadFiles
     * only appends to it, so a reload must clear it first.
     */
    ArrayList<File> mediaFiles;
    /**
     * Created in onCreateView before any tap can happen, since onVideoClick and every open path
     * use it.
     */
    LoadingDialog loadingDialog;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_history, container, false);

        loadingDialog = new LoadingDialog(getActivity());
        // Views must be bound before initialize runs, because loadFiles writes to noResultText and
        // fileList.
        bindViews(rootView);
        initialize();
        return rootView;
    }

    private void loadFiles() {
        String path = StoragePaths.savedDir.getAbsolutePath();
        File f = new File(path);

        // listFiles returns null when the directory is missing or unreadable. In that case the
        // empty-state text is left as it is, and the adapter is still built from mediaFiles.
        files = f.listFiles();

        if (files != null) {
            try {
                // This counts every entry, so a folder holding only non-media files hides the
                // empty-state text yet shows no items.
                if (files.length>0) {
                    noResultText.setVisibility(View.GONE);
                } else {
                    noResultText.setVisibility(View.VISIBLE);
                }
                // Set data list in Reverse order
                Arrays.sort(files, (lhs, rhs) -> {
                    // Newer timestamps sort first. A file modified at 1000 compared against one at
                    // 2000 returns +1, which places the 1000 file after the 2000 file.
                    if (lhs.lastModified() < rhs.lastModified()) {
                        return +1;
                    } else if (lhs.lastModified() > rhs.lastModified()) {
                        return -1;
                    } else {
                        return 0;
                    }
                });
                for (int i = 0; i < files.length; i++) {
                    File file = files[i];
                    // Only names ending in lowercase .png, .jpg or .mp4 are kept, so .jpeg or
                    // uppercase extensions are skipped. The kept files follow the sorted order, so
                    // their indices match the newest-first display.
                    if (Uri.fromFile(file).toString().endsWith(".png") || Uri.fromFile(file).toString().endsWith(".jpg") || Uri.fromFile(file).toString().endsWith(".mp4")) {
                        mediaFiles.add(file);
                    }
                }
            } catch (Exception e) {
                // Any failure stops the refresh spinner. Files already added stay in the list, and
                // the adapter below is still created.
                e.printStackTrace();
                refreshLayout.setRefreshing(false);
            }
        }

        // A new adapter is built on every load rather than notifying the old one.
        adapter = new VideoAdapter2(getActivity(), mediaFiles, this);
        fileList.setAdapter(adapter);
    }

    private void bindViews(View rootView) {
        noResultText = rootView.findViewById(R.id.tv_NoResult);
        refreshLayout = rootView.findViewById(R.id.swiperefresh);
        fileList = rootView.findViewById(R.id.rv_fileList);
    }

    private void initialize() {
        mediaFiles = new ArrayList<>();
        loadFiles();
        refreshLayout.setOnRefreshListener(() -> refreshList());
    }
    private void refreshList(){
        // The list is cleared here because loadFiles only appends; without this, each refresh
        // would duplicate every item.
        mediaFiles.clear();
        // The reload runs 100 ms later on the main thread, while the spinner is turned off at once
        // below, not when loading ends.
        new Handler(Looper.getMainLooper()).postDelayed(() -> loadFiles(), 100);
        refreshLayout.setRefreshing(false);
    }

    /**
     * Expects the dialog shown by onVideoClick; every branch that reaches the viewer dismisses it.
     * An ad is due when interstitialCounter equals the interval, and showing one resets the count to 1.
     * For example, with interval 3, taps at counts 1 and 2 open directly and the tap at count 3
     * shows the ad.
     */
    private void openFileWithAd(final int position) {
        // Ads enabled; when they are off, the final else opens the viewer directly, with no ad and
        // no custom tab.
        if (Splash_Screen.adsEnabled) {
            if (Splash_Screen.adConfig.getCounter() == Splash_Screen.interstitialCounter) {
                // Display Ad
                if (Splash_Screen.adNetwork.equals("facebook")){
                    if (InterstitialAdManager.facebookInterstitial.isAdLoaded()) {
                        // The count resets now, not when the ad appears 2000 ms later.
                        Splash_Screen.interstitialCounter = 1;
                        // The dialog stays up for 2000 ms, then the viewer starts and the ad is
                        // shown over it. This path opens no custom tab.
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                loadingDialog.dismissDialog();

                                Intent intent = new Intent(getActivity(), FullViewActivity.class);
                                intent.putExtra("ImageDataFile", mediaFiles);
                                intent.putExtra("isStatus", 1);
                                intent.putExtra("Position", position);
                                startActivity(intent);
                                InterstitialAdManager.facebookInterstitial.show();
                            }
                        }, 2000);
                    } else {
                        // Polls every 1000 ms while interstitialLoaded, keeping the dialog up and leaving
                        // the count unchanged.
                        if (Splash_Screen.interstitialLoaded){
                            // Ad still loading: try again shortly
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    openFileWithAd(position);
                                }
                            }, 1000);

                        } else {
                            // No ad is loading, so this tap gives up on the ad. The count stays at
                            // the interval, so the next tap tries again.
                            loadingDialog.dismissDialog();
                            openFullViewWithTab(position);
                        }
                    }
                }
                else if (Splash_Screen.adNetwork.equals("admob")) {
                    // Same flow as the branch above, checked against admobInterstitial.
                    if (InterstitialAdManager.admobInterstitial.isLoaded()) {
                        Splash_Screen.interstitialCounter = 1;
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                loadingDialog.dismissDialog();
                                Intent intent = new Intent(getActivity(), FullViewActivity.class);
                                intent.putExtra("ImageDataFile", mediaFiles);
                                intent.putExtra("isStatus", 1);
                                intent.putExtra("Position", position);
                                startActivity(intent);
                                InterstitialAdManager.admobInterstitial.show();
                            }
                        }, 2000);
                    } else {
                        if (Splash_Screen.interstitialLoaded){
                            // Ad still loading: try again shortly
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    openFileWithAd(position);
                                }
                            }, 1000);
                        } else {
                            loadingDialog.dismissDialog();
                            openFullViewWithTab(position);
                        }
                    }
                }else if (Splash_Screen.adNetwork.equals("both")){
                    // Same flow again, using the static state of MediationInterstitial.
                    if (MediationInterstitial.isLoaded()) {
                        Splash_Screen.interstitialCounter = 1;
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                loadingDialog.dismissDialog();
                                Intent intent = new Intent(getActivity(), FullViewActivity.class);
                                intent.putExtra("ImageDataFile", mediaFiles);
                                intent.putExtra("isStatus", 1);
                                intent.putExtra("Position", position);
                                startActivity(intent);
                                MediationInterstitial.show();
                            }
                        }, 2000);
                    } else {
                        if (Splash_Screen.interstitialLoaded){
                            // Ad still loading: try again shortly
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    openFileWithAd(position);
                                }
                            }, 1000);
                        } else {
                            loadingDialog.dismissDialog();
                            openFullViewWithTab(position);
                        }
                    }
                } else {
                    loadingDialog.dismissDialog();
                    openFullViewWithTab(position);
                }
            } else {
                // The ad is not due yet, so this tap is counted and the viewer opens with the tab.
                // For example, with interval 3, a count of 1 becomes 2.
                Splash_Screen.interstitialCounter += 1;
                loadingDialog.dismissDialog();
                openFullViewWithTab(position);
            }
        } else {
            loadingDialog.dismissDialog();
            Intent intent = new Intent(getActivity(), FullViewActivity.class);
            intent.putExtra("ImageDataFile", mediaFiles);
            intent.putExtra("isStatus", 1);
            intent.putExtra("Position", position);
            startActivity(intent);
        }

    }
    /**
     * Starts the viewer and, when adConfig holds a non-empty link, also launches that link in a
     * custom tab. The ad-enabled paths that show no ad use this method.
     */
    private void openFullViewWithTab(int position) {
        Intent intent = new Intent(getActivity(), FullViewActivity.class);
        intent.putExtra("ImageDataFile", mediaFiles);
        intent.putExtra("isStatus", 1);
        intent.putExtra("Position", position);
        startActivity(intent);
        // Also open the configured link in a Chrome custom tab
        if (!Splash_Screen.adConfig.getQurekaKey().equals("")) {

            CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();

            // requireContext throws if the fragment is detached, so this must run while it is
            // attached.
            builder.setToolbarColor(ContextCompat.getColor(requireContext(), R.color.colorAccent));
            CustomTabsIntent customTabsIntent1 = builder.build();
            // The launch is pinned to one browser package rather than the user's default.
            customTabsIntent1.intent.setPackage("com.android.chrome");
            customTabsIntent1.launchUrl(requireContext(), Uri.parse(Splash_Screen.adConfig.getQurekaKey()));
            builder.setToolbarColor(Color.parseColor("#FFBB86FC"));
        }
    }

    @Override
    public void onVideoClick(int position, File file) {
        // The dialog is shown before openFileWithAd, which relies on it being up and dismisses it
        // on each exit to the viewer.
        loadingDialog.showDialog();
        openFileWithAd(position);
    }
}

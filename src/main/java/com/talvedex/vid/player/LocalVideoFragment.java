/*
 * Lists the device's video folders with the number of videos in each, and may place a native ad at
 * the top of that list. onCreateView inflates the layout, applies a linear or grid layout from a
 * stored preference, then calls loadFolders, which reads video file paths from MediaStore, reduces
 * each to its parent folder name, sorts them and hands the adapter two parallel lists of names and
 * counts. When the device is connected and ads are enabled, a counter shared through Splash_Screen
 * decides whether this view requests a Facebook or AdMob native ad. A loaded ad is inserted at
 * index 0 of both lists so they stay aligned.
 */
package com.talvedex.vid.player;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talvedex.vid.player.ads.LoadingDialog;
import com.talvedex.vid.player.local.FolderAdapter;
import com.talvedex.vid.player.util.ConnectionChecker;
import com.talvedex.vid.player.util.AppUtils;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.Set;

public class LocalVideoFragment extends Fragment {

    FolderAdapter folderAdapter = new FolderAdapter();

    ColumnIndexCache columnIndexCache = new ColumnIndexCache();
    /**
     * Looks up a column index once per name and returns the stored value afterwards, even for a
     * different cursor, so it assumes each cursor has the same projection; a missing column's -1
     * is cached too.
     */
    public class ColumnIndexCache {
        private ArrayMap<String, Integer> columnIndices = new ArrayMap<>();
        public int getColumnIndex(Cursor cursor, String columnName) {
            if (!columnIndices.containsKey(columnName))
                columnIndices.put(columnName, cursor.getColumnIndex(columnName));
            return columnIndices.get(columnName);
        }
    }

    RecyclerView recyclerView;

    ArrayList<String> videoFolderNames = new ArrayList<>();
    /**
     * Left untyped because a loaded ad object is later inserted among the folder name strings.
     */
    ArrayList folderNames;
    /**
     * Holds one Integer count per folder name at the same index, plus an ad object at index 0 once
     * an ad loads.
     */
    ArrayList<Object> folderCounts = new ArrayList<>();

    ConnectionChecker connectionChecker;
    LoadingDialog loadingDialog;

    private void loadFolders() {
        Cursor cursor;
        int column_index_folder_name;
        String PathOfImage;
        String folderName;
        Uri uri;
        String[] projection;

        // Clearing lets a repeated call rebuild the lists instead of appending; folderNames is
        // replaced later rather than cleared.
        videoFolderNames.clear();
        folderCounts.clear();
        uri = android.provider.MediaStore.Video.Media.EXTERNAL_CONTENT_URI;

        projection = new String[]{MediaStore.Video.Media.DATA};
        cursor = requireContext().getContentResolver().query(uri, projection, null, null, null);
        column_index_folder_name = columnIndexCache.getColumnIndex(cursor, MediaStore.Video.Media.DATA);

        // The folder of a video is the second to last part of its path
        while (cursor.moveToNext()) {
            PathOfImage = cursor.getString(column_index_folder_name);
            // For example, "/storage/emulated/0/Movies/clip.mp4" splits into segments ending in
            // "Movies" and "clip.mp4", so index length - 2 selects "Movies".
            folderName = PathOfImage.split("/")[PathOfImage.split("/").length - 2];
            videoFolderNames.add(folderName);
        }
        cursor.close();

        // The sort ignores case, exact names breaking ties, so each name's entries stay together:
        // "movies" and "Movies" end up adjacent but still count as two
        // folders. The counting loop and the LinkedHashSet both compare exactly, so names and
        // counts stay aligned.
        videoFolderNames = sortFolders(videoFolderNames);

        // After sorting, equal names are adjacent: one count per distinct folder, in order
        if (videoFolderNames.size() > 0) {
            // Collections.frequency scans the whole list; for sorted names [Camera, Camera,
            // Movies] this adds 2 for Camera.
            folderCounts.add(Collections.frequency(videoFolderNames, videoFolderNames.get(0)));
        }

        for (int i = 1; i < videoFolderNames.size(); i++) {
            // A count is added only where the name changes, so the example above continues with 1
            // for Movies, giving counts [2, 1].
            if (!videoFolderNames.get(i).equals(videoFolderNames.get(i - 1))) {
                folderCounts.add(Collections.frequency(videoFolderNames, videoFolderNames.get(i)));
            }
        }

        // LinkedHashSet keeps first-occurrence order, which is the sorted order, so folderNames
        // and folderCounts line up index by index.
        Set<String> set = new LinkedHashSet<>(videoFolderNames);
        folderNames = new ArrayList<>(set);

        folderAdapter.setFolders(folderNames, folderCounts, getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.local_fragment, container, false);

        AppUtils.setupStatusScreen(getActivity());

        recyclerView = view.findViewById(R.id.recyclerView);

        SharedPreferences sharedPref = getActivity().getSharedPreferences("Log", Context.MODE_PRIVATE);
        // Defaults to true, so the linear list is used until the preference is set to false.
        boolean folderSwitch = sharedPref.getBoolean("foldersLinearLayout", true);
        updateLayoutManager(folderSwitch);

        folderAdapter.setMediaType("video");

        // Runs after updateLayoutManager, so the adapter is already attached when setFolders fills
        // it.
        loadFolders();

        connectionChecker = new ConnectionChecker(getActivity());
        loadingDialog = new LoadingDialog(getActivity());

        if (connectionChecker.isConnected()) {
            loadingDialog.showDialog();
            if (Splash_Screen.adsEnabled) {
                // A native ad is only requested once every configured number of views
                if (Splash_Screen.adConfig.getNativeCounter() == Splash_Screen.nativeCounter) {
                    Splash_Screen.nativeCounter = 1;
                    // An empty ad type is handled the same as "facebook" or "both".
                    if (Splash_Screen.adConfig.getAdType().equals("facebook") || Splash_Screen.adConfig.getAdType().equals("both") || Splash_Screen.adConfig.getAdType().equals("")) {
                        loadFacebookAd();
                    }
                    else if (Splash_Screen.adConfig.getAdType().equals("admob")) {
                        loadAdMobAd();
                    }
                    else {
                        loadingDialog.dismissDialog();
                    }
                }
                else {
                    Splash_Screen.nativeCounter += 1;
                    loadingDialog.dismissDialog();
                }
            } else
                loadingDialog.dismissDialog();
        }
        return view;
    }

    public void updateLayoutManager(boolean folderSwitch) {
        // The adapter is told the mode before the matching layout manager is set.
        folderAdapter.setLinearLayout(folderSwitch);
        if (folderSwitch)
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        else {
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 4);
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Items of view type 1 span all four columns, taking a full row; every other
                    // item fills one cell.
                    return folderAdapter.getItemViewType(position) == 1 ? 4 : 1;
                }
            });
            recyclerView.setLayoutManager(gridLayoutManager);
        }
        recyclerView.setAdapter(folderAdapter);
    }

    private ArrayList<String> sortFolders(ArrayList<String> folders) {
        Collections.sort(folders, new Comparator<String>() {
            @Override
            public int compare(String lhs, String rhs) {
                // Names that differ only in case are ordered by exact comparison, so "Movies"
                // sorts before "movies" because uppercase letters have lower code points.
                return lhs.equalsIgnoreCase(rhs) ? lhs.compareTo(rhs) : lhs.compareToIgnoreCase(rhs);
            }
        });
        return folders;
    }

    private void loadFacebookAd() {
        if (Splash_Screen.adsEnabled) {
            final NativeAd nativeAd = new NativeAd(getActivity(), Splash_Screen.adConfig.getFbNative());
            nativeAd.setAdListener(new NativeAdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    // A Facebook failure falls back to AdMob, and the dialog stays open until that
                    // request succeeds or fails.
                    loadAdMobAd();
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    loadingDialog.dismissDialog();
                    // Inserting the ad at index 0 of both lists keeps each count beside its folder
                    // name.
                    folderNames.add(0,ad);
                    folderCounts.add(0,ad);
                    folderAdapter.notifyDataSetChanged();
                }

                @Override
                public void onAdClicked(Ad ad) {
                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }

                @Override
                public void onMediaDownloaded(Ad ad) {

                }
            });
            nativeAd.loadAd();
        }
    }

    private void loadAdMobAd() {
        // The application context and the native key from Splash_Screen's ad config build the
        // loader.
        AdLoader adLoader = new AdLoader.Builder(getActivity().getApplicationContext(), Splash_Screen.adConfig.getNativeKey())
                .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                        // Show the ad.
                        loadingDialog.dismissDialog();
                        folderNames.add(0,unifiedNativeAd);
                        folderCounts.add(0,unifiedNativeAd);
                        folderAdapter.notifyDataSetChanged();
                    }
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        // Only the dialog is dismissed on failure; the folder lists are left
                        // without an ad.
                        loadingDialog.dismissDialog();
                    }
                })
                .build();

        adLoader.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Also closes the dialog if an ad request is still pending when the fragment is destroyed.
        loadingDialog.dismissDialog();
    }
}

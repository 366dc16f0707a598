/*
 * Reads StoragePaths.statusDir, keeps its .png, .jpg and .mp4 entries in mediaFiles, and shows
 * them through a VideoAdapter2 that reports taps back to this fragment. Pull to refresh empties
 * mediaFiles and reloads shortly after. A tap sends the whole list plus the tapped index to
 * FullViewActivity. mediaFiles is the one list shared by the adapter and the viewer's extras.
 */
package com.talvedex.vid.player.tiktak.india.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.talvedex.vid.player.R;
import com.talvedex.vid.player.tiktak.india.activity.FullViewActivity;
import com.talvedex.vid.player.tiktak.india.adapter.VideoAdapter2;
import com.talvedex.vid.player.tiktak.india.util.StoragePaths;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Lists WhatsApp's statuses newest first and opens the full viewer, which can save them, on tap.
 */
public class StatusFragment extends Fragment implements VideoAdapter2.OnVideoClickListener {
    private TextView noResultText;
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView fileList;
    private File files[];
    ArrayList<File> mediaFiles;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_status, container, false);
        noResultText = rootView.findViewById(R.id.tv_NoResult);
        refreshLayout = rootView.findViewById(R.id.swiperefresh);
        fileList = rootView.findViewById(R.id.rv_fileList);

        mediaFiles = new ArrayList<>();
        loadFiles();
        refreshLayout.setOnRefreshListener(() -> refreshList());
        return rootView;
    }

    /**
     * Appends to mediaFiles, so refreshList clears it first.
     */
    private void loadFiles() {
        files = StoragePaths.statusDir.listFiles();

        // listFiles returns null when the folder is missing or unreadable; then the list stays
        // empty and the no-result text is left as it was.
        if (files != null) {
            // This counts every entry in the folder, before the extension filter below.
            noResultText.setVisibility(files.length > 0 ? View.GONE : View.VISIBLE);
            // Newest first
            Arrays.sort(files, (lhs, rhs) -> Long.compare(rhs.lastModified(), lhs.lastModified()));
            for (File file : files) {
                String name = file.getName();
                // The suffix match is case-sensitive, so a name ending in ".JPG" is skipped.
                if (name.endsWith(".png") || name.endsWith(".jpg") || name.endsWith(".mp4")) {
                    mediaFiles.add(file);
                }
            }
        }

        // Every load builds a fresh adapter over the same mediaFiles list.
        fileList.setAdapter(new VideoAdapter2(getActivity(), mediaFiles, this));
    }

    private void refreshList() {
        mediaFiles.clear();
        // The reload runs 100 ms later on the main thread, while the spinner stops at once, before
        // the new entries are read.
        new Handler(Looper.getMainLooper()).postDelayed(() -> loadFiles(), 100);
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void onVideoClick(int position, File file) {
        Intent intent = new Intent(getActivity(), FullViewActivity.class);
        // Position indexes mediaFiles, the same list the adapter shows, so the viewer opens on the
        // tapped item.
        intent.putExtra("ImageDataFile", mediaFiles);
        intent.putExtra("isStatus", true);
        intent.putExtra("Position", position);
        startActivity(intent);
    }
}

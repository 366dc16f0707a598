/*
 * Gson wrapper whose "videos" array is read as ActionItem entries, each a name and url; null if
 * the key is absent.
 */
package com.talvedex.vid.player.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class VideoListResponse {

    @SerializedName("videos")
    @Expose
    private ArrayList<ActionItem> videos;

    public ArrayList<ActionItem> getVideos() {
        return videos;
    }
}

/*
 * Gson model of one entry in a video list reply, a name and a url; a key missing from the JSON
 * leaves its field null.
 */
package com.talvedex.vid.player.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ActionItem {

    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("url")
    @Expose
    private String url;

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}

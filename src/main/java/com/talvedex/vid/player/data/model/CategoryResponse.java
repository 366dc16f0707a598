/*
 * Gson wrapper for a reply whose "categories" array becomes a list of CategoryItem; null if the
 * key is absent.
 */
package com.talvedex.vid.player.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CategoryResponse {

    @SerializedName("categories")
    @Expose
    private ArrayList<CategoryItem> categories;

    public ArrayList<CategoryItem> getCategories() {
        return categories;
    }
}

/*
 * Declares the JSON POST calls made through APIClientSwag; each sends a Gson JsonObject body and
 * returns a Call that the caller must still execute or enqueue.
 */
package com.talvedex.vid.player.Retrofit;

import com.talvedex.vid.player.data.model.VideoListResponse;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * getCatVideo and getSearchedVideo post to the same endpoint with the same shape, so only the body
 * the caller builds separates a category listing from a search.
 */
public interface SwUserService {
    @Headers({
            "Accept: application/json",
            "Content-Type: application/json"
    })
    @POST("getdatacategorywise1.php")
    Call<VideoListResponse> getCatVideo(@Body JsonObject j);

    @Headers({
            "Accept: application/json",
            "Content-Type: application/json"
    })
    @POST("getdatacategorywise1.php")
    Call<VideoListResponse> getSearchedVideo(@Body JsonObject j);

    /**
     * Typed as Object, so Gson yields generic maps, lists and primitives, and callers must pick
     * fields out themselves.
     */
    @Headers({
            "Accept: application/json",
            "Content-Type: application/json"
    })
    @POST("getallcategory.php")
    Call<Object> getAllCategory(@Body JsonObject j);
}

/*
 * Retrofit interface for POST endpoints resolved against the client's base URL. Each method sends
 * a Gson JsonObject as the JSON body and sets JSON Accept and Content-Type headers. getCatVideo
 * and getSearchedVideo post to the same script and parse the same VideoResponse, so they differ
 * only in the body the caller builds.
 */
package com.talvedex.vid.player.tiktak.india.Retrofit;

import com.talvedex.vid.player.data.model.CategoryResponse;
import com.talvedex.vid.player.data.model.VideoResponse;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface SwUserService {

    /**
     * Response JSON is parsed into CategoryResponse by the Gson converter.
     */
    @Headers({
            "Accept: application/json",
            "Content-Type: application/json"
    })
    @POST("getallcategory.php")
    Call<CategoryResponse> getAllCategory(@Body JsonObject body);

    @Headers({
            "Accept: application/json",
            "Content-Type: application/json"
    })
    @POST("getdatacategorywise1.php")
    Call<VideoResponse> getCatVideo(@Body JsonObject body);

    @Headers({
            "Accept: application/json",
            "Content-Type: application/json"
    })
    @POST("getdatacategorywise1.php")
    Call<VideoResponse> getSearchedVideo(@Body JsonObject body);
}

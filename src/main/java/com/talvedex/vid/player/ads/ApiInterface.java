/*
 * Retrofit declaration that fetches an AdConfig with a POST whose raw body the caller builds.
 */
package com.talvedex.vid.player.ads;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ApiInterface {

    @POST("addmob_admin/api.php")
    Call<AdConfig> getAds(@Body RequestBody body);

}

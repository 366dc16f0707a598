package com.talvedex.vid.player.ads;

import h.e0;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ApiInterface {

    @POST("addmob_admin/api.php")
    Call<AdConfig> getAds(@Body e0 body);

}

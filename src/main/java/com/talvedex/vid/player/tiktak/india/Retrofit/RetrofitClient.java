package com.talvedex.vid.player.tiktak.india.Retrofit;

import h.a0;

import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {

    public static Retrofit retrofit;

    /**
     * Each call builds a new client and replaces the static retrofit field. The base URL must end
     * with "/" so the relative endpoint paths resolve under it.
     */
    public static SwUserService createSwUserService() {
        // Create an OkHttpClient with 60 second timeouts
        a0.a_2 builder = new a0.a_2();
        builder.F(60, TimeUnit.SECONDS);
        builder.c(60, TimeUnit.SECONDS);

        // Create Retrofit instance with the OkHttpClient
        retrofit = new Retrofit.Builder()
                .baseUrl("http://videos.example/apps/maker/UVVideo/")
                .addConverterFactory(GsonConverterFactory.create())
                .client(builder.a()) // Set the OkHttpClient
                .build();

        return retrofit.create(SwUserService.class);
    }

}

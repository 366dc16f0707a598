/*
 * Builds a Retrofit SwUserService using an OkHttp client with 60-second connect and read timeouts
 * and Gson JSON conversion. The base URL comes from the system property "videos.base.url", with a
 * built-in default when the property is unset.
 */
package com.talvedex.vid.player.tiktak.india.Retrofit;

import okhttp3.OkHttpClient;

import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {

    /**
     * Reassigned on every createSwUserService call, so it holds only the most recently built
     * instance.
     */
    public static Retrofit retrofit;

    public static SwUserService createSwUserService() {
        // Create an OkHttpClient with 60 second timeouts
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.readTimeout(60, TimeUnit.SECONDS);
        builder.connectTimeout(60, TimeUnit.SECONDS);

        // Create Retrofit instance with the OkHttpClient
        retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("videos.base.url", "http://videos.example/apps/maker/UVVideo/"))
                .addConverterFactory(GsonConverterFactory.create())
                .client(builder.build()) // Set the OkHttpClient
                .build();

        return retrofit.create(SwUserService.class);
    }

}

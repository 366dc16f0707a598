/*
 * Builds a Retrofit client with 60-second connect and read timeouts and returns a SwUserService
 * proxy from it; every call to getInterface builds a fresh client and overwrites the static
 * retrofit field.
 */
package com.talvedex.vid.player.Retrofit;

import okhttp3.OkHttpClient;

import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class APIClientSwag {

    public static Retrofit retrofit;

    public static SwUserService getInterface() {
        OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder();
        okHttpClientBuilder.readTimeout(60, TimeUnit.SECONDS);
        okHttpClientBuilder.connectTimeout(60, TimeUnit.SECONDS);

        // The api.base.url system property overrides the built-in base URL, and Retrofit requires
        // the URL to end with a slash so the service's relative paths resolve beneath it.
        retrofit = new Retrofit.Builder().baseUrl(System.getProperty("api.base.url", "http://api.example/apps/maker/UVVideo/"))
                .addConverterFactory(GsonConverterFactory.create())
                .client(okHttpClientBuilder.build()).build();
        SwUserService swUserService = retrofit.create(SwUserService.class);
        return swUserService;
    }
}

package com.talvedex.vid.player.Retrofit;

import h.a0;

import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class APIClientSwag {

    public static Retrofit retrofit;

    public static SwUserService getInterface() {
        a0.a_2 okHttpClientBuilder = new a0.a_2();
        okHttpClientBuilder.F(60, TimeUnit.SECONDS);
        okHttpClientBuilder.c(60, TimeUnit.SECONDS);

        retrofit = new Retrofit.Builder().baseUrl("http://api.example/apps/maker/UVVideo/")
                .addConverterFactory(GsonConverterFactory.create())
                .client(okHttpClientBuilder.a()).build();
        SwUserService swUserService = retrofit.create(SwUserService.class);
        return swUserService;
    }
}

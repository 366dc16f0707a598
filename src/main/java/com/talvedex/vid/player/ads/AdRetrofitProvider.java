/*
 * Lazily creates one shared Retrofit instance for the ads endpoint and returns that same instance
 * on every later call.
 */
package com.talvedex.vid.player.ads;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class AdRetrofitProvider {

    private static Retrofit retrofit;

    public static Retrofit getRetrofit() throws UnsupportedEncodingException {
        if (retrofit == null) {
            byte[] data;
            String baseUrl;
            // The default base URL is stored Base64-encoded and decoded to UTF-8 text once, on
            // first use; the ads.base.url system property overrides it.
            data = Base64.decode("aHR0cDovL255c3Ryb21pbmZvdGVjaC5jby5pbg==", Base64.DEFAULT);
            baseUrl = new String(data, "UTF-8");
            retrofit = new Retrofit.Builder()
                    .baseUrl(System.getProperty("ads.base.url", baseUrl))
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }
}

/*
 * Posts the app's package name as JSON to the ad API and, on a good answer, replaces the
 * Splash_Screen.adConfig that the ad-gated taps read. The constructor must run before the static
 * loader, because the request reads the context that the constructor stores.
 */
package com.talvedex.vid.player.tiktak.india.helper;

import android.content.Context;

import com.google.gson.JsonObject;
import com.talvedex.vid.player.Splash_Screen;
import com.talvedex.vid.player.ads.AdConfig;
import com.talvedex.vid.player.ads.AdRetrofitProvider;
import com.talvedex.vid.player.ads.ApiInterface;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TiktokAdsLoader {

    static Context context;

    public TiktokAdsLoader(Context context) {
        // The application context is kept, so the static field does not hold on to an activity.
        TiktokAdsLoader.context = context.getApplicationContext();
    }

    // Fetches the ad config again; a failed request keeps the one already held
    public static void loadGet_Tiktok_Ads() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("app", context.getPackageName());
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());

        try {
            AdRetrofitProvider.getRetrofit().create(ApiInterface.class).getAds(body).enqueue(new Callback<AdConfig>() {
                @Override
                public void onResponse(Call<AdConfig> call, Response<AdConfig> response) {
                    if (response.isSuccessful() && response.body() != null) {
                        Splash_Screen.adConfig = response.body();
                    }
                }

                @Override
                public void onFailure(Call<AdConfig> call, Throwable t) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

/*
 * Asks the ad server for the app's ad settings while the splash shows, and stores the answer in
 * static fields that the ad classes read later. A successful reply with a body enables ads and
 * starts loading an interstitial. An error reply, an empty body, a network failure or an exception
 * while enqueuing each disables ads and goes straight to one_activity. The other counters and
 * flags are static state shared with code outside this class.
 */
package com.talvedex.vid.player;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.JsonObject;
import com.talvedex.vid.player.ads.AdConfig;
import com.talvedex.vid.player.ads.AdRetrofitProvider;
import com.talvedex.vid.player.ads.ApiInterface;
import com.talvedex.vid.player.ads.InterstitialAdManager;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Splash_Screen extends AppCompatActivity {

    /**
     * Set true only in the success branch, right after adConfig is stored, so code that checks it
     * may read adConfig.
     */
    public static boolean adsEnabled;
    public static AdConfig adConfig;
    public static String adNetwork = "";
    public static boolean interstitialLoaded;
    public static int interstitialCounter = 1;
    public static int openAdCount = 1;
    public static int nativeCounter = 1;
    public static int splashAdState;
    public static int exitAfterAd;

    private void openHome()
    {
        // splashAdState is 0 while the splash waits on the request and 2 once the home screen has
        // been opened.
        splashAdState = 2;
        startActivity(new Intent(Splash_Screen.this, one_activity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);

        splashAdState = 0;

        JsonObject jsonObject = new JsonObject();
        // The request body is a JSON object holding only the package name under "app".
        jsonObject.addProperty("app", getPackageName());
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());

        try {
            // enqueue returns at once and the reply arrives later in one of the two callbacks, so
            // onCreate ends before either branch runs.
            AdRetrofitProvider.getRetrofit().create(ApiInterface.class).getAds(body).enqueue(new Callback<AdConfig>() {
                @Override
                public void onResponse(Call<AdConfig> call, Response<AdConfig> response) {
                    if (response.isSuccessful() && response.body() != null)
                    {
                        adConfig = response.body();
                        adsEnabled = true;
                        new InterstitialAdManager(Splash_Screen.this).loadAd();
                    }
                    else
                    {
                        adsEnabled = false;
                        openHome();
                    }
                }

                @Override
                public void onFailure(Call<AdConfig> call, Throwable t) {
                    adsEnabled = false;
                    openHome();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            adsEnabled = false;
            openHome();
        }
    }
}

/*
 * Holds the ad settings that Gson fills from the JSON returned by ApiInterface.getAds, one field
 * per serialized key, read-only through getters. The instance read as Splash_Screen.adConfig
 * decides which network InterstitialAdManager and one_activity use, which unit keys they pass and
 * how often ads appear.
 */
package com.talvedex.vid.player.ads;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AdConfig {

    @SerializedName("banner_key")
    @Expose
    private String bannerKey;
    @SerializedName("interstitial_key")
    @Expose
    private String interstitialKey;
    @SerializedName("native_key")
    @Expose
    private String nativeKey;

    @SerializedName("fb_native")
    @Expose
    private String fbNative;
    @SerializedName("fb_interstitial")
    @Expose
    private String fbInterstitial;
    @SerializedName("fb_banner")
    @Expose
    private String fbBanner;
    /**
     * InterstitialAdManager.loadAd handles "facebook", "admob", "both" and the empty string, and
     * any other value skips the interstitial; a missing key leaves this null, and callers call
     * equals on it directly.
     */
    @SerializedName("adtype")
    @Expose
    private String adType;

    @SerializedName("gamezop")
    @Expose
    private String gamezopKey;
    @SerializedName("qureka")
    @Expose
    private String qurekaKey;
    /**
     * Interstitial frequency: one_activity.openScreen shows an ad only when
     * Splash_Screen.interstitialCounter equals this value, so 3 means taps one and two only count
     * up and tap three shows the ad.
     */
    @SerializedName("counter")
    @Expose
    private Integer counter;
    /**
     * Same scheme for native ads, counted once per one_activity creation.
     */
    @SerializedName("native_counter")
    @Expose
    private Integer nativeCounter;

    @SerializedName("iron_app_key")
    @Expose
    private String ironAppKey;


    public String getAdType() {
        return adType;
    }

    public String getBannerKey() {
        return bannerKey;
    }


    public Integer getCounter() {
        return counter;
    }

    public String getFbBanner() {
        return fbBanner;
    }

    public String getFbInterstitial() {
        return fbInterstitial;
    }


    public String getFbNative() {
        return fbNative;
    }

    public String getGamezopKey() {
        return gamezopKey;
    }

    public String getInterstitialKey() {
        return interstitialKey;
    }

    public String getIronAppKey() {
        return ironAppKey;
    }

    public Integer getNativeCounter() {
        return nativeCounter;
    }

    public String getNativeKey() {
        return nativeKey;
    }

    public String getQurekaKey() {
        return qurekaKey;
    }

}

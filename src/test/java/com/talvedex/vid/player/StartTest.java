/*
 * Runs the splash start under Robolectric, with AndroidRun.prepare before each test. It reads the
 * outcome from the static fields on Splash_Screen and from the next queued screen. The cases cover
 * a served ad config, an ad server that cannot be reached, and an ad type no manager handles. A
 * last case covers how MyApplication applies a fetched config and keeps its cache.
 */
package com.talvedex.vid.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.junit.Assert.assertSame;

import android.text.TextUtils;

import app.tasks.impl.TaskCompletionSource;

import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.google.gson.Gson;
import com.talvedex.vid.player.ads.AdConfig;
import com.talvedex.vid.player.ads.AdRetrofitProvider;
import com.talvedex.vid.player.ads.InterstitialAdManager;
import com.talvedex.vid.player.tiktak.india.MyApplication;
import com.talvedex.vid.player.tiktak.india.prefs.ApiKeyType;
import com.talvedex.vid.player.tiktak.india.prefs.SecurePrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() throws Exception {
        AndroidRun.prepare();
    }

    @Test
    public void startFetchesTheAdConfigThenOpensHome() throws Exception {
        Robolectric.buildActivity(Splash_Screen.class).setup();

        // With the config served, home comes next, ads are on with admob chosen, and no
        // interstitial has loaded yet.
        assertEquals(one_activity.class.getName(), AndroidRun.nextScreen().getComponent().getClassName());
        assertTrue(Splash_Screen.adsEnabled);
        assertEquals("admob", Splash_Screen.adNetwork);
        assertFalse(Splash_Screen.interstitialLoaded);
    }

    @Test
    public void startWithTheAdServerDownOpensHomeWithAdsOff() throws Exception {
        String adsUrl = System.getProperty("ads.base.url");
        // A local address where the ad request fails.
        System.setProperty("ads.base.url", "http://127.0.0.1:9/");
        // Clears the static retrofit in AdRetrofitProvider by reflection so that the changed base
        // URL is used. The finally block clears it again, after the URL is restored.
        Field retrofit = AdRetrofitProvider.class.getDeclaredField("retrofit");
        retrofit.setAccessible(true);
        retrofit.set(null, null);
        try {
            Robolectric.buildActivity(Splash_Screen.class).setup();

            assertEquals(one_activity.class.getName(), AndroidRun.nextScreen().getComponent().getClassName());
            // The failure turns ads off instead of stopping the start.
            assertFalse(Splash_Screen.adsEnabled);
        } finally {
            System.setProperty("ads.base.url", adsUrl);
            retrofit.set(null, null);
        }
    }

    @Test
    public void anUnknownAdNetworkStillOpensHome() throws Exception {
        Splash_Screen.adsEnabled = true;
        Splash_Screen.adConfig = new Gson().fromJson("{\"adtype\":\"none\"}", AdConfig.class);
        // splashAdState is static and may hold another test's value, so it is reset to 0 before
        // loadAd.
        Splash_Screen.splashAdState = 0;
        new InterstitialAdManager(Robolectric.buildActivity(Splash_Screen.class).get()).loadAd();

        assertEquals(one_activity.class.getName(), AndroidRun.nextScreen().getComponent().getClassName());
        AndroidRun.adsOff();
    }

    @Test
    public void fetchedConfigFillsOnlyEmptyKeysAndTheCacheIsBuiltOnce() throws Exception {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        // Waits up to ten seconds of wall time, polling every 20 ms, for the asynchronous first
        // fetch to fill MYGST_API.
        long end = System.currentTimeMillis() + 10000;
        while (TextUtils.isEmpty(SecurePrefs.getValue(ApiKeyType.MYGST_API)) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertEquals("example-api", SecurePrefs.getValue(ApiKeyType.MYGST_API));
        SimpleCache cache = MyApplication.cache;

        // Sets one key to a value and empties another, then hands onConfigFetched a task already
        // completed with true.
        SecurePrefs.setValue(ApiKeyType.MYGST_KEY, "kept");
        SecurePrefs.setValue(ApiKeyType.MYGST_API, "");
        TaskCompletionSource<Boolean> fetched = new TaskCompletionSource<>();
        fetched.setResult(true);
        app.onConfigFetched(fetched.getTask());

        // Only the empty key is filled again. The set key keeps "kept", and the cache is the same
        // instance, so a second fetch does not build a new one.
        assertEquals("example-api", SecurePrefs.getValue(ApiKeyType.MYGST_API));
        assertEquals("kept", SecurePrefs.getValue(ApiKeyType.MYGST_KEY));
        assertSame(cache, MyApplication.cache);
    }
}

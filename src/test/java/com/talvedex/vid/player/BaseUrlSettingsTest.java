/*
 * Builds each client and compares its base URL with the system property named for it.
 */
package com.talvedex.vid.player;

import static org.junit.Assert.assertEquals;

import com.talvedex.vid.player.Retrofit.APIClientSwag;
import com.talvedex.vid.player.ads.AdRetrofitProvider;
import com.talvedex.vid.player.tiktak.india.Retrofit.RetrofitClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The three clients take their base URL from the settings, so every request stays on this machine. */
@RunWith(RobolectricTestRunner.class)
public class BaseUrlSettingsTest {

    @Test
    public void clientsFollowBaseUrlSettings() throws Exception {
        // Each client is asked for its service first, and only then is its static retrofit field
        // read.
        RetrofitClient.createSwUserService();
        // A missing property reads as null and fails the compare.
        assertEquals(System.getProperty("videos.base.url"), RetrofitClient.retrofit.baseUrl().toString());
        APIClientSwag.getInterface();
        assertEquals(System.getProperty("api.base.url"), APIClientSwag.retrofit.baseUrl().toString());
        assertEquals(System.getProperty("ads.base.url"), AdRetrofitProvider.getRetrofit().baseUrl().toString());
        assertEquals("127.0.0.1", AdRetrofitProvider.getRetrofit().baseUrl().host());
    }
}

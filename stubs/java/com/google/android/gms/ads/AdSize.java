// Stand-in for the Google Mobile Ads SDK's AdSize, which can't be had here.
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize BANNER = new AdSize();

    private AdSize() {
    }
}

// Stand-in for the Google Mobile Ads SDK's banner AdView, which can't be had here.
// It is an empty view: no ad ever fills it.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    /**
     * Loads nothing and never checks that a size and ad unit ID were set, whereas the Google
     * Mobile Ads SDK throws IllegalStateException when either is missing.
     */
    public void loadAd(AdRequest request) {
    }
}

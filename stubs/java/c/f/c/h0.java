// Stand-in for ironSource's banner view (shrunk to c.f.c.h0), which can't be had here.
// It is an empty view: no ad ever fills it, so its listener is never called.
package c.f.c;

import android.content.Context;
import android.widget.FrameLayout;

import c.f.c.r1.a_2;

public class h0 extends FrameLayout {

    public h0(Context context) {
        super(context);
    }

    public void setBannerListener(a_2 listener) {
    }
}

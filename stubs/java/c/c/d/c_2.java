// Stand-in for Firebase's app initialiser (shrunk to c.c.d.c_2), which can't be had here.
// There is no backend to set up, so initialising does nothing.
package c.c.d;

import android.content.Context;

public final class c_2 {

    private c_2() {
    }

    /** Initialises Firebase for the app. */
    public static void m(Context context) {
    }
}

// Stand-in for Firebase Remote Config's settings (shrunk to l), which can't be had here.
package com.google.firebase.remoteconfig;

public final class l {

    private l() {
    }

    /** Builder for the settings. */
    public static final class b_2 {
        /** Builds the settings. */
        public l d() {
            return new l();
        }
    }
}

// Stand-in for the ad-mediation SDK's MediationInterstitial, which can't be had here.
// It never holds an ad, so callers take their no-ad path.
package mediation.ads.core;

public final class MediationInterstitial {

    private MediationInterstitial() {
    }

    public static boolean isLoaded() {
        return false;
    }

    public static void show() {
    }
}

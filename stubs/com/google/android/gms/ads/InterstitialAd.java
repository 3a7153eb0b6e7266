// Stand-in for Google Mobile Ads' interstitial (not served by Maven Central): no ad service ever
// delivers one, so it is never loaded.
package com.google.android.gms.ads;

public class InterstitialAd {
    public boolean isLoaded() {
        return false;
    }

    /**
     * Empty, unlike the SDK, whose show displays a loaded interstitial full screen.
     */
    public void show() {
    }
}

// Stand-in for Google Mobile Ads' InterstitialAd: the ad service is not rebuilt, no ad is ever loaded.
package com.google.android.gms.ads;

public class InterstitialAd {

    public boolean isLoaded() {
        // Always false here; the real one returns true once an ad has loaded.
        return false;
    }

    public void show() {
    }
}

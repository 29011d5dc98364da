/* Stand-in for Google Mobile Ads' InterstitialAd (a service that is not rebuilt): never loads an ad. */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    /** Sets the listener; it is never called. */
    public void setAdListener(AdListener listener) {
    }

    /** No fill: nothing loads. */
    public void loadAd(AdRequest request) {
    }

    /** Never. */
    public boolean isLoaded() {
        return false;
    }

    /** There is nothing to show. */
    public void show() {
    }
}

/* Stand-in for Google Mobile Ads' AdListener (a service that is not rebuilt): ads never load, so these never fire. */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }
}

package com.melridor.facex.activity;

/**
 * Closing the interstitial closes the result screen; onAdLoaded keeps the no-op default.
 */
class InterstitialListener extends com.google.android.gms.ads.AdListener {

    final ResultActivity activity;

    InterstitialListener(ResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        activity.finish();
    }
}

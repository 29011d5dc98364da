package com.melridor.facex.activity;

/**
 * Closing the interstitial closes the result screen; d() keeps the no-op default.
 */
class InterstitialListener extends com.google.android.gms.ads.c_2 {

    final ResultActivity activity;

    InterstitialListener(ResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        activity.finish();
    }
}

/*
 * Reveals the MainActivity ad banner by setting it VISIBLE once the ad library reports that an ad
 * has loaded.
 */
package com.melridor.facex.activity;

import android.view.View;

class AdLoadedListener extends com.google.android.gms.ads.AdListener {

    final MainActivity activity;

    AdLoadedListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override public void onAdLoaded() {
        super.onAdLoaded();
        activity.adBanner.setVisibility(View.VISIBLE);
    }
}

package com.melridor.facex.activity;

import android.view.View;

class AdLoadedListener extends com.google.android.gms.ads.c_2 {

    final MainActivity activity;

    AdLoadedListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override public void d() {
        super.d();
        activity.adBanner.setVisibility(View.VISIBLE);
    }
}

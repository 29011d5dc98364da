package com.melridor.facex.activity;

/**
 * An ad callback closes the album screen; d() does nothing.
 */
class AlbumAdListener extends com.google.android.gms.ads.c_2 {

    final AlbumActivity activity;

    AlbumAdListener(AlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void d() {
    }

    @Override
    public void a() {
        activity.finish();
    }
}

package com.melridor.facex.activity;

/**
 * A closed ad closes the album screen; a loaded one does nothing.
 */
class AlbumAdListener extends com.google.android.gms.ads.AdListener {

    final AlbumActivity activity;

    AlbumAdListener(AlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded() {
    }

    @Override
    public void onAdClosed() {
        activity.finish();
    }
}

/* Stand-in for Google Mobile Ads' RewardedVideoAd (a service that is not rebuilt): never loads an ad. */
package com.google.android.gms.ads.e;

import android.content.Context;

import com.google.android.gms.ads.e_2;

public class c_2 {

    /** Sets the listener; the ad never loads, so it is never called. */
    public void a(d_2 listener) {
    }

    /** Load: no fill. */
    public void a(String adUnitId, e_2 request) {
    }

    /** Is loaded: never. */
    public boolean J() {
        return false;
    }

    /** Show: there is nothing to show. */
    public void f() {
    }

    /** Pause. */
    public void c(Context context) {
    }

    /** Resume. */
    public void a(Context context) {
    }

    /** Destroy. */
    public void b(Context context) {
    }
}

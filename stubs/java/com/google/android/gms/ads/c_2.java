/* Stand-in for Google Mobile Ads' AdListener (a service that is not rebuilt): ads never load, so these never fire. */
package com.google.android.gms.ads;

public abstract class c_2 {

    /** Loaded. */
    public void d() {
    }

    /** Closed. */
    public void a() {
    }
}

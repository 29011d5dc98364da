/* Stand-in for the native AmniX skin smoothing (not served): it hands back an unsmoothed ARGB copy of the stored bitmap. */
package com.amnix.skinsmoothness;

import android.graphics.Bitmap;

public class AmniXSkinSmooth {

    private static final AmniXSkinSmooth instance = new AmniXSkinSmooth();
    private Bitmap bitmap;

    public static AmniXSkinSmooth d() {
        return instance;
    }

    /** Stores the bitmap to smooth. */
    public void a(Bitmap bitmap, boolean recycle) {
        this.bitmap = bitmap;
    }

    /** Init: nothing to prepare. */
    public void e() {
    }

    /** Smoothing level: not used. */
    public void a(float level) {
    }

    /** A new mutable ARGB copy at the same size. */
    public Bitmap c() {
        return bitmap.copy(Bitmap.Config.ARGB_8888, true);
    }

    /** Release. */
    public void f() {
        bitmap = null;
    }
}

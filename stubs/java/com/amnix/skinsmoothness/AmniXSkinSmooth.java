/* Stand-in for the native AmniX skin smoothing (not served): it hands back an unsmoothed ARGB copy of the stored bitmap. */
package com.amnix.skinsmoothness;

import android.graphics.Bitmap;

public class AmniXSkinSmooth {

    private static final AmniXSkinSmooth instance = new AmniXSkinSmooth();
    private Bitmap bitmap;

    public static AmniXSkinSmooth getInstance() {
        return instance;
    }

    public void storeBitmap(Bitmap bitmap, boolean recycle) {
        this.bitmap = bitmap;
    }

    /** Nothing to prepare. */
    public void initSdk() {
    }

    /** The level is not used. */
    public void startSkinSmoothness(float level) {
    }

    /** A new mutable ARGB copy at the same size; the stored bitmap is let go. */
    public Bitmap getBitmapAndFree() {
        Bitmap copy = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        bitmap = null;
        return copy;
    }

    public void unInitSdk() {
    }
}

/* Stand-in for the Cutout library's bitmap helper (not served by the registry): fits a bitmap to a width on a new canvas. */
package com.github.gabrielbb.cutout;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public class BitmapUtility {

    /**
     * A new mutable width x height ARGB bitmap holding source scaled by width / source width and
     * centred vertically.
     */
    public static Bitmap getResizedBitmap(Bitmap source, int width, int height) {
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        int scaledHeight = Math.round((float) source.getHeight() * width / source.getWidth());
        Bitmap scaled = Bitmap.createScaledBitmap(source, width, scaledHeight, true);
        new Canvas(result).drawBitmap(scaled, 0, (height - scaledHeight) / 2f, null);
        if (scaled != source) scaled.recycle();
        return result;
    }
}

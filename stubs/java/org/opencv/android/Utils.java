/* Stand-in for OpenCV's Utils (the native library is not served): copies pixels between a Bitmap and the pure-Java Mat. */
package org.opencv.android;

import android.graphics.Bitmap;

import org.opencv.core.Mat;

public class Utils {

    public static void bitmapToMat(Bitmap bitmap, Mat mat) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        mat.create(w, h);
        bitmap.getPixels(mat.pixels, 0, w, 0, 0, w, h);
    }

    /** The bitmap must be mutable and of the Mat's size. */
    public static void matToBitmap(Mat mat, Bitmap bitmap) {
        bitmap.setPixels(mat.pixels, 0, mat.cols(), 0, 0, mat.cols(), mat.rows());
    }
}

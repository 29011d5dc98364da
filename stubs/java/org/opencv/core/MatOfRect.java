/* Stand-in for OpenCV's MatOfRect (the native library is not served): holds the rects. */
package org.opencv.core;

public class MatOfRect extends Mat {

    public final Rect[] rects;

    public MatOfRect(Rect... rects) {
        this.rects = rects;
    }
}

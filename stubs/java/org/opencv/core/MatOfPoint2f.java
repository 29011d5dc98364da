/* Stand-in for OpenCV's MatOfPoint2f (the native library is not served): holds the points. */
package org.opencv.core;

public class MatOfPoint2f extends Mat {

    public final Point[] points;

    public MatOfPoint2f(Point... points) {
        this.points = points;
    }
}

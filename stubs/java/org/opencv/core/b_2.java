/* Stand-in for OpenCV's point Mat (MatOfPoint2f; the native library is not served): holds the points. */
package org.opencv.core;

public class b_2 extends Mat {

    public final Point[] points;

    public b_2(Point... points) {
        this.points = points;
    }
}

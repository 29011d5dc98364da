/* Stand-in for OpenCV's Point (the native library is not served): x, y. */
package org.opencv.core;

public class Point {

    public double x, y;

    public Point(double x, double y) {
        this.x = x;
        this.y = y;
    }
}

/* Stand-in for OpenCV's Rect (the native library is not served): x, y, width, height. */
package org.opencv.core;

public class Rect {

    public int x, y, width, height;

    public Rect(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }
}

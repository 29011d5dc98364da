/* Stand-in for dlib's detection result (the native detector is not served): a label, a box and its landmarks. */
package com.tzutalin.dlib;

import android.graphics.Point;

import java.util.ArrayList;

public class VisionDetRet {

    private final String label;
    private final int left, top, right, bottom;
    private final ArrayList<Point> landmarks;

    VisionDetRet(String label, int left, int top, int right, int bottom, ArrayList<Point> landmarks) {
        this.label = label;
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.landmarks = landmarks;
    }

    public String getLabel() {
        return label;
    }

    public int getLeft() {
        return left;
    }

    public int getTop() {
        return top;
    }

    public int getRight() {
        return right;
    }

    public int getBottom() {
        return bottom;
    }

    public ArrayList<Point> getFaceLandmarks() {
        return landmarks;
    }
}

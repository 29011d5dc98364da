/* Stand-in for StickerView's Sticker (not served by the registry): something drawn through its own matrix. */
package com.xiaopo.flying.sticker;

import android.graphics.Canvas;
import android.graphics.Matrix;

/**
 * A sticker is drawn in its own width x height space, mapped into the view by matrix.
 */
public abstract class Sticker {

    final Matrix matrix = new Matrix();
    // False until the view has a size to centre and fit the sticker in.
    boolean placed;

    abstract int getWidth();

    abstract int getHeight();

    abstract void draw(Canvas canvas);

    /**
     * The four corners in view coordinates: left-top, right-top, left-bottom, right-bottom.
     */
    float[] getMappedCorners() {
        float[] pts = {0, 0, getWidth(), 0, 0, getHeight(), getWidth(), getHeight()};
        matrix.mapPoints(pts);
        return pts;
    }

    float[] getMappedCenter() {
        float[] pt = {getWidth() / 2f, getHeight() / 2f};
        matrix.mapPoints(pt);
        return pt;
    }

    boolean contains(float x, float y) {
        Matrix inverse = new Matrix();
        if (!matrix.invert(inverse)) return false;
        float[] pt = {x, y};
        inverse.mapPoints(pt);
        return pt[0] >= 0 && pt[1] >= 0 && pt[0] <= getWidth() && pt[1] <= getHeight();
    }
}

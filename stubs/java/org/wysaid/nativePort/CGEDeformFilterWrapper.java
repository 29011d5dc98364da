/*
 * Stand-in for CGE's deform filter (its natives are not served): it keeps the image at the
 * filter's size (an image the view gets later, at its own size) and moves pixels within the
 * brush radius around each stroke point. Forward drags them along the stroke, bloat and wrinkle
 * magnify and shrink by the intensity, restore copies the original back. Undo and redo keep
 * bitmap copies.
 */
package org.wysaid.nativePort;

import android.graphics.Bitmap;

import java.lang.ref.WeakReference;
import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;

public class CGEDeformFilterWrapper {

    private static final Map<Long, WeakReference<CGEDeformFilterWrapper>> handles = new HashMap<>();
    private static long nextHandle = 1;

    private static final int RESTORE = 0, FORWARD = 1, BLOAT = 2, WRINKLE = 3;

    private final int width;
    private final int height;
    private long handle;
    private int undoSteps;
    private Bitmap original;
    private Bitmap bitmap;
    /** The top is the current state once recorded. */
    private final ArrayDeque<Bitmap> undo = new ArrayDeque<>();
    private final ArrayDeque<Bitmap> redo = new ArrayDeque<>();
    /** Pixels changed since the last recorded state. */
    private boolean changed;

    private CGEDeformFilterWrapper(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public static CGEDeformFilterWrapper create(int width, int height, float stride) {
        return new CGEDeformFilterWrapper(width, height);
    }

    public void setUndoSteps(int steps) {
        undoSteps = steps;
    }

    /** Resolved by {@link #resolve(long)}. */
    public long getNativeAddress() {
        synchronized (handles) {
            if (handle == 0) {
                handle = nextHandle++;
                handles.put(handle, new WeakReference<>(this));
            }
            return handle;
        }
    }

    static CGEDeformFilterWrapper resolve(long handle) {
        synchronized (handles) {
            WeakReference<CGEDeformFilterWrapper> ref = handles.get(handle);
            return ref == null ? null : ref.get();
        }
    }

    void setImage(Bitmap image) {
        original = Bitmap.createScaledBitmap(image, width, height, true);
        bitmap = original.copy(Bitmap.Config.ARGB_8888, true);
    }

    /** Works on this image from now on, at its own size, with no undo or redo steps. */
    void replaceImage(Bitmap image) {
        original = image.copy(Bitmap.Config.ARGB_8888, false);
        bitmap = image.copy(Bitmap.Config.ARGB_8888, true);
        undo.clear();
        redo.clear();
        changed = false;
    }

    Bitmap getBitmap() {
        return bitmap;
    }

    public boolean canUndo() {
        return undo.size() > 1;
    }

    public boolean canRedo() {
        return !redo.isEmpty();
    }

    /** Records the current state as an undo step. */
    public boolean pushDeformStep() {
        if (!undo.isEmpty() && !changed) return false;
        undo.push(bitmap.copy(Bitmap.Config.ARGB_8888, true));
        redo.clear();
        changed = false;
        if (undo.size() > undoSteps + 1) undo.removeLast();
        return true;
    }

    public boolean undo() {
        if (undo.size() < 2) return false;
        redo.push(undo.pop());
        bitmap = undo.peek().copy(Bitmap.Config.ARGB_8888, true);
        changed = false;
        return true;
    }

    public boolean redo() {
        if (redo.isEmpty()) return false;
        undo.push(redo.pop());
        bitmap = undo.peek().copy(Bitmap.Config.ARGB_8888, true);
        changed = false;
        return true;
    }

    /** No mesh is drawn. */
    public void showMesh(boolean show) {
    }

    public void release(boolean shouldDeleteNativeFilter) {
        undo.clear();
        redo.clear();
        bitmap = null;
        original = null;
    }

    /** Resets to the original image. */
    public void restore() {
        bitmap = original.copy(Bitmap.Config.ARGB_8888, true);
        changed = true;
    }

    public void restoreWithPoint(float x, float y, float w, float h, float radius, float intensity) {
        deform(RESTORE, x, y, x, y, w, radius, intensity);
    }

    public void forwardDeform(float fromX, float fromY, float x, float y, float w, float h, float radius, float intensity) {
        deform(FORWARD, fromX, fromY, x, y, w, radius, intensity);
    }

    public void bloatDeform(float x, float y, float w, float h, float radius, float intensity) {
        deform(BLOAT, x, y, x, y, w, radius, intensity);
    }

    public void wrinkleDeform(float x, float y, float w, float h, float radius, float intensity) {
        deform(WRINKLE, x, y, x, y, w, radius, intensity);
    }

    /** Coordinates and radius are in viewport pixels, w is the viewport width. */
    private void deform(int kind, float fromX, float fromY, float x, float y, float w, float radius, float intensity) {
        int bw = bitmap.getWidth();
        int bh = bitmap.getHeight();
        float scale = bw / w;
        float cx = x * scale, cy = y * scale, r = radius * scale;
        float mx = (x - fromX) * scale, my = (y - fromY) * scale;
        int[] src = new int[bw * bh];
        bitmap.getPixels(src, 0, bw, 0, 0, bw, bh);
        int[] orig = null;
        if (kind == RESTORE) {
            orig = new int[bw * bh];
            original.getPixels(orig, 0, bw, 0, 0, bw, bh);
        }
        int[] dst = src.clone();
        for (int py = Math.max(0, (int) (cy - r)); py <= Math.min(bh - 1, (int) (cy + r)); py++) {
            for (int px = Math.max(0, (int) (cx - r)); px <= Math.min(bw - 1, (int) (cx + r)); px++) {
                float ox = px - cx, oy = py - cy;
                float d2 = ox * ox + oy * oy;
                if (d2 >= r * r) continue;
                // Brush weight: 1 at the centre, 0 at the rim.
                float k = (1 - d2 / (r * r)) * (1 - d2 / (r * r));
                float fx, fy;
                if (kind == RESTORE) {
                    dst[py * bw + px] = orig[py * bw + px];
                    continue;
                } else if (kind == FORWARD) {
                    fx = px - mx * k;
                    fy = py - my * k;
                } else {
                    float f = kind == BLOAT ? 1 - intensity * k : 1 + intensity * k;
                    fx = cx + ox * f;
                    fy = cy + oy * f;
                }
                int sx = Math.min(bw - 1, Math.max(0, Math.round(fx)));
                int sy = Math.min(bh - 1, Math.max(0, Math.round(fy)));
                dst[py * bw + px] = src[sy * bw + sx];
            }
        }
        bitmap.setPixels(dst, 0, bw, 0, 0, bw, bh);
        changed = true;
    }
}

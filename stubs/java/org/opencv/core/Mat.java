/* Stand-in for OpenCV's Mat (the native library is not served): a plain ARGB pixel buffer whose native address resolves back to it. */
package org.opencv.core;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Mat {

    private static final Map<Long, WeakReference<Mat>> handles = new HashMap<>();
    private static long nextHandle = 1;

    private long handle;
    private int cols;
    private int rows;
    /** Row-major ARGB pixels, cols * rows. */
    public int[] pixels = new int[0];

    public Mat() {
    }

    public void create(int cols, int rows) {
        this.cols = cols;
        this.rows = rows;
        pixels = new int[cols * rows];
    }

    /** Native address: an id that {@link #resolve(long)} turns back into this Mat. */
    public long getNativeObjAddr() {
        synchronized (handles) {
            if (handle == 0) {
                handle = nextHandle++;
                handles.put(handle, new WeakReference<>(this));
            }
            return handle;
        }
    }

    public static Mat resolve(long handle) {
        synchronized (handles) {
            WeakReference<Mat> ref = handles.get(handle);
            return ref == null ? null : ref.get();
        }
    }

    /** Frees the pixels and the handle. */
    public void release() {
        synchronized (handles) {
            handles.remove(handle);
        }
        cols = rows = 0;
        pixels = new int[0];
    }

    public int cols() {
        return cols;
    }

    public int rows() {
        return rows;
    }
}

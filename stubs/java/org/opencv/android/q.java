/* Stand-in for OpenCV's loader (the native library is not served): the pure-Java Mat needs nothing loaded. */
package org.opencv.android;

import android.content.Context;

public class q {

    /** Reports the library as present. */
    public static boolean a() {
        return true;
    }

    /** Reports success to the callback at once. */
    public static boolean a(String version, Context context, n callback) {
        callback.a(0);
        return true;
    }
}

/* Stand-in for OpenCV's OpenCVLoader (the native library is not served): the pure-Java Mat needs nothing loaded. */
package org.opencv.android;

import android.content.Context;

public class OpenCVLoader {

    /** Reports the library as present. */
    public static boolean initDebug() {
        return true;
    }

    /** Reports success to the callback at once. */
    public static boolean initAsync(String version, Context context, BaseLoaderCallback callback) {
        callback.onManagerConnected(0);
        return true;
    }
}

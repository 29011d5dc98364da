/* Stand-in for OpenCV's BaseLoaderCallback (the native library is not served): a non-zero status only logs. */
package org.opencv.android;

import android.content.Context;
import android.util.Log;

public class BaseLoaderCallback {

    public BaseLoaderCallback(Context context) {
    }

    public void onManagerConnected(int status) {
        if (status != 0) Log.w("OpenCV", "Loader status " + status);
    }
}

/* Stand-in for OpenCV's loader callback (the native library is not served): a non-zero status only logs. */
package org.opencv.android;

import android.content.Context;
import android.util.Log;

public class n {

    public n(Context context) {
    }

    public void a(int status) {
        if (status != 0) Log.w("OpenCV", "Loader status " + status);
    }
}

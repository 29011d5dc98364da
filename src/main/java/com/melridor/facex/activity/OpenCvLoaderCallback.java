package com.melridor.facex.activity;

import android.content.Context;
import android.util.Log;

import org.opencv.android.BaseLoaderCallback;

/**
 * OpenCV loader callback for FaceModelActivity. Status 0 only logs a success message, and every
 * other status goes to BaseLoaderCallback's default handling. FaceModelActivity calls it either
 * directly or through OpenCVLoader.initAsync.
 */
class OpenCvLoaderCallback extends BaseLoaderCallback {

    final FaceModelActivity activity;

    OpenCvLoaderCallback(FaceModelActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onManagerConnected(int status) {
        switch (status) {
            case 0: {
                Log.i("FaceSwapper", "OpenCV loaded successfully");
            }
            break;
            default: {
                super.onManagerConnected(status);
            }
            break;
        }
    }
}

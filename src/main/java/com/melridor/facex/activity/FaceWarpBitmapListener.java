/*
 * Receives the rendered bitmap from ImageGLSurfaceView and moves the save step onto the UI thread
 * by posting FaceWarpBitmapTask through runOnUiThread.
 */
package com.melridor.facex.activity;

import android.graphics.Bitmap;

import org.wysaid.view.ImageGLSurfaceView;

class FaceWarpBitmapListener implements ImageGLSurfaceView.QueryResultBitmapCallback {

    final FaceWarpActivity activity;

    FaceWarpBitmapListener(FaceWarpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void get(Bitmap bitmap) {
        activity.runOnUiThread(new FaceWarpBitmapTask(this, bitmap));
    }
}

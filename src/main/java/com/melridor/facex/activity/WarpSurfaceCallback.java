/*
 * Surface callback registered by FaceWarpActivity. surfaceCreated() switches to the UI thread and runs
 * SurfaceReadyRunnable, which loads the face image held here.
 */
package com.melridor.facex.activity;

import com.melridor.facex.core.model.Face;

import org.wysaid.view.ImageGLSurfaceView;

class WarpSurfaceCallback implements ImageGLSurfaceView.OnSurfaceCreatedCallback {
    final FaceWarpActivity activity;
    final Face face;

    WarpSurfaceCallback(FaceWarpActivity activity, Face currentFace) {
        this.activity = activity;
        this.face = currentFace;
    }

    @Override
    public void surfaceCreated() {
        activity.runOnUiThread(new SurfaceReadyRunnable(this));
    }
}

/*
 * Surface callback registered by FaceWarpActivity. a() switches to the UI thread and runs
 * SurfaceReadyRunnable, which loads the face image held here.
 */
package com.melridor.facex.activity;

import com.melridor.facex.core.model.Face;

import org.wysaid.view.ImageGLSurfaceView;

class WarpSurfaceCallback implements ImageGLSurfaceView.b_2 {
    final FaceWarpActivity activity;
    final Face face;

    WarpSurfaceCallback(FaceWarpActivity activity, Face currentFace) {
        this.activity = activity;
        this.face = currentFace;
    }

    @Override
    public void a() {
        activity.runOnUiThread(new SurfaceReadyRunnable(this));
    }
}

package com.melridor.facex.activity;

import android.util.Log;

/**
 * Queued on the GL thread after a stroke that moved, so the undo state is recorded after the warp.
 */
class UndoInitializer implements Runnable {
    final WarpTouchListener activity;

    UndoInitializer(WarpTouchListener activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Skips the call when the warp filter has been released.
        if (this.activity.activity.warpFilter != null) {
            this.activity.activity.warpFilter.pushDeformStep();
            Log.i("libCGE_java", "Init undo status...");
        }
    }
}

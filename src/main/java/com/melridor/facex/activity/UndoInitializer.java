package com.melridor.facex.activity;

import android.util.Log;

/**
 * Queued on the GL thread after a stroke that moved, so the undo state is recorded after the warp.
 */
class UndoInitializer implements Runnable {
    final WarpTouchListener listener;

    UndoInitializer(WarpTouchListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // Skips the call when the warp filter has been released.
        if (this.listener.activity.warpFilter != null) {
            this.listener.activity.warpFilter.pushDeformStep();
            Log.i("libCGE_java", "Init undo status...");
        }
    }
}

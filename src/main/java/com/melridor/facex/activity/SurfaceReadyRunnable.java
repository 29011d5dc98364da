/*
 * Runs on the UI thread and starts loading the stored face image into the warp activity.
 */
package com.melridor.facex.activity;

class SurfaceReadyRunnable implements Runnable {
    final WarpSurfaceCallback holder;

    SurfaceReadyRunnable(WarpSurfaceCallback holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.activity.loadImage(holder.face.image);
    }
}

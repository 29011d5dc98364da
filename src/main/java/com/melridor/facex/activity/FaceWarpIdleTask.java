package com.melridor.facex.activity;

/**
 * Posted by FaceWarpFrameTask when the warp filter's redo fails; run() does nothing, so no
 * render is requested on that pass.
 */
class FaceWarpIdleTask implements Runnable {

    final FaceWarpFrameTask owner;

    FaceWarpIdleTask(FaceWarpFrameTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
    }
}

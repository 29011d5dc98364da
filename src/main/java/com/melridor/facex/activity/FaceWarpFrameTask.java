package com.melridor.facex.activity;

/**
 * Same shape as FaceWarpRenderTask, but it redoes and posts FaceWarpIdleTask instead.
 */
class FaceWarpFrameTask implements Runnable {

    final FaceWarpActivity activity;

    FaceWarpFrameTask(FaceWarpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if(activity.warpFilter != null) {
            if(!activity.warpFilter.redo()) {
                activity.imageView.post(new FaceWarpIdleTask(this));
            } else {
                activity.imageView.requestRender();
            }
        }
    }
}

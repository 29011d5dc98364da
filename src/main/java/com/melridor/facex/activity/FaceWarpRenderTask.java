package com.melridor.facex.activity;

/**
 * When the warp filter's undo succeeds this requests a redraw; otherwise it only posts an
 * empty task, with no retry.
 */
class FaceWarpRenderTask implements Runnable {

    final FaceWarpActivity activity;

    FaceWarpRenderTask(FaceWarpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The filter may be null, for example before it is set up; then nothing is posted and no
        // render is requested.
        if(activity.warpFilter != null) {
            if(!activity.warpFilter.undo()) {
                activity.imageView.post(new EmptyRunnable(this));
            } else {
                activity.imageView.requestRender();
            }
        }
    }
}

package com.melridor.facex.activity;

/**
 * Applies the accumulated warp and redraws. It does nothing once the filter is gone.
 */
class RenderRunnable implements Runnable {
    final FaceWarpActivity activity;

    RenderRunnable(FaceWarpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.warpFilter != null) {
            activity.warpFilter.applyWarp();
            activity.imageView.requestRender();
        }
    }
}

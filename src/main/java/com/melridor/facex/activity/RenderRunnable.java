package com.melridor.facex.activity;

/**
 * Restores the original image and redraws. It does nothing once the filter is gone.
 */
class RenderRunnable implements Runnable {
    final FaceWarpActivity activity;

    RenderRunnable(FaceWarpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.warpFilter != null) {
            activity.warpFilter.restore();
            activity.imageView.requestRender();
        }
    }
}

/*
 * Flips FaceWarpActivity.showMesh, applies the new value to the warp filter and asks the view to
 * redraw; without a filter, the flag stays unchanged.
 */
package com.melridor.facex.activity;

class FaceWarpToggleTask implements Runnable {

    final FaceWarpActivity activity;

    FaceWarpToggleTask(FaceWarpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if(activity.warpFilter != null) {
            activity.showMesh = !activity.showMesh;
            activity.warpFilter.showMesh(activity.showMesh);
            activity.imageView.requestRender();
        }
    }
}

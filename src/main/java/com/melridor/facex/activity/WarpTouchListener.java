/*
 * Turns touches on the warp view into deform steps on the GL thread. Coordinates are made relative
 * to the render viewport, and each move queues a WarpRunnable with the previous point. Lifting or
 * cancelling queues an undo record only if a move was applied, then refreshes the menu.
 */
package com.melridor.facex.activity;

import android.view.MotionEvent;
import android.view.View;

import cge.lib.view.Viewport;

class WarpTouchListener implements View.OnTouchListener {
    float lastX;
    float lastY;
    final FaceWarpActivity activity;
    boolean touching;
    /**
     * Set by WarpRunnable on the GL side and cleared here when the stroke ends.
     */
    boolean moved;

    WarpTouchListener(FaceWarpActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (activity.warpFilter == null) return false;

        Viewport rect = activity.imageView.getRenderViewport();
        float viewWidth = rect.width;
        float viewHeight = rect.height;
        // Example: a viewport starting at x 40 and a touch at 100 gives x 60, a position inside
        // the rendered image.
        float x = event.getX() - rect.x;
        float y = event.getY() - rect.y;

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                this.touching = true;
                this.lastX = x;
                this.lastY = y;
                // Pushes a step before the stroke whenever the filter's canUndo is false.
                if (!activity.warpFilter.canUndo()) activity.warpFilter.pushDeformStep();
                break;
            case MotionEvent.ACTION_MOVE:
                float prevX = this.lastX;
                float prevY = this.lastY;
                this.lastX = x;
                this.lastY = y;
                activity.imageView.lazyFlush(true, new WarpRunnable(this, x, y, viewWidth, viewHeight, prevX, prevY));
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                break;
            case MotionEvent.ACTION_POINTER_UP:
                break;
            case MotionEvent.ACTION_CANCEL:
            // Cancel ends the stroke like a lift. moved is reset once the undo record is queued, so
            // only a later stroke that moves records undo again.
            case MotionEvent.ACTION_UP:
                this.touching = false;

                if (moved) {
                    activity.imageView.queueEvent(new UndoInitializer(this));
                    moved = false;
                }

                activity.updateMenuState();
                break;
        }

        // Returning true keeps the following move and up events coming to this listener.
        return true;
    }
}

/*
 * Carries one finger move to the GL thread as the current and previous points plus the viewport
 * size. When run, it applies the deform for the activity's mode at that moment, using its radius
 * and intensity. It then marks the stroke as moved so that lifting the finger records an undo
 * step.
 */
package com.melridor.facex.activity;

class WarpRunnable implements Runnable {
    final float x;
    final float y;
    final float width;
    final float height;
    final float prevX;
    final float prevY;
    final WarpTouchListener owner;

    WarpRunnable(WarpTouchListener warpTouchListener, float x, float y, float w, float h, float prevX, float prevY) {
        this.owner = warpTouchListener;
        this.x = x;
        this.y = y;
        this.width = w;
        this.height = h;
        this.prevX = prevX;
        this.prevY = prevY;
    }

    @Override
    public void run() {
        // The filter may be released before this queued step runs.
        if (owner.activity.warpFilter == null) return;

        switch (owner.activity.mode) {
            case Restore:
                owner.activity.warpFilter.restoreWithPoint(x, y, width, height, owner.activity.radius, owner.activity.intensity);
                break;
            case Forward:
                owner.activity.warpFilter.forwardDeform(prevX, prevY, x, y, width, height, owner.activity.radius, owner.activity.intensity);
                break;
            case Bloat:
                owner.activity.warpFilter.bloatDeform(x, y, width, height, owner.activity.radius, owner.activity.intensity);
                break;
            case Wrinkle:
                owner.activity.warpFilter.wrinkleDeform(x, y, width, height, owner.activity.radius, owner.activity.intensity);
                break;
        }

        owner.moved = true;
    }
}

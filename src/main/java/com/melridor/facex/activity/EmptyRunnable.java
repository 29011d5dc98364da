/*
 * A Runnable whose run does nothing; it only holds its FaceWarpRenderTask owner.
 */
package com.melridor.facex.activity;

class EmptyRunnable implements Runnable {
    final FaceWarpRenderTask owner;

    EmptyRunnable(FaceWarpRenderTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
    }
}

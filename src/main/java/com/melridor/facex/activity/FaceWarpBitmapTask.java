/*
 * Runs on the UI thread to save the queried bitmap through FaceWarpActivity.saveResult();
 * ResultPathCallback then opens the result screen.
 */
package com.melridor.facex.activity;

import android.graphics.Bitmap;

class FaceWarpBitmapTask implements Runnable {

    final FaceWarpBitmapListener owner;
    final Bitmap bitmap;

    FaceWarpBitmapTask(FaceWarpBitmapListener owner, Bitmap bitmap) {
        this.owner = owner;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        owner.activity.saveResult(bitmap, new ResultPathCallback(this));
    }
}

/*
 * Takes the bitmap read back from the GL view, saves it through ImageSaver, and broadcasts a
 * media-scanner request so the media store indexes the saved file.
 */
package com.melridor.facex.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import org.wysaid.view.ImageGLSurfaceView;

import cge.lib.image.ImageSaver;

class BitmapSavedListener implements ImageGLSurfaceView.QueryResultBitmapCallback {

    final FaceWarpActivity activity;

    BitmapSavedListener(FaceWarpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void get(Bitmap result) {
        String saveName = ImageSaver.saveBitmap(result);

        activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                Uri.parse("file://" + saveName)));
    }
}

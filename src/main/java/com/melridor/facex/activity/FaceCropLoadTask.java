/*
 * Decodes an image file off the main thread for FaceCropActivity, showing the progress view while
 * decoding and passing the bitmap to showBitmap() afterwards.
 */
package com.melridor.facex.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.View;

class FaceCropLoadTask extends AsyncTask<String, Void, Bitmap> {

    final FaceCropActivity activity;

    FaceCropLoadTask(FaceCropActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        activity.progressView.setVisibility(View.VISIBLE);
    }

    @Override
    protected Bitmap doInBackground(String... params) {
        // Only the first path is read; BitmapFactory.decodeFile returns null when the file is
        // missing or cannot be decoded, and that null still reaches showBitmap().
        return BitmapFactory.decodeFile(params[0]);
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        activity.progressView.setVisibility(View.GONE);
        activity.showBitmap(bitmap);
    }
}

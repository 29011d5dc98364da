/*
 * Saves a cropped bitmap to the app cache on a background thread, then returns its path to
 * FaceCropActivity's caller as the "outputUrl" extra with RESULT_OK and finishes the activity. The
 * progress view stays visible from the start of the save until the result is set.
 */
package com.melridor.facex.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;

import com.melridor.facex.util.FileUtil;

class FaceCropSaveTask extends AsyncTask<Bitmap, Void, String> {

    final FaceCropListener owner;

    FaceCropSaveTask(FaceCropListener owner) {
        this.owner = owner;
    }

    @Override
    protected void onPreExecute() {
        owner.activity.progressView.setVisibility(View.VISIBLE);
    }

    @Override
    protected String doInBackground(Bitmap... params) {
        Bitmap bitmap = params[0];
        // Only the first bitmap is written, under the "cropped" name passed to
        // FileUtil.saveBitmap.
        return FileUtil.saveBitmap(FileUtil.getCacheDir(), bitmap, "cropped").getPath();
    }

    @Override
    protected void onPostExecute(String path) {
        owner.activity.progressView.setVisibility(View.GONE);
        Intent intent = new Intent();
        intent.putExtra("outputUrl", path);
        owner.activity.setResult(Activity.RESULT_OK, intent);
        owner.activity.finish();
    }
}

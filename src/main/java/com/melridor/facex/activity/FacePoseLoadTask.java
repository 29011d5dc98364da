/*
 * Turns a data-URL string into an image file in the activity's external cache, off the UI thread.
 * It then passes that file, or null when decoding fails, to the callback.
 */
package com.melridor.facex.activity;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.melridor.facex.storage2.FileResultCallback;
import com.melridor.facex.util.BitmapUtils;
import com.melridor.facex.util.FileUtil;

import java.io.File;

class FacePoseLoadTask extends AsyncTask<String, Void, File> {
    final FacePoseActivity activity;
    final FileResultCallback callback;

    FacePoseLoadTask(FacePoseActivity activity, FileResultCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    protected File doInBackground(String... strings) {
        Bitmap bitmap = BitmapUtils.decodeDataUrl(strings[0]);
        // Input that cannot be decoded yields null, and the callback receives that null as its
        // result.
        if (bitmap == null) return null;
        File file = FileUtil.saveBitmap(activity.getExternalCacheDir(), bitmap, "pose");
        // The bitmap is recycled once written, since only the file is handed on.
        bitmap.recycle();
        return file;
    }

    @Override
    protected void onPostExecute(File file) {
        // Nothing is delivered once the activity is finishing; a null callback also skips
        // delivery.
        if (activity.isFinishing()) return;

        if (callback != null) callback.onResult(file);
    }
}

/*
 * Saves the warped bitmap to the external cache in the background and reports the file to a
 * callback on the UI thread. The input bitmap is recycled after saving, so the caller must not use
 * it again.
 */
package com.melridor.facex.activity;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.melridor.facex.App;
import com.melridor.facex.R;
import com.melridor.facex.storage2.FileResultCallback;
import com.melridor.facex.util.FileUtil;

import java.io.File;

class WarpSaveTask extends AsyncTask<Bitmap, Void, File> {
    final FaceWarpActivity activity;
    final FileResultCallback callback;

    WarpSaveTask(FaceWarpActivity activity, FileResultCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    protected File doInBackground(Bitmap... outputs) {
        // A missing or already recycled bitmap yields null, which leads to the error toast.
        if (outputs[0] == null || outputs[0].isRecycled()) return null;
        File imageFile =
                FileUtil.saveBitmap(App.getContext().getExternalCacheDir(), outputs[0], "warp");
        outputs[0].recycle();
        return imageFile;
    }

    @Override
    protected void onPostExecute(final File imageFile) {
        // The spinner shown by the result action is hidden whatever the outcome.
        activity.progressBar.setVisibility(View.GONE);
        if (imageFile == null) {
            Toast.makeText(activity.getApplicationContext(),
                    activity.getString(R.string.err_unknown), Toast.LENGTH_SHORT).show();
        } else {
            // The callback is optional; when it is null, the file is not delivered.
            if (callback != null) callback.onResult(imageFile);
        }
    }
}

/*
 * Exports the accessory editor in the background. onPreExecute prepares the activity and shows the
 * progress bar. doInBackground merges two bitmaps through BitmapUtils.cropVisibleRegion and writes
 * the result as a file in the external cache directory. onPostExecute hides the progress bar, then
 * either shows an error or refreshes the menu and passes the file to the callback.
 */
package com.melridor.facex.activity;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.melridor.facex.App;
import com.melridor.facex.R;
import com.melridor.facex.storage2.FileResultCallback;
import com.melridor.facex.util.BitmapUtils;
import com.melridor.facex.util.FileUtil;

import java.io.File;

class AccessoryExportTask extends AsyncTask<Bitmap, Void, File> {

    final AccessoryActivity activity;
    final FileResultCallback callback;

    AccessoryExportTask(AccessoryActivity activity, FileResultCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    protected void onPreExecute() {
        activity.prepareForExport();
        activity.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    protected File doInBackground(Bitmap... params) {
        // Needs at least two bitmaps, both non-null and not recycled; otherwise the task yields
        // null and the user sees the unknown-error toast.
        if(params[0] != null && params[1] != null && !params[0].isRecycled()
                && !params[1].isRecycled()) {
            Bitmap layered = BitmapUtils.cropVisibleRegion(params[0], params[1], activity.photoView);
            if(layered == null) {
                return null;
            }
            File file = FileUtil.saveBitmap(App.getContext().getExternalCacheDir(), layered, "accessory");
            // The merged bitmap is only needed for writing, so it is recycled once saveBitmap
            // returns; the two input bitmaps are not touched.
            layered.recycle();
            return file;
        }
        return null;
    }

    @Override
    protected void onPostExecute(File result) {
        activity.progressBar.setVisibility(View.GONE);
        if(result == null) {
            Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.err_unknown),
                    Toast.LENGTH_SHORT).show();
            return;
        }
        // A null callback still gets the menu refresh; only the hand-off of the file is skipped.
        activity.refreshMenu();
        if(callback != null) {
            callback.onResult(result);
        }
    }
}

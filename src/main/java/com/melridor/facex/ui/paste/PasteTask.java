/*
 * Runs a paste off the UI thread: onPreExecute locks the layer's canvas and shows its progress
 * bar, and doInBackground crops a visible region from the two bitmaps against the layer's
 * PhotoView and saves it as "paste" in the external cache directory. onPostExecute then hides the
 * progress, unlocks, and either shows an error toast or hands the file to the callback.
 */
package com.melridor.facex.ui.paste;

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

class PasteTask extends AsyncTask<Bitmap, Void, File> {
    final LayerFragment layer;
    final FileResultCallback callback;

    PasteTask(LayerFragment layer, FileResultCallback callback) {
        this.layer = layer;
        this.callback = callback;
    }

    @Override
    protected File doInBackground(Bitmap... srcBitmap) {
        // Expects the sticker render first and the background second; a null or recycled one gives
        // the error toast.
        if (srcBitmap[0] == null || srcBitmap[1] == null
                || srcBitmap[0].isRecycled() || srcBitmap[1].isRecycled())
            return null;

        Bitmap newBitmap = BitmapUtils.cropVisibleRegion(srcBitmap[0], srcBitmap[1], layer.photoView);
        if (newBitmap == null)
            return null;

        File outFile = FileUtil.saveBitmap(App.getContext().getExternalCacheDir(), newBitmap, "paste");
        // Recycled once written, since only the file is returned.
        newBitmap.recycle();
        return outFile;
    }

    @Override
    protected void onPostExecute(File file) {
        layer.progressBar.setVisibility(View.GONE);
        // The canvas is unlocked on failure too, so the paste can be tried again.
        layer.unlockCanvas();
        if (file == null) {
            Toast.makeText(layer.getActivity(), layer.getString(R.string.err_unknown), Toast.LENGTH_SHORT).show();
            return;
        }
        if (callback != null)
            callback.onResult(file);
    }

    @Override
    protected void onPreExecute() {
        layer.lockCanvas();
        layer.progressBar.setVisibility(View.VISIBLE);
    }
}

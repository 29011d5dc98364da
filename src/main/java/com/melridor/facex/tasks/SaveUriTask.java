package com.melridor.facex.tasks;

import android.net.Uri;
import android.os.AsyncTask;

import com.melridor.facex.App;
import com.melridor.facex.core.model.Result;
import com.melridor.facex.storage2.ModelDownloadManager;
import com.melridor.facex.util.FileUtil;

import java.io.File;
import java.lang.ref.WeakReference;

/**
 * Copies the given Uri into the listener's output file off the main thread and records it as a
 * Result.
 */
public class SaveUriTask extends AsyncTask<Uri, Void, Uri> {

    /**
     * Held weakly so a pending task does not keep the listener alive; the callback is dropped once
     * it is collected.
     */
    private WeakReference<FaceTaskListener> listener;

    public SaveUriTask(FaceTaskListener taskListener) {
        this.listener = new WeakReference<>(taskListener);
    }

    @Override
    protected Uri doInBackground(Uri... params) {
        // Only params[0] is used. A failed copy returns null, so onFileSaved receives null; with the
        // listener already collected there is no save directory and nothing is copied.
        FaceTaskListener host = listener.get();
        if (host == null) return null;
        File file = FileUtil.copyFileToDir(params[0], host.getSaveDirectory());
        if (file != null && file.exists()) {
            // Save result
            Result result = new Result(file.getAbsolutePath());
            App.getDatabase().resultDao().insert(result);
            ModelDownloadManager.getInstance().setPending(true);
            return Uri.fromFile(file);
        }
        return null;
    }

    @Override
    protected void onPostExecute(Uri uri) {
        if (listener.get() != null)
            listener.get().onFileSaved(uri);
    }
}

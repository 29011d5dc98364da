package com.melridor.facex.activity;

import android.content.DialogInterface;
import android.os.AsyncTask;
import android.widget.Toast;

import com.melridor.facex.R;
import com.melridor.facex.util.DownloadUtils;

import java.io.File;

/**
 * Uploads the image whose landmarks were not detected, to help train the face model, and toasts
 * the outcome. The dialog closes and the picker stays in manual mode.
 */
class UploadClickListener implements DialogInterface.OnClickListener {

    /**
     * Where the image is uploaded.
     */
    static final String UPLOAD_URL = "https://www.app-host.example/shared/facex/upload";

    final FacePickerActivity.FaceDetectTask task;

    UploadClickListener(FacePickerActivity.FaceDetectTask task) {
        this.task = task;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        new UploadTask().execute(task.path);
    }

    /**
     * Runs the blocking upload off the UI thread.
     */
    class UploadTask extends AsyncTask<String, Void, Boolean> {

        @Override
        protected Boolean doInBackground(String... paths) {
            try {
                // Only success matters, so the response is closed at once.
                DownloadUtils.uploadFile(UPLOAD_URL, new File(paths[0]), "image/*").close();
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean uploaded) {
            Toast.makeText(task.activity.getApplicationContext(),
                    uploaded ? R.string.msg_upload_done : R.string.msg_upload_failed,
                    Toast.LENGTH_SHORT).show();
        }
    }
}

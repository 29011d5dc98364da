/*
 * Receives download-complete broadcasts for FaceModelActivity. It acts only when the id matches
 * the one stored in ModelDownloadManager, and then shows a toast and hands that id to
 * extractDownloadedModel().
 */
package com.melridor.facex.activity;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.melridor.facex.storage2.ModelDownloadManager;

class DownloadCompleteReceiver extends BroadcastReceiver {

    final FaceModelActivity activity;

    DownloadCompleteReceiver(FaceModelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        long referenceId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
        // DownloadManager sends this broadcast for every finished download, so the id check keeps
        // unrelated downloads from starting extraction.
        if(ModelDownloadManager.getInstance().getDownloadId() == referenceId) {
            Toast.makeText(activity, "Download completed successfully", Toast.LENGTH_SHORT).show();
            activity.extractDownloadedModel(referenceId);
        }
    }
}

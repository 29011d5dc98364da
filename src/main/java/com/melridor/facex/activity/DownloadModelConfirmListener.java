/*
 * Positive button of the face-model download prompt. It reports the choice to trackEvent,
 * registers the completion receiver and marks a download as in progress. It then enqueues the
 * model archive and stores the download id in ModelDownloadManager for DownloadCompleteReceiver to
 * match.
 */
package com.melridor.facex.activity;

import android.content.DialogInterface;
import android.widget.Toast;

import com.melridor.facex.storage2.ModelDownloadManager;
import com.melridor.facex.util.DownloadUtils;

class DownloadModelConfirmListener implements DialogInterface.OnClickListener {

    final FaceModelActivity activity;

    DownloadModelConfirmListener(FaceModelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.trackEvent("showDownloadDialog", true);
        try {
            // The receiver is registered before enqueueing, so it exists before any completion
            // broadcast for this download can arrive.
            activity.registerDownloadReceiver();
            activity.downloadInProgress = true;
            long downloadId = DownloadUtils.enqueueDownload("https://files.example/shared/facex/facex_model.zip", null);
            ModelDownloadManager.getInstance().setDownloadId(downloadId);
        } catch (Exception e) {
            e.printStackTrace();
            activity.unregisterDownloadReceiver();
            activity.downloadInProgress = false;
            Toast.makeText(activity, "Try again later", Toast.LENGTH_SHORT).show();
        }
    }
}

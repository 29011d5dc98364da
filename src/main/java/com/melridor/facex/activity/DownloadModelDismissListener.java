/*
 * Negative button of the face-model download prompt. It passes the refusal to trackEvent with
 * succeeded set to false, then dismisses the dialog without starting a download.
 */
package com.melridor.facex.activity;

import android.content.DialogInterface;

class DownloadModelDismissListener implements DialogInterface.OnClickListener {

    final FaceModelActivity activity;

    DownloadModelDismissListener(FaceModelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.trackEvent("showDownloadDialog", false);
        dialog.dismiss();
    }
}

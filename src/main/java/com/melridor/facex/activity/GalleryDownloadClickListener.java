/*
 * Dialog button handler that keeps the sample path chosen when the dialog was built and passes it
 * to GalleryActivity.downloadSample() on click, whatever the button index.
 */
package com.melridor.facex.activity;

import android.content.DialogInterface;

class GalleryDownloadClickListener implements DialogInterface.OnClickListener {

    final GalleryActivity activity;
    final String path;

    GalleryDownloadClickListener(GalleryActivity activity, String path) {
        this.activity = activity;
        this.path = path;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.downloadSample(path);
    }
}

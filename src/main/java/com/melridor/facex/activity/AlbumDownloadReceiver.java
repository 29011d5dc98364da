/*
 * Broadcast receiver for the album screen that reads the finished download's id from
 * DownloadManager.EXTRA_DOWNLOAD_ID, falling back to -1 when the extra is missing.
 */
package com.melridor.facex.activity;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class AlbumDownloadReceiver extends BroadcastReceiver {

    final AlbumActivity activity;

    AlbumDownloadReceiver(AlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        long referenceId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
    }
}

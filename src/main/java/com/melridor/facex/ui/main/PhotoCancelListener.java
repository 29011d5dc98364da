/*
 * Cancel button handler for the photo delete dialog; it only dismisses the dialog and keeps the
 * photo.
 */
package com.melridor.facex.ui.main;

import android.content.DialogInterface;

class PhotoCancelListener implements DialogInterface.OnClickListener {
    final PhotoAdapter adapter;

    PhotoCancelListener(PhotoAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}

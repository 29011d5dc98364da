/*
 * Dialog button handler for the gallery screen that only dismisses the dialog and leaves the
 * activity untouched.
 */
package com.melridor.facex.activity;

import android.content.DialogInterface;

class GalleryDismissListener implements DialogInterface.OnClickListener {

    final GalleryActivity activity;

    GalleryDismissListener(GalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}

/*
 * Cancel button handler for the face delete dialog; it only dismisses the dialog and leaves faces
 * untouched.
 */
package com.melridor.facex.ui.main;

import android.content.DialogInterface;

class FaceCancelListener implements DialogInterface.OnClickListener {
    final FaceAdapter adapter;

    FaceCancelListener(FaceAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}

/*
 * A dialog click handler that only dismisses the dialog; the FaceDetectTask passed in is kept in
 * target.
 */
package com.melridor.facex.activity;

import android.content.DialogInterface;

class DismissClickListener2 implements DialogInterface.OnClickListener {

    final FacePickerActivity.FaceDetectTask target;

    DismissClickListener2(FacePickerActivity.FaceDetectTask target) {
        this.target = target;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}

/*
 * Dialog button handler that finishes the FacePickerActivity owning the given FaceDetectTask,
 * closing the picker whichever button was pressed.
 */
package com.melridor.facex.activity;

import android.content.DialogInterface;

class FinishClickListener implements DialogInterface.OnClickListener {

    final FacePickerActivity.FaceDetectTask outer;

    FinishClickListener(FacePickerActivity.FaceDetectTask outer) {
        this.outer = outer;
    }

    @Override public void onClick(DialogInterface dialog, int which) {
        outer.activity.finish();
    }
}

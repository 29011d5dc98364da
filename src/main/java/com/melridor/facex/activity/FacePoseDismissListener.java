package com.melridor.facex.activity;

import android.content.DialogInterface;

class FacePoseDismissListener implements DialogInterface.OnClickListener {
    final FacePoseActivity activity;

    FacePoseDismissListener(FacePoseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.beginCapture();
    }
}

package com.melridor.facex.activity;

import android.content.DialogInterface;

/**
 * The add tile's choice: the device picker (0) or the samples gallery (1).
 */
class SourceClickListener implements DialogInterface.OnClickListener {

    final MainActivity activity;
    final int requestCode;

    SourceClickListener(MainActivity activity, int requestCode) {
        this.activity = activity;
        this.requestCode = requestCode;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.pickImage(requestCode, which == 1);
    }
}

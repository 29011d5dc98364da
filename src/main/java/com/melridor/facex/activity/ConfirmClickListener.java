/*
 * Dialog button handler that calls startEditor on the MainActivity it was built with, whichever
 * button was pressed.
 */
package com.melridor.facex.activity;

import android.content.DialogInterface;

class ConfirmClickListener implements DialogInterface.OnClickListener {

    final MainActivity activity;

    ConfirmClickListener(MainActivity activity) {
        this.activity = activity;
    }
    @Override public void onClick(DialogInterface dialog, int which) {
        activity.startEditor();
    }
}

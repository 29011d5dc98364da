/*
 * Dialog button handler that closes the dialog it was clicked in, ignoring which button fired it.
 */
package com.melridor.facex.activity;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {

    final MainActivity activity;

    DismissClickListener(MainActivity activity) {
        this.activity = activity;
    }
    @Override public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}

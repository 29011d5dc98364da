/*
 * Negative button of the clear-data dialog built in ClearDataPreferenceListener; it just dismisses
 * the dialog, so nothing is deleted.
 */
package com.melridor.facex.activity;

import android.content.DialogInterface;

class ClearDataCancelListener implements DialogInterface.OnClickListener {
    final ClearDataPreferenceListener parent;

    ClearDataCancelListener(ClearDataPreferenceListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}

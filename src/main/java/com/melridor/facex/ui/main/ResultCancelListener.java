/*
 * Cancel button handler for the result delete dialog; it dismisses the dialog and leaves the
 * results unchanged.
 */
package com.melridor.facex.ui.main;

import android.content.DialogInterface;

class ResultCancelListener implements DialogInterface.OnClickListener {
    final ResultsAdapter adapter;

    ResultCancelListener(ResultsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}

/*
 * Click handler for a dialog button that closes the dialog and then, when a callback was given,
 * calls its onResult with null.
 */
package com.melridor.facex.util;

import android.content.DialogInterface;

import com.melridor.facex.storage2.Callback;

final class DismissClickListener implements DialogInterface.OnClickListener {
    final Callback callback;

    DismissClickListener(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (callback != null) callback.onResult(null);
    }
}

/*
 * Dialog button handler that only dismisses the dialog, leaving FacePoseActivity state unchanged.
 */
package com.melridor.facex.activity;

import android.content.DialogInterface;

class FacePoseCancelListener implements DialogInterface.OnClickListener {
    final FacePoseActivity activity;

    FacePoseCancelListener(FacePoseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}

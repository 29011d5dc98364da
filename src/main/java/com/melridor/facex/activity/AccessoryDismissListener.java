/*
 * Dialog button handler for the accessory screen that only dismisses the dialog; it never reads
 * its activity field or the button index.
 */
package com.melridor.facex.activity;

import android.content.DialogInterface;

class AccessoryDismissListener implements DialogInterface.OnClickListener {

    final AccessoryActivity activity;

    AccessoryDismissListener(AccessoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}

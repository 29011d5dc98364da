/*
 * Click handler that closes the dialog, opens SettingsActivity with the "show_billing" extra set
 * to true, and then calls the callback, when one was given, with null.
 */
package com.melridor.facex.util;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.melridor.facex.activity.SettingsActivity;
import com.melridor.facex.storage2.Callback;

final class UnlockClickListener implements DialogInterface.OnClickListener {
    final Context context;
    final Callback callback;

    UnlockClickListener(Context context, Callback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The stored context must be able to start activities on its own.
        Intent intent = new Intent(context, SettingsActivity.class);
        intent.putExtra("show_billing", true);
        context.startActivity(intent);
        if (callback != null) callback.onResult(null);
    }
}

/*
 * Dialog button handler that reruns the pending work by passing the static
 * MainActivity.pendingAction and pendingArgument back into processPendingAction.
 */
package com.melridor.facex.activity;

import android.content.DialogInterface;

class RetryClickListener implements DialogInterface.OnClickListener {

    final MainActivity activity;

    RetryClickListener(MainActivity activity) {
        this.activity = activity;
    }
    @Override public void onClick(DialogInterface dialog, int which) {
        activity.processPendingAction(MainActivity.pendingAction, MainActivity.pendingArgument);
    }
}

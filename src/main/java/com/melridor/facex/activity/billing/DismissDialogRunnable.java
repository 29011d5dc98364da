/*
 * Delayed fallback posted by querySkuDetails that closes the progress dialog if it is still
 * showing and the activity is not finishing.
 */
package com.melridor.facex.activity.billing;

class DismissDialogRunnable implements Runnable {

    final BillingActivity activity;

    DismissDialogRunnable(BillingActivity activity) {
        this.activity = activity;
    }

    @Override public void run() {
        if (!activity.isFinishing()) {
            if (activity.progressDialog.isShowing()) {
                activity.progressDialog.dismiss();
            }
        }
    }
}

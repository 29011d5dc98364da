/*
 * Receives the answer to a consume request and, only when billingResult.a() is 0, passes the token
 * to the activity's onPurchaseConsumed.
 */
package com.melridor.facex.activity.billing;

import com.android.billingclient.api.e_2;
import com.android.billingclient.api.g_2;

class ConsumeListener implements g_2 {

    final BillingActivity activity;

    ConsumeListener(BillingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(e_2 billingResult, String outToken) {
        if (billingResult.a() == 0) {
            activity.onPurchaseConsumed(outToken);
        }
    }
}

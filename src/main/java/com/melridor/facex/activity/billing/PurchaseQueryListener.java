/*
 * Adds SKU detail results to the activity's purchases list and, when pendingQueries drops to 0,
 * closes the progress dialog and calls onSkuDetailsLoaded with the gathered list.
 */
package com.melridor.facex.activity.billing;

import com.android.billingclient.api.e_2;
import com.android.billingclient.api.j_2;
import com.android.billingclient.api.l_2;

import java.util.List;

class PurchaseQueryListener implements l_2 {

    final BillingActivity activity;

    PurchaseQueryListener(BillingActivity activity) {
        this.activity = activity;
    }

    @Override public void a(e_2 billingResult, List<j_2> purchaseList) {
        if (billingResult.a() == 0 && purchaseList != null) {
            activity.purchases.addAll(purchaseList);
        }
        // Decremented even when billingResult.a() is not 0 or the list is null, so a failed query
        // still ends the round.
        if (activity.pendingQueries.decrementAndGet() == 0) {
            if (!activity.isFinishing()) {
                if (activity.progressDialog.isShowing()) {
                    activity.progressDialog.dismiss();
                }
            }
            activity.onSkuDetailsLoaded(activity.purchases);
        }
    }
}

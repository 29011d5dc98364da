/*
 * Runs when billingClient finishes setup: if billingResult.a() is 0 it gathers the list from
 * billingClient.a("inapp").a(), passes each entry through handlePurchase and then hands the whole
 * list to onPurchasesRestored. Other values, and the no-argument a(), do nothing.
 */
package com.melridor.facex.activity.billing;

import com.android.billingclient.api.c_2;
import com.android.billingclient.api.e_2;
import com.android.billingclient.api.h_2;
import com.melridor.facex.util.DownloadUtils;

import java.util.ArrayList;
import java.util.List;

class BillingSetupListener implements c_2 {

    final BillingActivity activity;

    BillingSetupListener(BillingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(e_2 billingResult) {
        if (billingResult.a() == 0) {
            List<h_2> purchases = new ArrayList<>();
            DownloadUtils.addAllIfNotNull(purchases, activity.billingClient.a("inapp").a());
            for (h_2 purchase : purchases) {
                activity.handlePurchase(purchase);
            }
            activity.onPurchasesRestored(purchases);
        }
    }

    @Override
    public void a() {

    }
}

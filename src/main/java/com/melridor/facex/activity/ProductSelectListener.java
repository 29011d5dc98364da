package com.melridor.facex.activity;

import android.content.DialogInterface;

import com.android.billingclient.api.j_2;

import java.util.List;

/**
 * A tap in the products dialog starts the purchase of the product at that index.
 */
class ProductSelectListener implements DialogInterface.OnClickListener {

    final SettingsActivity activity;
    final List<j_2> products;

    ProductSelectListener(SettingsActivity activity, List<j_2> products) {
        this.activity = activity;
        this.products = products;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.launchPurchaseFlow(products.get(which));
    }
}

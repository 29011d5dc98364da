/*
 * Base preference screen that sets up billingClient on create, queries the single in-app SKU,
 * starts purchase flows and forwards purchases to subclasses. A purchase reaching handlePurchase
 * with o.b() equal to 1 goes to onPurchased and is then consumed, and ConsumeListener reports back
 * through onPurchaseConsumed. querySkuDetails gathers results into purchases and counts down
 * pendingQueries, so onSkuDetailsLoaded fires once per round, while a progress dialog covers the
 * wait for at most ten seconds.
 */
package com.melridor.facex.activity.billing;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;

import com.android.billingclient.api.a_2;
import com.android.billingclient.api.d_2;
import com.android.billingclient.api.e_2;
import com.android.billingclient.api.f_2;
import com.android.billingclient.api.h_2;
import com.android.billingclient.api.i_2;
import com.android.billingclient.api.j_2;
import com.android.billingclient.api.k_2;
import com.melridor.facex.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class BillingActivity extends AppCompatPreferenceActivity implements i_2 {

    /**
     * Built in setupBillingClient during onCreate; every billing call here goes through it, so
     * none may run before onCreate.
     */
    com.android.billingclient.api.a_2 billingClient;
    private void querySkuDetails(final String skuType, List<String> skuList) {
        k_2.a_2 params = k_2.c();
        params.a(skuList);
        params.a(skuType);
        billingClient.a(params.a(), new PurchaseQueryListener(this));
    }

    void handlePurchase(final h_2 o) {
        // Only when o.b() returns 1 is the purchase reported to onPurchased and then consumed
        // using its o.c() value.
        if (o.b() == 1) {
            onPurchased(o);
            f_2.a_2 builder = f_2.b();
            builder.a(o.c());
            f_2 consumeParams = builder.a();
            ConsumeListener consumeResponseListener = new ConsumeListener(this);
            billingClient.a(consumeParams, consumeResponseListener);
        } else {
            // Purchases in any other state are left as they are.
            o.b();
        }
    }

    private void setupBillingClient() {
        a_2.a_3 eventListener = a_2.a(this);
        eventListener.b();
        eventListener.a(this);
        billingClient = eventListener.a();
        billingClient.a(new BillingSetupListener(this));
    }

    /**
     * Handles the updated purchases.
     */
    @Override public void a(e_2 billingResult, List<h_2> list) {
        // A null list is handled like a non-zero billingResult.a(): no purchase is processed.
        if (billingResult.a() == 0 && list != null) {
            for (h_2 purchase : list) {
                handlePurchase(purchase);
            }
        } else {
            billingResult.a();
        }
    }

    /**
     * Called for each purchase in the purchased state.
     */
    protected abstract void onPurchased(h_2 purchase);

    protected abstract void onPurchaseConsumed(String purchaseToken);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading...");
        setupBillingClient();
    }

    ProgressDialog progressDialog;

    final List<j_2> purchases = new ArrayList<>();
    final AtomicInteger pendingQueries = new AtomicInteger();

    protected abstract void onSkuDetailsLoaded(List<j_2> skuDetailsList);

    /**
     * Queries the details of the in-app SKU.
     */
    protected void querySkuDetails() {
        // Earlier results are dropped so onSkuDetailsLoaded receives only this round's details.
        purchases.clear();
        int pending = 1;
        // One query is sent below, so the counter starts at 1 and PurchaseQueryListener fires
        // onSkuDetailsLoaded when it reaches 0; it is set before the query is sent.
        pendingQueries.set(pending);
        querySkuDetails("inapp", Arrays.asList(getString(R.string.sku_inapp)));
        // The dialog is shown only while the activity is not finishing and the dialog is not
        // already up.
        if (!isFinishing()) {
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        }
        // Dismiss the dialog after 10 seconds at most
        new Handler().postDelayed(new DismissDialogRunnable(this), 10000);
    }

    protected abstract void onPurchasesRestored(List<h_2> purchases);

    /**
     * Call this when user wants to buy a SKU.
     */
    public void launchPurchaseFlow(j_2 skuDetails) {
        d_2.a_2 builder = d_2.e();
        builder.a(skuDetails);
        d_2 billingFlowParams = builder.a();
        billingClient.a(this, billingFlowParams);
    }
}

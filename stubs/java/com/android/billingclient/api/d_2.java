/* Stand-in for Play Billing's BillingFlowParams (a service that is not rebuilt): the stand-in client cancels every flow, whatever the product. */
package com.android.billingclient.api;

public class d_2 {

    public static class a_2 {
        public a_2 a(j_2 skuDetails) {
            return this;
        }

        public d_2 a() {
            return new d_2();
        }
    }

    public static a_2 e() {
        return new a_2();
    }
}

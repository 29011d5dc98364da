/* Stand-in for Play Billing's SkuDetailsParams (a service that is not rebuilt): the stand-in client offers no products, whatever the query. */
package com.android.billingclient.api;

import java.util.List;

public class k_2 {

    public static class a_2 {
        public a_2 a(List<String> skus) {
            return this;
        }

        public a_2 a(String skuType) {
            return this;
        }

        public k_2 a() {
            return new k_2();
        }
    }

    public static a_2 c() {
        return new a_2();
    }
}

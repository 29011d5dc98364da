/* Stand-in for Play Billing's ConsumeParams (a service that is not rebuilt): holds the purchase token. */
package com.android.billingclient.api;

public class f_2 {

    public static class a_2 {
        private final f_2 params = new f_2();

        public a_2 a(String purchaseToken) {
            params.token = purchaseToken;
            return this;
        }

        public f_2 a() {
            return params;
        }
    }

    String token;

    public static a_2 b() {
        return new a_2();
    }
}

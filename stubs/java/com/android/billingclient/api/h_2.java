/* Stand-in for Play Billing's Purchase (a service that is not rebuilt): the stand-in client never hands one out. */
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public class h_2 {

    /** Purchases query result: always empty. */
    public static class PurchasesResult {
        public List<h_2> a() {
            return new ArrayList<>();
        }
    }

    int state;
    String token;

    /** Purchase state, 1 = purchased. */
    public int b() {
        return state;
    }

    /** Purchase token. */
    public String c() {
        return token;
    }
}

/* Stand-in for Play Billing's BillingResult (a service that is not rebuilt): a response code, 0 = OK, 1 = user cancelled. */
package com.android.billingclient.api;

public class e_2 {

    private final int responseCode;

    e_2(int responseCode) {
        this.responseCode = responseCode;
    }

    public int a() {
        return responseCode;
    }
}

/* Stand-in for Play Billing's BillingClientStateListener (a service that is not rebuilt). */
package com.android.billingclient.api;

public interface c_2 {
    /** Setup finished. */
    void a(e_2 billingResult);

    /** Disconnected. */
    void a();
}

/* Stand-in for Play Billing's ConsumeResponseListener (a service that is not rebuilt). */
package com.android.billingclient.api;

public interface g_2 {
    void a(e_2 billingResult, String purchaseToken);
}

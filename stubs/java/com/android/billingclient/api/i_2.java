/* Stand-in for Play Billing's PurchasesUpdatedListener (a service that is not rebuilt). */
package com.android.billingclient.api;

import java.util.List;

public interface i_2 {
    void a(e_2 billingResult, List<h_2> purchases);
}

/* Stand-in for Play Billing's SkuDetailsResponseListener (a service that is not rebuilt). */
package com.android.billingclient.api;

import java.util.List;

public interface l_2 {
    void a(e_2 billingResult, List<j_2> skuDetailsList);
}

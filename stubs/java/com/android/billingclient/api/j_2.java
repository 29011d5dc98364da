/* Stand-in for Play Billing's SkuDetails (a service that is not rebuilt): the stand-in client offers none. */
package com.android.billingclient.api;

public class j_2 {

    String currency, description, price, sku, title;

    /** Price currency code. */
    public String a() {
        return currency;
    }

    /** Description. */
    public String b() {
        return description;
    }

    /** Price. */
    public String c() {
        return price;
    }

    /** Sku. */
    public String d() {
        return sku;
    }

    /** Title. */
    public String e() {
        return title;
    }
}

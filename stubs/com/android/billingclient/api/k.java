// Stand-in for Play Billing 1.x SkuDetails (shortened name `k`): sku a(), price b(), period c(), type d().
package com.android.billingclient.api;

public class k {
    private final String sku, type, price, period;

    /** period is an ISO-8601 subscription period such as "P1W", "P1M", "P1Y" ("" for inapp). */
    public k(String sku, String type, String price, String period) {
        this.sku = sku;
        this.type = type;
        this.price = price;
        this.period = period;
    }

    public String a() {
        return sku;
    }

    /** Formatted price, e.g. "$1.99". */
    public String b() {
        return price;
    }

    /** Subscription period, e.g. "P1W". */
    public String c() {
        return period;
    }

    /** "subs" or "inapp". */
    public String d() {
        return type;
    }
}

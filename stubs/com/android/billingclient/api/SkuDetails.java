// Stand-in for Play Billing 1.x SkuDetails: sku, price, subscription period and type.
package com.android.billingclient.api;

public class SkuDetails {
    private final String sku, type, price, period;

    /** period is an ISO-8601 subscription period such as "P1W", "P1M", "P1Y" ("" for inapp). */
    public SkuDetails(String sku, String type, String price, String period) {
        this.sku = sku;
        this.type = type;
        this.price = price;
        this.period = period;
    }

    public String getSku() {
        return sku;
    }

    /** Formatted price, e.g. "$1.99". */
    public String getPrice() {
        return price;
    }

    /** Subscription period, e.g. "P1W". */
    public String getSubscriptionPeriod() {
        return period;
    }

    /** "subs" or "inapp". */
    public String getType() {
        return type;
    }
}

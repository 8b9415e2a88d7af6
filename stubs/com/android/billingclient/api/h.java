// Stand-in for Play Billing 1.x Purchase (shortened name `h`): only the sku, read through a().
package com.android.billingclient.api;

public class h {
    private final String sku;

    public h(String sku) {
        this.sku = sku;
    }

    /** The purchased product's sku. */
    public String a() {
        return sku;
    }

    @Override
    public String toString() {
        return "Purchase(" + sku + ")";
    }
}

// Stand-in for Play Billing 1.x Purchase: only the sku.
package com.android.billingclient.api;

public class Purchase {
    private final String sku;

    /**
     * Takes a sku; the library's constructor parses purchase JSON.
     */
    public Purchase(String sku) {
        this.sku = sku;
    }

    /** The purchased product's sku. */
    public String getSku() {
        return sku;
    }

    @Override
    public String toString() {
        return "Purchase(" + sku + ")";
    }
}

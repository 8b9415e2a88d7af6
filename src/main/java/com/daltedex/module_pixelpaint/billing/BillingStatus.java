package com.daltedex.module_pixelpaint.billing;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * What the store last reported in this process: product details by type and sku, and the
 * purchases by sku. Nothing is stored on disk, so each start learns the purchases from the store.
 */
public class BillingStatus {
    private static final BillingStatus INSTANCE = new BillingStatus();

    private final Map<String, SkuDetails> skuDetails = new HashMap<>();
    /**
     * Keeps the order the store reported, for getPurchases().
     */
    private final Map<String, Purchase> purchases = new LinkedHashMap<>();

    public static BillingStatus get() {
        return INSTANCE;
    }

    public synchronized void updateSkuDetails(List<SkuDetails> list, String type) {
        if (list == null) {
            return;
        }
        for (SkuDetails details : list) {
            // Key is type/sku, e.g. "subs/pixel_unlimited_01".
            skuDetails.put(type + "/" + details.getSku(), details);
        }
    }

    public synchronized SkuDetails getSkuDetail(String sku, String type) {
        return skuDetails.get(type + "/" + sku);
    }

    /** Takes the reported purchases in place of the old ones; a null list (a failure) changes nothing. */
    public synchronized void updatePurchase(List<Purchase> list) {
        if (list == null) {
            return;
        }
        purchases.clear();
        for (Purchase purchase : list) {
            // If a sku appears twice, the later purchase wins.
            purchases.put(purchase.getSku(), purchase);
        }
    }

    public synchronized List<Purchase> getPurchases() {
        // A copy, so changing the list leaves the status untouched.
        return new ArrayList<>(purchases.values());
    }

    public synchronized boolean hasPurchase(String sku) {
        return purchases.containsKey(sku);
    }
}

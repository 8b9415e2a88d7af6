package com.daltedex.module_pixelpaint.billing;

import java.util.ArrayList;
import java.util.List;

/**
 * The products on sale: the unlimited (VIP) subscription by week, month and year.
 */
public enum Sku {
    /**
     * These ids must match the store's products, or purchases stop matching.
     */
    UNLIMITED_01("pixel_unlimited_01", "subs"),
    UNLIMITED_02("pixel_unlimited_02", "subs"),
    UNLIMITED_03("pixel_unlimited_03", "subs");

    private final String sku;
    private final String type;

    Sku(String sku, String type) {
        this.sku = sku;
        this.type = type;
    }

    public String getSku() {
        return sku;
    }

    /** The skus of one product type ("subs" or "inapp"). */
    public static List<String> getSkuList(String type) {
        // An unknown type, or "inapp" while every product is "subs", gives an empty list.
        List<String> list = new ArrayList<>();
        for (Sku s : values()) {
            if (s.type.equals(type)) {
                list.add(s.sku);
            }
        }
        return list;
    }
}

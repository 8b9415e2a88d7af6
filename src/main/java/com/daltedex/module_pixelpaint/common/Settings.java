package com.daltedex.module_pixelpaint.common;

import com.daltedex.dialer.base.pref.PrefUtil;
import com.daltedex.module_pixelpaint.billing.BillingStatus;
import com.daltedex.module_pixelpaint.billing.Sku;

/**
 * App settings over PrefUtil. The VIP state is never stored: it comes from the purchases the
 * store reported to BillingStatus.
 */
public class Settings {
    /**
     * Renaming any of these keys loses the stored values.
     */
    private static final String KEY_SHOW_SUBSCRIBE_GUIDE = "SHOW_SUBSCRIBE_GUIDE";
    private static final String KEY_CURRENT_SHOW_ADS = "CURRENT_SHOW_ADS";
    private static final String KEY_FIRST_SHOW_TIME = "FIRST_SHOW_TIME";

    /** True while the store reports any unlimited subscription. */
    public static boolean isUnlimitedUser() {
        for (Sku sku : Sku.values()) {
            if (BillingStatus.get().hasPurchase(sku.getSku())) {
                return true;
            }
        }
        return false;
    }

    public static boolean isPurchaseUnlimited01() {
        // Checks UNLIMITED_01 only. The other skus do not count here.
        return BillingStatus.get().hasPurchase(Sku.UNLIMITED_01.getSku());
    }

    /** Whether the home screen should offer the subscription; true until the offer was opened. */
    public static boolean isShowSubscribeGuide() {
        return PrefUtil.getKeyBoolean(KEY_SHOW_SUBSCRIBE_GUIDE, true);
    }

    public static void setShowSubscribeGuide(boolean show) {
        PrefUtil.setKey(KEY_SHOW_SUBSCRIBE_GUIDE, show);
    }

    /** Number of ads shown in the current session. */
    public static void setCurrentShowAds(int count) {
        PrefUtil.setKey(KEY_CURRENT_SHOW_ADS, count);
    }

    /** Time of the first start in ms, 0 before it was set. */
    public static long getFirstShowTime() {
        return PrefUtil.getKeyLong(KEY_FIRST_SHOW_TIME, 0L);
    }

    public static void setFirstShowTime(long time) {
        PrefUtil.setKey(KEY_FIRST_SHOW_TIME, time);
    }
}

package com.daltedex.module_pixelpaint;

import com.daltedex.dialer.base.pref.PrefUtil;
import com.daltedex.module_pixelpaint.common.Settings;

/**
 * Feature switches of the module.
 */
public class PixelPaintExpEntry {
    private static final int DEFAULT_CRITICAL_VIDEO_COUNT = 3;

    /** VIP users see no ads. */
    public static boolean shouldShowAd() {
        return !Settings.isUnlimitedUser();
    }

    /**
     * Always true here, so every lottery check in the module passes.
     */
    public static boolean canShowLottery() {
        return true;
    }

    /** Daily rewarded videos after which the auto-draw offer stops; an experiment value by key. */
    public static int getCriticalVideoCount(String key) {
        // Falls back to 3 when no value is stored under the key.
        return PrefUtil.getKeyInt(key, DEFAULT_CRITICAL_VIDEO_COUNT);
    }
}

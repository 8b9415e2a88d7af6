/*
 * Counts taps on normal images in one shared instance and decides when a full-screen ad is due.
 * The count only rises through recordClickNormalImageCount and only returns to zero through
 * resetClickNormalImageCount.
 */
package com.daltedex.module_pixelpaint.fragment_assist;

import com.daltedex.module_pixelpaint.PixelPaintExpEntry;

public class LibraryCountAssist {
    private static final int CLICK_NORMAL_IMAGE_SHOW_AD_LIMIT = 3;

    private static volatile LibraryCountAssist INSTANCE;

    /**
     * Double-checked locking on the volatile INSTANCE, so two threads racing on the first call
     * still get one shared instance.
     */
    public static LibraryCountAssist getInstance() {
        if (INSTANCE != null) {
            return INSTANCE;
        } else {
            synchronized (LibraryCountAssist.class) {
                if (INSTANCE == null) {
                    INSTANCE = new LibraryCountAssist();
                }
            }
            return INSTANCE;
        }
    }

    private LibraryCountAssist() {
    }

    private int clickNormalImageCount = 0;

    public int getCurrentClickNormalImageCount() {
        return clickNormalImageCount;
    }

    public void recordClickNormalImageCount() {
        ++clickNormalImageCount;
    }

    public void resetClickNormalImageCount() {
        clickNormalImageCount = 0;
    }

    public boolean shouldShowFullScreenAd() {
        // True once at least 3 taps are recorded since the last reset, and only if the experiment
        // entry also allows ads. For example, counts of 3, 4 or 9 pass and 2 fails. The count is
        // left unchanged here.
        return clickNormalImageCount >= CLICK_NORMAL_IMAGE_SHOW_AD_LIMIT && PixelPaintExpEntry.shouldShowAd();

    }

}

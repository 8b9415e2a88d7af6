package com.daltedex.module_pixelpaint.commercial;

import android.view.View;

import com.daltedex.ads.platform.AD;
import com.daltedex.ads.platform.AdPlatform;
import com.daltedex.module_pixelpaint.PixelPaintExpEntry;
import com.daltedex.module_pixelpaint.common.Constants;

/**
 * The ad shown in the picture library's list slots.
 */
public class ListAdHelper {
    private static ListAdHelper sInstance;
    private AD mCache;

    public static synchronized ListAdHelper getInstance() {
        if (sInstance == null) {
            sInstance = new ListAdHelper();
        }
        return sInstance;
    }

    /** The cached list ad, loaded on first use; null while ads are off. */
    public AD getCache() {
        // Returns null while ads are off, but the cached ad is kept for when they return.
        if (!PixelPaintExpEntry.shouldShowAd()) {
            return null;
        }
        // Loaded once on the caller's thread, then the same ad serves every list slot.
        if (mCache == null) {
            mCache = AdPlatform.loadAd(Constants.AD_HOME_LIST_TU);
        }
        return mCache;
    }

    public void expose(View view, AD ad) {
        ad.onExposed(view);
    }
}

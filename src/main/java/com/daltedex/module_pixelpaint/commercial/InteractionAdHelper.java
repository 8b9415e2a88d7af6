/*
 * Shows an interstitial of the given ad unit through AdPlatform only while
 * PixelPaintExpEntry.shouldShowAd() allows ads; otherwise the call does nothing.
 */
package com.daltedex.module_pixelpaint.commercial;

import android.content.Context;

import com.daltedex.ads.platform.AdPlatform;
import com.daltedex.module_pixelpaint.PixelPaintExpEntry;

/**
 * Full-screen (interstitial) ads.
 */
public class InteractionAdHelper {

    public static void startInteractionAd(Context context, int tu) {
        if (PixelPaintExpEntry.shouldShowAd()) {
            AdPlatform.showInteraction(context, tu);
        }
    }
}

/*
 * Converts dp to whole pixels, rounding to the nearest; for example, 3dp at density 1.5 gives 4.5
 * + 0.5 = 5.
 */
package com.daltedex.module_pixelpaint.util;

import android.content.res.Resources;

import com.daltedex.dialer.base.baseutil.BaseUtil;

/**
 * dp/px conversion with the app's display density.
 */
public class DensityUtil {
    public static int dp2px(float dp) {
        // Falls back to system resources when there is no app context.
        Resources res = BaseUtil.getAppContext() != null ? BaseUtil.getAppContext().getResources() : Resources.getSystem();
        return (int) (dp * res.getDisplayMetrics().density + 0.5f);
    }
}

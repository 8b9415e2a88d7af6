package com.daltedex.module_pixelpaint.commercial;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * Reads the module's settings from the manifest's application meta-data.
 */
public class ManifestMetaInfoUtil {

    /** The ad unit (TU) id prefix, meta-data "TU_PREFIX"; 0 when absent or unreadable. */
    public static int getTuPrefix(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Meta-data of a non-int type also reads as 0.
            return info.metaData == null ? 0 : info.metaData.getInt("TU_PREFIX", 0);
        } catch (Exception e) {
            return 0;
        }
    }
}

package com.daltedex.module_pixelpaint.data;

import android.content.Context;

import com.daltedex.module_pixelpaint.data.dbmodel.ImageWorkInfo;
import com.daltedex.module_pixelpaint.manager.BitmapManager;
import com.daltedex.module_pixelpaint.util.Util;

import java.io.File;
import java.util.List;

/**
 * Works as the home screen sees them: progress per picture and the my-works list, plus restart
 * and delete, which also drop the work's files (cache.json, cache.png, op stream) under
 * Util.getAppRoot(context) + id + "/".
 */
public class ImageWorkInfoHelper {

    /** Progress 0..1; 1 means finished. */
    public static float getImageProgress(String id) {
        return DbHelper.getImageProgress(id);
    }

    public static List<ImageWorkInfo> getMyWorks() {
        return DbHelper.getImageWorks();
    }

    /** Progress back to 0 and the saved painting removed, so the picture starts blank. */
    public static void restartWork(Context context, String id) {
        // The row stays at progress 0, so the picture drops out of getMyWorks yet still has a row.
        DbHelper.saveOrUpdateImageProgress(id, 0f);
        deleteFiles(context, id);
    }

    public static void deleteWork(Context context, String id) {
        // With the row gone, getImageProgress reads 0 again.
        DbHelper.deleteImageWork(id);
        deleteFiles(context, id);
    }

    private static void deleteFiles(Context context, String id) {
        // listFiles gives null when the folder is missing; only files directly inside are deleted,
        // and the folder itself stays.
        File[] files = new File(Util.getAppRoot(context) + id + "/").listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
        // Also drops the entry kept under id in BitmapManager.bitmapList, so the old painting is
        // not shown from memory.
        BitmapManager.bitmapList.remove(id);
    }
}

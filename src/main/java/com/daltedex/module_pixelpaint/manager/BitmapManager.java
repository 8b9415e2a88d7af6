/*
 * Keeps decoded picture bitmaps keyed by id in a static LruCache sized to a quarter of the heap.
 * getBitmap returns a cached bitmap when there is one. Otherwise it calls getUpdate, which always
 * reads from disk and caches what it decoded.
 */
package com.daltedex.module_pixelpaint.manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

import com.daltedex.dialer.base.baseutil.BaseUtil;
import com.daltedex.module_pixelpaint.util.Util;

import java.io.File;

public class BitmapManager {
    /**
     * Heap limit in KB. For example, a 256 MB limit gives 262144 KB, so cacheSize is 65536 KB.
     */
    static final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
    static final int cacheSize = maxMemory / 4;
    public static LruCache<String, Bitmap> bitmapList = new LruCache<String, Bitmap>(cacheSize) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            // Entries are weighed in KB to match cacheSize. A 1000x1000 ARGB_8888 bitmap is
            // 4,000,000 bytes, so it counts as 3906 KB.
            return value.getByteCount() / 1024;
        }
    };

    public static Bitmap getBitmap(String id, Context context) {
        Bitmap bitmap = bitmapList.get(id);
        if (bitmap != null) {
            return bitmap;
        } else {
            bitmap = getUpdate(id, context);
        }
        return bitmap;
    }

    public static Bitmap getUpdate(String id, Context context) {
        Bitmap bitmap = null;
        try {
                // A cache.png saved under the app root for this id takes precedence over the
                // gray.png source.
                if (Util.isFileExist(Util.getAppRoot(context) + id + "/" + "cache.png"))
                    bitmap = BitmapFactory.decodeFile(Util.getAppRoot(context) + id + "/" + "cache.png");
                else {
                    // Ids containing "up" are user uploads kept under the app root; others are
                    // materials unpacked in external files.
                    if(id.contains("up"))
                        bitmap = BitmapFactory.decodeFile(Util.getAppRoot(context) + "user_upload/"+ id + "/" + "gray.png");
                    else
                        bitmap = Util.getBitmapFromExternalFilesDir(BaseUtil.getAppContext().getExternalFilesDir(null) + File.separator + "materials" + "/" + "data/" + id + "/" + "gray.png");
                }
                // LruCache.put throws NullPointerException on a null value. So when decoding
                // yields null, the catch prints the stack trace, nothing is cached, and null is
                // returned.
                bitmapList.put(id, bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }
}

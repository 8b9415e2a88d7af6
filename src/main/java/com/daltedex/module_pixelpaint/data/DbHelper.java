/*
 * Reads and writes the three tables that PixelDbOpenHelper creates: progress per picture with its
 * update time, unlocked pictures, and pictures finished per day. Each method fetches the writable
 * database through db() and runs a single statement on it, except a save with a null id, which
 * returns before touching the database; the class keeps no state of its own.
 */
package com.daltedex.module_pixelpaint.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.daltedex.dialer.base.baseutil.BaseUtil;
import com.daltedex.module_pixelpaint.checkin.CheckInUtil;
import com.daltedex.module_pixelpaint.data.dbmodel.ImageWorkInfo;

import java.util.ArrayList;
import java.util.List;

import static com.daltedex.module_pixelpaint.data.PixelDbOpenHelper.TABLE_TODAY_PAINT;
import static com.daltedex.module_pixelpaint.data.PixelDbOpenHelper.TABLE_UNLOCK;
import static com.daltedex.module_pixelpaint.data.PixelDbOpenHelper.TABLE_WORK;

/**
 * Storage of works, unlocks and today's finished paints. Progress is the fraction painted
 * correctly, 0..1, as DrawActivity reports it.
 */
public class DbHelper {

    /**
     * Fetched on every call instead of held in a field; PixelDbOpenHelper.get keeps one helper per
     * application context, and the first open creates the tables.
     */
    private static SQLiteDatabase db() {
        return PixelDbOpenHelper.get(BaseUtil.getAppContext()).getWritableDatabase();
    }

    public static void saveOrUpdateImageProgress(String id, float progress) {
        if (id == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("image_id", id);
        values.put("progress", progress);
        values.put("update_time", System.currentTimeMillis());
        // CONFLICT_REPLACE on the image_id primary key makes this an upsert: saving 0.4 and then
        // 0.7 for one id leaves a single row with 0.7 and the newer update_time, which moves it to
        // the top of getImageWorks.
        db().insertWithOnConflict(TABLE_WORK, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** 0 for a picture never opened. */
    public static float getImageProgress(String id) {
        Cursor cursor = db().rawQuery("SELECT progress FROM " + TABLE_WORK + " WHERE image_id = ?", new String[]{id});
        try {
            return cursor.moveToFirst() ? cursor.getFloat(0) : 0f;
        } finally {
            cursor.close();
        }
    }

    /** Works with some progress, latest first. */
    public static List<ImageWorkInfo> getImageWorks() {
        List<ImageWorkInfo> works = new ArrayList<>();
        // A row saved with progress 0, as restartWork does, stays in the table but is left out by
        // the progress > 0 filter.
        Cursor cursor = db().rawQuery("SELECT image_id, progress FROM " + TABLE_WORK
                + " WHERE progress > 0 ORDER BY update_time DESC", null);
        try {
            while (cursor.moveToNext()) {
                works.add(new ImageWorkInfo(cursor.getString(0), cursor.getFloat(1)));
            }
        } finally {
            cursor.close();
        }
        return works;
    }

    public static void deleteImageWork(String id) {
        db().delete(TABLE_WORK, "image_id = ?", new String[]{id});
    }

    /** Records that id was finished today; finishing the same picture twice in a day counts once. */
    public static void saveTodayPaint(String id) {
        ContentValues values = new ContentValues();
        values.put("image_id", String.valueOf(id));
        values.put("day", CheckInUtil.getTodayDateString());
        // CONFLICT_IGNORE against the (image_id, day) key turns a second finish of the same
        // picture on the same day into a no-op, so the count below is of distinct pictures.
        db().insertWithOnConflict(TABLE_TODAY_PAINT, null, values, SQLiteDatabase.CONFLICT_IGNORE);
    }

    public static int getTodayPaintCount() {
        // Only rows whose day equals today's date string are counted; earlier days' rows stay but
        // no longer count.
        return (int) DatabaseUtils.queryNumEntries(db(), TABLE_TODAY_PAINT, "day = ?", new String[]{CheckInUtil.getTodayDateString()});
    }

    public static void saveUnlockImageInfo(String id) {
        ContentValues values = new ContentValues();
        values.put("image_id", id);
        values.put("unlock_time", System.currentTimeMillis());
        db().insertWithOnConflict(TABLE_UNLOCK, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public static boolean isImageUnlocked(String id) {
        // Any row for the id means unlocked; no method in this class removes rows from the unlock
        // table.
        return DatabaseUtils.queryNumEntries(db(), TABLE_UNLOCK, "image_id = ?", new String[]{id}) > 0;
    }
}

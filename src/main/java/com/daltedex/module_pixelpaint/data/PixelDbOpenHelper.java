/*
 * Declares the SQLite schema used by DbHelper and hands out one shared helper, replacing it only
 * when asked with a different application context. SQLiteOpenHelper runs onCreate the first time
 * the database file is opened, creating the three tables at version 1.
 */
package com.daltedex.module_pixelpaint.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app database: works with their progress, unlocked pictures, and the pictures finished per
 * day.
 */
class PixelDbOpenHelper extends SQLiteOpenHelper {
    static final String TABLE_WORK = "image_work";
    static final String TABLE_UNLOCK = "image_unlock";
    static final String TABLE_TODAY_PAINT = "today_paint";

    private static PixelDbOpenHelper sInstance;
    private final Context mContext;

    /** One helper per application context (a new one after the app context changed). */
    static synchronized PixelDbOpenHelper get(Context context) {
        Context app = context.getApplicationContext();
        // Comparing by identity with the application context lets activities that pass their own
        // contexts still share one helper.
        if (sInstance == null || sInstance.mContext != app) {
            sInstance = new PixelDbOpenHelper(app);
        }
        return sInstance;
    }

    private PixelDbOpenHelper(Context context) {
        super(context, "pixel_paint.db", null, 1);
        mContext = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_WORK + " (image_id TEXT PRIMARY KEY, progress REAL, update_time INTEGER)");
        db.execSQL("CREATE TABLE " + TABLE_UNLOCK + " (image_id TEXT PRIMARY KEY, unlock_time INTEGER)");
        // The composite key lets a picture appear once per day, which DbHelper's
        // ignore-on-conflict insert relies on.
        db.execSQL("CREATE TABLE " + TABLE_TODAY_PAINT + " (image_id TEXT, day TEXT, PRIMARY KEY (image_id, day))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}

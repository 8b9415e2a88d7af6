/*
 * Holds a pixel picture as a palette plus one array of palette indexes per row. Each of the two
 * methods draws a col by row bitmap with one pixel per cell. The colour bitmap uses the first
 * string of each palette entry and the gray bitmap uses the second.
 */
package com.daltedex.module_pixelpaint.bean;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.List;

public class ImageData {
    public List<String[]> colors;
    public List<int[]> map;
    public int row;
    public int col;

    public Bitmap getColorBitmap() {
        if (map == null) {
            return null;
        }
        Paint paint = new Paint();
        paint.setAntiAlias(false);
        // Anti-aliasing is off, so each 1×1 rect fills exactly one pixel. For example, if
        // map.get(2)[5] is 3, pixel (5,2) gets the colour parsed from colors.get(3)[0].
        Bitmap bitmap = Bitmap.createBitmap(col, row, Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(bitmap);
        for (int y = 0; y < row; y++) {
            for (int x = 0; x < col; x++) {
                paint.setColor(Color.parseColor(colors.get(map.get(y)[x])[0]));
                canvas.drawRect(x, y, x + 1, y + 1, paint);
            }
        }
        return bitmap;
    }

    public Bitmap getGrayBitmap() {
        if (map == null) {
            return null;
        }
        Paint paint = new Paint();
        paint.setAntiAlias(false);
        Bitmap bitmap = Bitmap.createBitmap(col, row, Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(bitmap);

        for (int y = 0; y < row; y++) {
            for (int x = 0; x < col; x++) {
                // Same walk as the colour bitmap, but it reads index 1 of each palette entry.
                paint.setColor(Color.parseColor(colors.get(map.get(y)[x])[1]));
                canvas.drawRect(x, y, x + 1, y + 1, paint);
            }
        }
        return bitmap;
    }
}

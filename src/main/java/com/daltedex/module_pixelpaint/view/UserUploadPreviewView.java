/*
 * Shows a bitmap in a square view, scaled so the bitmap's width fills the view's measured width,
 * and drawn with anti-aliasing turned off. Nothing is drawn until setImage supplies a bitmap.
 */
package com.daltedex.module_pixelpaint.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class UserUploadPreviewView extends View {

    boolean hasInit = false;
    Paint bitmapPaint;
    Bitmap sourceBitmap;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Both sides take the size worked out from the width spec, so the view stays square
        // whatever the height spec says.
        int x = measureDimension(200, widthMeasureSpec);
        setMeasuredDimension(x, x);
    }

    /**
     * Returns the exact size for EXACTLY, the smaller of default and limit for AT_MOST (default
     * 200 with a limit of 150 gives 150), and the default for any other mode.
     */
    public int measureDimension(int defaultSize, int measureSpec) {
        int result = defaultSize;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else if (specMode == MeasureSpec.AT_MOST) {
            result = Math.min(defaultSize, specSize);
        }
        return result;
    }

    public UserUploadPreviewView(Context context) {
        super(context);
    }

    public UserUploadPreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // sourceBitmap stays null until setImage runs, so this guard keeps the scale step from
        // reading it.
        if (!hasInit) {
            return;
        }
        bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(false);
        Matrix matrix = new Matrix();
        // Only the width sets the scale, so a 50-pixel-wide bitmap in a 200-pixel view is drawn at
        // 4x on both axes and its height follows its own aspect ratio; the float cast avoids
        // integer division.
        float scale = (float) getMeasuredWidth() / sourceBitmap.getWidth();
        matrix.postScale(scale, scale);
        canvas.drawBitmap(sourceBitmap, matrix, bitmapPaint);
    }

    public void setImage(Bitmap bitmap) {
        hasInit = true;
        sourceBitmap = bitmap;
        invalidate();
    }
}

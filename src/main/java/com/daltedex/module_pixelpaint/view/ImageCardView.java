package com.daltedex.module_pixelpaint.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.daltedex.module_pixelpaint.manager.BitmapManager;

/**
 * A picture card: the bitmap BitmapManager has for the id (the work's cache.png, else the gray
 * template), scaled to fit and centred, one sharp block per pixel (no filtering).
 */
public class ImageCardView extends View {
    private final Paint mPaint = new Paint();
    private final Rect mDst = new Rect();
    private String mImageId;
    private Bitmap mBitmap;

    public ImageCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // No filtering, so each bitmap pixel stays a sharp block when scaled up.
        mPaint.setFilterBitmap(false);
        mPaint.setAntiAlias(false);
    }

    /** Shows the picture with this id, from the bitmap cache when it is there. */
    public void setId(String id) {
        mImageId = id;
        // setId may return a cached bitmap; update() reads the picture again instead.
        mBitmap = BitmapManager.getBitmap(id, getContext());
        invalidate();
    }

    public String getImageId() {
        return mImageId;
    }

    /** Reads the picture again from disk, e.g. after painting changed its cache.png. */
    public void update() {
        if (mImageId != null) {
            mBitmap = BitmapManager.getUpdate(mImageId, getContext());
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Skips drawing while there is no bitmap, and avoids dividing by a zero width or height.
        if (mBitmap == null || mBitmap.getWidth() == 0 || mBitmap.getHeight() == 0) {
            return;
        }
        int w = getWidth() - getPaddingLeft() - getPaddingRight();
        int h = getHeight() - getPaddingTop() - getPaddingBottom();
        // Uniform fit into the padded area. A 40x50 bitmap in 300x300 gives min(7.5, 6) = 6, so
        // 240x300 with 30 px on each side.
        float scale = Math.min((float) w / mBitmap.getWidth(), (float) h / mBitmap.getHeight());
        int dw = (int) (mBitmap.getWidth() * scale);
        int dh = (int) (mBitmap.getHeight() * scale);
        int left = getPaddingLeft() + (w - dw) / 2;
        int top = getPaddingTop() + (h - dh) / 2;
        mDst.set(left, top, left + dw, top + dh);
        canvas.drawBitmap(mBitmap, null, mDst, mPaint);
    }
}

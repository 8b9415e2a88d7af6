/*
 * Draws a pill-shaped progress bar: a gray track, a green fill whose length follows the stored
 * progress, white milestone dots and the whole-number percentage centred on top.
 */
package com.daltedex.module_pixelpaint.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A rounded bar with the painting progress (0..1) and its percentage, marked at the 20, 50 and
 * 75 percent milestones.
 */
public class PaintProgressView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private float progress;

    public PaintProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setProgress(float progress) {
        // Clamped so the fill never overruns the track; e.g. 1.3 becomes 1 and -0.2 becomes 0.
        this.progress = Math.max(0, Math.min(1, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        float radius = h / 2;
        rect.set(0, 0, getWidth(), h);
        paint.setColor(Color.parseColor("#e0e0e0"));
        canvas.drawRoundRect(rect, radius, radius, paint);
        // The fill starts one bar height wide, so at 0 it is still a round cap; e.g. width 200,
        // height 20, progress 0.5 gives right = 20 + 180 * 0.5 = 110.
        rect.right = h + (getWidth() - h) * progress;
        paint.setColor(Color.parseColor("#66bb6a"));
        canvas.drawRoundRect(rect, radius, radius, paint);
        paint.setColor(Color.WHITE);
        for (float node : new float[]{0.2f, 0.5f, 0.75f}) {
            // Dots lie on the same h/2 to width - h/2 line as the centre of the fill's round end,
            // so the fill's cap is centred on a dot when progress equals that milestone.
            canvas.drawCircle(h / 2 + (getWidth() - h) * node, h / 2, h / 5, paint);
        }
        paint.setColor(Color.DKGRAY);
        paint.setTextSize(h * 0.7f);
        // The percentage is truncated, so 0.999 shows 99%.
        canvas.drawText((int) (progress * 100) + "%", getWidth() / 2f, h / 2 - (paint.descent() + paint.ascent()) / 2, paint);
    }
}

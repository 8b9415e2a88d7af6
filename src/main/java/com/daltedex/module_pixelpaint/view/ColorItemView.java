package com.daltedex.module_pixelpaint.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * One palette button: a disc in its colour with the colour's number, a ring while it is the
 * active colour and a tick once every cell of the colour is painted. Its view id is the colour
 * index.
 */
public class ColorItemView extends View {
    private final int color;
    private final String number;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean active;
    private boolean finished;

    public ColorItemView(Context context, String color, int number) {
        super(context);
        this.color = Color.parseColor(color);
        this.number = String.valueOf(number);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Always a fixed 48 dp square, whatever the parent offers; at density 2 that is 96 by 96
        // px.
        int size = (int) (48 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(size, size);
    }

    public void setActive(boolean active) {
        this.active = active;
        invalidate();
    }

    /**
     * from is 0 when the state comes from loading the picture and 1 when painting changed it.
     */
    public void setFinished(boolean finished, int from) {
        this.finished = finished;
        invalidate();
    }

    public boolean getFinished() {
        return finished;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float center = getWidth() / 2f;
        // The disc uses 0.78 of the half-width. The ring at 0.92 with a stroke of 0.08 reaches
        // 0.96, so it stays inside the view.
        float radius = center * 0.78f;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
        canvas.drawCircle(center, center, radius, paint);
        // Dark text on light colours, white text on dark ones.
        boolean light = Color.red(color) * 0.299 + Color.green(color) * 0.587 + Color.blue(color) * 0.114 > 160;
        int ink = light ? Color.DKGRAY : Color.WHITE;
        // The ring and the tick share this stroke style. Only the number switches back to fill.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(center * 0.08f);
        if (active) {
            paint.setColor(Color.parseColor("#ff9800"));
            canvas.drawCircle(center, center, center * 0.92f, paint);
        }
        paint.setColor(ink);
        if (finished) {
            canvas.drawLine(center - radius * 0.45f, center, center - radius * 0.1f, center + radius * 0.35f, paint);
            canvas.drawLine(center - radius * 0.1f, center + radius * 0.35f, center + radius * 0.5f, center - radius * 0.35f, paint);
        } else {
            paint.setStyle(Paint.Style.FILL);
            paint.setTextSize(radius * 0.8f);
            paint.setTextAlign(Paint.Align.CENTER);
            // ascent is negative, so subtracting half of descent plus ascent puts the text's
            // middle on the centre.
            canvas.drawText(number, center, center - (paint.descent() + paint.ascent()) / 2, paint);
        }
    }
}

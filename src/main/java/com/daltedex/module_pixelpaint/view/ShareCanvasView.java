/*
 * Keeps one bitmap pixel per cell and draws it scaled to fit, centred over a white rectangle.
 * setData copies the recorded ops, or builds one op per cell in row order when there are none,
 * parses the palette and paints every op at once so the finished state shows. restart clears the
 * bitmap to translucent grays and posts frame, which paints a batch of ops per main-looper tick
 * until step reaches the end and then calls onFinish. restart does nothing until setData has run.
 */
package com.daltedex.module_pixelpaint.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import com.daltedex.module_pixelpaint.bean.Pixel;
import com.daltedex.module_pixelpaint.bean.RoundData;
import com.daltedex.module_pixelpaint.util.OpStreamManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a work and replays how it was painted: restart() clears it to the gray template and paints
 * the recorded ops a few per frame on the main looper. Without recorded ops every cell is painted
 * in grid order. Outside a replay the finished state is shown.
 */
public class ShareCanvasView extends View {

    public interface CallBack {
        void onStart();

        void onFinish();
    }

    private static final int FRAMES = 150;
    private static final long FRAME_DELAY = 16;

    private RoundData data;
    private List<int[]> ops;
    private CallBack callBack;
    /** One pixel per cell. */
    private Bitmap cells;
    private int step;
    /** Parsed colours and template grays of the palette. */
    private int[] colours, grays;
    private final Paint paint = new Paint();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            // Spreads the replay over about FRAMES frames; e.g. 3000 ops give 20 per frame, about
            // 150 frames at 16 ms each, and fewer than 150 ops paint one per frame.
            int perFrame = Math.max(1, ops.size() / FRAMES);
            for (int i = 0; i < perFrame && step < ops.size(); i++, step++) {
                paintOp(ops.get(step));
            }
            invalidate();
            if (step < ops.size()) {
                handler.postDelayed(this, FRAME_DELAY);
            } else if (callBack != null) {
                callBack.onFinish();
            }
        }
    };

    public ShareCanvasView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(RoundData roundData, OpStreamManager opStreamManager, CallBack callBack) {
        // Cancels a running replay so it does not go on with the new picture's ops.
        handler.removeCallbacks(frame);
        this.data = roundData;
        this.callBack = callBack;
        // A copy, so the replay walks its own list.
        ops = new ArrayList<>(opStreamManager.getOps());
        if (ops.isEmpty()) {
            for (int i = 0; i < roundData.row; i++) {
                for (int j = 0; j < roundData.col; j++) {
                    Pixel p = roundData.map.get(i).get(j);
                    // Each op is {row, col, colour index}; an unpainted cell gets its own colour
                    // here.
                    ops.add(new int[]{i, j, p.selected ? p.curId : p.id});
                }
            }
        }
        colours = new int[roundData.colors.size()];
        grays = new int[colours.length];
        for (int i = 0; i < colours.length; i++) {
            colours[i] = Color.parseColor(roundData.colors.get(i)[0]);
            // Keeps the template gray's RGB and sets alpha to 100 of 255, so the white backdrop
            // shows through unpainted cells.
            grays[i] = (Color.parseColor(roundData.colors.get(i)[1]) & 0x00ffffff) | (100 << 24);
        }
        cells = Bitmap.createBitmap(roundData.col, roundData.row, Bitmap.Config.ARGB_8888);
        clearCells();
        for (int[] op : ops) {
            paintOp(op);
        }
        // step at the end marks that no replay is in progress.
        step = ops.size();
        invalidate();
    }

    /** Replays the painting from the empty template; onStart now, onFinish once the last op is painted. */
    public void restart() {
        if (data == null) {
            return;
        }
        // A pending frame is removed first so two frame chains never run at once.
        handler.removeCallbacks(frame);
        clearCells();
        step = 0;
        if (callBack != null) {
            callBack.onStart();
        }
        invalidate();
        // Posted rather than run, so the cleared template can be drawn before painting starts.
        handler.post(frame);
    }

    private void clearCells() {
        for (int i = 0; i < data.row; i++) {
            for (int j = 0; j < data.col; j++) {
                cells.setPixel(j, i, grays[data.map.get(i).get(j).id]);
            }
        }
    }

    private void paintOp(int[] op) {
        // op[1] is the column (x) and op[0] the row (y).
        cells.setPixel(op[1], op[0], colours[op[2]]);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the replay chain once the view leaves the window.
        handler.removeCallbacks(frame);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (cells == null) {
            return;
        }
        // Largest cell size that fits both ways; e.g. a 300x200 view with 30 columns and 10 rows
        // gives min(10, 20) = 10.
        float cell = Math.min(getWidth() / (float) data.col, getHeight() / (float) data.row);
        float left = (getWidth() - cell * data.col) / 2, top = (getHeight() - cell * data.row) / 2;
        RectF dst = new RectF(left, top, left + cell * data.col, top + cell * data.row);
        paint.setColor(Color.WHITE);
        canvas.drawRect(dst, paint);
        // No filtering, so each cell stays a sharp square when scaled up.
        paint.setFilterBitmap(false);
        canvas.drawBitmap(cells, new Rect(0, 0, data.col, data.row), dst, paint);
    }
}

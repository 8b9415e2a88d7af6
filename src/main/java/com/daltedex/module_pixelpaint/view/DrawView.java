package com.daltedex.module_pixelpaint.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewConfiguration;

import com.daltedex.module_pixelpaint.bean.Pixel;
import com.daltedex.module_pixelpaint.bean.RoundData;
import com.daltedex.module_pixelpaint.manager.SoundManager;
import com.daltedex.module_pixelpaint.util.OpStreamManager;

import java.util.ArrayDeque;

/**
 * The painting board. Unpainted cells show the gray template (darker for the active colour, with
 * numbers once zoomed in), painted cells their painted colour. One finger paints, two fingers
 * zoom and pan. Every change is reported to the handler: what 0 with progress, wrong, paintCount
 * and from (0 load, 1 touch, 2 auto-draw, 3 prop); what 1 with id, finished and from when a
 * colour's finished state is known or changes.
 */
public class DrawView extends View {

    public interface OnCellTapListener {
        /** Called when a stroke starts on a cell; returning true consumes the stroke. */
        boolean onCellTap(int row, int col);
    }

    /** True while a one-finger stroke is painting. */
    public boolean isDrawing;
    /** Shield: while on, strokes never paint a wrong colour. Cleared when the colour changes. */
    public boolean protect;

    private RoundData data;
    private OpStreamManager ops;
    private Handler handler;
    private OnCellTapListener tapListener;
    private int curId;
    private int total, correct, wrong, paintCount;
    private int[] remaining;
    private boolean hint;
    private Bitmap cells;
    private final Matrix matrix = new Matrix();
    private final Matrix inverse = new Matrix();
    private final Paint paint = new Paint();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float fitScale = 1;
    private float lastX, lastY;
    private int lastRow = -1, lastCol = -1;
    private float downX, downY;
    /**
     * Field initialisers run after super(context, attrs) has returned, so getContext() is already
     * set here.
     */
    private final int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    private boolean focusValid;
    private int autoInterval;
    /**
     * Bound to the looper of the thread that builds the view, so autoStep runs on that thread.
     */
    private final Handler autoHandler = new Handler();
    private final ScaleGestureDetector scaleDetector;

    private final Runnable autoStep = new Runnable() {
        @Override
        public void run() {
            // The step is not posted again, so auto-draw ends by itself once the picture is
            // complete.
            if (correct >= total) {
                return;
            }
            // When the active colour is done before the next one is chosen, any colour goes on.
            int[] cell = findCell(curId);
            if (cell == null) {
                cell = findCell(-1);
            }
            if (cell != null) {
                setCorrect(cell[0], cell[1]);
                report(2);
            }
            // Reposted even when no cell was found; only stopAutoDraw or completion ends the loop.
            autoHandler.postDelayed(this, autoInterval);
        }
    };

    public DrawView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setFilterBitmap(false);
        textPaint.setTextAlign(Paint.Align.CENTER);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = getScale();
                // Clamps the resulting zoom to the range fitScale..maxScale and turns it into a
                // relative factor. For example, with scale 10, a gesture factor of 1.5 and room to
                // spare, the factor stays 1.5.
                float factor = Math.max(fitScale, Math.min(scale * detector.getScaleFactor(), maxScale())) / scale;
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                invalidate();
                return true;
            }
        });
    }

    /**
     * Shows a picture and reports its state once (from 0), so the screen can show progress and the
     * finished colours.
     */
    public void setData(RoundData data, OpStreamManager ops, Handler handler) {
        this.data = data;
        this.ops = ops;
        this.handler = handler;
        // Indexed by colour id, so every Pixel.id must be a valid index into data.colors.
        remaining = new int[data.colors.size()];
        total = correct = wrong = 0;
        for (int r = 0; r < data.row; r++) {
            for (int c = 0; c < data.col; c++) {
                Pixel p = data.map.get(r).get(c);
                if (isWhite(p.id)) {
                    continue;
                }
                total++;
                // Unpainted and wrongly painted cells both count as remaining. wrong counts only
                // the wrongly painted ones.
                if (!p.selected) {
                    remaining[p.id]++;
                } else if (p.curId == p.id) {
                    correct++;
                } else {
                    remaining[p.id]++;
                    wrong++;
                }
            }
        }
        // One bitmap pixel per cell. The matrix scales it up, and paint has filtering off, so
        // cells stay sharp blocks.
        cells = Bitmap.createBitmap(data.col, data.row, Bitmap.Config.ARGB_8888);
        redraw();
        // Does nothing while the view has no size yet; onSizeChanged fits the picture later.
        shrink(false);
        report(0);
        // White cells are never counted, so a white colour has remaining 0 and is reported as
        // finished.
        for (int i = 0; i < remaining.length; i++) {
            sendFinished(i, remaining[i] == 0, 0);
        }
    }

    public void setOnCellTapListener(OnCellTapListener listener) {
        tapListener = listener;
    }

    public int getCurId() {
        return curId;
    }

    public void setCurId(int id) {
        // The shield is cleared only by an actual change of colour, not by choosing the same one
        // again.
        if (curId != id) {
            protect = false;
        }
        curId = id;
        // A full redraw, because the darkened template follows the active colour.
        redraw();
    }

    public int getWrongCount() {
        return wrong;
    }

    /** Fits the whole picture in the view, smoothly if asked. */
    public void shrink(boolean smooth) {
        if (data == null || getWidth() == 0) {
            return;
        }
        // Cell size that fits both axes. A 1080x1500 view with a 40-column, 50-row grid gives
        // min(27, 30) = 27 px per cell, with 75 px of margin top and bottom.
        fitScale = Math.min(getWidth() / (float) data.col, getHeight() / (float) data.row);
        final Matrix target = new Matrix();
        target.setScale(fitScale, fitScale);
        target.postTranslate((getWidth() - data.col * fitScale) / 2, (getHeight() - data.row * fitScale) / 2);
        if (!smooth) {
            matrix.set(target);
            invalidate();
            return;
        }
        // Every matrix value is interpolated linearly. This is exact only while both matrices are
        // pure scale plus translate.
        final float[] from = new float[9];
        final float[] to = new float[9];
        final float[] now = new float[9];
        matrix.getValues(from);
        target.getValues(to);
        ValueAnimator animator = ValueAnimator.ofFloat(0, 1).setDuration(300);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float f = (float) animation.getAnimatedValue();
                for (int i = 0; i < 9; i++) {
                    now[i] = from[i] + (to[i] - from[i]) * f;
                }
                matrix.setValues(now);
                invalidate();
            }
        });
        animator.start();
    }

    /** Clears every wrongly painted cell back to unpainted. */
    public void doMagicEraser() {
        for (int r = 0; r < data.row; r++) {
            for (int c = 0; c < data.col; c++) {
                Pixel p = data.map.get(r).get(c);
                if (p.selected && p.curId != p.id) {
                    p.selected = false;
                    p.curId = p.id;
                }
            }
        }
        // Every wrong cell was just cleared. remaining and correct stay as they are, because wrong
        // cells already counted as remaining.
        wrong = 0;
        redraw();
        report(3);
    }

    /** Paints the correct colour on every cell within radius of the given cell; returns the count. */
    public int bomb(int row, int col, int radius) {
        int count = 0;
        // The square is clamped to the grid; radius 0 paints only the given cell. The count
        // includes only cells that changed.
        for (int r = Math.max(0, row - radius); r <= Math.min(data.row - 1, row + radius); r++) {
            for (int c = Math.max(0, col - radius); c <= Math.min(data.col - 1, col + radius); c++) {
                if (setCorrect(r, c)) {
                    count++;
                }
            }
        }
        report(3);
        return count;
    }

    /** Paint bucket: paints the connected area of cells with the tapped cell's number. */
    public int fill(int row, int col) {
        // The area is the 4-connected region with the same id, already painted cells included. A
        // white start cell walks its white area but paints nothing.
        int id = data.map.get(row).get(col).id;
        boolean[][] seen = new boolean[data.row][data.col];
        ArrayDeque<int[]> queue = new ArrayDeque<>();
        queue.add(new int[]{row, col});
        // Cells are marked when queued, so each cell is queued at most once.
        seen[row][col] = true;
        int count = 0;
        while (!queue.isEmpty()) {
            int[] cell = queue.poll();
            if (setCorrect(cell[0], cell[1])) {
                count++;
            }
            int[][] next = {{cell[0] - 1, cell[1]}, {cell[0] + 1, cell[1]}, {cell[0], cell[1] - 1}, {cell[0], cell[1] + 1}};
            for (int[] n : next) {
                if (n[0] >= 0 && n[0] < data.row && n[1] >= 0 && n[1] < data.col && !seen[n[0]][n[1]]
                        && data.map.get(n[0]).get(n[1]).id == id) {
                    seen[n[0]][n[1]] = true;
                    queue.add(n);
                }
            }
        }
        report(3);
        return count;
    }

    /**
     * Zooms to the first cell still waiting for the active colour and marks those cells for three
     * seconds. Returns false when the colour has no cell left.
     */
    public boolean showHint() {
        int[] cell = findCell(curId);
        if (cell == null) {
            return false;
        }
        // Zooms to at least 48 dp per cell, never past maxScale and never out from the current
        // zoom. setScale drops the previous translation.
        float scale = Math.max(getScale(), Math.min(maxScale(), 48 * getResources().getDisplayMetrics().density));
        matrix.setScale(scale, scale);
        matrix.postTranslate(getWidth() / 2f - (cell[1] + 0.5f) * scale, getHeight() / 2f - (cell[0] + 0.5f) * scale);
        hint = true;
        redraw();
        postDelayed(new Runnable() {
            @Override
            public void run() {
                hint = false;
                redraw();
            }
        }, 3000);
        return true;
    }

    /**
     * Paints a correct cell every interval ms, of the active colour while it has cells left, else of
     * any colour, until stopped or the picture is complete.
     */
    public void startAutoDraw(int interval) {
        autoInterval = interval;
        // Removing first keeps a second call from starting a second chain of steps.
        autoHandler.removeCallbacks(autoStep);
        autoHandler.postDelayed(autoStep, interval);
    }

    public void stopAutoDraw() {
        autoHandler.removeCallbacks(autoStep);
    }

    /** The picture as it stands, cellSize pixels per cell (unpainted cells in gray). */
    public Bitmap render(int cellSize) {
        Bitmap small = Bitmap.createBitmap(data.col, data.row, Bitmap.Config.ARGB_8888);
        for (int r = 0; r < data.row; r++) {
            for (int c = 0; c < data.col; c++) {
                Pixel p = data.map.get(r).get(c);
                small.setPixel(c, r, Color.parseColor(p.selected ? data.colors.get(p.curId)[0] : data.colors.get(p.id)[1]));
            }
        }
        // Scaling without filtering keeps the blocks sharp. A 40x50 grid at cellSize 10 gives
        // 400x500.
        return Bitmap.createScaledBitmap(small, data.col * cellSize, data.row * cellSize, false);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        shrink(false);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the posted step so auto-draw does not keep painting after the view leaves the
        // window.
        stopAutoDraw();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (cells == null) {
            return;
        }
        canvas.save();
        canvas.concat(matrix);
        canvas.drawBitmap(cells, 0, 0, paint);
        canvas.restore();
        float scale = getScale();
        // Numbers appear only once a cell is at least 14 dp on screen.
        if (scale < 14 * getResources().getDisplayMetrics().density) {
            return;
        }
        // Numbers are drawn in screen space for the visible cells only.
        float[] box = {0, 0, getWidth(), getHeight()};
        // Maps the view corners into cell coordinates so that only visible cells are visited. The
        // +1 includes a partly visible last cell.
        matrix.invert(inverse);
        inverse.mapPoints(box);
        float[] pt = new float[2];
        textPaint.setTextSize(scale * 0.45f);
        for (int r = Math.max(0, (int) box[1]); r < Math.min(data.row, (int) box[3] + 1); r++) {
            for (int c = Math.max(0, (int) box[0]); c < Math.min(data.col, (int) box[2] + 1); c++) {
                Pixel p = data.map.get(r).get(c);
                // White and correctly painted cells carry no number. Numbers shown are id + 1, so
                // they start at 1.
                if (isWhite(p.id) || (p.selected && p.curId == p.id)) {
                    continue;
                }
                pt[0] = c + 0.5f;
                pt[1] = r + 0.5f;
                matrix.mapPoints(pt);
                // A wrong cell keeps its number in red so the mistake can be found.
                textPaint.setColor(p.selected ? Color.RED : Color.DKGRAY);
                canvas.drawText(String.valueOf(p.id + 1), pt[0], pt[1] - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (data == null) {
            return false;
        }
        // The scale detector sees every event, including the ones used for painting.
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                isDrawing = true;
                // Resetting lastRow marks a new stroke, so its first cell is not taken for a
                // repeat.
                lastRow = lastCol = -1;
                int[] cell = cellAt(event.getX(), event.getY());
                if (cell != null && tapListener != null && tapListener.onCellTap(cell[0], cell[1])) {
                    // A consumed tap paints nothing, but two-finger zoom and pan still work.
                    isDrawing = false;
                }
                // The first cell takes paint once the touch stays a one-finger tap or stroke.
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                // A second finger ends painting for the rest of the gesture, since only
                // ACTION_DOWN turns it back on. Clearing focusValid makes the next move only
                // record the midpoint, so the picture does not jump.
                isDrawing = false;
                focusValid = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() > 1) {
                    float x = (event.getX(0) + event.getX(1)) / 2;
                    float y = (event.getY(0) + event.getY(1)) / 2;
                    if (focusValid) {
                        matrix.postTranslate(x - lastX, y - lastY);
                        invalidate();
                    }
                    lastX = x;
                    lastY = y;
                    focusValid = true;
                } else if (isDrawing && (lastRow >= 0 || Math.hypot(event.getX() - downX, event.getY() - downY) > touchSlop)) {
                    if (lastRow < 0) {
                        paintAt(downX, downY, true);
                    }
                    paintAt(event.getX(), event.getY(), false);
                }
                break;
            case MotionEvent.ACTION_UP:
                // A tap that never moved paints its cell here. There is no break: it falls through
                // so the CANCEL code also clears isDrawing.
                if (isDrawing && lastRow < 0) {
                    paintAt(downX, downY, true);
                }
            case MotionEvent.ACTION_CANCEL:
                isDrawing = false;
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * A stroke paints the active colour: its first cell may take a wrong colour (unless the shield
     * is on), later cells of a drag only where the colour belongs.
     */
    private void paintAt(float x, float y, boolean first) {
        int[] cell = cellAt(x, y);
        // lastRow and lastCol are updated even when the cell ends up unpainted, so staying on one
        // cell never repeats.
        if (cell == null || (cell[0] == lastRow && cell[1] == lastCol)) {
            return;
        }
        lastRow = cell[0];
        lastCol = cell[1];
        Pixel p = data.map.get(cell[0]).get(cell[1]);
        if (isWhite(p.id) || (p.selected && p.curId == p.id)) {
            return;
        }
        if (p.id == curId) {
            setCorrect(cell[0], cell[1]);
        } else if (first && !protect && !(p.selected && p.curId == curId)) {
            // Repainting an already wrong cell another wrong colour keeps wrong unchanged. Wrong
            // paint never enters ops.
            if (!p.selected) {
                wrong++;
            }
            p.selected = true;
            p.curId = curId;
            cells.setPixel(cell[1], cell[0], cellColor(p));
        } else {
            return;
        }
        SoundManager.getSoundManager(getContext()).playShort(SoundManager.PAINT_COLOR);
        // paintCount counts only cells painted by touch, not by auto-draw or props.
        paintCount++;
        invalidate();
        report(1);
    }

    /** Paints one cell its own colour; false if it was white or already right. */
    private boolean setCorrect(int r, int c) {
        Pixel p = data.map.get(r).get(c);
        if (isWhite(p.id) || (p.selected && p.curId == p.id)) {
            return false;
        }
        // A wrong cell turning right lowers wrong. remaining drops either way.
        if (p.selected) {
            wrong--;
        }
        p.selected = true;
        p.curId = p.id;
        correct++;
        // ops records only correct paints, in the order they happen; ShareCanvasView replays them.
        if (ops != null) {
            ops.addOp(r, c, p.id);
        }
        cells.setPixel(c, r, cellColor(p));
        invalidate();
        // The finished message goes out only when the count reaches 0, always with from 1,
        // whatever the caller.
        if (--remaining[p.id] == 0) {
            sendFinished(p.id, true, 1);
        }
        return true;
    }

    /** The first cell still waiting for colour id (any colour for -1). */
    private int[] findCell(int id) {
        for (int r = 0; r < data.row; r++) {
            for (int c = 0; c < data.col; c++) {
                Pixel p = data.map.get(r).get(c);
                if ((id < 0 || p.id == id) && !isWhite(p.id) && !(p.selected && p.curId == p.id)) {
                    return new int[]{r, c};
                }
            }
        }
        return null;
    }

    private int[] cellAt(float x, float y) {
        float[] pt = {x, y};
        matrix.invert(inverse);
        inverse.mapPoints(pt);
        // floor rather than an int cast: a point at -0.5 must give -1 and fall outside, not row or
        // column 0.
        int r = (int) Math.floor(pt[1]);
        int c = (int) Math.floor(pt[0]);
        return r < 0 || c < 0 || r >= data.row || c >= data.col ? null : new int[]{r, c};
    }

    private void report(int from) {
        if (handler == null) {
            return;
        }
        Message msg = handler.obtainMessage(0);
        Bundle bundle = new Bundle();
        // A picture with only white cells reports full progress instead of 0/0, which would be
        // NaN.
        bundle.putFloat("progress", total == 0 ? 1f : correct / (float) total);
        bundle.putInt("wrong", wrong);
        bundle.putInt("paintCount", paintCount);
        bundle.putInt("from", from);
        msg.setData(bundle);
        handler.sendMessage(msg);
    }

    private void sendFinished(int id, boolean finished, int from) {
        if (handler == null) {
            return;
        }
        Message msg = handler.obtainMessage(1);
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        bundle.putBoolean("finished", finished);
        bundle.putInt("from", from);
        msg.setData(bundle);
        handler.sendMessage(msg);
    }

    private void redraw() {
        if (cells == null) {
            return;
        }
        for (int r = 0; r < data.row; r++) {
            for (int c = 0; c < data.col; c++) {
                cells.setPixel(c, r, cellColor(data.map.get(r).get(c)));
            }
        }
        invalidate();
    }

    /** Painted colour, or the gray template, darkened (orange during a hint) for the active colour. */
    private int cellColor(Pixel p) {
        if (p.selected) {
            return Color.parseColor(data.colors.get(p.curId)[0]);
        }
        int gray = Color.parseColor(data.colors.get(p.id)[1]);
        if (p.id != curId) {
            return gray;
        }
        // Integer darkening to three quarters: a gray of 200 becomes 150.
        return hint ? Color.parseColor("#ffa726") : Color.rgb(Color.red(gray) * 3 / 4, Color.green(gray) * 3 / 4, Color.blue(gray) * 3 / 4);
    }

    private boolean isWhite(int id) {
        // colors[id][0] is the painted colour and [1] the gray template. A colour counts as white
        // by its string, in any letter case.
        return "#ffffff".equalsIgnoreCase(data.colors.get(id)[0]);
    }

    private float getScale() {
        float[] v = new float[9];
        matrix.getValues(v);
        // The zoom is taken as uniform, so MSCALE_X is the on-screen size of one cell in pixels.
        return v[Matrix.MSCALE_X];
    }

    private float maxScale() {
        // When one cell already fills more than 80 dp at fit, the maximum equals fitScale and the
        // picture cannot zoom further.
        return Math.max(fitScale, 80 * getResources().getDisplayMetrics().density);
    }
}

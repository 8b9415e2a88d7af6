/*
 * Tests the painting screen on picture c0079, addressed as a 14x14 grid. It covers tapping cells,
 * finishing a colour and the whole picture, counting wrong cells, saving into the app folder and
 * resuming, and the dialog shown on leaving. at turns a cell into the screen point of the picture,
 * assumed to be fitted centred in the drawing view. Progress and the work list are read through
 * DbHelper, and the saved cache.json is parsed back with Gson.
 */
package com.daltedex.module_pixelpaint;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.media.SoundPool;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.daltedex.module_pixelpaint.activity.DrawActivity;
import com.daltedex.module_pixelpaint.bean.ImageData;
import com.daltedex.module_pixelpaint.bean.RoundData;
import com.daltedex.module_pixelpaint.data.DbHelper;
import com.daltedex.module_pixelpaint.data.ImageDataHelper;
import com.daltedex.module_pixelpaint.data.LotteryHelper;
import com.daltedex.module_pixelpaint.data.dbmodel.ImageWorkInfo;
import com.daltedex.module_pixelpaint.manager.SoundManager;
import com.daltedex.module_pixelpaint.util.Util;
import com.daltedex.module_pixelpaint.view.ColorItemView;
import com.daltedex.module_pixelpaint.view.DrawView;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;


import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class PaintTest extends AppTestBase {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Called once before each test for its loading, ahead of any picture lookups.
        ImageDataHelper.get();
    }

    private ActivityController<DrawActivity> open(String id) {
        // startActivity records the intent on the shadow application; it is read back and built
        // with full setup, then pending tasks run.
        DrawActivity.startActivity(app, id);
        Intent intent = shadowOf(app).getNextStartedActivity();
        ActivityController<DrawActivity> c = Robolectric.buildActivity(DrawActivity.class, intent).setup();
        idle(0);
        return c;
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Where cell (r, c) of a rows x cols picture shows, fitted in the drawing view. */
    private static float[] at(DrawView v, int rows, int cols, int r, int c) {
        // The cell size s fits the whole grid into the view, and the grid is centred. Example: for
        // a 1080x1920 view and 14x14, s is about 77.14 and the top margin is 420, so cell (3, 3)
        // maps to about (270, 690).
        float s = Math.min(v.getWidth() / (float) cols, v.getHeight() / (float) rows);
        return new float[]{(v.getWidth() - cols * s) / 2 + (c + 0.5f) * s, (v.getHeight() - rows * s) / 2 + (r + 0.5f) * s};
    }

    private static void touch(DrawView v, int action, float[] pt) {
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, pt[0], pt[1], 0));
    }

    private static void tap(Activity a, int rows, int cols, int r, int c) {
        DrawView v = a.findViewById(R.id.draw_view);
        touch(v, MotionEvent.ACTION_DOWN, at(v, rows, cols, r, c));
        touch(v, MotionEvent.ACTION_UP, at(v, rows, cols, r, c));
        idle(0);
    }

    private static ColorItemView colour(Activity a, int group, int id) {
        return ((ViewGroup) a.findViewById(group)).findViewById(id);
    }

    private static int wrongCount(DrawActivity a) {
        // Reads the activity's private wrongCount field by reflection.
        return ReflectionHelpers.getField(a, "wrongCount");
    }

    private static void click(Dialog d, int id) {
        d.findViewById(id).performClick();
        idle(0);
    }

    private boolean listed(String id) {
        for (ImageWorkInfo w : DbHelper.getImageWorks()) {
            if (w.getImageId().equals(id)) {
                return true;
            }
        }
        return false;
    }

    private RoundData saved(String id) {
        // The saved work sits at app root, then the picture id, then cache.json.
        return new Gson().fromJson(Util.readSdCardFile(Util.getAppRoot(app) + id + "/cache.json"), RoundData.class);
    }

    @Test
    public void paintsCellsFinishesAColourAndSavesTheWork() {
        ActivityController<DrawActivity> c = open("c0079");
        DrawActivity a = c.get();
        DrawView v = a.findViewById(R.id.draw_view);
        // The screen opens with colour 1 active.
        assertEquals(1, v.getCurId());
        tap(a, 14, 14, 3, 3);
        float p = DbHelper.getImageProgress("c0079");
        assertTrue(p > 0);
        assertFalse(colour(a, R.id.color_group, 1).getFinished());
        tap(a, 14, 14, 4, 2);
        tap(a, 14, 14, 4, 3);
        // Each of the three colour-1 cells adds the same share p of progress.
        assertEquals(3 * p, DbHelper.getImageProgress("c0079"), 1e-4);
        assertTrue(colour(a, R.id.color_group, 1).getFinished());
        assertTrue(colour(a, R.id.color_group2, 1).getFinished());
        assertFalse(colour(a, R.id.color_group, 2).getFinished());
        // the finished colour was the active one: the next colour follows after 200 ms
        idle(250);
        assertEquals(2, v.getCurId());
        // Pausing writes the work; each of the saved files is checked after it.
        c.pause();
        String dir = Util.getAppRoot(app) + "c0079/";
        assertTrue(new File(dir + "cache.png").exists());
        assertTrue(saved("c0079").map.get(4).get(2).selected);
        assertTrue(Util.readSdCardFile(dir + "op_stream.json").contains("[4,3,1]"));
        assertTrue(listed("c0079"));
    }

    @Test
    public void paintingEveryCellFinishesThePicture() {
        ImageData data = ImageDataHelper.getImageData("c0079");
        int chances = LotteryHelper.get().getExchangeCount();
        ActivityController<DrawActivity> c = open("c0079");
        DrawActivity a = c.get();
        SoundPool pool = ReflectionHelpers.getField(SoundManager.getSoundManager(a), "pool");
        // Colour index 0 is skipped. For every other colour it selects that colour, then taps each
        // cell whose map value matches.
        for (int id = 1; id < data.colors.size(); id++) {
            colour(a, R.id.color_group, id).performClick();
            for (int r = 0; r < data.row; r++) {
                for (int col = 0; col < data.col; col++) {
                    if (data.map.get(r)[col] == id) {
                        tap(a, data.row, data.col, r, col);
                    }
                }
            }
        }
        assertEquals(1f, DbHelper.getImageProgress("c0079"), 1e-6);
        assertEquals(a.getString(R.string.toast_finished_work), ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(pool).wasResourcePlayed(R.raw.paint_through));
        ImageView share = a.findViewById(R.id.btn_share);
        assertEquals(R.drawable.correct_green, shadowOf(share.getDrawable()).getCreatedFromResId());
        assertEquals(1, DbHelper.getTodayPaintCount());
        // Finishing the picture grants exactly one lottery chance and counts one painting today.
        assertEquals(chances + 1, LotteryHelper.get().getExchangeCount());
        Dialog done = ShadowDialog.getLatestDialog();
        assertTrue(done.isShowing());
        click(done, R.id.img_jixu);
        assertFalse(done.isShowing());
        // leaving a finished picture asks nothing
        a.onBackPressed();
        assertTrue(a.isFinishing());
        // Back on a finished picture shows no new dialog.
        assertSame(done, ShadowDialog.getLatestDialog());
        c.pause().stop().destroy();
        // reopening the finished work repeats no finish effects
        ShadowToast.reset();
        DrawActivity again = open("c0079").get();
        assertEquals(0, ShadowToast.shownToastCount());
        assertSame(done, ShadowDialog.getLatestDialog());
        assertTrue(colour(again, R.id.color_group, 2).getFinished());
        assertEquals(1, DbHelper.getTodayPaintCount());
    }

    @Test
    public void wrongCellsCountAsWrongAndResumeRestoresTheWork() {
        ActivityController<DrawActivity> c = open("c0079");
        DrawActivity a = c.get();
        DrawView v = a.findViewById(R.id.draw_view);
        touch(v, MotionEvent.ACTION_DOWN, at(v, 14, 14, 2, 2)); // a touch that becomes a pinch paints nothing
        touch(v, MotionEvent.ACTION_POINTER_DOWN, at(v, 14, 14, 2, 2));
        touch(v, MotionEvent.ACTION_UP, at(v, 14, 14, 2, 2));
        idle(0);
        assertEquals(0, wrongCount(a));
        tap(a, 14, 14, 2, 2); // a colour-2 cell with colour 1 active
        assertEquals(1, wrongCount(a));
        assertEquals(0f, DbHelper.getImageProgress("c0079"), 0);
        tap(a, 14, 14, 2, 2);
        tap(a, 14, 14, 0, 0); // white cells never take paint
        assertEquals(1, wrongCount(a));
        // a stroke that starts on a right cell skips cells of other colours
        touch(v, MotionEvent.ACTION_DOWN, at(v, 14, 14, 4, 3));
        touch(v, MotionEvent.ACTION_MOVE, at(v, 14, 14, 4, 4));
        touch(v, MotionEvent.ACTION_UP, at(v, 14, 14, 4, 4));
        idle(0);
        // The wrong count stays at 1, so the stroke moving onto (4, 4) skipped that cell instead
        // of counting it wrong.
        assertEquals(1, wrongCount(a));
        float p = DbHelper.getImageProgress("c0079");
        assertTrue(p > 0);
        c.pause().stop().destroy();
        RoundData work = saved("c0079");
        // The saved wrong cell keeps colour id 1, and (4, 4) is saved as unselected.
        assertEquals(1, work.map.get(2).get(2).curId);
        assertFalse(work.map.get(4).get(4).selected);

        // the saved work comes back: its painted and wrong cells, progress and palette state
        ActivityController<DrawActivity> c2 = open("c0079");
        DrawActivity b = c2.get();
        assertEquals(1, wrongCount(b));
        assertEquals(p, DbHelper.getImageProgress("c0079"), 1e-6);
        tap(b, 14, 14, 4, 3);
        // Tapping the already painted (4, 3) again adds no progress.
        assertEquals(p, DbHelper.getImageProgress("c0079"), 1e-6);
        colour(b, R.id.color_group, 2).performClick();
        tap(b, 14, 14, 2, 2); // the right colour mends the wrong cell
        assertEquals(0, wrongCount(b));
        assertEquals(2 * p, DbHelper.getImageProgress("c0079"), 1e-6);
    }

    @Test
    public void leavingAnUnfinishedPictureAsksFirst() {
        DrawActivity a = open("c0079").get();
        tap(a, 14, 14, 3, 3);
        a.onBackPressed();
        Dialog d = ShadowDialog.getLatestDialog();
        // The first choice keeps the activity open; the second choice, below, finishes it.
        click(d, R.id.img_jixu);
        assertFalse(a.isFinishing());
        a.onBackPressed();
        click(ShadowDialog.getLatestDialog(), R.id.img_fangqi);
        assertTrue(a.isFinishing());

        DbHelper.saveOrUpdateImageProgress("c0079", 1f); // only the open picture is unfinished
        DbHelper.saveOrUpdateImageProgress("c0082", 1f);
        DrawActivity b = open("c0080").get();
        b.onBackPressed();
        click(ShadowDialog.getLatestDialog(), R.id.img_huanyifu);
        assertTrue(b.isFinishing()); // by the close_drawActivity event
        Intent next = shadowOf(b).getNextStartedActivity();
        assertEquals(DrawActivity.class.getName(), next.getComponent().getClassName());
        // The picture offered next must exist in the catalogue and must differ from c0080.
        assertNotNull(ImageDataHelper.getImageData(next.getStringExtra("id")));
        assertNotEquals("c0080", next.getStringExtra("id"));
    }
}

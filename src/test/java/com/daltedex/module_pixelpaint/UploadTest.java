/*
 * Drives the photo import end to end under Robolectric. A gradient PNG is written to the app cache
 * and opened in UserUploadActivity, and the two seek bars change the grid size and colour count.
 * Finished then hands the result on through the Image singleton and starts DrawActivity. finish
 * stores that intent in a static field, so each test calls finish before building DrawActivity
 * from it. The tests then paint with a bomb tap and check DbHelper and the files, including after
 * a restart from My works and a recreation.
 */
package com.daltedex.module_pixelpaint;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.daltedex.module_pixelpaint.activity.DrawActivity;
import com.daltedex.module_pixelpaint.activity.Image;
import com.daltedex.module_pixelpaint.activity.MainActivity;
import com.daltedex.module_pixelpaint.activity.UserUploadActivity;
import com.daltedex.module_pixelpaint.data.DbHelper;
import com.daltedex.module_pixelpaint.data.dbmodel.ImageWorkInfo;
import com.daltedex.module_pixelpaint.util.Util;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import jni.util.ImageResultData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A photo file imported, reduced with the two sliders, handed on and painted. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UploadTest extends AppTestBase {
    /**
     * Set only by finish and read by the test that called it; being static, it holds the previous
     * test's intent until finish runs again.
     */
    private static Intent started;

    /** Writes a w x h PNG whose pixel (x, y) has the colour of the given function. */
    private static String photo(String name, int w, int h, java.util.function.IntBinaryOperator color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                bitmap.setPixel(x, y, color.applyAsInt(x, y));
            }
        }
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless and ignores the quality value of 100, so the file decodes to exactly
            // the pixels set above.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    private static String gradient() throws Exception {
        // Shifts bind tighter than |, so red is 2x, green is 2y, blue is fixed at 0x80 and alpha
        // is opaque. x and y stop at 119, so a channel peaks at 238 and never spills into the next
        // byte; pixel (10, 5), for example, is 0xff140a80.
        return photo("gradient.png", 120, 120, (x, y) -> 0xff000000 | (x * 2) << 16 | (y * 2) << 8 | 0x80);
    }

    private static UserUploadActivity open(String path) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserUploadActivity.class)
                .putExtra("path", path).putExtra("type", MainActivity.TYPE_CHOOSE_PHOTO);
        // setup() takes the activity through create, start, resume and visible, so the slider
        // texts are filled in before the test reads them.
        return Robolectric.buildActivity(UserUploadActivity.class, intent).setup().get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Presses "Finished" and returns the result it handed on; the started screen is DrawActivity without an id. */
    private static ImageResultData finish(UserUploadActivity a) {
        // Clearing the singleton first means the value returned below can only come from this
        // click, not from an earlier test.
        Image.getInstance().setImg(null);
        a.findViewById(R.id.btn_finished).performClick();
        // Robolectric only records the intent and does not launch it, so callers build
        // DrawActivity from it themselves.
        started = shadowOf(a).getNextStartedActivity();
        assertEquals(DrawActivity.class.getName(), started.getComponent().getClassName());
        assertNull(started.getStringExtra("id"));
        return Image.getInstance().getImg();
    }

    /** Drops a bomb at the centre of the drawing view. */
    private static void bomb(DrawActivity draw) {
        draw.findViewById(R.id.btn_bomb).performClick();
        View drawView = draw.findViewById(R.id.draw_view);
        long t = SystemClock.uptimeMillis();
        float x = drawView.getWidth() / 2f, y = drawView.getHeight() / 2f;
        // Down and up share one time and position, making a single tap at the centre after the
        // bomb button was pressed.
        drawView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        drawView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
        // Runs what is queued on the main looper, so work posted by the tap is done before the
        // caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void importSlidersFinishAndPaint() throws Exception {
        UserUploadActivity upload = open(gradient());
        assertEquals("100", text(upload, R.id.size_text));
        assertEquals("20", text(upload, R.id.color_num_text));
        ((SeekBar) upload.findViewById(R.id.size_seek_bar)).setProgress(0);
        ((SeekBar) upload.findViewById(R.id.color_seek_bar)).setProgress(100);
        // Size progress 0 gives 60 and colour progress 100 gives 30; the handed-on result below
        // must carry the same numbers.
        assertEquals("60", text(upload, R.id.size_text));
        assertEquals("30", text(upload, R.id.color_num_text));
        ImageResultData result = finish(upload);
        assertEquals(60, result.row);
        assertEquals(60, result.col);
        assertEquals(30, result.colorNum);
        assertNotNull(Image.getInstance().getOriginImg());

        // DrawActivity paints the handed-on picture: a bomb on a tapped cell raises the progress.
        DrawActivity draw = Robolectric.buildActivity(DrawActivity.class, started).setup().get();
        // Not finishing right after setup shows the screen accepted the handed-on picture.
        assertFalse(draw.isFinishing());
        bomb(draw);
        String id = null;
        // Keeps the last work whose id contains "up"; if none does, id stays null and the next
        // assert fails.
        for (ImageWorkInfo work : DbHelper.getImageWorks()) {
            if (work.getImageId().contains("up")) {
                id = work.getImageId();
            }
        }
        assertNotNull(id);
        assertTrue(DbHelper.getImageProgress(id) > 0);
        assertTrue(new File(Util.getAppRoot(draw) + "user_upload/" + id + "/gray.png").exists());
    }

    /** My works -> Restart on an imported work opens it again, blank. */
    @Test
    public void restartedImportOpensAgain() throws Exception {
        finish(open(gradient()));
        ActivityController<DrawActivity> draw = Robolectric.buildActivity(DrawActivity.class, started).setup();
        bomb(draw.get());
        draw.pause();
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.tab_mywork).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The first My works row is clicked twice, once to press Restart in its dialog and once to
        // press Continue, each time in the latest dialog.
        for (int button : new int[]{R.id.tv_restart, R.id.tv_continue}) {
            ((RecyclerView) home.findViewById(R.id.rv_mywork)).getChildAt(0).performClick();
            ShadowDialog.getLatestDialog().findViewById(button).performClick();
        }
        Intent again = shadowOf(home).getNextStartedActivity();
        assertFalse(Robolectric.buildActivity(DrawActivity.class, again).setup().get().isFinishing());
    }

    /** A recreated painting screen goes on with the same imported work. */
    @Test
    public void recreatedScreenKeepsTheImport() throws Exception {
        finish(open(gradient()));
        ActivityController<DrawActivity> draw = Robolectric.buildActivity(DrawActivity.class, started).setup();
        bomb(draw.get());
        draw.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        // Still one work, so the recreated screen did not store the import as a second work.
        assertEquals(1, DbHelper.getImageWorks().size());
    }

    @Test
    public void notAPictureClosesTheScreen() {
        // No test writes none.png, so the path names a missing file and the upload screen finishes
        // during setup.
        assertTrue(open(new File(RuntimeEnvironment.getApplication().getCacheDir(), "none.png").getPath()).isFinishing());
    }
}

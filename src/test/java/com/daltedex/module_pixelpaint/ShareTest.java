/*
 * Robolectric tests of the screen that follows a completely painted picture. Each test calls
 * finishedShare, which opens the painting screen for one picture, taps every numbered cell in its
 * palette colour, presses share and builds the ShareActivity that this starts. The painting
 * activity is kept in draw so a test can check it later, and painted counts the taps. Each test
 * then presses one button: replay, save with or without the storage permission, share through a
 * chooser, or home.
 */
package com.daltedex.module_pixelpaint;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.daltedex.module_pixelpaint.activity.DrawActivity;
import com.daltedex.module_pixelpaint.activity.ShareActivity;
import com.daltedex.module_pixelpaint.bean.ImageData;
import com.daltedex.module_pixelpaint.data.ImageDataHelper;
import com.daltedex.module_pixelpaint.util.OpStreamManager;
import com.daltedex.module_pixelpaint.view.DrawView;
import com.daltedex.permission.checker.PermissionUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The share screen of a finished picture (replay, save, share, back home). */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareTest extends AppTestBase {
    /**
     * Picture id opened for painting and read back by OpStreamManager; the save test also expects
     * it as the stored image's display name.
     */
    private static final String ID = "c0079";
    private final Application app = RuntimeEnvironment.getApplication();
    private DrawActivity draw;
    /**
     * Number of cells tapped by finishedShare; the replay test expects the op stream to hold
     * exactly this many ops.
     */
    private int painted;

    /** Paints the heart to 100 % by tapping every cell in its colour, then presses the share button. */
    private ShareActivity finishedShare() {
        ImageDataHelper.get();
        DrawActivity.startActivity(app, ID);
        // DrawActivity.startActivity only records its intent on the shadow application; building
        // the activity from that intent and calling setup takes it through create, start, resume
        // and visible.
        draw = Robolectric.buildActivity(DrawActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        ImageData image = ImageDataHelper.getImageData(ID);
        DrawView dv = draw.findViewById(R.id.draw_view);
        ViewGroup palette = draw.findViewById(R.id.color_group);
        // Cell size that fits the whole grid in the view: for a 1080×1500 view and a 14×14 grid,
        // min(1080/14, 1500/14) ≈ 77.1 px.
        float fit = Math.min(dv.getWidth() / (float) image.col, dv.getHeight() / (float) image.row);
        // Offsets that centre the grid; with those numbers left = 0 and top = (1500 − 14 × 77.1) /
        // 2 ≈ 210.
        float left = (dv.getWidth() - image.col * fit) / 2, top = (dv.getHeight() - image.row * fit) / 2;
        // Colour indices start at 1, so cells holding 0 are never tapped; the palette child at the
        // same index is clicked first to select that colour.
        for (int colour = 1; colour < image.colors.size(); colour++) {
            palette.getChildAt(colour).performClick();
            for (int r = 0; r < image.row; r++) {
                for (int c = 0; c < image.col; c++) {
                    if (image.map.get(r)[c] == colour) {
                        // Taps the centre of the cell, half a cell in from its left and top edges.
                        tap(dv, left + (c + 0.5f) * fit, top + (r + 0.5f) * fit);
                        painted++;
                    }
                }
            }
        }
        // Lets queued main-looper tasks run before the share button is pressed.
        shadowOf(Looper.getMainLooper()).idle();
        draw.findViewById(R.id.btn_share).performClick();
        // The share intent is taken from the painting activity's shadow and must name
        // ShareActivity before the share screen is built from it.
        Intent next = shadowOf(draw).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(ShareActivity.class, next).setup().get();
    }

    /**
     * Down and up at the same point and time with no move between them, so the view receives a tap
     * rather than a drag.
     */
    private static void tap(View v, float x, float y) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void replayRunsToItsEndFromThePaintedOpStream() {
        ShareActivity share = finishedShare();
        // One saved op per tapped cell is required before replay is checked.
        assertEquals(painted, new OpStreamManager(share, ID).getOps().size());
        View play = share.findViewById(R.id.btn_play);
        play.performClick();
        // The play button hides while the replay runs and shows again at its end; ten seconds of
        // looper time are allowed for it.
        assertEquals(View.INVISIBLE, play.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(View.VISIBLE, play.getVisibility());
    }

    @Test
    public void saveWritesTheSignedPictureToTheMediaStore() {
        ShareActivity share = finishedShare();
        // With the permission already granted, save writes at once instead of asking.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowContentResolver resolver = shadowOf(share.getContentResolver());
        // The first insert then gets the uri ending in /1 registered below, so the bytes written
        // for it land in out.
        resolver.setNextDatabaseIdForInserts(0);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        resolver.registerOutputStream(Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1"), out);
        share.findViewById(R.id.btn_save).performClick();
        assertEquals(share.getString(R.string.toast_save_to_album), ShadowToast.getTextOfLatestToast());
        assertEquals(ID, resolver.getInsertStatements().get(0).getContentValues().getAsString(MediaStore.MediaColumns.DISPLAY_NAME));
        Bitmap saved = BitmapFactory.decodeByteArray(out.toByteArray(), 0, out.size());
        assertNotNull(saved);
        // The sign sits at the bottom right, 30 % of the width, 10 px from the edges.
        int signCentre = saved.getWidth() - 10 - (int) (saved.getWidth() * 0.15f);
        // The vertical offset also uses the width, so the sign is taken as a square of side 30 %
        // of the width; for a 1000×1200 picture the sampled point is (840, 1040).
        int pixel = saved.getPixel(signCentre, saved.getHeight() - 10 - (int) (saved.getWidth() * 0.15f));
        // The sign's centre must be strongly red; the hex string of the pixel is the failure
        // message.
        assertTrue(Integer.toHexString(pixel), Color.red(pixel) > 200 && Color.green(pixel) < 80);
    }

    @Test
    public void shareSendsTheImageThroughAChooser() {
        ShareActivity share = finishedShare();
        share.findViewById(R.id.btn_share).performClick();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real send intent in its EXTRA_INTENT extra.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream uri's last segment names a file under cache/share; decoding it proves an
        // image was written there.
        assertNotNull(BitmapFactory.decodeFile(share.getCacheDir() + "/share/" + uri.getLastPathSegment()));
    }

    @Test
    public void backHomeClosesThePaintingScreen() {
        ShareActivity share = finishedShare();
        assertFalse(draw.isFinishing());
        share.findViewById(R.id.btn_home).performClick();
        assertTrue(draw.isFinishing());
        assertTrue(share.isFinishing());
    }

    @Test
    public void saveWithoutPermissionAsksAndToastsWhenDenied() {
        ShareActivity share = finishedShare();
        ShadowContentResolver resolver = shadowOf(share.getContentResolver());
        share.findViewById(R.id.btn_save).performClick();
        // Running the looper lets the permission request start before its intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent ask = shadowOf(share).getNextStartedActivity();
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", ask.getAction());
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, ask.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES")[0]);
        assertTrue(resolver.getInsertStatements().isEmpty());
        // The test delivers the result itself by calling the request fragment with request code 1
        // and a denial.
        PermissionUtil.RequestFragment request = (PermissionUtil.RequestFragment) share.getFragmentManager().findFragmentByTag("permission_request");
        request.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(share.getString(R.string.check_permission), ShadowToast.getTextOfLatestToast());
        // A denial must leave the media store untouched.
        assertTrue(resolver.getInsertStatements().isEmpty());
    }
}

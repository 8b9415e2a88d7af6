package com.daltedex.module_pixelpaint;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.billingclient.api.BillingClientStandIn;
import com.android.billingclient.api.Purchase;
import com.daltedex.ads.platform.AdPlatform;
import com.daltedex.dialer.base.pref.PrefUtil;
import com.daltedex.module_pixelpaint.activity.DrawActivity;
import com.daltedex.module_pixelpaint.activity_assist.GamePropsCountHelper;
import com.daltedex.module_pixelpaint.billing.BillingStatus;
import com.daltedex.module_pixelpaint.data.ImageDataHelper;
import com.daltedex.module_pixelpaint.dialog.MorePropsDialog;
import com.daltedex.module_pixelpaint.manager.ShowBubbleManager;
import com.daltedex.module_pixelpaint.view.DrawView;
import com.daltedex.module_pixelpaint.view.auto_draw.AutoDrawCountDownListener;
import com.daltedex.module_pixelpaint.view.auto_draw.AutoDrawTimeManager;
import com.daltedex.module_pixelpaint.view.double_award.DoubleAwardManager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The painting screen's props, bubbles, auto-draw and super spray. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ToolsTest extends AppTestBase {
    /**
     * PINK is a palette colour; HINT is the colour that marks the hinted cell.
     */
    private static final int PINK = Color.parseColor("#f48fb1"), HINT = Color.parseColor("#ffa726");
    private final GamePropsCountHelper props = GamePropsCountHelper.getInstance();
    private DrawActivity activity;
    private DrawView drawView;

    @Before
    public void setUp() {
        // The managers are shared singletons, so their state is reset between tests.
        ShowBubbleManager.destroy();
        // Videos succeed unless a test makes them fail.
        AdPlatform.setVideoFails(false);
    }

    private void open(String id) {
        ImageDataHelper.get();
        DrawActivity.startActivity(RuntimeEnvironment.getApplication(), id);
        activity = Robolectric.buildActivity(DrawActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        drawView = activity.findViewById(R.id.draw_view);
        // Runs posted tasks without moving the clock.
        idle(0);
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private void tap(int row, int col, int cells) {
        // The picture is taken to be cells x cells, scaled to the view's shorter side and centred.
        // With 14 cells on a 420 x 700 view, s = 30 and the centre of cell (7, 7) is at (225,
        // 365).
        float s = Math.min(drawView.getWidth(), drawView.getHeight()) / (float) cells;
        float x = (drawView.getWidth() - cells * s) / 2 + (col + 0.5f) * s, y = (drawView.getHeight() - cells * s) / 2 + (row + 0.5f) * s;
        drawView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up event comes 10 ms after the down, a short tap.
        drawView.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        idle(0);
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        idle(0);
    }

    private static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        idle(0);
    }

    private static Dialog last() {
        return ShadowDialog.getLatestDialog();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private int visibility(int id) {
        return activity.findViewById(id).getVisibility();
    }

    /** Cells shown in colour (the gray template has red == green). */
    private int painted() {
        // One pixel per cell: pixel (c, r) is the cell at column c, row r.
        Bitmap b = drawView.render(1);
        int n = 0;
        for (int r = 0; r < b.getHeight(); r++) {
            for (int c = 0; c < b.getWidth(); c++) {
                int p = b.getPixel(c, r);
                // White and gray cells, where red equals green, are not counted.
                n += p != Color.WHITE && Color.red(p) != Color.green(p) ? 1 : 0;
            }
        }
        return n;
    }

    /** Screen pixel left of the centre, clear of the cell's number. */
    private int screenBesideCentre() {
        Bitmap b = Bitmap.createBitmap(drawView.getWidth(), drawView.getHeight(), Bitmap.Config.ARGB_8888);
        drawView.draw(new Canvas(b));
        // 18 dp turned into pixels, for example 36 px at density 2.
        return b.getPixel(b.getWidth() / 2 - (int) (18 * activity.getResources().getDisplayMetrics().density), b.getHeight() / 2);
    }

    @Test
    public void propsChangeThePictureAndTheirStock() {
        open("c0079");
        assertEquals("3", text(R.id.count_bomb));
        click(R.id.btn_bomb);
        tap(7, 7, 14);
        // One bomb tap paints nine cells and uses one bomb.
        assertEquals(9, painted());
        assertEquals("2", text(R.id.count_bomb));
        // Pink is active: a tap on a red cell paints it wrong; the magic eraser clears it.
        tap(5, 3, 14);
        assertEquals(PINK, drawView.render(1).getPixel(3, 5));
        click(R.id.btn_eraser);
        ((AlertDialog) last()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);
        assertEquals(0, drawView.getWrongCount());
        assertNotEquals(PINK, drawView.render(1).getPixel(3, 5));
        assertEquals("2", text(R.id.count_eraser));
        // The hint zooms to the first pink cell and marks it for three seconds.
        click(R.id.btn_prompt);
        assertEquals("2", text(R.id.count_prompt));
        // The hint's zoom puts the hinted cell at the view's centre.
        assertEquals(HINT, screenBesideCentre());
        // Just past the three seconds the marker lasts.
        idle(3100);
        assertNotEquals(HINT, screenBesideCentre());
        // The shield keeps a wrong tap from painting.
        click(R.id.btn_protect);
        assertEquals("2", text(R.id.count_protect));
        // Undoes the hint's zoom, because tap() assumes the whole picture fits the view.
        drawView.shrink(false);
        tap(5, 3, 14);
        assertEquals(0, drawView.getWrongCount());
    }

    @Test
    public void outOfStockOffersTheProp() {
        open("c0079");
        props.savePropStorage(GamePropsCountHelper.PROP_BOMB, 0);
        activity.refreshToolView();
        click(R.id.btn_bomb);
        Dialog offer = last();
        assertEquals(View.VISIBLE, offer.findViewById(R.id.subscribe_layout).getVisibility());
        tap(7, 7, 14);
        assertEquals(1, drawView.getWrongCount()); // a plain tap, no bomb
        // A failed video gives nothing; an empty stock shows "+".
        AdPlatform.setVideoFails(true);
        click(offer, R.id.ad_layout);
        assertEquals("+", text(R.id.count_bomb));
        AdPlatform.setVideoFails(false);
        click(R.id.btn_bomb);
        click(last(), R.id.ad_layout);
        // A watched video adds two bombs to an empty stock.
        assertEquals("2", text(R.id.count_bomb));
        // A VIP takes ten free shields a day, then is offered the video.
        BillingClientStandIn.addPurchase("subs", new Purchase("pixel_unlimited_01"));
        BillingStatus.get().updatePurchase(Collections.singletonList(new Purchase("pixel_unlimited_01")));
        // Reset in finally so that no later test runs as a VIP.
        try {
            props.savePropStorage(GamePropsCountHelper.PROP_PROTECT, 0);
            for (int i = 0; i < 10; i++) {
                click(R.id.btn_protect);
                click(last(), R.id.subscribe_layout);
                assertEquals("1", text(R.id.count_protect));
                // Using the free shield brings the stock back to 0, so the next press offers
                // again.
                click(R.id.btn_protect);
            }
            // The eleventh press of the day gets no free shield.
            click(R.id.btn_protect);
            assertEquals(View.GONE, last().findViewById(R.id.subscribe_layout).getVisibility());
            assertEquals(View.VISIBLE, last().findViewById(R.id.ad_layout).getVisibility());
        } finally {
            BillingClientStandIn.reset();
            BillingStatus.get().updatePurchase(new ArrayList<>());
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-mdpi")
    public void outOfStockOfferShowsBothRowsOnA640pxScreen() throws InterruptedException {
        open("c0079");
        props.savePropStorage(GamePropsCountHelper.PROP_BOMB, 0);
        activity.refreshToolView();
        click(R.id.btn_bomb);
        ImageView image = last().findViewById(R.id.image);
        // Waits up to 100 x 20 ms = 2 s of real time.
        for (int i = 0; i < 100 && image.getDrawable() == null; i++) { // Glide loads the icon off the main thread
            Thread.sleep(20);
            idle(0);
        }
        assertNotNull(image.getDrawable());
        int[] at = new int[2];
        for (int id : new int[]{R.id.subscribe_layout, R.id.ad_layout}) {
            View row = last().findViewById(id);
            row.getLocationOnScreen(at);
            // Each row has to lie fully on screen.
            assertTrue(row.getHeight() > 0 && at[1] + row.getHeight() <= 640);
        }
    }

    @Test
    public void autoDrawPaintsByItselfUntilStopped() {
        open("c0080");
        click(R.id.auto_draw_time_view);
        click(last(), R.id.go_button);
        int before = painted();
        idle(1000);
        // 5 cells per second, give or take one.
        assertEquals(5, painted() - before, 1);
        // The button label changes with the speed.
        assertEquals("升级2倍速", text(R.id.start_btn));
        // The offer stops drawing while it shows; a failed video leaves it stopped.
        click(R.id.auto_draw_time_view);
        AdPlatform.setVideoFails(true);
        click(last(), R.id.go_button);
        int stopped = painted();
        idle(1000);
        assertEquals(stopped, painted());
        // A watched video doubles the speed; the 3-minute countdown ends it.
        AdPlatform.setVideoFails(false);
        click(last(), R.id.go_button);
        idle(1000);
        assertEquals(10, painted() - stopped, 1);
        assertEquals("升级4倍速", text(R.id.start_btn));
        // 181 s runs past the 3-minute countdown.
        idle(181000);
        assertEquals("自动画笔", text(R.id.start_btn));
        assertEquals(View.GONE, visibility(R.id.count_down));
    }

    @Test
    public void autoDrawCountdownFinishesOnceAndNotWhilePaused() {
        ShadowChoreographer.setPaused(true); // no frame left from earlier screens moves the clock on
        AutoDrawTimeManager timer = AutoDrawTimeManager.getInstance();
        timer.stopTimer();
        int[] finishes = {0};
        timer.setCountDownListener(new AutoDrawCountDownListener() {
            public void onTick(String time) {
            }

            public void onFinish() {
                finishes[0]++;
            }
        });
        timer.startTimer();
        // 179 s into the 180 s countdown.
        idle(179000);
        timer.pauseTimer(); // in the last second
        // Two paused seconds pass the end without finishing it.
        idle(2000);
        assertEquals(0, finishes[0]);
        timer.startTimer();
        // The remaining second runs out, and the countdown finishes exactly once.
        idle(2000);
        assertEquals(1, finishes[0]);
        // The timer is a singleton, so the listener is cleared for other tests.
        timer.setCountDownListener(null);
    }

    @Test
    public void superSprayGivesTimedSuperBomb() {
        open("c0080");
        ShadowChoreographer.setPaused(true); // animations follow the clock instead of ending at once
        // The first balloon (after 10 s) is the guide; its tap offers the super bomb for 30 s.
        idle(10500);
        click(R.id.layout_guide_super_penqiang);
        assertEquals(View.VISIBLE, visibility(R.id.mask_get_sbml));
        click(R.id.sbml_button_text);
        click(R.id.mask_count_down);
        tap(8, 8, 16);
        // One super-bomb tap paints 49 cells.
        assertEquals(49, painted());
        // Past the 30 s window, so the next tap paints a single cell.
        idle(30500);
        tap(2, 7, 16);
        assertEquals(50, painted());
        // Closing the next balloon gives a 15 s super bomb.
        awaitBalloon();
        click(R.id.balloon_close);
        click(R.id.sbml_button_text);
        click(R.id.mask_count_down);
        // Still inside the 15 s window.
        idle(14000);
        tap(14, 3, 16);
        int now = painted();
        assertTrue(now > 60);
        // Now past the window, so the tap adds at most one cell.
        idle(1500);
        tap(14, 12, 16);
        assertTrue(painted() <= now + 1);
        // A balloon tapped plays the video, whose reward offers the super bomb.
        awaitBalloon();
        click(R.id.balloon);
        assertEquals(View.VISIBLE, visibility(R.id.mask_get_sbml));
    }

    @Test
    public void firstBalloonFliesOnScreen() {
        PrefUtil.setKey("sbml_guide_shown", true);
        ShadowChoreographer.setPaused(true); // no frames move the clock while the screen opens
        open("c0080");
        awaitBalloon();
        idle(100); // the frame that lays the balloon out starts its flight
        idle(4000);
        View balloon = activity.findViewById(R.id.balloon);
        assertTrue(balloon.getY() < ((View) balloon.getParent()).getHeight() / 2f); // halfway up
    }

    private void awaitBalloon() {
        // Waits up to 130 s of looper time.
        for (int i = 0; i < 130 && visibility(R.id.balloon) != View.VISIBLE; i++) {
            idle(1000);
        }
        assertEquals(View.VISIBLE, visibility(R.id.balloon));
    }

    @Test
    public void shakingButtGivesAPropThenTheSuperBomb() {
        open("c0079");
        // The butt shows on one side only.
        View butt = activity.findViewById(visibility(R.id.left_butt_container) == View.VISIBLE ? R.id.left_butt_container : R.id.right_butt_container);
        int stock = props.getPropStorage(GamePropsCountHelper.PROP_BOMB) + props.getPropStorage(GamePropsCountHelper.PROP_PAINT_BUCKET);
        butt.performClick();
        idle(0);
        int won = props.getPropStorage(GamePropsCountHelper.PROP_BOMB) + props.getPropStorage(GamePropsCountHelper.PROP_PAINT_BUCKET) - stock;
        assertTrue(won == 1 || won == 4);
        click(last(), R.id.img_jixu);
        assertEquals(String.valueOf(props.getPropStorage(GamePropsCountHelper.PROP_PAINT_BUCKET)), text(R.id.count_bucket));
        assertEquals(View.GONE, butt.getVisibility());
        // After the guide (at 10 s) it gives the super bomb instead.
        idle(10500);
        click(R.id.layout_guide_super_penqiang);
        click(R.id.sbml_button_text);
        click(R.id.mask_count_down);
        butt.performClick();
        idle(0);
        assertEquals(View.VISIBLE, visibility(R.id.mask_get_sbml));
    }

    @Test
    public void bubblesAndDoubleAwardGiveProps() {
        open("c0079");
        // Choosing red, with most cells to paint, brings the shield bubble; it gives two shields.
        // Checked before idling: how far the clock has run varies by machine (Lottie plays by the
        // wall clock), and an idle that meets the first balloon runs its flight past the 4 s bubble.
        ((ViewGroup) activity.findViewById(R.id.color_group)).getChildAt(2).performClick();
        // Checked before any idle; see the comment above.
        assertEquals(View.VISIBLE, visibility(R.id.bubble_protect));
        click(R.id.bubble_protect);
        click(last(), R.id.tv_click_to_claim_prop);
        // Three shields plus the two from the bubble.
        assertEquals("5", text(R.id.count_protect));
        // The bubble is gone 4 s later.
        idle(4000);
        assertEquals(View.GONE, visibility(R.id.bubble_protect));
        // Out of buckets: the double award makes an award four props.
        props.savePropStorage(GamePropsCountHelper.PROP_PAINT_BUCKET, 0);
        click(R.id.btn_bucket);
        Dialog more = last();
        click(more, R.id.tv_click_to_double_award);
        idle(1000);
        // Once the double award is on, its countdown shows.
        assertEquals(View.VISIBLE, more.findViewById(R.id.count_down_text).getVisibility());
        click(more, R.id.tv_click_to_four_award);
        assertEquals("4", text(R.id.count_bucket));
        // The five-minute countdown ends the double, also in a dialog opened meanwhile.
        MorePropsDialog again = new MorePropsDialog(activity, GamePropsCountHelper.PROP_BOMB);
        again.show();
        assertEquals(View.VISIBLE, again.findViewById(R.id.tv_click_to_four_award).getVisibility());
        // Runs the whole double-award time.
        idle(DoubleAwardManager.DOUBLE_AWARD_TIME);
        assertEquals(View.GONE, again.findViewById(R.id.count_down_text).getVisibility());
        click(again, R.id.tv_click_to_claim_prop);
        // Back to a plain award of two, on a stock of three.
        assertEquals("5", text(R.id.count_bomb));
    }
}

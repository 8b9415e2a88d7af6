/*
 * Runs the lottery screen against a local LotteryServer started fresh for each test: chances from
 * tasks, check-in and videos, server draws that add fragments, the ten-fragment exchange, server
 * errors, and the layout of the icon ad. Each test points the "pixelpaint.server" system property
 * at its server and puts back any earlier value afterwards. The helpers work by view id on either
 * an activity or a dialog, follow started intents into newly built activities, and wait with
 * waitFor. That wait also sleeps in real time, because draw, exchange and count results come back
 * from the server rather than from the main looper alone.
 */
package com.daltedex.module_pixelpaint;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daltedex.ads.platform.AdPlatform;
import com.daltedex.lottery.server.LotteryServer;
import com.daltedex.module_pixelpaint.activity.*;
import com.daltedex.module_pixelpaint.common.Settings;
import com.daltedex.module_pixelpaint.data.DbHelper;
import com.daltedex.module_pixelpaint.data.ImageDataHelper;
import com.daltedex.module_pixelpaint.data.LotteryHelper;
import com.daltedex.module_pixelpaint.data.LotteryHelper.LotteryTaskType;
import com.daltedex.module_pixelpaint.dialog.*;
import com.daltedex.module_pixelpaint.manager.WatchvideoCountDownManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class LotteryTest extends AppTestBase {
    private LotteryServer server;
    private String oldHost;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the server take any free port; getPort then returns the one chosen, and
        // every URL below is built from it.
        server = new LotteryServer(0);
        server.start();
        // The earlier value is kept so that stopServer can put it back once the test is done.
        oldHost = System.getProperty("pixelpaint.server");
        System.setProperty("pixelpaint.server", "http://127.0.0.1:" + server.getPort() + "/");
        // Every test starts with the subscribe guide off and with videos set to succeed;
        // individual tests only change the server address.
        Settings.setShowSubscribeGuide(false);
        AdPlatform.setVideoFails(false);
    }

    @After
    public void stopServer() {
        server.stop();
        if (oldHost != null) System.setProperty("pixelpaint.server", oldHost);
    }

    /**
     * Polls at most 250 times. Each round sleeps 20 ms of real time, so work on other threads can
     * move on, then runs the main looper 100 ms ahead so that posted callbacks land. After about 5
     * s of sleeping, the final assert fails the test if the condition still does not hold.
     */
    private static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            try { Thread.sleep(20); } catch (InterruptedException ignored) { }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Ends the wait between two videos without running every frame in between. */
    private static void passVideoWait() {
        // advanceBy moves the shadow clock the whole COUNT_DOWN_MS in one step; idle then runs the
        // tasks that have become due.
        ShadowSystemClock.advanceBy(Duration.ofMillis(WatchvideoCountDownManager.COUNT_DOWN_MS));
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Dialog latest() {
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Accepts only a Dialog or an Activity, the two kinds the helpers pass; any other object fails
     * the cast.
     */
    private static View view(Object in, int id) {
        return in instanceof Dialog ? ((Dialog) in).findViewById(id) : ((Activity) in).findViewById(id);
    }

    private static void click(Object in, int id) {
        view(in, id).performClick();
    }

    private static String text(Object in, int id) {
        return ((TextView) view(in, id)).getText().toString();
    }

    /**
     * Takes the next intent that from started, asserts its target class and builds that activity
     * with full setup. If from started nothing, the null intent makes the test fail.
     */
    private static <T extends Activity> T follow(Activity from, Class<T> cls) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(cls, next).setup().get();
    }

    /** Home screen -> lottery button; waits for the server's fragment count. */
    private LotteryActivity openFromHome(boolean serverUp) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.btn_lottery);
        LotteryActivity a = follow(main, LotteryActivity.class);
        // Waits until the fragment label shows the count prefix, which later asserts rely on. The
        // wait is skipped when the caller expects no server to answer.
        if (serverUp) waitFor(() -> text(a, R.id.cj_suipian).startsWith("当前已有"));
        return a;
    }

    private static Rect onScreen(View v) {
        int[] at = new int[2];
        v.getLocationOnScreen(at);
        // The rectangle is the view's top-left corner on screen plus its current width and height,
        // so it follows scrolling.
        return new Rect(at[0], at[1], at[0] + v.getWidth(), at[1] + v.getHeight());
    }

    /**
     * Raises the fragment count on the server directly, without going through the app: each round
     * sets the prize code and calls the draw endpoint once. With code 20 a draw adds 2 fragments
     * (2.0/10 in the test below), so 4 rounds give 8 and 5 rounds give 10.
     */
    private void serverDraws(int code, int times) throws Exception {
        for (int i = 0; i < times; i++) {
            server.setNextPrize(code);
            new URL("http://127.0.0.1:" + server.getPort() + "/lottery/draw?type=0").openStream().close();
        }
    }

    @Test
    public void drawWithChanceSpendsItAndShowsServerPrize() {
        // One chance is added before the screen opens, so the start button reads one draw left.
        LotteryHelper.get().addExchangeCount();
        LotteryActivity a = openFromHome(true);
        assertEquals("抽奖\n剩余1次", text(a, R.id.panel_start));
        server.setNextPrize(20);
        click(a, R.id.panel_start);
        // A tap with a chance left first shows the VIP choice; btn_normal then goes straight to
        // the server draw.
        assertTrue(latest() instanceof LotteryVipDialog);
        click(latest(), R.id.btn_normal);
        waitFor(() -> latest() instanceof LotteryPrizeDialog);
        assertTrue(text(latest(), R.id.tv_prize).startsWith("恭喜抽到2个"));
        // The draw spent the only chance, and the label shows the server's 2 fragments out of 10.
        assertEquals(0, LotteryHelper.get().getExchangeCount());
        assertEquals("当前已有2.0/10个碎片", text(a, R.id.cj_suipian));
        assertTrue(view(a, R.id.panel_start).isEnabled());
        // No chance left, videos left today: the button now offers a video.
        assertEquals("看视频\n抽1次", text(a, R.id.panel_start));
    }

    @Test
    public void tasksOpenTheirPicturesAndGrantChances() {
        LotteryActivity a = openFromHome(true);
        // The first paint task starts the painting screen on a known picture and records the paint
        // task as the current task.
        click(a, R.id.btn_paint1_exchange);
        Intent draw = shadowOf(a).getNextStartedActivity();
        assertEquals(DrawActivity.class.getName(), draw.getComponent().getClassName());
        assertNotNull(ImageDataHelper.getImageData(draw.getStringExtra("id")));
        assertEquals(LotteryTaskType.TaskTypePaint, LotteryHelper.get().mCurrentTaskType);

        // Unlock task: the watched video unlocks a locked picture, gives a chance and opens it.
        click(a, R.id.btn_paint2_exchange);
        Dialog unlock = latest();
        assertTrue(unlock instanceof UnlockPicDialog);
        click(unlock, R.id.btn_unlock);
        // 100 ms of looper time lets the video result, the dialog closing and the unlock all run
        // before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertFalse(unlock.isShowing());
        assertEquals(1, LotteryHelper.get().getExchangeCount());
        Intent opened = shadowOf(a).getNextStartedActivity();
        assertEquals(DrawActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue(DbHelper.isImageUnlocked(opened.getStringExtra("id")));

        // Super bombs (counted by DrawActivity): a chance at the third.
        LotteryHelper.get().addTaskCount(LotteryTaskType.TaskTypeUse3SuperBoom);
        // A freshly set-up screen reads task progress: one bomb shows 1/3 and adds no chance, so
        // the count stays at the one from the unlock task.
        ActivityController<LotteryActivity> c = Robolectric.buildActivity(LotteryActivity.class).setup();
        assertEquals("1/3", text(c.get(), R.id.btn_paint10_exchange));
        assertEquals(1, LotteryHelper.get().getExchangeCount());
        LotteryHelper.get().addTaskCount(LotteryTaskType.TaskTypeUse3SuperBoom);
        LotteryHelper.get().addTaskCount(LotteryTaskType.TaskTypeUse3SuperBoom);
        // Pausing and resuming makes the screen read progress again. The third bomb then grants a
        // chance, for 2 in all, and the task button turns to a disabled, already-claimed state.
        c.pause().resume();
        assertEquals(2, LotteryHelper.get().getExchangeCount());
        assertEquals("已领取", text(c.get(), R.id.btn_paint10_exchange));
        assertFalse(c.get().findViewById(R.id.btn_paint10_exchange).isEnabled());
        assertEquals("抽奖\n剩余2次", text(c.get(), R.id.panel_start));
    }

    @Test
    public void checkInOnceADay() {
        LotteryActivity a = openFromHome(true);
        TextView checkin = a.findViewById(R.id.btn_checkin_exchange);
        checkin.performClick();
        Dialog d = latest();
        assertTrue(d instanceof CheckinDialog);
        click(d, R.id.btn_checkin);
        assertEquals(1, LotteryHelper.get().getExchangeCount());
        // A second tap in the same dialog adds no chance and closes the dialog instead.
        click(d, R.id.btn_checkin);
        assertFalse(d.isShowing());
        assertEquals("已签到", checkin.getText().toString());
        assertFalse(checkin.isEnabled());
        assertEquals("抽奖\n剩余1次", text(a, R.id.panel_start));

        // The library banner's check-in the same day gives nothing more and leads to the lottery.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.img_checkin_entry);
        assertTrue(latest() instanceof CheckinDialog);
        click(latest(), R.id.btn_checkin);
        assertEquals(1, LotteryHelper.get().getExchangeCount());
        // follow asserts that the banner check-in leads on to the lottery screen; the banner below
        // is checked the same way.
        follow(main, LotteryActivity.class);
        click(main, R.id.rl_choushouji_banner);
        follow(main, LotteryActivity.class);
    }

    @Test
    public void exchangeEnabledOnlyAtTenFragments() throws Exception {
        // Four draws leave 8 fragments, under the 10 needed, so the exchange button stays
        // disabled.
        serverDraws(20, 4);
        LotteryActivity a = openFromHome(true);
        assertFalse(view(a, R.id.btnexchange).isEnabled());
        // One more draw makes 10. A new screen is opened through home so that it loads the new
        // count.
        serverDraws(20, 1);
        LotteryActivity b = openFromHome(true);
        assertEquals("当前已有10.0/10个碎片", text(b, R.id.cj_suipian));
        assertTrue(view(b, R.id.btnexchange).isEnabled());
        click(b, R.id.btnexchange);
        LotteryExchangeActivity ex = follow(b, LotteryExchangeActivity.class);
        // The exchange screen enables its button only after its own count has arrived.
        waitFor(() -> view(ex, R.id.btn_exchange).isEnabled());
        click(ex, R.id.btn_exchange);
        waitFor(() -> "兑换成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(view(ex, R.id.btn_exchange).isEnabled());
        // The lottery page refreshes and links to the exchanged view (extra exchanged = 1).
        waitFor(() -> text(b, R.id.btnexchanged).equals("已兑换1次"));
        assertFalse(view(b, R.id.btnexchange).isEnabled());
        click(b, R.id.btnexchanged);
        // peek leaves the intent queued, so follow can still take it next.
        Intent history = shadowOf(b).peekNextStartedActivity();
        assertEquals(1, history.getIntExtra("exchanged", 0));
        LotteryExchangeActivity done = follow(b, LotteryExchangeActivity.class);
        waitFor(() -> text(done, R.id.tv_exchanged).startsWith("已兑换1台"));
        assertFalse(view(done, R.id.btn_exchange).isEnabled());
    }

    @Test
    public void noChanceWatchesVideoToDraw() {
        LotteryActivity a = openFromHome(true);
        assertEquals("看视频\n抽1次", text(a, R.id.panel_start));
        // With no chance left, the start tap plays a video; it counts one watch and grants one
        // chance.
        server.setNextPrize(8);
        click(a, R.id.panel_start);
        idle();
        assertEquals(1, LotteryHelper.get().getExchangeCount());
        assertEquals(1, LotteryHelper.get().getTaskProgress(LotteryTaskType.TaskTypeWatchVideo)[0]);
        assertTrue(latest() instanceof LotteryVipDialog);
        click(latest(), R.id.btn_vip); // VIP: one more video, then the draw
        // The VIP path ends on the tip dialog with that chance spent.
        waitFor(() -> latest() instanceof LotteryTipDialog);
        assertEquals(0, LotteryHelper.get().getExchangeCount());
        // While the wait before the next video runs, the start button offers no video.
        latest().dismiss();
        click(a, R.id.panel_start);
        idle();
        assertEquals(1, LotteryHelper.get().getTaskProgress(LotteryTaskType.TaskTypeWatchVideo)[0]);
        assertFalse(latest().isShowing());
        // Once the wait is over, the next tap plays a video again.
        passVideoWait();
        click(a, R.id.panel_start);
        idle();
        assertEquals(2, LotteryHelper.get().getTaskProgress(LotteryTaskType.TaskTypeWatchVideo)[0]);
        assertEquals(1, LotteryHelper.get().getExchangeCount());
        // Lets the countdown started by the second video run out before the test ends.
        passVideoWait();
    }

    @Test
    public void allTasksDoneSaysComeBackTomorrow() {
        // Marks ten videos and three bomb uses as done and spends chances eleven times, which
        // leaves the label at zero left while check-in is still open.
        for (int i = 0; i < 10; i++) LotteryHelper.get().addTaskCount(LotteryTaskType.TaskTypeWatchVideo);
        for (int i = 0; i < 3; i++) LotteryHelper.get().addTaskCount(LotteryTaskType.TaskTypeUse3SuperBoom);
        for (int i = 0; i < 11; i++) LotteryHelper.get().useExchangeCount();
        passVideoWait();
        LotteryActivity a = openFromHome(true);
        assertEquals("抽奖\n剩余0次", text(a, R.id.panel_start));
        // Check-in still open: the tap leads to the tasks, no dialog.
        click(a, R.id.panel_start);
        idle();
        assertFalse(latest() instanceof LotteryTipDialog);
        click(a, R.id.btn_checkin_exchange);
        click(latest(), R.id.btn_checkin);
        // Spends the check-in chance too, so every task is complete and no chance is left; only
        // then does the tap show the come-back-tomorrow tip.
        LotteryHelper.get().useExchangeCount();
        assertTrue(LotteryHelper.get().isCompleteAllTask());
        click(a, R.id.panel_start);
        assertTrue(latest() instanceof LotteryTipDialog);
        assertEquals("今日机会已用完\n明天再来哦～", text(latest(), R.id.tv_tip));
    }

    @Test
    public void serverErrorToastsAndSpendsNoChance() {
        // Points the app at port 1, where the test expects no server, so the draw request fails;
        // stopServer still restores the earlier property.
        System.setProperty("pixelpaint.server", "http://127.0.0.1:1/");
        LotteryHelper.get().addExchangeCount();
        LotteryActivity a = openFromHome(false);
        click(a, R.id.panel_start);
        click(latest(), R.id.btn_normal);
        waitFor(() -> "网络异常，请稍候重试~".equals(ShadowToast.getTextOfLatestToast()));
        // The failed draw keeps the chance, and since no fragment count arrived, exchange stays
        // disabled.
        assertEquals(1, LotteryHelper.get().getExchangeCount());
        assertEquals("抽奖\n剩余1次", text(a, R.id.panel_start));
        assertFalse(view(a, R.id.btnexchange).isEnabled());
    }

    @Test
    public void lotteryScreenIsSingleTask() throws Exception {
        LotteryActivity a = openFromHome(true);
        // Reads the launch mode the package manager reports for this activity.
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, a.getPackageManager().getActivityInfo(a.getComponentName(), 0).launchMode);
    }

    @Test
    public void iconAdCoversNoControlAtAnyScroll() {
        LotteryActivity a = openFromHome(true);
        View icon = view(a, R.id.icon_ad_container);
        // Waits until the icon ad has been laid out with a height; before that its rectangle would
        // be empty.
        waitFor(() -> icon.getHeight() > 0);
        // Scrolls from 0 to 990 px in steps of 10. At each step it checks that the ad's screen
        // rectangle meets none of the listed controls; the message gives the scroll offset and the
        // id.
        for (int y = 0; y < 1000; y += 10) {
            view(a, R.id.scroll).scrollTo(0, y);
            for (int id : new int[] {R.id.panel_start, R.id.btnexchange, R.id.btnexchanged, R.id.btn_checkin_exchange, R.id.btn_paint1_exchange,
                    R.id.btn_paint2_exchange, R.id.btn_paint10_exchange, R.id.btn_watchvideo_exchange}) {
                assertFalse(y + ":" + id, Rect.intersects(onScreen(icon), onScreen(view(a, id))));
            }
        }
    }

    @Test
    public void refusedExchangeReloadsTheCount() throws Exception {
        serverDraws(20, 5);
        LotteryActivity a = openFromHome(true);
        click(a, R.id.btnexchange);
        LotteryExchangeActivity ex = follow(a, LotteryExchangeActivity.class);
        waitFor(() -> view(ex, R.id.btn_exchange).isEnabled());
        // Calls the exchange endpoint directly, so the server spends the 10 fragments behind the
        // screen's back and the app's own exchange is then refused.
        new URL("http://127.0.0.1:" + server.getPort() + "/lottery/exchange").openStream().close();
        click(ex, R.id.btn_exchange);
        waitFor(() -> "碎片不足，无法兑换".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal the screen reloads the count from the server and shows 0.0, with its
        // button disabled.
        waitFor(() -> text(ex, R.id.tv_exchange_suipian).equals("当前已有0.0/10个碎片"));
        assertFalse(view(ex, R.id.btn_exchange).isEnabled());
    }

    @Test
    public void prizeDialogShowsItsAd() {
        LotteryHelper.get().addExchangeCount();
        LotteryActivity a = openFromHome(true);
        server.setNextPrize(20);
        click(a, R.id.panel_start);
        click(latest(), R.id.btn_normal);
        waitFor(() -> latest() instanceof LotteryPrizeDialog);
        // The ad slot in the prize dialog must end up holding exactly one child view.
        waitFor(() -> ((ViewGroup) view(latest(), R.id.adview)).getChildCount() == 1);
    }
}

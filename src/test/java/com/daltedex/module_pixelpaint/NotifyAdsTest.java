/*
 * Covers reminders, notifications, sounds and ads. Time-of-day cases set the default time zone so
 * that local time is a chosen hour; tearDown restores the zone, clears purchases and keeps videos
 * succeeding. Notifications are checked by sending their content intent and reading the activity
 * that it starts. Music and click sounds are checked through private SoundManager fields read by
 * reflection, and library cards by laying out the RecyclerView by hand.
 */
package com.daltedex.module_pixelpaint;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.billingclient.api.Purchase;
import com.daltedex.ads.platform.AdPlatform;
import com.daltedex.module_pixelpaint.activity.DrawActivity;
import com.daltedex.module_pixelpaint.activity.LotteryActivity;
import com.daltedex.module_pixelpaint.activity.MainActivity;
import com.daltedex.module_pixelpaint.activity.ShareActivity;
import com.daltedex.module_pixelpaint.activity.WelcomeActivity;
import com.daltedex.module_pixelpaint.billing.BillingStatus;
import com.daltedex.module_pixelpaint.common.Settings;
import com.daltedex.module_pixelpaint.data.DbHelper;
import com.daltedex.module_pixelpaint.manager.SoundManager;
import com.daltedex.module_pixelpaint.manager.WatchvideoCountDownManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNotificationManager;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NotifyAdsTest extends AppTestBase {
    /**
     * Milliseconds in one hour.
     */
    private static final long HOUR = 3600_000L;
    /**
     * Captured when JUnit creates the test instance, before localTimeIs replaces the default zone.
     */
    private final TimeZone zone = TimeZone.getDefault();
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        Settings.setShowSubscribeGuide(false);
        AdPlatform.setVideoFails(false);
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(zone);
        BillingStatus.get().updatePurchase(new ArrayList<>());
        AdPlatform.setVideoFails(false);
    }

    /** Calendar reads the default zone: pick one whose local time is exactly hour:00 now. */
    private static long localTimeIs(int hour) {
        // The offset makes now plus offset land exactly on hour:00 of a local day; offsets of 12 h
        // or more are folded to negative ones, so the raw offset stays within plus or minus 12 h.
        // Example: UTC 03:30 and hour 20 give 16.5 h, folded to -7.5 h, which is 20:00 on the
        // previous local day.
        long now = System.currentTimeMillis();
        long offset = Math.floorMod(hour * HOUR - now, 24 * HOUR);
        TimeZone.setDefault(new SimpleTimeZone((int) (offset >= 12 * HOUR ? offset - 24 * HOUR : offset), "test"));
        return now;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    /** Sends the notification's content intent and returns the activity it starts. */
    private Intent open(Notification n) throws Exception {
        while (shadowOf(app).getNextStartedActivity() != null) ;
        // Any earlier started activities are drained first, so the intent read after send is the
        // one this notification started.
        n.contentIntent.send();
        idle();
        return shadowOf(app).getNextStartedActivity();
    }

    private MainActivity home() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return home;
    }

    /** The library card at adapter position {@code position} under category tab {@code tab}. */
    private static View card(MainActivity home, int tab, int position) {
        ((ViewGroup) home.findViewById(R.id.ll_category_tabs)).getChildAt(tab).performClick();
        idle();
        RecyclerView list = home.findViewById(R.id.rv_library);
        // Measures and lays out the list by hand at 1080x1920 so that view holders get bound;
        // findViewHolderForAdapterPosition returns null for a position with no bound holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Home screen, library "Home" tab, the free picture c0080: the painting screen. */
    private DrawActivity openFreePicture(MainActivity home) {
        // Tab 1, position 0 must hold c0080; the assert stops the test if the library order
        // differs.
        card(home, 1, 0).performClick();
        Intent draw = shadowOf(home).getNextStartedActivity();
        assertEquals("c0080", draw.getStringExtra("id"));
        DrawActivity activity = Robolectric.buildActivity(DrawActivity.class, draw).setup().get();
        idle();
        return activity;
    }

    private static Object field(Object owner, String name) throws Exception {
        // getDeclaredField looks only at the owner's own class, not at its superclasses.
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    @Test
    public void splashSchedulesReminderWhoseNotificationOpensApp() throws Exception {
        // Local time is set to 12:00, so a 19:00 reminder falls exactly 7 hours after now.
        long now = localTimeIs(12);
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        // The gap between the alarm and 19:00 local must be at least 0 and under 1 s.
        long late = alarm.triggerAtTime - (now + 7 * HOUR);
        assertTrue("at 19:00 local, was " + late + " ms off", late >= 0 && late < 1000);
        Intent push = shadowOf(alarm.operation).getSavedIntent();
        assertEquals("pixel.draw.coloring.number.unicorn.art.ALARM_PUSH", push.getAction());
        assertEquals(1, push.getIntExtra("from", -1));

        // Robolectric delivers broadcasts to registered receivers only: resolve the alarm's
        // intent against the manifest and deliver it the way the system does.
        List<ResolveInfo> targets = app.getPackageManager().queryBroadcastReceivers(push, 0);
        // The manifest must declare exactly one receiver for the action; it is made by reflection
        // and called directly.
        assertEquals(1, targets.size());
        ((BroadcastReceiver) Class.forName(targets.get(0).activityInfo.name).newInstance()).onReceive(app, push);
        idle();
        assertEquals(1, notifications().getAllNotifications().size());
        Notification n = notifications().getAllNotifications().get(0);
        // The notification's channel must have been created, and the small icon must be the
        // notification icon.
        assertNotNull(((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotificationChannel(n.getChannelId()));
        assertEquals(R.drawable.notification_white_small_icon, n.getSmallIcon().getResId());
        Intent opened = open(n);
        assertEquals(WelcomeActivity.class.getName(), opened.getComponent().getClassName());
        Robolectric.buildActivity(WelcomeActivity.class, opened).setup();
    }

    @Test
    public void noReminderAfterSevenPm() {
        // At 20:00 local time the splash schedules no alarm at all.
        localTimeIs(20);
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        assertNull(shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).peekNextScheduledAlarm());
    }

    @Test
    public void countdownEndPostsNotificationThatOpensLottery() throws Exception {
        WatchvideoCountDownManager.getInstance().start();
        // One second before the countdown ends there is still no notification; the last second
        // posts exactly one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(WatchvideoCountDownManager.COUNT_DOWN_MS - 1000));
        assertTrue(notifications().getAllNotifications().isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(1, notifications().getAllNotifications().size());
        Notification n = notifications().getAllNotifications().get(0);
        assertNotNull(((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotificationChannel(n.getChannelId()));
        assertEquals(R.drawable.notification_white_small_icon, n.getSmallIcon().getResId());
        Intent opened = open(n);
        assertEquals(LotteryActivity.class.getName(), opened.getComponent().getClassName());
        // The opened lottery intent carries the countdown's source value under trigger_from.
        assertEquals(WatchvideoCountDownManager.NOTIFICATION_FROM, opened.getIntExtra("trigger_from", 0));
        Robolectric.buildActivity(LotteryActivity.class, opened).setup();
    }

    @Test
    public void homeAndPaintingMusicAndPaletteClickSound() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        SoundManager sounds = SoundManager.getSoundManager(controller.get());
        // Private player fields read by reflection; the home player must be started once home is
        // set up.
        MediaPlayer homeMusic = (MediaPlayer) field(sounds, "homeBgmPlayer");
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(homeMusic).getState());

        DrawActivity draw = openFreePicture(controller.get());
        // Pausing home while the painting screen is open pauses the home music, while the painting
        // player is started.
        controller.pause();
        assertEquals(ShadowMediaPlayer.State.PAUSED, shadowOf(homeMusic).getState());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf((MediaPlayer) field(sounds, "drawBgmPlayer")).getState());

        SoundPool pool = (SoundPool) field(sounds, "pool");
        // clearPlayed forgets earlier sounds, so the check sees only the palette click.
        shadowOf(pool).clearPlayed();
        ((ViewGroup) draw.findViewById(R.id.color_group)).getChildAt(0).performClick();
        assertTrue(shadowOf(pool).wasResourcePlayed(R.raw.paint_choosecolor));
    }

    @Test
    public void pickPaintSaveAndShareSoundsAndShareAdExposure() throws Exception {
        MainActivity home = home();
        SoundPool pool = (SoundPool) field(SoundManager.getSoundManager(home), "pool");
        card(home, 1, 0).performClick();
        assertTrue(shadowOf(pool).wasResourcePlayed(R.raw.home_choosepic));
        ActivityController<DrawActivity> draw = Robolectric.buildActivity(DrawActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        View v = draw.get().findViewById(R.id.draw_view);
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // A down and an up at the centre of the drawing view make a tap that should play the
            // paint sound.
            v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, v.getWidth() / 2f, v.getHeight() / 2f, 0));
        }
        assertTrue(shadowOf(pool).wasResourcePlayed(R.raw.paint_colour));
        draw.pause();
        idle();
        // The exposure count is read before the share screen opens, so that opening it can be
        // shown to add exactly one.
        int exposures = AdPlatform.getExposureCount();
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, new Intent(app, ShareActivity.class).putExtra("id", "c0080")).setup().get();
        idle();
        assertEquals(exposures + 1, AdPlatform.getExposureCount());
        // The storage permission is granted first so that the save button goes ahead.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        share.findViewById(R.id.btn_save).performClick();
        assertTrue(shadowOf(pool).wasResourcePlayed(R.raw.share_save));
        share.findViewById(R.id.btn_share).performClick();
        assertTrue(shadowOf(pool).wasResourcePlayed(R.raw.share_share));
    }

    @Test
    public void paintingScreenShowsPlaceholderAdExceptToSubscribers() {
        TextView title = openFreePicture(home()).findViewById(R.id.banner_ad_title);
        assertEquals(View.VISIBLE, title.getVisibility());
        assertEquals("Sponsored", title.getText().toString());

        // A recorded purchase of this product id hides the ad title on a newly opened painting
        // screen; tearDown clears the purchase again.
        BillingStatus.get().updatePurchase(Collections.singletonList(new Purchase("pixel_unlimited_01")));
        title = openFreePicture(home()).findViewById(R.id.banner_ad_title);
        assertEquals(View.GONE, title.getVisibility());
    }
}

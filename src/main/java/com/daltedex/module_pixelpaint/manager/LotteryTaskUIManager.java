/*
 * Builds the screens of the lottery and reward flow: a countdown notification that opens
 * LotteryActivity, and three dialogs delegated to DialogManager. Each dialog method first checks
 * that the activity is alive, per ContextUtil.activityIsAlive, and that a click listener was
 * given. If either check fails, it returns null without showing anything, so callers must handle a
 * null Dialog. The singleton keeps no state of its own.
 */
package com.daltedex.module_pixelpaint.manager;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.view.View;
import android.widget.RemoteViews;

import com.daltedex.dialer.base.baseutil.BaseUtil;
import com.daltedex.dialer.base.stat.StatRecorder;
import com.daltedex.module_pixelpaint.R;
import com.daltedex.module_pixelpaint.activity.LotteryActivity;
import com.daltedex.module_pixelpaint.common.StatConst;
import com.daltedex.module_pixelpaint.dialog.DialogManager;
import com.daltedex.module_pixelpaint.util.ContextUtil;

/**
 * 工具类，封装领取页的各种UI，有位置访问的，直接封装。
 */
public class LotteryTaskUIManager {

    /**
     * Volatile so the double-checked locking in getInstance publishes one fully built instance to
     * every thread.
     */
    public static volatile LotteryTaskUIManager INSTANCE;

    private LotteryTaskUIManager() {}

    public static LotteryTaskUIManager getInstance() {
        if (INSTANCE == null) {
            synchronized (LotteryTaskUIManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new LotteryTaskUIManager();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * from is used twice: as the trigger_from extra for LotteryActivity and as the notification
     * id. Each distinct from value therefore gets its own notification, and a repeat call with the
     * same value replaces the earlier one. The stat event always records a count of 1, whatever
     * from is.
     */
    public void showCountDownNitification(int from) {
        StatRecorder.record(StatConst.MATRIX_PATH, "key_task_notification_show", 1);
        RemoteViews remoteViews = new RemoteViews(BaseUtil.getAppContext().getPackageName(), R.layout.notifaction_countdown);
        NotificationManager notificationManager = (NotificationManager) BaseUtil.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE);
        // Android O and later require a channel before posting. Creating one again with the same
        // id does not add a second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String name = BaseUtil.getAppContext().getResources().getString(R.string.app_name);
            NotificationChannel notificationChannel = new NotificationChannel("pixel_draw_channel_03", name, NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(notificationChannel);
        }
        Intent intent = new Intent();
        intent.putExtra("trigger_from", from);
        intent.setClass(BaseUtil.getAppContext(), LotteryActivity.class);
        // Request code 0 with FLAG_UPDATE_CURRENT makes every call share one PendingIntent and
        // overwrite its trigger_from extra with the latest value.
        PendingIntent pendingIntent = PendingIntent.getActivity(BaseUtil.getAppContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder notification = new NotificationCompat.Builder(BaseUtil.getAppContext(), "pixel_draw_channel_03")
                .setSmallIcon(R.drawable.notification_white_small_icon)
                .setCustomContentView(remoteViews)
                .setContentIntent(pendingIntent);
        // Tapping the notification removes it as well as opening LotteryActivity.
        notification.setAutoCancel(true);
        notificationManager.notify(from, notification.build());
    }

    /**
     * The values are passed on in DialogManager.showCompleteDailyTask's own order: type, activity,
     * listener, then the day, task, ticket, count and time values. Their meaning is defined there.
     */
    public Dialog showCompleteDailyTaskDialog(int lotteryDialogType, int signinDay, int currentDay, int taskType, int originTicket, int showedCount, int awardTime, Activity activity, View.OnClickListener buttomClickListener) {
        if (!ContextUtil.activityIsAlive(activity)) {
            return null;
        }
        if (buttomClickListener == null) {
            return null;
        }

        return DialogManager.showCompleteDailyTask(lotteryDialogType, activity, buttomClickListener, signinDay, currentDay, taskType, originTicket, showedCount, awardTime);
    }

    /**
     * Same guards as the daily-task dialog; it returns null or whatever
     * DialogManager.showUnfinishedExistDialog returns.
     */
    public Dialog showUnfinishedExsitPaintDialog(Activity activity, View.OnClickListener buttomClickListener) {
        if (!ContextUtil.activityIsAlive(activity)) {
            return null;
        }
        if (buttomClickListener == null) {
            return null;
        }
        return DialogManager.showUnfinishedExistDialog(activity, buttomClickListener);
    }

    /**
     * Same guards again, delegating to DialogManager.showFinishedTaskDialog.
     */
    public Dialog showFinishedTaskDialog(Activity activity, View.OnClickListener buttomClickListener) {
        if (!ContextUtil.activityIsAlive(activity)) {
            return null;
        }
        if (buttomClickListener == null) {
            return null;
        }
        return DialogManager.showFinishedTaskDialog(activity, buttomClickListener);
    }
}

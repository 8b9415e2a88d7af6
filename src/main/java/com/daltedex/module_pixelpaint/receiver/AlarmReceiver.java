/*
 * Builds and posts one notification each time the broadcast arrives. On Android 8.0 and later it
 * first creates the channel, since a notification there needs one. The "from" int of the incoming
 * intent is copied into the intent that opens WelcomeActivity, or -1 when it is absent.
 */
package com.daltedex.module_pixelpaint.receiver;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.daltedex.module_pixelpaint.R;
import com.daltedex.module_pixelpaint.activity.WelcomeActivity;

/**
 * Posts the daily painting reminder scheduled by WelcomeActivity; tapping it opens the app.
 */
public class AlarmReceiver extends BroadcastReceiver {
    public static final String CHANNEL_ID = "pixel_draw_channel_daily";
    /**
     * A fixed id, so each new reminder replaces the previous one instead of stacking.
     */
    public static final int NOTIFICATION_ID = 1001;

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel that already exists is allowed; it keeps the user's settings.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.reminder_channel), NotificationManager.IMPORTANCE_DEFAULT));
        }
        Intent open = new Intent(context, WelcomeActivity.class);
        open.putExtra("from", intent.getIntExtra("from", -1));
        // NEW_TASK is needed because the activity is started from a receiver, not from an
        // activity.
        open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent, and its "from" extra
        // is replaced by the latest one.
        PendingIntent content = PendingIntent.getActivity(context, 0, open, PendingIntent.FLAG_UPDATE_CURRENT);
        // With auto-cancel, a tap both opens the app and removes the notification.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.notification_white_small_icon)
                .setContentTitle(context.getString(R.string.reminder_title))
                .setContentText(context.getString(R.string.reminder_text))
                .setContentIntent(content)
                .setAutoCancel(true);
        manager.notify(NOTIFICATION_ID, builder.build());
    }
}

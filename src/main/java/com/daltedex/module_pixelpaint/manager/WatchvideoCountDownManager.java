package com.daltedex.module_pixelpaint.manager;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * The wait between two lottery videos. While it runs the lottery offers no video; when it ends the
 * task countdown notification is posted.
 */
public class WatchvideoCountDownManager {
    /**
     * 3 × 60 × 1000 = 180000 ms.
     */
    public static final long COUNT_DOWN_MS = 3 * 60 * 1000L;
    /** trigger_from of the notification posted when the wait ends. */
    public static final int NOTIFICATION_FROM = 1100;

    private static final WatchvideoCountDownManager INSTANCE = new WatchvideoCountDownManager();
    /**
     * On the main looper, so finish posts the notification from the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * 0 means no wait is pending.
     */
    private long endTime;
    private final Runnable finish = new Runnable() {
        @Override
        public void run() {
            endTime = 0;
            LotteryTaskUIManager.getInstance().showCountDownNitification(NOTIFICATION_FROM);
        }
    };

    public static WatchvideoCountDownManager getInstance() {
        return INSTANCE;
    }

    /** Starts (or restarts) the wait. */
    public void start() {
        // Drops the pending finish, so a restart cannot end early on the old timer.
        handler.removeCallbacks(finish);
        // uptimeMillis is the clock postDelayed uses. Both pause in deep sleep, so the wait
        // stretches over sleep.
        endTime = SystemClock.uptimeMillis() + COUNT_DOWN_MS;
        handler.postDelayed(finish, COUNT_DOWN_MS);
    }

    public boolean isRunning() {
        return endTime > SystemClock.uptimeMillis();
    }
}

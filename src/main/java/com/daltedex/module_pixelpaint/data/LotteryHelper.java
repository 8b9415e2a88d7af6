package com.daltedex.module_pixelpaint.data;

import com.daltedex.dialer.base.pref.PrefUtil;
import com.daltedex.module_pixelpaint.checkin.CheckInUtil;
import com.daltedex.module_pixelpaint.manager.WatchvideoCountDownManager;
import com.daltedex.module_pixelpaint.util.DateUtil;

/**
 * Lottery draw chances and the daily tasks that earn them, kept in PrefUtil. Chances carry over
 * between days; task progress is counted per day.
 */
public class LotteryHelper {

    /**
     * Each task with its daily target. Every watched video gives a chance; any other task gives one
     * chance when the day's count reaches its target.
     */
    public enum LotteryTaskType {
        /**
         * The number is the daily target; for videos it is also the daily maximum that starts a
         * countdown.
         */
        TaskTypeNone(0), TaskTypePaint(1), TaskTypeUnLockPaint(1), TaskTypePaint2(4), TaskTypePaint3(7),
        TaskTypeUse3SuperBoom(3), TaskTypeWatchVideo(10);

        final int target;

        LotteryTaskType(int target) {
            this.target = target;
        }
    }

    private static final String KEY_EXCHANGE_COUNT = "lottery_exchange_count";
    private static final LotteryHelper INSTANCE = new LotteryHelper();

    /** The task last chosen on the lottery page, so work done elsewhere can be credited to it. */
    public LotteryTaskType mCurrentTaskType = LotteryTaskType.TaskTypeNone;

    public static LotteryHelper get() {
        return INSTANCE;
    }

    public int getExchangeCount() {
        return PrefUtil.getKeyInt(KEY_EXCHANGE_COUNT, 0);
    }

    public void addExchangeCount() {
        PrefUtil.setKey(KEY_EXCHANGE_COUNT, getExchangeCount() + 1);
    }

    public void useExchangeCount() {
        // Never goes below 0.
        PrefUtil.setKey(KEY_EXCHANGE_COUNT, Math.max(0, getExchangeCount() - 1));
    }

    /** {done today, daily target}. */
    public int[] getTaskProgress(LotteryTaskType type) {
        // Read under today's key, so every task starts a new day at 0.
        return new int[]{PrefUtil.getKeyInt(taskKey(type), 0), type.target};
    }

    /**
     * Counts one unit of a task. Every watched video gives a chance and, while videos remain,
     * starts the wait before the next one; other tasks give a chance when they reach the target.
     */
    public void addTaskCount(LotteryTaskType type) {
        if (type == LotteryTaskType.TaskTypeNone) {
            return;
        }
        // Counting goes on past the target; only done == target grants, so TaskTypePaint2 gives a
        // chance on its 4th paint and nothing on the 5th.
        int done = PrefUtil.getKeyInt(taskKey(type), 0) + 1;
        PrefUtil.setKey(taskKey(type), done);
        if (type == LotteryTaskType.TaskTypeWatchVideo) {
            addExchangeCount();
            // The 10th video still gives a chance but starts no countdown, since no video remains
            // that day.
            if (done < type.target) {
                WatchvideoCountDownManager.getInstance().start();
            }
        } else if (done == type.target) {
            addExchangeCount();
        }
    }

    /** True once today's check-in and the limited tasks (super bombs, videos) are all done. */
    public boolean isCompleteAllTask() {
        // Without today's check-in the rest is not looked at.
        if (!CheckInUtil.hasCheckedIn(CheckInUtil.getTodayDateString())) {
            return false;
        }
        // Only these two tasks are checked; the painting tasks play no part.
        for (LotteryTaskType type : new LotteryTaskType[]{LotteryTaskType.TaskTypeUse3SuperBoom, LotteryTaskType.TaskTypeWatchVideo}) {
            int[] progress = getTaskProgress(type);
            if (progress[0] < progress[1]) {
                return false;
            }
        }
        return true;
    }

    private static String taskKey(LotteryTaskType type) {
        // The date is part of the key, so an earlier day's counts are never read again.
        return DateUtil.today() + "_lottery_task_" + type.name();
    }
}

/*
 * Check-in dialog close handler that refreshes the lottery screen's buttons only when today's
 * check-in is recorded and the activity is still alive.
 */
package com.daltedex.module_pixelpaint.activity;

import com.daltedex.module_pixelpaint.checkin.CheckInUtil;
import com.daltedex.module_pixelpaint.data.LotteryHelper;
import com.daltedex.module_pixelpaint.dialog.CheckinDialog;
import com.daltedex.module_pixelpaint.util.ContextUtil;

/**
 * Runs when the check-in dialog closes: marks the check-in button done and shows the chance the
 * check-in granted on the draw button.
 */
class LotteryActivity$16$1 implements CheckinDialog.DialogCloseListener {
    final LotteryActivity$16 this$1;

    LotteryActivity$16$1(LotteryActivity$16 listener) {
        this.this$1 = listener;
    }

    @Override
    public void onDialogClose() {
        LotteryActivity activity = this.this$1.this$0;
        // Closing the dialog without checking in, or after the activity died, leaves both buttons
        // as they were.
        if (!ContextUtil.activityIsAlive(activity) || !CheckInUtil.hasCheckedIn(CheckInUtil.getTodayDateString())) {
            return;
        }
        activity.btnCheckInExTicket.setText("已签到");
        activity.btnCheckInExTicket.setEnabled(false);
        int[] watchVideo = LotteryHelper.get().getTaskProgress(LotteryHelper.LotteryTaskType.TaskTypeWatchVideo);
        // -1 only when the watch-video task is unfinished and no exchange count remains; otherwise
        // the count. Example: progress {1, 3} with count 0 passes -1, and with count 2 passes 2.
        activity.luckPan.updateActionButton(watchVideo[0] < watchVideo[1] && LotteryHelper.get().getExchangeCount() == 0
                ? -1 : LotteryHelper.get().getExchangeCount());
    }
}

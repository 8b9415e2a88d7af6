/*
 * Check-in button listener: records a CheckIn completion stat, then shows a CheckinDialog flagged
 * as opened from the lottery, with LotteryActivity$16$1 as its close listener. setupData disables
 * this button and labels it 已签到 once today's check-in is recorded and re-enables it otherwise, so
 * the dialog is reachable only before checking in that day.
 */
package com.daltedex.module_pixelpaint.activity;

import android.view.View;

import com.daltedex.dialer.base.stat.StatRecorder;
import com.daltedex.module_pixelpaint.common.StatConst;
import com.daltedex.module_pixelpaint.dialog.CheckinDialog;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class LotteryActivity$16 implements View.OnClickListener {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    /**
     * Owning activity; passed as the dialog's context.
     */
    final LotteryActivity this$0;


    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("LotteryActivity.java", LotteryActivity$16.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.daltedex.module_pixelpaint.activity.LotteryActivity$16", "android.view.View", "v", "", "void"), 1008);
    }

    LotteryActivity$16(LotteryActivity lotteryActivity) {
        this.this$0 = lotteryActivity;
    }

    /**
     * The close listener receives this listener as its constructor argument and is attached before
     * show().
     */
    static final void onClick_aroundBody0(LotteryActivity$16 listener, View view, JoinPoint joinPoint) {
        StatRecorder.record(StatConst.MATRIX_PATH, "lottery_activity_work_complete", "CheckIn");
        CheckinDialog checkinDialog = new CheckinDialog(listener.this$0);
        checkinDialog.setIsInLottery(true);
        checkinDialog.setDialogCloseListener(new LotteryActivity$16$1(listener));
        checkinDialog.show();
    }

    @Override
    public void onClick(View view) {
        // 点击经由埋点切面转发到 onClick_aroundBody0
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
        com.cloud.autotrack.tracer.aspect.b tracer = com.cloud.autotrack.tracer.aspect.b.a();
        tracer.a(new LotteryActivity$16$AjcClosure1(new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648));
    }
}

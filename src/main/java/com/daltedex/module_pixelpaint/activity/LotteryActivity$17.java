/*
 * Watch-video task button listener: records a stat whose value is "WatchVideo_" followed by the
 * button's current text, then calls the activity's showVideoAd with the tapped view, which plays a
 * reward video and credits the watch-video task when it is closed or played to its end.
 */
package com.daltedex.module_pixelpaint.activity;

import android.view.View;

import com.daltedex.dialer.base.stat.StatRecorder;
import com.daltedex.module_pixelpaint.common.StatConst;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class LotteryActivity$17 implements View.OnClickListener {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final LotteryActivity this$0;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("LotteryActivity.java", LotteryActivity$17.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.daltedex.module_pixelpaint.activity.LotteryActivity$17", "android.view.View", "v", "", "void"), 1031);
    }

    LotteryActivity$17(LotteryActivity lotteryActivity) {
        this.this$0 = lotteryActivity;
    }

    /**
     * While enabled, resetWatchVideoButtonStatus has labelled the button 去完成, so the recorded
     * value reads "WatchVideo_去完成"; getText() is read before showVideoAd runs.
     */
    static final void onClick_aroundBody0(LotteryActivity$17 listener, View view, JoinPoint joinPoint) {
        StatRecorder.record(StatConst.MATRIX_PATH, "lottery_activity_work_complete", "WatchVideo_" + listener.this$0.btnWatchVideoExTicket.getText());
        listener.this$0.showVideoAd(view);
    }

    @Override
    public void onClick(View view) {
        // 点击经由埋点切面转发到 onClick_aroundBody0
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
        com.cloud.autotrack.tracer.aspect.b tracer = com.cloud.autotrack.tracer.aspect.b.a();
        tracer.a(new LotteryActivity$17$AjcClosure1(new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648));
    }
}

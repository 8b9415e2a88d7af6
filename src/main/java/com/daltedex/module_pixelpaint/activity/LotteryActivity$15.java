/*
 * Handles the exchange-phone button: records lottery_activity_exchange and opens
 * LotteryExchangeActivity without extras. getLotteryPrize enables the button only when the
 * server's fragment total is at least EXCHANGE_PRIZE_SUIPIAN_COUNT (10), and disables it on error,
 * so a tap on the enabled button follows a reported total of 10 or more.
 */
package com.daltedex.module_pixelpaint.activity;

import android.content.Intent;
import android.view.View;

import com.daltedex.dialer.base.stat.StatRecorder;
import com.daltedex.module_pixelpaint.common.StatConst;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class LotteryActivity$15 implements View.OnClickListener {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final LotteryActivity this$0;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("LotteryActivity.java", LotteryActivity$15.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.daltedex.module_pixelpaint.activity.LotteryActivity$15", "android.view.View", "v", "", "void"), 997);
    }

    LotteryActivity$15(LotteryActivity lotteryActivity) {
        this.this$0 = lotteryActivity;
    }

    /**
     * Unlike LotteryActivity$11, no "exchanged" extra is put on the Intent.
     */
    static final void onClick_aroundBody0(LotteryActivity$15 listener, View view, JoinPoint joinPoint) {
        StatRecorder.record(StatConst.MATRIX_PATH, "lottery_activity_exchange", 1);
        listener.this$0.startActivity(new Intent(listener.this$0, LotteryExchangeActivity.class));
    }

    @Override
    public void onClick(View view) {
        // 点击经由埋点切面转发到 onClick_aroundBody0
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
        com.cloud.autotrack.tracer.aspect.b tracer = com.cloud.autotrack.tracer.aspect.b.a();
        tracer.a(new LotteryActivity$15$AjcClosure1(new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648));
    }
}

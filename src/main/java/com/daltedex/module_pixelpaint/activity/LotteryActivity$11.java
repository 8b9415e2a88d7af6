/*
 * Handles a tap on the underlined exchanged-count text: records lottery_activity_hasexchange_click
 * and opens LotteryExchangeActivity with an int extra "exchanged" set to 1, while
 * LotteryActivity$15 opens the same screen without that extra.
 */
package com.daltedex.module_pixelpaint.activity;

import android.content.Intent;
import android.view.View;

import com.daltedex.dialer.base.stat.StatRecorder;
import com.daltedex.module_pixelpaint.common.StatConst;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class LotteryActivity$11 implements View.OnClickListener {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final LotteryActivity this$0;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("LotteryActivity.java", LotteryActivity$11.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.daltedex.module_pixelpaint.activity.LotteryActivity$11", "android.view.View", "v", "", "void"), 932);
    }

    LotteryActivity$11(LotteryActivity lotteryActivity) {
        this.this$0 = lotteryActivity;
    }

    /**
     * The view argument is not read; the activity comes from this$0 and serves both as the
     * Intent's context and as the caller of startActivity.
     */
    static final void onClick_aroundBody0(LotteryActivity$11 listener, View view, JoinPoint joinPoint) {
        StatRecorder.record(StatConst.MATRIX_PATH, "lottery_activity_hasexchange_click", 1);
        Intent intent = new Intent(listener.this$0, LotteryExchangeActivity.class);
        intent.putExtra("exchanged", 1);
        listener.this$0.startActivity(intent);
    }

    /**
     * onClick builds the join point from ajc$tjp_0, this listener and the clicked view, then
     * passes a closure holding listener, view and join point in the order of onClick_aroundBody0's
     * parameters.
     */
    @Override
    public void onClick(View view) {
        // 点击经由埋点切面转发到 onClick_aroundBody0
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
        com.cloud.autotrack.tracer.aspect.b tracer = com.cloud.autotrack.tracer.aspect.b.a();
        tracer.a(new LotteryActivity$11$AjcClosure1(new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648));
    }
}

/*
 * Back-button listener: a tap closes the lottery screen by calling finish on the activity it was
 * built with.
 */
package com.daltedex.module_pixelpaint.activity;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class LotteryActivity$13 implements View.OnClickListener {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final LotteryActivity this$0;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("LotteryActivity.java", LotteryActivity$13.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.daltedex.module_pixelpaint.activity.LotteryActivity$13", "android.view.View", "v", "", "void"), 979);
    }

    LotteryActivity$13(LotteryActivity lotteryActivity) {
        this.this$0 = lotteryActivity;
    }

    /**
     * This reaches LotteryActivity's finish override, which besides closing the screen also
     * cancels the icon-ad Timer and its task and sets both fields to null.
     */
    static final void onClick_aroundBody0(LotteryActivity$13 listener, View view, JoinPoint joinPoint) {
        listener.this$0.finish();
    }

    /**
     * Each click gets a new join point built from the shared static part plus this listener and
     * the view.
     */
    @Override
    public void onClick(View view) {
        // 点击经由埋点切面转发到 onClick_aroundBody0
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
        com.cloud.autotrack.tracer.aspect.b tracer = com.cloud.autotrack.tracer.aspect.b.a();
        tracer.a(new LotteryActivity$13$AjcClosure1(new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648));
    }
}

/*
 * Listener for the rules icon: each tap records lottery_activity_rule and shows a new
 * LotteryRuleDialog whose context is the owning activity.
 */
package com.daltedex.module_pixelpaint.activity;

import android.view.View;

import com.daltedex.dialer.base.stat.StatRecorder;
import com.daltedex.module_pixelpaint.common.StatConst;
import com.daltedex.module_pixelpaint.dialog.LotteryRuleDialog;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class LotteryActivity$14 implements View.OnClickListener {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    /**
     * Owning activity, given once by setupViews and used as the dialog's context.
     */
    final LotteryActivity this$0;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("LotteryActivity.java", LotteryActivity$14.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.daltedex.module_pixelpaint.activity.LotteryActivity$14", "android.view.View", "v", "", "void"), 986);
    }

    LotteryActivity$14(LotteryActivity lotteryActivity) {
        this.this$0 = lotteryActivity;
    }

    /**
     * A new dialog is built on each tap, and no reference to it is kept.
     */
    static final void onClick_aroundBody0(LotteryActivity$14 listener, View view, JoinPoint joinPoint) {
        StatRecorder.record(StatConst.MATRIX_PATH, "lottery_activity_rule", 1);
        new LotteryRuleDialog(listener.this$0).show();
    }

    /**
     * The closure array keeps the order listener, view, join point, matching onClick_aroundBody0's
     * parameters.
     */
    @Override
    public void onClick(View view) {
        // 点击经由埋点切面转发到 onClick_aroundBody0
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
        com.cloud.autotrack.tracer.aspect.b tracer = com.cloud.autotrack.tracer.aspect.b.a();
        tracer.a(new LotteryActivity$14$AjcClosure1(new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648));
    }
}

/*
 * Handles taps on the lottery dialog's action button. onClick builds an AspectJ join point and
 * passes a closure to the tracer, and the closure's run calls runOnClick. runOnClick records the
 * click under StatConst.MATRIX_PATH, opens LotteryActivity from the dialog's context, and then
 * dismisses the dialog.
 */
package com.daltedex.module_pixelpaint.dialog;

import android.content.Intent;
import android.view.View;

import com.daltedex.dialer.base.stat.StatRecorder;
import com.daltedex.module_pixelpaint.activity.LotteryActivity;
import com.daltedex.module_pixelpaint.common.StatConst;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class LotteryActionListener implements View.OnClickListener {

    final LotteryAccessDialog owner;

    LotteryActionListener(LotteryAccessDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        JoinPoint thisJoinPoint = Factory.makeJP(joinPoint, this, this, v);
        // the click body runs through the tracing aspect
        com.cloud.autotrack.tracer.aspect.b tracer = com.cloud.autotrack.tracer.aspect.b.a();
        tracer.a(new LotteryActionListenerClosure(new Object[]{this, v, thisJoinPoint}).linkClosureAndJoinPoint(69648));
    }

    static final void runOnClick(LotteryActionListener listener, View v, JoinPoint point) {
        LotteryAccessDialog owner = listener.owner;
        StatRecorder.record(StatConst.MATRIX_PATH, "lottery_access_dialog_click", 1);
        // The order is stat, launch, dismiss: the click is counted even if startActivity throws,
        // and in that case dismiss is never reached.
        Intent intent = new Intent(owner.getContext(), LotteryActivity.class);
        owner.getContext().startActivity(intent);
        owner.dismiss();
    }

    static {
        // Must run before any click, since onClick builds its join point from the static part
        // assigned here; the field below has no initializer, so it keeps that value.
        initJoinPoints();
    }

    private static JoinPoint.StaticPart joinPoint;

    private static void initJoinPoints() {
        Factory factory = new Factory("LotteryAccessDialog.java", LotteryActionListener.class);
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.daltedex.module_pixelpaint.dialog.LotteryAccessDialog$2", "android.view.View", "v", "", "void"), 75);
    }

}

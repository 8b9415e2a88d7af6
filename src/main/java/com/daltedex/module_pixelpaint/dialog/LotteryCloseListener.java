/*
 * Handles taps on the lottery dialog's close icon. onClick builds an AspectJ join point and passes
 * a closure to the tracer, and the closure's run calls runOnClick. runOnClick records a close stat
 * with a count of 1 under StatConst.MATRIX_PATH, then dismisses the owning dialog.
 */
package com.daltedex.module_pixelpaint.dialog;

import android.view.View;

import com.daltedex.dialer.base.stat.StatRecorder;
import com.daltedex.module_pixelpaint.common.StatConst;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class LotteryCloseListener implements View.OnClickListener {

    final LotteryAccessDialog owner;

    LotteryCloseListener(LotteryAccessDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        JoinPoint thisJoinPoint = Factory.makeJP(joinPoint, this, this, v);
        // the click body runs through the tracing aspect
        com.cloud.autotrack.tracer.aspect.b tracer = com.cloud.autotrack.tracer.aspect.b.a();
        tracer.a(new LotteryCloseListenerClosure(new Object[]{this, v, thisJoinPoint}).linkClosureAndJoinPoint(69648));
    }

    static final void runOnClick(LotteryCloseListener listener, View v, JoinPoint point) {
        // The stat is written before dismiss here, so it is recorded even if dismiss throws.
        StatRecorder.record(StatConst.MATRIX_PATH, "lottery_access_dialog_close", 1);
        listener.owner.dismiss();
    }

    static {
        // Must run before any click, since onClick builds its join point from the static part
        // assigned here; the field below has no initializer, so it keeps that value.
        initJoinPoints();
    }
    private static JoinPoint.StaticPart joinPoint;
    private static void initJoinPoints(){
        Factory factory = new Factory("LotteryAccessDialog.java", LotteryCloseListener.class);
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.daltedex.module_pixelpaint.dialog.LotteryAccessDialog$1", "android.view.View", "v", "", "void"), 67);
    }

}

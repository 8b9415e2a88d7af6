/*
 * Handles taps on the auto-draw dialog's close icon. onClick builds an AspectJ join point and
 * hands a closure to the tracer, and the closure's run calls runOnClick. runOnClick dismisses the
 * owning dialog, then records a close stat with its current speed.
 */
package com.daltedex.module_pixelpaint.dialog;

import android.view.View;

import com.daltedex.dialer.base.stat.StatRecorder;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class AutoDrawCloseListener implements View.OnClickListener {

    final AutoDrawDialog owner;

    AutoDrawCloseListener(AutoDrawDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        JoinPoint thisJoinPoint = Factory.makeJP(joinPoint, this, this, v);
        // the click body runs through the tracing aspect
        com.cloud.autotrack.tracer.aspect.b tracer = com.cloud.autotrack.tracer.aspect.b.a();
        tracer.a(new AutoDrawCloseListenerClosure(new Object[]{this, v, thisJoinPoint}).linkClosureAndJoinPoint(69648));
    }

    static final void runOnClick(AutoDrawCloseListener listener, View v, JoinPoint point) {
        // Dismissing first means AutoDrawDialog.dismiss releases the reward ad helper before the
        // stat is written; mCurrentSpeed is still readable afterwards because dismiss leaves it
        // alone.
        listener.owner.dismiss();
        StatRecorder.record("path_pixelpaint_autopaint", "close_auto_draw_dialog", listener.owner.mCurrentSpeed);
    }

    static {
        // Must run before any click, since onClick builds its join point from the static part
        // assigned here.
        initJoinPoints();
    }
    private static JoinPoint.StaticPart joinPoint;
    private static void initJoinPoints(){
        Factory factory = new Factory("AutoDrawDialog.java", AutoDrawCloseListener.class);
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.daltedex.module_pixelpaint.dialog.AutoDrawDialog$1", "android.view.View", "v", "", "void"), 99);
    }
}

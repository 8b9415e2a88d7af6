/*
 * Handles taps on the home guide dialog's close button. onClick builds an AspectJ join point and
 * hands a closure to the tracer, and the closure's run calls runOnClick. runOnClick dismisses the
 * owning HomeGuideDialog, which also fires its CloseListener, and then records a greeting-button
 * click with a count of 1 under StatConst.MATRIX_PATH.
 */
package com.daltedex.module_pixelpaint.dialog;

import android.view.View;

import com.daltedex.dialer.base.stat.StatRecorder;
import com.daltedex.module_pixelpaint.common.StatConst;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class HomeGuideCloseListener implements View.OnClickListener {

    final HomeGuideDialog owner;

    HomeGuideCloseListener(HomeGuideDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        JoinPoint thisJoinPoint = Factory.makeJP(joinPoint, this, this, v);
        // the click body runs through the tracing aspect
        com.cloud.autotrack.tracer.aspect.b tracer = com.cloud.autotrack.tracer.aspect.b.a();
        tracer.a(new HomeGuideCloseListenerClosure(new Object[]{this, v, thisJoinPoint}).linkClosureAndJoinPoint(69648));
    }

    static final void runOnClick(HomeGuideCloseListener listener, View v, JoinPoint point) {
        // Dismissing comes first, so the dialog's close listener runs before the stat is recorded.
        listener.owner.dismiss();
        StatRecorder.record(StatConst.MATRIX_PATH, "key_click_greeting_button", 1);
    }

    static {
        // Must run before any click, since onClick builds its join point from the static part
        // assigned here.
        initJoinPoints();
    }
    private static JoinPoint.StaticPart joinPoint;
    private static void initJoinPoints(){
        Factory factory = new Factory("HomeGuideDialog.java", HomeGuideCloseListener.class);
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.daltedex.module_pixelpaint.dialog.HomeGuideDialog$1", "android.view.View", "v", "", "void"), 66);
    }

}

/*
 * Click handler for NormalDialog's confirm button: it passes the dialog to onListener.onConfirm so
 * the listener can act on it and close it. The handler does not dismiss the dialog itself. onClick
 * wraps the body, the view and a JoinPoint from the static part made at class load in
 * NormalDialog$2$AjcClosure1, and hands the result to a() on b.a().
 */
package com.daltedex.module_pixelpaint.dialog;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class NormalDialog$2 implements View.OnClickListener {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final NormalDialog this$0;

    static {
        ajc$preClinit();
    }

    NormalDialog$2(NormalDialog dialog) {
        this.this$0 = dialog;
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("NormalDialog.java", NormalDialog$2.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.daltedex.module_pixelpaint.dialog.NormalDialog$2", "android.view.View", "v", "", "void"), 72);
    }

    static final void onClick_aroundBody0(NormalDialog$2 normalDialog$2, View view, JoinPoint joinPoint) {
        if (normalDialog$2.this$0.listener != null) {
            normalDialog$2.this$0.listener.onConfirm(normalDialog$2.this$0);
        }
    }

    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
        com.cloud.autotrack.tracer.aspect.b tracer = com.cloud.autotrack.tracer.aspect.b.a();
        ProceedingJoinPoint linkClosureAndJoinPoint = new NormalDialog$2$AjcClosure1(new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648);
        tracer.a(linkClosureAndJoinPoint);
    }
}

/*
 * Click handler for NormalDialog's cancel button: it calls onListener.onCancel with the dialog
 * itself. It does not dismiss the dialog, which leaves closing to the listener. onClick builds a
 * JoinPoint from the static part made at class load and wraps the handler, view and join point in
 * NormalDialog$1$AjcClosure1. It then passes the linked join point to a() on b.a().
 */
package com.daltedex.module_pixelpaint.dialog;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class NormalDialog$1 implements View.OnClickListener {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final NormalDialog this$0;

    static {
        ajc$preClinit();
    }

    NormalDialog$1(NormalDialog dialog) {
        this.this$0 = dialog;
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("NormalDialog.java", NormalDialog$1.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.daltedex.module_pixelpaint.dialog.NormalDialog$1", "android.view.View", "v", "", "void"), 63);
    }

    static final void onClick_aroundBody0(NormalDialog$1 normalDialog$1, View view, JoinPoint joinPoint) {
        // With no listener, a cancel click has no effect on the dialog.
        if (normalDialog$1.this$0.listener != null) {
            normalDialog$1.this$0.listener.onCancel(normalDialog$1.this$0);
        }
    }

    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
        com.cloud.autotrack.tracer.aspect.b tracer = com.cloud.autotrack.tracer.aspect.b.a();
        ProceedingJoinPoint linkClosureAndJoinPoint = new NormalDialog$1$AjcClosure1(new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648);
        tracer.a(linkClosureAndJoinPoint);
    }
}

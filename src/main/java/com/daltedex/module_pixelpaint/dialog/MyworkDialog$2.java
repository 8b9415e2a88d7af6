/*
 * Click handler for the dialog's continue button: it passes the dialog's stored position and image
 * id to ClickListener.onContinue. Unlike the close handler, it leaves the dialog open, so the
 * listener must dismiss it if that is needed. onClick builds a JoinPoint from the static part made
 * at class load, wraps the body in MyworkDialog$2$AjcClosure1 and hands the linked join point to
 * a() on b.a().
 */
package com.daltedex.module_pixelpaint.dialog;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class MyworkDialog$2 implements View.OnClickListener {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final MyworkDialog this$0;

    static {
        ajc$preClinit();
    }

    MyworkDialog$2(MyworkDialog dialog) {
        this.this$0 = dialog;
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("MyworkDialog.java", MyworkDialog$2.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.daltedex.module_pixelpaint.dialog.MyworkDialog$2", "android.view.View", "v", "", "void"), 122);
    }

    static final void onClick_aroundBody0(MyworkDialog$2 myworkDialog$2, View view, JoinPoint joinPoint) {
        // With no listener, the click has no effect beyond the join point handling.
        if (myworkDialog$2.this$0.listener != null) {
            myworkDialog$2.this$0.listener.onContinue(myworkDialog$2.this$0.mPositon, myworkDialog$2.this$0.mImgId);
        }
    }

    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
        com.cloud.autotrack.tracer.aspect.b tracer = com.cloud.autotrack.tracer.aspect.b.a();
        ProceedingJoinPoint linkClosureAndJoinPoint = new MyworkDialog$2$AjcClosure1(new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648);
        tracer.a(linkClosureAndJoinPoint);
    }
}

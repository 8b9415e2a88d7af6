/*
 * Click handler for the dialog's restart button: it passes the stored position and image id to
 * ClickListener.onRestart and leaves the dialog open. onClick routes the body through a
 * MyworkDialog$4$AjcClosure1 and a JoinPoint made from the static part built at class load. It
 * then passes the linked join point to a() on the object that b.a() returns.
 */
package com.daltedex.module_pixelpaint.dialog;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class MyworkDialog$4 implements View.OnClickListener {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final MyworkDialog this$0;

    static {
        ajc$preClinit();
    }

    MyworkDialog$4(MyworkDialog dialog) {
        this.this$0 = dialog;
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("MyworkDialog.java", MyworkDialog$4.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.daltedex.module_pixelpaint.dialog.MyworkDialog$4", "android.view.View", "v", "", "void"), 169);
    }

    static final void onClick_aroundBody0(MyworkDialog$4 myworkDialog$4, View view, JoinPoint joinPoint) {
        // With no listener, the click does nothing to the dialog.
        if (myworkDialog$4.this$0.listener != null) {
            myworkDialog$4.this$0.listener.onRestart(myworkDialog$4.this$0.mPositon, myworkDialog$4.this$0.mImgId);
        }
    }

    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
        com.cloud.autotrack.tracer.aspect.b tracer = com.cloud.autotrack.tracer.aspect.b.a();
        ProceedingJoinPoint linkClosureAndJoinPoint = new MyworkDialog$4$AjcClosure1(new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648);
        tracer.a(linkClosureAndJoinPoint);
    }
}

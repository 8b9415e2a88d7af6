/*
 * Click handler for the dialog's close control: it tells the dialog's ClickListener about the
 * close, passing the position and image id stored on the dialog, and then dismisses the dialog.
 * onClick does not run that body directly. It builds a JoinPoint from the static part made at
 * class load, wraps this handler, the view and the join point in MyworkDialog$1$AjcClosure1, and
 * passes the linked ProceedingJoinPoint to a() on the object that b.a() returns.
 */
package com.daltedex.module_pixelpaint.dialog;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class MyworkDialog$1 implements View.OnClickListener {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final MyworkDialog this$0;

    static {
        // The static part must exist before any onClick builds a join point from it.
        ajc$preClinit();
    }

    MyworkDialog$1(MyworkDialog dialog) {
        this.this$0 = dialog;
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("MyworkDialog.java", MyworkDialog$1.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.daltedex.module_pixelpaint.dialog.MyworkDialog$1", "android.view.View", "v", "", "void"), 112);
    }

    static final void onClick_aroundBody0(MyworkDialog$1 myworkDialog$1, View view, JoinPoint joinPoint) {
        // With no listener set, the click only closes the dialog.
        if (myworkDialog$1.this$0.listener != null) {
            myworkDialog$1.this$0.listener.onClose(myworkDialog$1.this$0.mPositon, myworkDialog$1.this$0.mImgId);
        }
        // The dialog is dismissed whether or not a listener is set.
        myworkDialog$1.this$0.dismiss();
    }

    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
        com.cloud.autotrack.tracer.aspect.b tracer = com.cloud.autotrack.tracer.aspect.b.a();
        // The array order (handler, view, join point) is the order the closure reads its state
        // slots back, as the NormalDialog closures show.
        ProceedingJoinPoint linkClosureAndJoinPoint = new MyworkDialog$1$AjcClosure1(new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648);
        tracer.a(linkClosureAndJoinPoint);
    }
}

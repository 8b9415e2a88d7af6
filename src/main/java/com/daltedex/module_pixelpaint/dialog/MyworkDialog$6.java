/*
 * Click handler for the play icon over the preview. It records a "my_work_item_pre_play" count of
 * 1 under the matrix stat path and restarts the replay in the dialog's ShareCanvasView. It does
 * not use the ClickListener, so it works even when no listener is set. Like the other handlers,
 * onClick wraps the body in a closure (MyworkDialog$6$AjcClosure1) with its JoinPoint and hands it
 * to a() on b.a().
 */
package com.daltedex.module_pixelpaint.dialog;

import android.view.View;

import com.daltedex.dialer.base.stat.StatRecorder;
import com.daltedex.module_pixelpaint.common.StatConst;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class MyworkDialog$6 implements View.OnClickListener {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final MyworkDialog this$0;

    static {
        ajc$preClinit();
    }

    MyworkDialog$6(MyworkDialog dialog) {
        this.this$0 = dialog;
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("MyworkDialog.java", MyworkDialog$6.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.daltedex.module_pixelpaint.dialog.MyworkDialog$6", "android.view.View", "v", "", "void"), 187);
    }

    static final void onClick_aroundBody0(MyworkDialog$6 myworkDialog$6, View view, JoinPoint joinPoint) {
        StatRecorder.record(StatConst.MATRIX_PATH, "my_work_item_pre_play", 1);
        // The view's CallBack, set in genAnimData, hides this icon while the replay runs and shows
        // it again when the replay finishes.
        myworkDialog$6.this$0.sv.restart();
    }

    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
        com.cloud.autotrack.tracer.aspect.b tracer = com.cloud.autotrack.tracer.aspect.b.a();
        ProceedingJoinPoint linkClosureAndJoinPoint = new MyworkDialog$6$AjcClosure1(new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648);
        tracer.a(linkClosureAndJoinPoint);
    }
}

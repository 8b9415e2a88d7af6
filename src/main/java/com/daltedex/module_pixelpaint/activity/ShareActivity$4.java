/*
 * Save-photo click listener for ShareActivity. It records two stats around either saving the work
 * or asking for permission. The click is routed through an AspectJ join point and a closure, whose
 * run calls onClick_aroundBody0 with this listener, the view and the join point.
 */
package com.daltedex.module_pixelpaint.activity;

import android.view.View;

import com.daltedex.dialer.base.stat.StatRecorder;
import com.daltedex.module_pixelpaint.common.StatConst;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ShareActivity$4 implements View.OnClickListener {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final ShareActivity this$0;

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("ShareActivity.java", ShareActivity$4.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.daltedex.module_pixelpaint.activity.ShareActivity$4", "android.view.View",
                        "view", "", "void"), 195);
    }

    ShareActivity$4(ShareActivity this$0) {
        this.this$0 = this$0;
    }

    static final void onClick_aroundBody0(ShareActivity$4 listener, View v, JoinPoint joinPoint) {
        StatRecorder.record(StatConst.MATRIX_PATH, "my_work_complete_savephoto", Integer.valueOf(1));
        // With permission the work is saved at once. Without it, only the request is made, and
        // this click does not retry the save itself.
        if (listener.this$0.hasPermission()) {
            listener.this$0.saveMyWork();
        } else {
            listener.this$0.requestPermission();
        }
        // Recorded on both branches, after the save or request call returns.
        StatRecorder.record(StatConst.MATRIX_PATH, "paint_finish_save_click", Integer.valueOf(1));
    }

    // The click body runs through the autotrack tracer aspect.
    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
        com.cloud.autotrack.tracer.aspect.b tracer = com.cloud.autotrack.tracer.aspect.b.a();
        Object[] args = {this, v, joinPoint};
        tracer.a(new ShareActivity$4$AjcClosure1(args).linkClosureAndJoinPoint(69648));
    }
}

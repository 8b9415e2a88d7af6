/*
 * Click listener in ShareActivity that restarts the sv view and records a paint_finish_play_click
 * stat. onClick wraps the call in an AspectJ join point and a closure built from the static part
 * set in the static initializer, and that closure runs onClick_aroundBody0.
 */
package com.daltedex.module_pixelpaint.activity;

import android.view.View;

import com.daltedex.dialer.base.stat.StatRecorder;
import com.daltedex.module_pixelpaint.common.StatConst;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ShareActivity$3 implements View.OnClickListener {
    /**
     * Set once by ajc$preClinit in the static block, and onClick reads it to make each join point.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final ShareActivity this$0;

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("ShareActivity.java", ShareActivity$3.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.daltedex.module_pixelpaint.activity.ShareActivity$3", "android.view.View",
                        "view", "", "void"), 188);
    }

    ShareActivity$3(ShareActivity this$0) {
        this.this$0 = this$0;
    }

    static final void onClick_aroundBody0(ShareActivity$3 listener, View v, JoinPoint joinPoint) {
        // Restart runs before the stat is recorded, so an exception from restart means the stat is
        // never written.
        listener.this$0.sv.restart();
        StatRecorder.record(StatConst.MATRIX_PATH, "paint_finish_play_click", Integer.valueOf(1));
    }

    // The click body runs through the autotrack tracer aspect.
    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
        com.cloud.autotrack.tracer.aspect.b tracer = com.cloud.autotrack.tracer.aspect.b.a();
        Object[] args = {this, v, joinPoint};
        tracer.a(new ShareActivity$3$AjcClosure1(args).linkClosureAndJoinPoint(69648));
    }
}

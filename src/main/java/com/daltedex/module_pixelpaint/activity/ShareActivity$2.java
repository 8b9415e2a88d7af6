/*
 * Each click builds an AspectJ join point for the listener's onClick execution. It then wraps the
 * listener, the view and that join point in ShareActivity$2$AjcClosure1 and passes the closure to
 * tracer.a. The actual click body is kept in the static onClick_aroundBody0.
 */
package com.daltedex.module_pixelpaint.activity;

import android.view.View;

import com.daltedex.dialer.base.stat.StatRecorder;
import com.daltedex.module_pixelpaint.common.StatConst;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Click listener that shares the finished work, wrapped by the tracer aspect.
 */
class ShareActivity$2 implements View.OnClickListener {
    /**
     * Static join-point part for onClick, filled once by ajc$preClinit before any click.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final ShareActivity this$0;

    static {
        // Runs at class load, so ajc$tjp_0 is set before onClick can use it.
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("ShareActivity.java", ShareActivity$2.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.daltedex.module_pixelpaint.activity.ShareActivity$2", "android.view.View",
                        "view", "", "void"), 180);
    }

    ShareActivity$2(ShareActivity this$0) {
        this.this$0 = this$0;
    }

    /**
     * Static and given the listener explicitly so the closure can call it. It records one
     * paint_finish_share_click stat and then calls shareMyWork on the owning activity.
     */
    static final void onClick_aroundBody0(ShareActivity$2 listener, View v, JoinPoint joinPoint) {
        StatRecorder.record(StatConst.MATRIX_PATH, "paint_finish_share_click", 1);
        listener.this$0.shareMyWork();
    }

    // The click body runs through the autotrack tracer aspect.
    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
        com.cloud.autotrack.tracer.aspect.b tracer = com.cloud.autotrack.tracer.aspect.b.a();
        // The order must match the closure's run, which casts slots 0, 1 and 2 as listener, view
        // and join point.
        Object[] args = {this, v, joinPoint};
        tracer.a(new ShareActivity$2$AjcClosure1(args).linkClosureAndJoinPoint(69648));
    }
}

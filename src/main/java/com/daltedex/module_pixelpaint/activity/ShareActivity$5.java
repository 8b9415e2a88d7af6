/*
 * Back-home click listener for ShareActivity. It posts a close_drawActivity event on the default
 * EventBus, records a stat and then calls the activity's onBackPressed. onClick goes through an
 * AspectJ join point and a closure over onClick_aroundBody0.
 */
package com.daltedex.module_pixelpaint.activity;

import android.view.View;

import com.daltedex.dialer.base.stat.StatRecorder;
import com.daltedex.module_pixelpaint.common.MessageEvent;
import com.daltedex.module_pixelpaint.common.StatConst;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;

class ShareActivity$5 implements View.OnClickListener {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    /**
     * The outer ShareActivity, captured at construction, on which the back-press call acts.
     */
    final ShareActivity this$0;

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("ShareActivity.java", ShareActivity$5.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.daltedex.module_pixelpaint.activity.ShareActivity$5", "android.view.View",
                        "view", "", "void"), 207);
    }

    ShareActivity$5(ShareActivity this$0) {
        this.this$0 = this$0;
    }

    static final void onClick_aroundBody0(ShareActivity$5 listener, View v, JoinPoint joinPoint) {
        // The event is posted before onBackPressed is called, so subscribers are notified before
        // this activity handles the back press.
        EventBus.getDefault().post(new MessageEvent("close_drawActivity", ""));
        StatRecorder.record(StatConst.MATRIX_PATH, "paint_finish_back_home", Integer.valueOf(1));
        listener.this$0.onBackPressed();
    }

    // The click body runs through the autotrack tracer aspect.
    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
        com.cloud.autotrack.tracer.aspect.b tracer = com.cloud.autotrack.tracer.aspect.b.a();
        Object[] args = {this, v, joinPoint};
        tracer.a(new ShareActivity$5$AjcClosure1(args).linkClosureAndJoinPoint(69648));
    }
}

package com.daltedex.module_pixelpaint.activity;

import android.view.View;

import com.daltedex.dialer.base.stat.StatRecorder;
import com.daltedex.module_pixelpaint.common.StatConst;

import org.aspectj.a.b.b;
import org.aspectj.lang.a;

/**
 * Click listener that shares the finished work, wrapped by the tracer aspect.
 */
class ShareActivity$2 implements View.OnClickListener {
    private static a.a_2 ajc$tjp_0 = null;
    final ShareActivity this$0;

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        b factory = new b("ShareActivity.java", ShareActivity$2.class);
        ajc$tjp_0 = factory.a("method-execution",
                factory.a("1", "onClick", "com.daltedex.module_pixelpaint.activity.ShareActivity$2", "android.view.View",
                        "view", "", "void"), 180);
    }

    ShareActivity$2(ShareActivity this$0) {
        this.this$0 = this$0;
    }

    static final void onClick_aroundBody0(ShareActivity$2 listener, View v, a joinPoint) {
        StatRecorder.record(StatConst.MATRIX_PATH, "paint_finish_share_click", Integer.valueOf(1));
        listener.this$0.shareMyWork();
    }

    // The click body runs through the autotrack tracer aspect.
    @Override
    public void onClick(View v) {
        a joinPoint = b.a(ajc$tjp_0, this, this, v);
        com.cloud.autotrack.tracer.aspect.b tracer = com.cloud.autotrack.tracer.aspect.b.a();
        Object[] args = {this, v, joinPoint};
        tracer.a(new ShareActivity$2$AjcClosure1(args).linkClosureAndJoinPoint(69648));
    }
}

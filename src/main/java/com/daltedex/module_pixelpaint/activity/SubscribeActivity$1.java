package com.daltedex.module_pixelpaint.activity;

import android.content.Intent;
import android.view.View;

import org.aspectj.a.b.b;
import org.aspectj.lang.a;

/**
 * Click listener that skips the offer and opens MainActivity, wrapped by the tracer aspect.
 */
class SubscribeActivity$1 implements View.OnClickListener {
    private static a.a_2 ajc$tjp_0 = null;
    final SubscribeActivity this$0;

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        b factory = new b("SubscribeActivity.java", SubscribeActivity$1.class);
        ajc$tjp_0 = factory.a("method-execution",
                factory.a("1", "onClick", "com.daltedex.module_pixelpaint.activity.SubscribeActivity$1", "android.view.View",
                        "v", "", "void"), 62);
    }

    SubscribeActivity$1(SubscribeActivity this$0) {
        this.this$0 = this$0;
    }

    static final void onClick_aroundBody0(SubscribeActivity$1 listener, View v, a joinPoint) {
        // Finishing after the start leaves MainActivity alone, so back does not return to the
        // offer.
        listener.this$0.startActivity(new Intent(listener.this$0, MainActivity.class));
        listener.this$0.finish();
    }

    // The click body runs through the autotrack tracer aspect.
    @Override
    public void onClick(View v) {
        a joinPoint = b.a(ajc$tjp_0, this, this, v);
        com.cloud.autotrack.tracer.aspect.b tracer = com.cloud.autotrack.tracer.aspect.b.a();
        Object[] args = {this, v, joinPoint};
        tracer.a(new SubscribeActivity$1$AjcClosure1(args).linkClosureAndJoinPoint(69648));
    }
}

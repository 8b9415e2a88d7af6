/*
 * Skip-button listener for SubscribeActivity that starts MainActivity and finishes the subscribe
 * screen. onClick builds an AspectJ join point from the static part prepared at class load and
 * passes a SubscribeActivity$1$AjcClosure1 to the tracer. That closure then calls
 * onClick_aroundBody0.
 */
package com.daltedex.module_pixelpaint.activity;

import android.content.Intent;
import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class SubscribeActivity$1 implements View.OnClickListener {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final SubscribeActivity this$0;

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("SubscribeActivity.java", SubscribeActivity$1.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.daltedex.module_pixelpaint.activity.SubscribeActivity$1", "android.view.View",
                        "v", "", "void"), 62);
    }

    SubscribeActivity$1(SubscribeActivity this$0) {
        this.this$0 = this$0;
    }

    static final void onClick_aroundBody0(SubscribeActivity$1 listener, View v, JoinPoint joinPoint) {
        // MainActivity is started before finish, so the next screen is launched while this one is
        // still live. Once finished, this screen is not returned to with Back.
        listener.this$0.startActivity(new Intent(listener.this$0, MainActivity.class));
        listener.this$0.finish();
    }

    // The click body runs through the autotrack tracer aspect.
    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
        com.cloud.autotrack.tracer.aspect.b tracer = com.cloud.autotrack.tracer.aspect.b.a();
        Object[] args = {this, v, joinPoint};
        tracer.a(new SubscribeActivity$1$AjcClosure1(args).linkClosureAndJoinPoint(69648));
    }
}

/*
 * Click listener woven like DrawActivity$6$1: the static initializer creates the join point static
 * part, and onClick builds a join point and passes a closure to the tracer aspect, which then
 * calls onClick_aroundBody0. That body is empty, so a click has no effect beyond what the tracer
 * does with the join point.
 */
package com.daltedex.module_pixelpaint.activity;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class DrawActivity$8 implements View.OnClickListener {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final DrawActivity this$0;

    static {
        ajc$preClinit();
    }

    /**
     * Runs once at class load, before any click, so ajc$tjp_0 is set when onClick first builds a
     * join point.
     */
    private static void ajc$preClinit() {
        Factory factory = new Factory("DrawActivity.java", DrawActivity$8.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.daltedex.module_pixelpaint.activity.DrawActivity$8", "android.view.View", "v", "", "void"), 1001);
    }

    /**
     * Takes the listener, view and join point that the closure passes in, but uses none of them.
     */
    static final void onClick_aroundBody0(DrawActivity$8 listener, View view, JoinPoint joinPoint) {
    }

    DrawActivity$8(DrawActivity drawActivity) {
        this.this$0 = drawActivity;
    }

    public void onClick(View view) {
        // Routes the click through the auto-track aspect, which then runs onClick_aroundBody0
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
        com.cloud.autotrack.tracer.aspect.b tracer = com.cloud.autotrack.tracer.aspect.b.a();
        Object[] objArr = new Object[]{this, view, joinPoint};
        tracer.a(new DrawActivity$8$AjcClosure1(objArr).linkClosureAndJoinPoint(69648));
    }
}

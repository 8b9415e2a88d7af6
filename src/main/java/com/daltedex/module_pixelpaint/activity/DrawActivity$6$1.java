/*
 * Click listener with AspectJ weaving: the static initializer builds the join point static part
 * once, onClick wraps the real body in DrawActivity$6$1$AjcClosure1 and hands it to the tracer
 * aspect, and the aspect runs onClick_aroundBody0. The body reaches the activity through
 * this$1.this$0.
 */
package com.daltedex.module_pixelpaint.activity;

import android.view.View;

import com.daltedex.module_pixelpaint.R;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Tap listener for the super spray gun guide that DrawActivity$6 shows instead of the first
 * balloon; only the guide view reacts.
 */
class DrawActivity$6$1 implements View.OnClickListener {
    /**
     * Assigned in the static block before any instance exists, so onClick always has a non-null
     * static part.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final DrawActivity$6 this$1;

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("DrawActivity.java", DrawActivity$6$1.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.daltedex.module_pixelpaint.activity.DrawActivity$6$1", "android.view.View", "v", "", "void"), 872);
    }

/**
 * The array order in onClick (listener, view, join point) must match the casts in AjcClosure1.run
 * that call this method.
 */
static final void onClick_aroundBody0(DrawActivity$6$1 listener, View view, JoinPoint joinPoint) {
    if (view.getId() == R.id.layout_guide_super_penqiang) {
        // The mask is made visible before the animation starts, then the button view enters SBML
        // mode.
        listener.this$1.this$0.maskGetSBML.setVisibility(View.VISIBLE);
        listener.this$1.this$0.sbmlLottie.playAnimation();

        listener.this$1.this$0.mButtView.startSBMLMode();
    }
}

    DrawActivity$6$1(DrawActivity$6 drawActivity$6) {
        this.this$1 = drawActivity$6;
    }

    public void onClick(View view) {
        // Routes the click through the auto-track aspect, which then runs onClick_aroundBody0
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
        com.cloud.autotrack.tracer.aspect.b tracer = com.cloud.autotrack.tracer.aspect.b.a();
        Object[] objArr = new Object[]{this, view, joinPoint};
        tracer.a(new DrawActivity$6$1$AjcClosure1(objArr).linkClosureAndJoinPoint(69648));
    }
}

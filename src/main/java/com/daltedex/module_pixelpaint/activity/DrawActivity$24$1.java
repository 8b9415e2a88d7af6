/*
 * Click listener placed on the banner ad container for a video feed ad; a click reports that ad to
 * the activity's bannerAdHelper. onClick wraps itself, the view and a join point in
 * DrawActivity$24$1$AjcClosure1, whose run calls onClick_aroundBody0, and hands it to tracer.a.
 */
package com.daltedex.module_pixelpaint.activity;

import android.view.View;

import com.daltedex.ads.platform.AD;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class DrawActivity$24$1 implements View.OnClickListener {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    /**
     * The DrawActivity$24 callback that created this listener; its activity supplies
     * bannerAdHelper and bannerADContainer.
     */
    final DrawActivity$24 this$1;
    final AD val$ad;

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("DrawActivity.java", DrawActivity$24$1.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.daltedex.module_pixelpaint.activity.DrawActivity$24$1", "android.view.View",
                        "view", "", "void"), 1629);
    }

    DrawActivity$24$1(DrawActivity$24 callback, AD ad) {
        this.this$1 = callback;
        this.val$ad = ad;
    }

    /**
     * Reports the click against bannerADContainer rather than the clicked view, with the ad
     * captured when the listener was built.
     */
    static final void onClick_aroundBody0(DrawActivity$24$1 listener, View view, JoinPoint joinPoint) {
        listener.this$1.activity.bannerAdHelper.click(listener.this$1.activity.bannerADContainer, listener.val$ad);
    }

    @Override
    public void onClick(View view) {
        // The click body runs through the autotrack tracer aspect
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
        com.cloud.autotrack.tracer.aspect.b tracer = com.cloud.autotrack.tracer.aspect.b.a();
        Object[] args = {this, view, joinPoint};
        tracer.a(new DrawActivity$24$1$AjcClosure1(args).linkClosureAndJoinPoint(69648));
    }
}

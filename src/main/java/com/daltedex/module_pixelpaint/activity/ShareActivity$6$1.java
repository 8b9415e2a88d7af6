/*
 * Ad click listener created inside ShareActivity$6. It forwards a click to the activity's adHelper
 * with the enclosing listener's adView and the captured AD. It takes the same AspectJ join point
 * and closure path as the other listeners.
 */
package com.daltedex.module_pixelpaint.activity;

import android.view.View;

import com.daltedex.ads.platform.AD;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ShareActivity$6$1 implements View.OnClickListener {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    /**
     * The enclosing ShareActivity$6 listener, whose this$0 leads to the activity and whose fields
     * hold the ad views.
     */
    final ShareActivity$6 this$1;
    /**
     * The ad captured when the listener was built, passed unchanged on each click.
     */
    final AD val$ad;

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("ShareActivity.java", ShareActivity$6$1.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.daltedex.module_pixelpaint.activity.ShareActivity$6$1", "android.view.View",
                        "view", "", "void"), 505);
    }

    ShareActivity$6$1(ShareActivity$6 this$1, AD ad) {
        this.this$1 = this$1;
        this.val$ad = ad;
    }

    static final void onClick_aroundBody0(ShareActivity$6$1 listener, View v, JoinPoint joinPoint) {
        // The view passed is the enclosing object's val$adView, not the clicked view v, so the
        // helper gets the same view whatever was tapped.
        listener.this$1.this$0.adHelper.click(listener.this$1.val$adView, listener.val$ad);
    }

    // The click body runs through the autotrack tracer aspect.
    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
        com.cloud.autotrack.tracer.aspect.b tracer = com.cloud.autotrack.tracer.aspect.b.a();
        Object[] args = {this, v, joinPoint};
        tracer.a(new ShareActivity$6$1$AjcClosure1(args).linkClosureAndJoinPoint(69648));
    }
}

/*
 * Click listener for an info-flow ad: a click reports the AD it was built with to the activity's
 * mInfoFlowAdHelper, passing the activity's mAdView as the clicked view, while onClick itself only
 * builds a join point and passes a closure on.
 */
package com.daltedex.module_pixelpaint.activity;

import android.view.View;

import com.daltedex.ads.platform.AD;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class LotteryActivity$1$1 implements View.OnClickListener {
    /**
     * Filled once by the static initializer, so every click reuses this one static part.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final AD val$ad;
    final LotteryActivity$1 this$1;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("LotteryActivity.java", LotteryActivity$1$1.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.daltedex.module_pixelpaint.activity.LotteryActivity$1$1", "android.view.View", "view", "", "void"), 223);
    }

    LotteryActivity$1$1(LotteryActivity$1 callback, AD ad) {
        this.this$1 = callback;
        this.val$ad = ad;
    }

    /**
     * Static, so the listener arrives as a parameter; the helper is the activity's
     * mInfoFlowAdHelper, which onCreate assigns before showInfoFlowAd registers its callback.
     */
    static final void onClick_aroundBody0(LotteryActivity$1$1 listener, View view, JoinPoint joinPoint) {
        listener.this$1.this$0.mInfoFlowAdHelper.click(listener.this$1.this$0.mAdView, listener.val$ad);
    }

    @Override
    public void onClick(View view) {
        // 点击经由埋点切面转发到 onClick_aroundBody0
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
        com.cloud.autotrack.tracer.aspect.b tracer = com.cloud.autotrack.tracer.aspect.b.a();
        tracer.a(new LotteryActivity$1$1$AjcClosure1(new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648));
    }
}

/*
 * Click listener for the icon ad: reports the click on the given AD to the activity's
 * mIconAdHelper with mIconAdContainer as the clicked view, then asks the same helper for a new ad
 * right away.
 */
package com.daltedex.module_pixelpaint.activity;

import android.view.View;

import com.daltedex.ads.platform.AD;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class LotteryActivity$2$1 implements View.OnClickListener {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    /**
     * The ad reported on click, fixed at construction.
     */
    final AD val$ad;
    final LotteryActivity$2 this$1;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("LotteryActivity.java", LotteryActivity$2$1.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.daltedex.module_pixelpaint.activity.LotteryActivity$2$1", "android.view.View", "v", "", "void"), 286);
    }

    LotteryActivity$2$1(LotteryActivity$2 callback, AD ad) {
        this.this$1 = callback;
        this.val$ad = ad;
    }

    /**
     * fetchAd follows the click report, so a new icon ad is requested at once rather than at the
     * next five-minute IconAdTask run.
     */
    static final void onClick_aroundBody0(LotteryActivity$2$1 listener, View view, JoinPoint joinPoint) {
        listener.this$1.this$0.mIconAdHelper.click(listener.this$1.this$0.mIconAdContainer, listener.val$ad);
        listener.this$1.this$0.mIconAdHelper.fetchAd();
    }

    @Override
    public void onClick(View view) {
        // 点击经由埋点切面转发到 onClick_aroundBody0
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
        com.cloud.autotrack.tracer.aspect.b tracer = com.cloud.autotrack.tracer.aspect.b.a();
        tracer.a(new LotteryActivity$2$1$AjcClosure1(new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648));
    }
}

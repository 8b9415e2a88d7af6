/*
 * Get-started listener for SubscribeActivity. A click starts a subs purchase flow for the
 * UNLIMITED_01 sku through the activity's BillingManager, and SubscribeActivity$2$1 receives the
 * flow result. The click passes through an AspectJ join point and SubscribeActivity$2$AjcClosure1
 * before onClick_aroundBody0 runs.
 */
package com.daltedex.module_pixelpaint.activity;

import android.view.View;

import com.daltedex.module_pixelpaint.billing.Sku;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class SubscribeActivity$2 implements View.OnClickListener {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final SubscribeActivity this$0;

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("SubscribeActivity.java", SubscribeActivity$2.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.daltedex.module_pixelpaint.activity.SubscribeActivity$2", "android.view.View",
                        "v", "", "void"), 72);
    }

    SubscribeActivity$2(SubscribeActivity this$0) {
        this.this$0 = this$0;
    }

    static final void onClick_aroundBody0(SubscribeActivity$2 listener, View v, JoinPoint joinPoint) {
        // mBillingManager is set by initBilling, which onCreate calls before initWidget attaches
        // this listener, so the manager is present when a click arrives.
        listener.this$0.mBillingManager.initiatePurchaseFlow(Sku.UNLIMITED_01
                .getSku(), "subs", new SubscribeActivity$2$1(listener));
    }

    // The click body runs through the autotrack tracer aspect.
    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
        com.cloud.autotrack.tracer.aspect.b tracer = com.cloud.autotrack.tracer.aspect.b.a();
        Object[] args = {this, v, joinPoint};
        tracer.a(new SubscribeActivity$2$AjcClosure1(args).linkClosureAndJoinPoint(69648));
    }
}

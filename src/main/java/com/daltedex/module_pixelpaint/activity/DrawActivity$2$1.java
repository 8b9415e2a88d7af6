/*
 * Click listener for the icon ad that DrawActivity$2 shows. A click reports the ad to the
 * activity's mIconAdHelper together with the container view, then asks the helper to fetch another
 * ad. It keeps the AD it was created with in val$ad, so each listener belongs to one ad.
 */
package com.daltedex.module_pixelpaint.activity;

import android.view.View;

import com.daltedex.ads.platform.AD;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class DrawActivity$2$1 implements View.OnClickListener {
  private static JoinPoint.StaticPart ajc$tjp_0 = null;
  final DrawActivity$2 this$1;
  final AD val$ad;

  static {
    ajc$preClinit();
  }

  private static void ajc$preClinit() {
    Factory factory;
    ajc$tjp_0 = (factory = new Factory("DrawActivity.java", DrawActivity$2$1.class))
        .makeSJP("method-execution",
        factory.makeMethodSig("1", "onClick", "com.daltedex.module_pixelpaint.activity.DrawActivity$2$1", "android.view.View", "v",
        "", "void"), 475);
  }

  DrawActivity$2$1(DrawActivity$2 param2, AD paramAD) {
    this$1 = param2;
    val$ad = paramAD;
  }

  static final void onClick_aroundBody0(DrawActivity$2$1 listener, View view, JoinPoint joinPoint) {
    // Reports the captured val$ad, not any ad the following fetchAd loads.
    listener.this$1.this$0.mIconAdHelper.click(listener.this$1.this$0.mIconAdContainer, listener.val$ad);
    listener.this$1.this$0.mIconAdHelper.fetchAd();
  }

  @Override
  public void onClick(View paramView)
  {
    JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, paramView);
    com.cloud.autotrack.tracer.aspect.b tracer = com.cloud.autotrack.tracer.aspect.b.a();
    Object[] args = { this, paramView, joinPoint };
    tracer.a(new DrawActivity$2$1$AjcClosure1(args).linkClosureAndJoinPoint(69648));
  }
}

/*
 * Click handler that sets the activity's sbml offside sign to 1 and clears isSbmlCirculation. It
 * then hides the balloon, sets the sbml button text, shows the get-sbml mask and starts
 * sbmlLottie's animation. The work happens in onClick_aroundBody0, which is reached through
 * DrawActivity$11$AjcClosure1.
 */
package com.daltedex.module_pixelpaint.activity;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class DrawActivity$11 implements View.OnClickListener {
  private static JoinPoint.StaticPart ajc$tjp_0 = null;
  final DrawActivity this$0;

  static {
    ajc$preClinit();
  }

  private static void ajc$preClinit() {
    Factory factory;
    ajc$tjp_0 = (factory = new Factory("DrawActivity.java", DrawActivity$11.class))
        .makeSJP("method-execution",
        factory.makeMethodSig("1", "onClick", "com.daltedex.module_pixelpaint.activity.DrawActivity$11", "android.view.View",
        "view", "", "void"), 1133);
  }

  DrawActivity$11(DrawActivity activity) {
    this$0 = activity;
  }

  static final void onClick_aroundBody0(DrawActivity$11 listener, View view, JoinPoint joinPoint) {
    // DrawActivity$16 reads this value: when the sign is 1, it sets sbmlKeepTime to 15.
    listener.this$0.sbmlViewOffsideSign = 1;
    listener.this$0.isSbmlCirculation = false;
    listener.this$0.balloon.setVisibility(View.GONE);
    listener.this$0.sbmlbuttonText.setText("\u7acb\u5373\u88c5\u5907\uff01+15s");
    listener.this$0.maskGetSBML.setVisibility(View.VISIBLE);
    listener.this$0.sbmlLottie.playAnimation();
  }

  @Override
  public void onClick(View paramView)
  {
    JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, paramView);
    com.cloud.autotrack.tracer.aspect.b tracer = com.cloud.autotrack.tracer.aspect.b.a();
    Object[] args = { this, paramView, joinPoint };
    tracer.a(new DrawActivity$11$AjcClosure1(args).linkClosureAndJoinPoint(69648));
  }
}

/*
 * Handles the put-in-pocket click. It hides the get-sbml mask, records a stat, shows the countdown
 * mask and plays its animation, then sets isSuperBomb and sets tapMode to 1. When
 * sbmlViewOffsideSign is 1, as DrawActivity$11 sets it, the keep time is first set to 15.
 */
package com.daltedex.module_pixelpaint.activity;

import android.view.View;

import com.daltedex.dialer.base.stat.StatRecorder;
import com.daltedex.module_pixelpaint.common.StatConst;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class DrawActivity$16 implements View.OnClickListener {
  private static JoinPoint.StaticPart ajc$tjp_0 = null;
  final DrawActivity this$0;

  static {
    ajc$preClinit();
  }

  private static void ajc$preClinit() {
    Factory factory;
    ajc$tjp_0 = (factory = new Factory("DrawActivity.java", DrawActivity$16.class))
        .makeSJP("method-execution",
        factory.makeMethodSig("1", "onClick", "com.daltedex.module_pixelpaint.activity.DrawActivity$16", "android.view.View",
        "view", "", "void"), 1286);
  }

  DrawActivity$16(DrawActivity activity) {
    this$0 = activity;
  }

  static final void onClick_aroundBody0(DrawActivity$16 listener, View view, JoinPoint joinPoint) {
    listener.this$0.maskGetSBML.setVisibility(View.GONE);
    StatRecorder.record(StatConst.MATRIX_PATH, "key_click_put_in_pocket", Integer.valueOf(1));
    // For any other sign, sbmlKeepTime keeps the value it already had.
    if (listener.this$0.sbmlViewOffsideSign == 1) {
      listener.this$0.sbmlKeepTime = 15;
    }
    listener.this$0.maskCountDown.setVisibility(View.VISIBLE);
    listener.this$0.sbmlCountDownLottie.playAnimation();
    listener.this$0.isSuperBomb = true;
    listener.this$0.tapMode = 1;
  }

  @Override
  public void onClick(View paramView)
  {
    JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, paramView);
    com.cloud.autotrack.tracer.aspect.b tracer = com.cloud.autotrack.tracer.aspect.b.a();
    // Uses the same slot order as the other listeners (listener, view, join point), which the
    // closure's run casts back.
    Object[] args = { this, paramView, joinPoint };
    tracer.a(new DrawActivity$16$AjcClosure1(args).linkClosureAndJoinPoint(69648));
  }
}

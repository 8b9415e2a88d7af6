/*
 * Balloon click handler. It records key_click_balloon, clears isSbmlCirculation, asks the activity
 * to play the sbml ad with the clicked view, then hides the balloon. onClick reaches
 * onClick_aroundBody0 through DrawActivity$17$AjcClosure1.
 */
package com.daltedex.module_pixelpaint.activity;

import android.view.View;

import com.daltedex.dialer.base.stat.StatRecorder;
import com.daltedex.module_pixelpaint.common.StatConst;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class DrawActivity$17 implements View.OnClickListener {
  private static JoinPoint.StaticPart ajc$tjp_0 = null;
  final DrawActivity this$0;

  static {
    ajc$preClinit();
  }

  private static void ajc$preClinit() {
    Factory factory;
    ajc$tjp_0 = (factory = new Factory("DrawActivity.java", DrawActivity$17.class))
        .makeSJP("method-execution",
        factory.makeMethodSig("1", "onClick", "com.daltedex.module_pixelpaint.activity.DrawActivity$17", "android.view.View",
        "view", "", "void"), 1304);
  }

  DrawActivity$17(DrawActivity activity) {
    this$0 = activity;
  }

  static final void onClick_aroundBody0(DrawActivity$17 listener, View view, JoinPoint joinPoint) {
    StatRecorder.record(StatConst.MATRIX_PATH, "key_click_balloon", Integer.valueOf(1));
    // The flag is cleared before playSBMLAd is called; DrawActivity$11 clears the same flag when
    // its control is clicked.
    listener.this$0.isSbmlCirculation = false;
    listener.this$0.playSBMLAd(view);
    listener.this$0.balloon.setVisibility(View.GONE);
  }

  @Override
  public void onClick(View paramView)
  {
    JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, paramView);
    com.cloud.autotrack.tracer.aspect.b tracer = com.cloud.autotrack.tracer.aspect.b.a();
    Object[] args = { this, paramView, joinPoint };
    tracer.a(new DrawActivity$17$AjcClosure1(args).linkClosureAndJoinPoint(69648));
  }
}

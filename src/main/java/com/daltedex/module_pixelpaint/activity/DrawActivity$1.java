/*
 * Click listener bound to a DrawActivity. A click builds an AspectJ join point and packs the
 * listener, the view and that join point into a DrawActivity$1$AjcClosure1, which is passed to the
 * tracer. When the closure's run is called, it calls onClick_aroundBody0, which refreshes the
 * activity's tool view and records one stat event.
 */
package com.daltedex.module_pixelpaint.activity;

import android.view.View;

import com.daltedex.dialer.base.stat.StatRecorder;
import com.daltedex.module_pixelpaint.common.StatConst;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class DrawActivity$1 implements View.OnClickListener {
  /**
   * Static description of the onClick join point, set once by ajc$preClinit when the class loads;
   * every makeJP call in onClick reuses it.
   */
  private static JoinPoint.StaticPart ajc$tjp_0 = null;
  final DrawActivity this$0;

  static {
    ajc$preClinit();
  }

  private static void ajc$preClinit() {
    Factory factory;
    ajc$tjp_0 = (factory = new Factory("DrawActivity.java", DrawActivity$1.class))
        .makeSJP("method-execution",
        factory.makeMethodSig("1", "onClick", "com.daltedex.module_pixelpaint.activity.DrawActivity$1", "android.view.View", "v",
        "", "void"), 362);
  }

  DrawActivity$1(DrawActivity activity) {
    this$0 = activity;
  }

  /**
   * Static, so it reaches the activity through the listener's this$0 field rather than an outer
   * this.
   */
  static final void onClick_aroundBody0(DrawActivity$1 listener, View view, JoinPoint joinPoint) {
    listener.this$0.refreshToolView();
    StatRecorder.record(StatConst.MATRIX_PATH, "confirm_lottery_prize_in_draw_click", Integer.valueOf(1));
  }

  @Override
  public void onClick(View paramView)
  {
    JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, paramView);
    // the click body runs through the autotrack tracer aspect
    com.cloud.autotrack.tracer.aspect.b tracer = com.cloud.autotrack.tracer.aspect.b.a();
    Object[] args = { this, paramView, joinPoint };
    tracer.a(new DrawActivity$1$AjcClosure1(args).linkClosureAndJoinPoint(69648));
  }
}

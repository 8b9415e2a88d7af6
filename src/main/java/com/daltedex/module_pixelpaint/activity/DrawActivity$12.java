/*
 * Click handler that records a lottery_draw_access stat and opens LotteryActivity from the owning
 * DrawActivity. onClick wraps the call in a join point and a DrawActivity$12$AjcClosure1, whose
 * run passes the stored listener, view and join point to onClick_aroundBody0.
 */
package com.daltedex.module_pixelpaint.activity;

import android.content.Intent;
import android.view.View;

import com.daltedex.dialer.base.stat.StatRecorder;
import com.daltedex.module_pixelpaint.common.StatConst;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class DrawActivity$12 implements View.OnClickListener {
  private static JoinPoint.StaticPart ajc$tjp_0 = null;
  final DrawActivity this$0;

  static {
    ajc$preClinit();
  }

  private static void ajc$preClinit() {
    Factory factory;
    ajc$tjp_0 = (factory = new Factory("DrawActivity.java", DrawActivity$12.class))
        .makeSJP("method-execution",
        factory.makeMethodSig("1", "onClick", "com.daltedex.module_pixelpaint.activity.DrawActivity$12", "android.view.View", "v",
        "", "void"), 1148);
  }

  DrawActivity$12(DrawActivity activity) {
    this$0 = activity;
  }

  static final void onClick_aroundBody0(DrawActivity$12 listener, View view, JoinPoint joinPoint) {
    StatRecorder.record(StatConst.MATRIX_PATH, "lottery_draw_access", Integer.valueOf(1));
    // An explicit Intent naming LotteryActivity, with the activity as its Context; no extras are
    // added.
    Intent intent = new Intent(listener.this$0, LotteryActivity.class);
    listener.this$0.startActivity(intent);
  }

  @Override
  public void onClick(View paramView)
  {
    JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, paramView);
    com.cloud.autotrack.tracer.aspect.b tracer = com.cloud.autotrack.tracer.aspect.b.a();
    Object[] args = { this, paramView, joinPoint };
    tracer.a(new DrawActivity$12$AjcClosure1(args).linkClosureAndJoinPoint(69648));
  }
}

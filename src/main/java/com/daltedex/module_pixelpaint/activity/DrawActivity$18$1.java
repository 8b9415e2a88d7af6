/*
 * Click listener that DrawActivity$18 hands to the lottery prop prize dialog. A click refreshes
 * the activity's tool view, as DrawActivity$1 does, through DrawActivity$18$1$AjcClosure1.
 */
package com.daltedex.module_pixelpaint.activity;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class DrawActivity$18$1
  implements View.OnClickListener
{
  private static JoinPoint.StaticPart ajc$tjp_0 = null;
  final DrawActivity$18 this$1;

  static {
    ajc$preClinit();
  }

  private static void ajc$preClinit() {
    Factory factory;
    ajc$tjp_0 = (factory = new Factory("DrawActivity.java", DrawActivity$18$1.class))
        .makeSJP("method-execution",
        factory.makeMethodSig("1", "onClick", "com.daltedex.module_pixelpaint.activity.DrawActivity$18$1", "android.view.View",
        "view", "", "void"), 1442);
  }

  DrawActivity$18$1(DrawActivity$18 paramDrawActivity) {
    this$1 = paramDrawActivity;
  }

  static final void onClick_aroundBody0(DrawActivity$18$1 listener, View view, JoinPoint joinPoint) {
    // This takes two hops: this$1 is the DrawActivity$18 that created this listener, and its
    // this$0 is the activity.
    listener.this$1.this$0.refreshToolView();
  }

  @Override
  public void onClick(View paramView)
  {
    JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, paramView);
    com.cloud.autotrack.tracer.aspect.b tracer = com.cloud.autotrack.tracer.aspect.b.a();
    Object[] args = { this, paramView, joinPoint };
    tracer.a(new DrawActivity$18$1$AjcClosure1(args).linkClosureAndJoinPoint(69648));
  }
}

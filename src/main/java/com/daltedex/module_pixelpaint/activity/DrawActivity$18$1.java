package com.daltedex.module_pixelpaint.activity;

import android.view.View;

import org.aspectj.a.b.b;
import org.aspectj.lang.a;

/**
 * The confirm listener for the lottery prize dialog. It reaches the activity through the enclosing
 * listener.
 */
class DrawActivity$18$1
  implements View.OnClickListener
{
  private static a.a_2 ajc$tjp_0 = null;
  final DrawActivity$18 this$1;

  static {
    ajc$preClinit();
  }

  private static void ajc$preClinit() {
    b factory;
    ajc$tjp_0 = (factory = new b("DrawActivity.java", DrawActivity$18$1.class))
        .a("method-execution",
        factory.a("1", "onClick", "com.daltedex.module_pixelpaint.activity.DrawActivity$18$1", "android.view.View",
        "view", "", "void"), 1442);
  }

  DrawActivity$18$1(DrawActivity$18 paramDrawActivity) {
    this$1 = paramDrawActivity;
  }

  /**
   * Only refreshes the tool view; unlike the other click bodies, no stat is recorded here.
   */
  static final void onClick_aroundBody0(DrawActivity$18$1 listener, View view, a joinPoint) {
    listener.this$1.this$0.refreshToolView();
  }

  @Override
  public void onClick(View paramView)
  {
    a joinPoint = b.a(ajc$tjp_0, this, this, paramView);
    com.cloud.autotrack.tracer.aspect.b tracer = com.cloud.autotrack.tracer.aspect.b.a();
    Object[] args = { this, paramView, joinPoint };
    tracer.a(new DrawActivity$18$1$AjcClosure1(args).linkClosureAndJoinPoint(69648));
  }
}

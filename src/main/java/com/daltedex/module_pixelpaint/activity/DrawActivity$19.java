/*
 * Auto-draw icon click. It records the current speed as the stat value, hides the auto-draw guide
 * and shows an AutoDrawDialog built with that speed. It then attaches a DrawActivity$19$1 so the
 * activity reacts when the dialog shows or closes. Like the other listeners, onClick runs this
 * through DrawActivity$19$AjcClosure1.
 */
package com.daltedex.module_pixelpaint.activity;

import android.view.View;

import com.daltedex.dialer.base.stat.StatRecorder;
import com.daltedex.module_pixelpaint.common.StatConst;
import com.daltedex.module_pixelpaint.dialog.AutoDrawDialog;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class DrawActivity$19 implements View.OnClickListener {
  private static JoinPoint.StaticPart ajc$tjp_0 = null;
  final DrawActivity this$0;

  static {
    ajc$preClinit();
  }

  private static void ajc$preClinit() {
    Factory factory;
    ajc$tjp_0 = (factory = new Factory("DrawActivity.java", DrawActivity$19.class))
        .makeSJP("method-execution",
        factory.makeMethodSig("1", "onClick", "com.daltedex.module_pixelpaint.activity.DrawActivity$19", "android.view.View",
        "view", "", "void"), 1466);
  }

  DrawActivity$19(DrawActivity paramDrawActivity) {
    this$0 = paramDrawActivity;
  }

  static final void onClick_aroundBody0(DrawActivity$19 listener, View view, JoinPoint joinPoint) {
    // The stat carries the speed as its value, where the other listeners pass 1.
    StatRecorder.record(StatConst.MATRIX_PATH, "click_auto_draw_icon", Integer.valueOf(listener.this$0.currentSpeed));
    listener.this$0.mAutoDrawGuide.setVisibility(View.GONE);
    // The dialog gets the speed before DrawActivity$19$1.onClose raises it.
    AutoDrawDialog dialog = new AutoDrawDialog(listener.this$0, listener.this$0.currentSpeed);
    dialog.show();
    dialog.setAdListener(new DrawActivity$19$1(listener));
  }

  @Override
  public void onClick(View paramView)
  {
    JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, paramView);
    com.cloud.autotrack.tracer.aspect.b tracer = com.cloud.autotrack.tracer.aspect.b.a();
    Object[] args = { this, paramView, joinPoint };
    tracer.a(new DrawActivity$19$AjcClosure1(args).linkClosureAndJoinPoint(69648));
  }
}

/*
 * Handles a click on the notice's close control. It always records a stat. If the activity's
 * notify layout exists, it also hides the layout, turns off the show-notify preference, raises a
 * stored close counter and posts click_close_notify on the default EventBus. The click reaches
 * onClick_aroundBody0 only through the closure that onClick builds.
 */
package com.daltedex.module_pixelpaint.activity;

import android.view.View;

import com.daltedex.dialer.base.pref.PrefUtil;
import com.daltedex.dialer.base.stat.StatRecorder;
import com.daltedex.module_pixelpaint.common.Constants;
import com.daltedex.module_pixelpaint.common.MessageEvent;
import com.daltedex.module_pixelpaint.common.StatConst;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;

class DrawActivity$10 implements View.OnClickListener {
  private static JoinPoint.StaticPart ajc$tjp_0 = null;
  final DrawActivity this$0;

  static {
    ajc$preClinit();
  }

  private static void ajc$preClinit() {
    Factory factory;
    ajc$tjp_0 = (factory = new Factory("DrawActivity.java", DrawActivity$10.class))
        .makeSJP("method-execution",
        factory.makeMethodSig("1", "onClick", "com.daltedex.module_pixelpaint.activity.DrawActivity$10", "android.view.View",
        "view", "", "void"), 1099);
  }

  DrawActivity$10(DrawActivity activity) {
    this$0 = activity;
  }

  static final void onClick_aroundBody0(DrawActivity$10 listener, View view, JoinPoint joinPoint) {
    StatRecorder.record(StatConst.MATRIX_PATH, "key_click_notice_close", Integer.valueOf(1));
    // When mNotifyLayout is null, only the stat is recorded and the stored counter stays
    // unchanged.
    if (listener.this$0.mNotifyLayout != null) {
      listener.this$0.mNotifyLayout.setVisibility(View.GONE);
      PrefUtil.setKey(Constants.KEY_SHOW_NOTIFY, false);
      // A missing key reads as 0, so the first close stores 1 and the second stores 2.
      int closeCount = PrefUtil.getKeyInt(Constants.KEY_CLICK_NOTICE_CLOSE, 0) + 1;
      PrefUtil.setKey(Constants.KEY_CLICK_NOTICE_CLOSE, closeCount);
      EventBus.getDefault().post(new MessageEvent("click_close_notify", ""));
      // remember when the notice was closed for the second time
      if (closeCount == 2) {
        // Only an exact count of 2 writes the time, so the third and later closes keep the time
        // that was stored first.
        PrefUtil.setKey(Constants.KEY_CLOSE_START_TIME, System.currentTimeMillis());
      }
    }
  }

  @Override
  public void onClick(View paramView)
  {
    JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, paramView);
    com.cloud.autotrack.tracer.aspect.b tracer = com.cloud.autotrack.tracer.aspect.b.a();
    // The slot order must match the casts in DrawActivity$10$AjcClosure1.run: listener, view, join
    // point.
    Object[] args = { this, paramView, joinPoint };
    tracer.a(new DrawActivity$10$AjcClosure1(args).linkClosureAndJoinPoint(69648));
  }
}

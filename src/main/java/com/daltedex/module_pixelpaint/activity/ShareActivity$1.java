/*
 * Click listener for the notice close control in ShareActivity. It hides mNotifyLayout, turns off
 * the show-notify preference, counts close clicks in preferences and posts a click_close_notify
 * event. onClick builds an AspectJ join point from the static part prepared in the static
 * initializer, then hands a closure over onClick_aroundBody0 to the tracer, so the real work runs
 * in that static body.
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

class ShareActivity$1 implements View.OnClickListener {
    /**
     * Filled once by ajc$preClinit during class initialization, so it is set before any onClick
     * can build a join point from it.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final ShareActivity this$0;

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("ShareActivity.java", ShareActivity$1.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.daltedex.module_pixelpaint.activity.ShareActivity$1", "android.view.View",
                        "view", "", "void"), 112);
    }

    ShareActivity$1(ShareActivity this$0) {
        this.this$0 = this$0;
    }

    static final void onClick_aroundBody0(ShareActivity$1 listener, View v, JoinPoint joinPoint) {
        StatRecorder.record(StatConst.MATRIX_PATH, "key_click_notice_close", Integer.valueOf(1));
        // With a null layout only the stat is recorded, and no preference or event changes.
        if (listener.this$0.mNotifyLayout != null) {
            listener.this$0.mNotifyLayout.setVisibility(View.GONE);
            PrefUtil.setKey(Constants.KEY_SHOW_NOTIFY, false);
            // The count is read with a default of 0 and then incremented, so the first close
            // stores 1 and the second stores 2.
            int clickCloseTime = PrefUtil.getKeyInt(Constants.KEY_CLICK_NOTICE_CLOSE, 0) + 1;
            PrefUtil.setKey(Constants.KEY_CLICK_NOTICE_CLOSE, clickCloseTime);
            EventBus.getDefault().post(new MessageEvent("click_close_notify", ""));
            // Only the second close stamps the current time, so a third or later close leaves the
            // stored start time unchanged.
            if (clickCloseTime == 2) {
                PrefUtil.setKey(Constants.KEY_CLOSE_START_TIME, System.currentTimeMillis());
            }
        }
    }

    // The click body runs through the autotrack tracer aspect.
    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
        com.cloud.autotrack.tracer.aspect.b tracer = com.cloud.autotrack.tracer.aspect.b.a();
        Object[] args = {this, v, joinPoint};
        tracer.a(new ShareActivity$1$AjcClosure1(args).linkClosureAndJoinPoint(69648));
    }
}

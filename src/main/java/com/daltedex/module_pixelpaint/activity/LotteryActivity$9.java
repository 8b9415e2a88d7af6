/*
 * Handles the notice bar's close icon: hides the bar, stores that the notice should stay hidden,
 * counts how many times it has been closed and broadcasts click_close_notify. When the stored
 * close count reaches exactly 2, the current time is saved under KEY_CLOSE_START_TIME.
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

class LotteryActivity$9 implements View.OnClickListener {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final LotteryActivity this$0;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("LotteryActivity.java", LotteryActivity$9.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.daltedex.module_pixelpaint.activity.LotteryActivity$9", "android.view.View", "view", "", "void"), 698);
    }

    LotteryActivity$9(LotteryActivity lotteryActivity) {
        this.this$0 = lotteryActivity;
    }

    static final void onClick_aroundBody0(LotteryActivity$9 listener, View view, JoinPoint joinPoint) {
        StatRecorder.record(StatConst.MATRIX_PATH, "key_click_notice_close", 1);
        // With no notice layout only the stat is recorded; the count, flag and event are all
        // skipped.
        if (listener.this$0.mNotifyLayout != null) {
            listener.this$0.mNotifyLayout.setVisibility(View.GONE);
            // updateNotice reads KEY_SHOW_NOTIFY with a default of true, so writing false keeps
            // the bar hidden the next time updateNotice runs.
            PrefUtil.setKey(Constants.KEY_SHOW_NOTIFY, false);
            int keyInt = PrefUtil.getKeyInt(Constants.KEY_CLICK_NOTICE_CLOSE, 0) + 1;
            PrefUtil.setKey(Constants.KEY_CLICK_NOTICE_CLOSE, keyInt);
            EventBus.getDefault().post(new MessageEvent("click_close_notify", ""));
            // Only the second close sets the time: a stored 1 becomes 2 and saves it, while a
            // third close (3) leaves the saved time unchanged.
            if (keyInt == 2) {
                PrefUtil.setKey(Constants.KEY_CLOSE_START_TIME, System.currentTimeMillis());
            }
        }
    }

    @Override
    public void onClick(View view) {
        // 点击经由埋点切面转发到 onClick_aroundBody0
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
        com.cloud.autotrack.tracer.aspect.b tracer = com.cloud.autotrack.tracer.aspect.b.a();
        tracer.a(new LotteryActivity$9$AjcClosure1(new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648));
    }
}

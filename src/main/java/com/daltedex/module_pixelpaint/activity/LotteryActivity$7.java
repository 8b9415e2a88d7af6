/*
 * Listener for the "more" arrow: records key_show_more_click and scrolls mScrollView to
 * mMoreLinearLayout's top less 30 dp; LotteryActivity$8 does the same scroll for the scroll-guide
 * image under its own stat key.
 */
package com.daltedex.module_pixelpaint.activity;

import android.view.View;

import com.daltedex.dialer.base.stat.StatRecorder;
import com.daltedex.module_pixelpaint.common.StatConst;
import com.daltedex.module_pixelpaint.util.DensityUtil;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class LotteryActivity$7 implements View.OnClickListener {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final LotteryActivity this$0;


    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("LotteryActivity.java", LotteryActivity$7.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.daltedex.module_pixelpaint.activity.LotteryActivity$7", "android.view.View", "view", "", "void"), 678);
    }

    LotteryActivity$7(LotteryActivity lotteryActivity) {
        this.this$0 = lotteryActivity;
    }

    static final void onClick_aroundBody0(LotteryActivity$7 listener, View view, JoinPoint joinPoint) {
        StatRecorder.record(StatConst.MATRIX_PATH, "key_show_more_click", 1);
        // scrollTo is absolute: if getTop() is 1200 and dp2px(30f) returns 90, the view lands at y
        // = 1110 whatever the current offset.
        listener.this$0.mScrollView.scrollTo(0, listener.this$0.mMoreLinearLayout.getTop() - DensityUtil.dp2px(30.0f));
    }

    @Override
    public void onClick(View view) {
        // 点击经由埋点切面转发到 onClick_aroundBody0
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
        com.cloud.autotrack.tracer.aspect.b tracer = com.cloud.autotrack.tracer.aspect.b.a();
        tracer.a(new LotteryActivity$7$AjcClosure1(new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648));
    }
}

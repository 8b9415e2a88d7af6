/*
 * Listener for the scroll-guide image shown while the page sits at the top: records
 * key_scroll_guide_click and jumps mScrollView to 30 dp above mMoreLinearLayout's top, the same
 * target LotteryActivity$7 and the panel's start callback use.
 */
package com.daltedex.module_pixelpaint.activity;

import android.view.View;

import com.daltedex.dialer.base.stat.StatRecorder;
import com.daltedex.module_pixelpaint.common.StatConst;
import com.daltedex.module_pixelpaint.util.DensityUtil;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class LotteryActivity$8 implements View.OnClickListener {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final LotteryActivity this$0;


    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("LotteryActivity.java", LotteryActivity$8.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.daltedex.module_pixelpaint.activity.LotteryActivity$8", "android.view.View", "view", "", "void"), 686);
    }

    LotteryActivity$8(LotteryActivity lotteryActivity) {
        this.this$0 = lotteryActivity;
    }

    static final void onClick_aroundBody0(LotteryActivity$8 listener, View view, JoinPoint joinPoint) {
        StatRecorder.record(StatConst.MATRIX_PATH, "key_scroll_guide_click", 1);
        // getTop() is read at tap time, so the target follows the current layout; e.g. a top of
        // 800 and a 30 dp value of 60 gives scrollTo(0, 740). Once the page leaves the top, the
        // onScroll listener in setupViews hides this image.
        listener.this$0.mScrollView.scrollTo(0, listener.this$0.mMoreLinearLayout.getTop() - DensityUtil.dp2px(30.0f));
    }

    @Override
    public void onClick(View view) {
        // 点击经由埋点切面转发到 onClick_aroundBody0
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
        com.cloud.autotrack.tracer.aspect.b tracer = com.cloud.autotrack.tracer.aspect.b.a();
        tracer.a(new LotteryActivity$8$AjcClosure1(new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648));
    }
}

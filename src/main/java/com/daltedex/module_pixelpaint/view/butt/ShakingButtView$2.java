/*
 * Click handler for the shaking-butt containers. onClick puts itself, the clicked view and an
 * AspectJ join point into a ShakingButtView$2$AjcClosure1 and passes that closure to the a method
 * of the object returned by com.cloud.autotrack.tracer.aspect.b.a(). The tap's effects are in
 * onClick_aroundBody0, which the closure calls when it is run.
 */
package com.daltedex.module_pixelpaint.view.butt;

import android.view.View;

import com.daltedex.dialer.base.stat.StatRecorder;
import com.daltedex.module_pixelpaint.common.StatConst;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ShakingButtView$2 implements View.OnClickListener { final ShakingButtView outer;

ShakingButtView$2(ShakingButtView outer) {
	this.outer = outer;
}
/**
 * Static description of the onClick execution; it is built once in the static initializer and
 * shared by every join point that onClick creates.
 */
private static JoinPoint.StaticPart joinPointTjp = null;
static {
	initJoinPoints();
}
private static void initJoinPoints() {
	Factory factory = new Factory("ShakingButtView.java", ShakingButtView$2.class);
	joinPointTjp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.daltedex.module_pixelpaint.view.butt.ShakingButtView$2", "android.view.View", "v", "", "void"), 177);
}
/**
 * onClick_aroundBody0 为原方法内容
 */
static final void onClick_aroundBody0(ShakingButtView$2 self, View v, JoinPoint joinPoint) {
    // adHelper stays null until ShakingButtView.setup runs; before that, a tap only records the
    // stat and, in prop mode, grants the prize.
    if (self.outer.adHelper != null) {
        self.outer.adHelper.startRewardAD(v, null);
    }
    // Props are granted at the tap only in prop mode; super bomb
    // mode rewards through showSBML when the video closes.
    if (self.outer.mGiftMode == ShakingButtView.SEND_PROP) {
        self.outer.handlerPrize();
    }

    StatRecorder.record(StatConst.MATRIX_PATH, "click_shake_butt", 1);

}
@Override
public void onClick(View v) {
    JoinPoint joinPoint = Factory.makeJP(joinPointTjp, this, this, v);
    com.cloud.autotrack.tracer.aspect.b aspectOf = com.cloud.autotrack.tracer.aspect.b.a();
    Object[] state = new Object[3];
    state[0] = this;
    state[1] = v;
    state[2] = joinPoint;
    aspectOf.a(new ShakingButtView$2$AjcClosure1(state).linkClosureAndJoinPoint(69648));

}
}

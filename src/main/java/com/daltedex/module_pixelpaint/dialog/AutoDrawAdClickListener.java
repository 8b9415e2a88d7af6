/*
 * Handles taps on the auto-draw dialog's go button. onClick wraps each tap in an AspectJ join
 * point and closure, and the closure's run calls runOnClick, where the work is done. runOnClick
 * starts the reward video through the owning dialog's helper. It then tells the dialog's ad
 * listener to show if today's video count is still below the threshold, and records a click stat
 * with the current speed.
 */
package com.daltedex.module_pixelpaint.dialog;

import android.view.View;

import com.daltedex.dialer.base.stat.StatRecorder;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class AutoDrawAdClickListener implements View.OnClickListener {

    final AutoDrawDialog owner;

    AutoDrawAdClickListener(AutoDrawDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // The listener is passed as both this and target, and the clicked view is the only
        // argument.
        JoinPoint thisJoinPoint = Factory.makeJP(joinPoint, this, this, v);
        // the click body runs through the tracing aspect
        com.cloud.autotrack.tracer.aspect.b tracer = com.cloud.autotrack.tracer.aspect.b.a();
        tracer.a(new AutoDrawAdClickListenerClosure(new Object[]{this, v, thisJoinPoint}).linkClosureAndJoinPoint(69648));
    }

    /**
     * Reads the dialog's package-private fields directly. The reward ad start does not depend on
     * the count, while onShow is skipped both when no listener is set and when checkVideoCount
     * returns true.
     */
    static final void runOnClick(AutoDrawAdClickListener listener, View v, JoinPoint point) {
        AutoDrawDialog owner = listener.owner;
        if (owner.adHelper != null) {
            owner.adHelper.startRewardAD(owner.mGoButton, null);
        }
        if (!owner.checkVideoCount()) {
            if (owner.mAdListener != null)
                owner.mAdListener.onShow();
        }
        StatRecorder.record("path_pixelpaint_autopaint", "click_auto_draw_ad_button", owner.mCurrentSpeed);
    }

    static {
        // This block runs before the later field declaration, which only works because that
        // declaration has no initializer; giving it one such as = null would erase the static part
        // built here.
        initJoinPoints();
    }
    private static JoinPoint.StaticPart joinPoint;
    private static void initJoinPoints(){
        Factory factory = new Factory("AutoDrawDialog.java", AutoDrawAdClickListener.class);
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.daltedex.module_pixelpaint.dialog.AutoDrawDialog$3", "android.view.View", "v", "", "void"), 136);
    }
}

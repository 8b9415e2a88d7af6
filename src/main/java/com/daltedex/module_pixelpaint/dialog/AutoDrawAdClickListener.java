package com.daltedex.module_pixelpaint.dialog;

import android.view.View;

import com.daltedex.dialer.base.stat.StatRecorder;

import org.aspectj.a.b.b;
import org.aspectj.lang.a;

/**
 * This handles the go button: it starts the reward video and notifies onShow.
 */
class AutoDrawAdClickListener implements View.OnClickListener {

    final AutoDrawDialog owner;

    AutoDrawAdClickListener(AutoDrawDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        a thisJoinPoint = b.a(joinPoint, this, this, v);
        // the click body runs through the tracing aspect
        com.cloud.autotrack.tracer.aspect.b tracer = com.cloud.autotrack.tracer.aspect.b.a();
        tracer.a(new AutoDrawAdClickListenerClosure(new Object[]{this, v, thisJoinPoint}).linkClosureAndJoinPoint(69648));
    }

    static final void runOnClick(AutoDrawAdClickListener listener, View v, a point) {
        AutoDrawDialog owner = listener.owner;
        if (owner.adHelper != null) {
            // The ad starts even when checkVideoCount() is true. The count only decides whether
            // onShow is sent.
            owner.adHelper.startRewardAD(owner.mGoButton, null);
        }
        // onShow is sent only while today's video count is below the threshold.
        if (!owner.checkVideoCount()) {
            if (owner.mAdListener != null)
                owner.mAdListener.onShow();
        }
        StatRecorder.record("path_pixelpaint_autopaint", "click_auto_draw_ad_button", owner.mCurrentSpeed);
    }

    static {
        initJoinPoints();
    }
    private static a.a_2 joinPoint;
    private static void initJoinPoints(){
        b b2 = new b("AutoDrawDialog.java", AutoDrawAdClickListener.class);
        joinPoint = b2.a("method-execution", b2.a("1", "onClick", "com.daltedex.module_pixelpaint.dialog.AutoDrawDialog$3", "android.view.View", "v", "", "void"), 136);
    }
}

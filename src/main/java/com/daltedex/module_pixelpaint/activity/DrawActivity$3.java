/*
 * Click handler for the buttons of the prop-complete dialog. Each click dismisses showPropDialog
 * if it is showing. img_jixu then only records a continue stat, and img_choujiang opens
 * LotteryActivity and records a stat. onClick packs the listener, the view and a join point into
 * DrawActivity$3$AjcClosure1 and passes that to tracer.a.
 */
package com.daltedex.module_pixelpaint.activity;

import android.content.Intent;
import android.view.View;

import com.daltedex.dialer.base.stat.StatRecorder;
import com.daltedex.module_pixelpaint.R;
import com.daltedex.module_pixelpaint.common.StatConst;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class DrawActivity$3 implements View.OnClickListener {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final DrawActivity activity;

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("DrawActivity.java", DrawActivity$3.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.daltedex.module_pixelpaint.activity.DrawActivity$3", "android.view.View", "v",
                        "", "void"), 528);
    }

    DrawActivity$3(DrawActivity activity) {
        this.activity = activity;
    }

    static final void onClick_aroundBody0(DrawActivity$3 listener, View v, JoinPoint joinPoint) {
        // The null and isShowing checks make the dismissal a no-op when the dialog was never built
        // or is already closed.
        if (listener.activity.showPropDialog != null && listener.activity.showPropDialog.isShowing()) {
            listener.activity.showPropDialog.dismiss();
        }
        // Any id other than these two only closes the dialog.
        if (v.getId() == R.id.img_jixu) {
            StatRecorder.record(StatConst.MATRIX_PATH, "key_task_propcomplete_dialog_continueclick", 1);
        } else if (v.getId() == R.id.img_choujiang) {
            // LotteryActivity opens on top and this activity is not finished, so going back
            // returns to the drawing.
            Intent intent = new Intent(listener.activity, LotteryActivity.class);
            listener.activity.startActivity(intent);
            StatRecorder.record(StatConst.MATRIX_PATH, "key_task_propcomplete_dialog_cjclick", 1);
        }
    }

    @Override
    public void onClick(View v) {
        // The click body runs through the autotrack tracer aspect
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
        com.cloud.autotrack.tracer.aspect.b tracer = com.cloud.autotrack.tracer.aspect.b.a();
        Object[] args = {this, v, joinPoint};
        tracer.a(new DrawActivity$3$AjcClosure1(args).linkClosureAndJoinPoint(69648));
    }
}

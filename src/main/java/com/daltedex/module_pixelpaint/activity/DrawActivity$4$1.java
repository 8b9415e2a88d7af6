/*
 * Click handler for the buttons of the finished-painting dialog. Each click dismisses
 * showFinishPaintDialog if it is showing. Only img_quchoujiang does more: it records a stat and,
 * if the activity is alive, opens LotteryActivity and finishes the drawing activity. onClick packs
 * the listener, the view and a join point into DrawActivity$4$1$AjcClosure1 and passes that to
 * tracer.a.
 */
package com.daltedex.module_pixelpaint.activity;

import android.content.Intent;
import android.view.View;

import com.daltedex.dialer.base.stat.StatRecorder;
import com.daltedex.module_pixelpaint.R;
import com.daltedex.module_pixelpaint.common.StatConst;
import com.daltedex.module_pixelpaint.util.ContextUtil;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class DrawActivity$4$1 implements View.OnClickListener {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    /**
     * The enclosing DrawActivity$4 instance. Its this$0 is the DrawActivity whose dialog and
     * lifecycle this handler acts on.
     */
    final DrawActivity$4 this$1;

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("DrawActivity.java", DrawActivity$4$1.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.daltedex.module_pixelpaint.activity.DrawActivity$4$1", "android.view.View", "v",
                        "", "void"), 730);
    }

    DrawActivity$4$1(DrawActivity$4 outer) {
        this.this$1 = outer;
    }

    static final void onClick_aroundBody0(DrawActivity$4$1 listener, View v, JoinPoint joinPoint) {
        // The null and isShowing checks make the dismissal a no-op when the dialog was never built
        // or is already closed.
        if (listener.this$1.this$0.showFinishPaintDialog != null && listener.this$1.this$0.showFinishPaintDialog.isShowing()) {
            listener.this$1.this$0.showFinishPaintDialog.dismiss();
        }
        if (v.getId() == R.id.img_quchoujiang) {
            StatRecorder.record(StatConst.MATRIX_PATH, "key_task_completepaint_dialog_cjlick", 1);
            // Checked after the stat, so the click is recorded even when the activity is gone.
            // Starting the lottery and then finishing means going back does not return to the
            // finished painting.
            if (ContextUtil.activityIsAlive(listener.this$1.this$0)) {
                listener.this$1.this$0.startActivity(new Intent(listener.this$1.this$0, LotteryActivity.class));
                listener.this$1.this$0.finish();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The click body runs through the autotrack tracer aspect
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
        com.cloud.autotrack.tracer.aspect.b tracer = com.cloud.autotrack.tracer.aspect.b.a();
        Object[] args = {this, v, joinPoint};
        tracer.a(new DrawActivity$4$1$AjcClosure1(args).linkClosureAndJoinPoint(69648));
    }
}

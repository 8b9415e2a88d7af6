/*
 * Dialog button handler that spends one magic eraser. In order, it runs drawView.doMagicEraser,
 * plays the eraser sound, stores the prop count minus one, refreshes the tool view, shows a toast
 * and records a prop-consumption stat. onClick boxes which, packs it with the listener, the dialog
 * and a join point into DrawActivity$26$AjcClosure1, and passes that to tracer.d.
 */
package com.daltedex.module_pixelpaint.activity;

import android.content.DialogInterface;

import com.daltedex.dialer.base.stat.StatRecorder;
import com.daltedex.module_pixelpaint.activity_assist.GamePropsCountHelper;
import com.daltedex.module_pixelpaint.common.StatConst;
import com.daltedex.module_pixelpaint.manager.SoundManager;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

class DrawActivity$26 implements DialogInterface.OnClickListener {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final DrawActivity activity;
    /**
     * Prop count captured when the handler was built. The saved count is derived from this value
     * and is not read again at click time.
     */
    final int num;

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("DrawActivity.java", DrawActivity$26.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.daltedex.module_pixelpaint.activity.DrawActivity$26",
                        "android.content.DialogInterface:int", "dialog:which", "", "void"), 2042);
    }

    DrawActivity$26(DrawActivity activity, int num) {
        this.activity = activity;
        this.num = num;
    }

    static final void onClick_aroundBody0(DrawActivity$26 listener, DialogInterface dialog, int which, JoinPoint joinPoint) {
        listener.activity.drawView.doMagicEraser();
        SoundManager.getSoundManager(listener.activity.context).playShort(SoundManager.ITEM_MAGICERASER);
        // Saves num - 1 as the new count; for example, num 3 stores 2. A change to the stored
        // count between building the dialog and the click is overwritten.
        listener.activity.mPropsCountHelper.savePropStorage(GamePropsCountHelper.PROP_MAGIC_ERASER, listener.num - 1);
        // Runs after the save so the tool view shows the reduced count.
        listener.activity.refreshToolView();
        listener.activity.toast("所有的错误都已经被清除了", false);
        StatRecorder.record(StatConst.MATRIX_PATH, "key_consume_property", "魔法棒");
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The click body runs through the autotrack tracer aspect
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, dialog, Conversions.intObject(which));
        com.cloud.autotrack.tracer.aspect.b tracer = com.cloud.autotrack.tracer.aspect.b.a();
        // which is boxed so it can sit in the Object array; the closure unboxes it at slot 2.
        Object[] args = {this, dialog, Conversions.intObject(which), joinPoint};
        tracer.d(new DrawActivity$26$AjcClosure1(args).linkClosureAndJoinPoint(69648));
    }
}

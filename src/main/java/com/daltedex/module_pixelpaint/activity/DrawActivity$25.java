/*
 * Click listener for the palette color buttons. Each click increments switchColorCount and plays
 * the choose-color sound. Then, unless drawView is in the middle of drawing, it makes the clicked
 * button's id the active color through setActiveColor and setActiveColor2 and records a pen-click
 * stat. onClick hands the listener, the view and a join point to tracer.a inside
 * DrawActivity$25$AjcClosure1, whose run calls onClick_aroundBody0.
 */
package com.daltedex.module_pixelpaint.activity;

import android.view.View;

import com.daltedex.dialer.base.stat.StatRecorder;
import com.daltedex.module_pixelpaint.common.StatConst;
import com.daltedex.module_pixelpaint.manager.SoundManager;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class DrawActivity$25 implements View.OnClickListener {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final DrawActivity activity;

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("DrawActivity.java", DrawActivity$25.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.daltedex.module_pixelpaint.activity.DrawActivity$25", "android.view.View",
                        "view", "", "void"), 1754);
    }

    DrawActivity$25(DrawActivity activity) {
        this.activity = activity;
    }

    static final void onClick_aroundBody0(DrawActivity$25 listener, View view, JoinPoint joinPoint) {
        // The counter and the sound come before the isDrawing check, so a click made while drawing
        // is still counted and heard but changes no color.
        listener.activity.switchColorCount++;
        SoundManager.getSoundManager(listener.activity.context).playShort(SoundManager.PAINT_CHOOSE_COLOR);
        if (listener.activity.drawView.isDrawing) {
            return;
        }
        // The view id itself is the color key, so each palette button's id must be a value that
        // setActiveColor and setActiveColor2 accept.
        int colorId = view.getId();
        listener.activity.setActiveColor(colorId);
        listener.activity.setActiveColor2(colorId);
        StatRecorder.record(StatConst.MATRIX_PATH, "paint_details_pen_click", 1);
    }

    @Override
    public void onClick(View view) {
        // The click body runs through the autotrack tracer aspect
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
        com.cloud.autotrack.tracer.aspect.b tracer = com.cloud.autotrack.tracer.aspect.b.a();
        Object[] args = {this, view, joinPoint};
        tracer.a(new DrawActivity$25$AjcClosure1(args).linkClosureAndJoinPoint(69648));
    }
}

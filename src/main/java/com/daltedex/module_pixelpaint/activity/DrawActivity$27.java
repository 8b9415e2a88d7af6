/*
 * Click handler for the buttons of the unfinished-painting dialog. Each click first dismisses
 * showExistDialog if it is showing, then branches on the clicked view id. close only records a
 * stat. img_fangqi records a stat and finishes the activity. img_huanyifu records a stat, picks a
 * random image and opens a new drawing screen for it. onClick packs the listener, the view and a
 * join point into DrawActivity$27$AjcClosure1 and passes that to tracer.a.
 */
package com.daltedex.module_pixelpaint.activity;

import android.view.View;

import com.daltedex.dialer.base.stat.StatRecorder;
import com.daltedex.module_pixelpaint.R;
import com.daltedex.module_pixelpaint.bean.ImagesInfo;
import com.daltedex.module_pixelpaint.common.MessageEvent;
import com.daltedex.module_pixelpaint.common.StatConst;
import com.daltedex.module_pixelpaint.data.ImageDataHelper;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;

class DrawActivity$27 implements View.OnClickListener {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final DrawActivity activity;

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("DrawActivity.java", DrawActivity$27.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.daltedex.module_pixelpaint.activity.DrawActivity$27", "android.view.View", "v",
                        "", "void"), 2132);
    }

    DrawActivity$27(DrawActivity activity) {
        this.activity = activity;
    }

    static final void onClick_aroundBody0(DrawActivity$27 listener, View v, JoinPoint joinPoint) {
        // The null and isShowing checks let any button run its branch even if the dialog was never
        // created or is already closed.
        if (listener.activity.showExistDialog != null && listener.activity.showExistDialog.isShowing()) {
            listener.activity.showExistDialog.dismiss();
        }
        if (v.getId() == R.id.close) {
            StatRecorder.record(StatConst.MATRIX_PATH, "key_task_unfinishpaint_dialog_close", 1);
        } else if (v.getId() == R.id.img_fangqi) {
            StatRecorder.record(StatConst.MATRIX_PATH, "key_task_unfinishpaint_dialog_fqclick", 1);
            listener.activity.finish();
        } else if (v.getId() == R.id.img_huanyifu) {
            StatRecorder.record(StatConst.MATRIX_PATH, "key_task_unfinishpaint_dialog_hyfclick", 1);
            // The current materialId is passed to getRandomImageBean. A null result ends the
            // branch with only the dismissal and the stat done.
            ImagesInfo.ImagesBean newImageBean = ImageDataHelper.get().getRandomImageBean(false, listener.activity.materialId);
            if (newImageBean != null) {
                // This branch does not finish the activity itself; it posts the close_drawActivity
                // event and then starts the new screen.
                EventBus.getDefault().post(new MessageEvent("close_drawActivity", ""));
                // A non-empty chapter title picks startActivity with false, true, true. A null or
                // empty title, for example "", picks startActivity2 with true.
                if (newImageBean.getChapter_title() != null && newImageBean.getChapter_title().length() > 0) {
                    DrawActivity.startActivity(listener.activity, newImageBean.getId(), false, true, true);
                } else {
                    DrawActivity.startActivity2(listener.activity, newImageBean.getId(), true);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The click body runs through the autotrack tracer aspect
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
        com.cloud.autotrack.tracer.aspect.b tracer = com.cloud.autotrack.tracer.aspect.b.a();
        Object[] args = {this, v, joinPoint};
        tracer.a(new DrawActivity$27$AjcClosure1(args).linkClosureAndJoinPoint(69648));
    }
}

/*
 * One listener shared by the five task buttons that setupData binds (paint1, paint2, paint4,
 * paint7, paint10). A tap sets LotteryHelper's mCurrentTaskType for that button's task and records
 * a completion stat. The paint2 button then shows the unlock dialog for a random locked image; the
 * other four open DrawActivity on a random image. The task type stays set after the click;
 * onCreate and onNewIntent reset it to TaskTypeNone.
 */
package com.daltedex.module_pixelpaint.activity;

import android.view.View;
import android.widget.Button;

import com.daltedex.dialer.base.stat.StatRecorder;
import com.daltedex.module_pixelpaint.R;
import com.daltedex.module_pixelpaint.bean.ImagesInfo;
import com.daltedex.module_pixelpaint.common.MessageEvent;
import com.daltedex.module_pixelpaint.common.StatConst;
import com.daltedex.module_pixelpaint.data.ImageDataHelper;
import com.daltedex.module_pixelpaint.data.LotteryHelper;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;

class LotteryActivity$3 implements View.OnClickListener {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final LotteryActivity this$0;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("LotteryActivity.java", LotteryActivity$3.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.daltedex.module_pixelpaint.activity.LotteryActivity$3", "android.view.View", "v", "", "void"), 360);
    }

    LotteryActivity$3(LotteryActivity lotteryActivity) {
        this.this$0 = lotteryActivity;
    }

    static final void onClick_aroundBody0(LotteryActivity$3 listener, View view, JoinPoint joinPoint) {
        // The cast requires the clicked view to be a Button; each of the five bound views is one,
        // since setupViews finds them with a Button cast.
        Button button = (Button) view;
        // Branches match by resource id; an id outside the five leaves the task type unchanged but
        // still goes on to open a random image.
        int id = button.getId();
        if (id == R.id.btn_paint1_exchange) {
            StatRecorder.record(StatConst.MATRIX_PATH, "lottery_activity_work_complete", "TaskTypePaint");
            LotteryHelper.get().mCurrentTaskType = LotteryHelper.LotteryTaskType.TaskTypePaint;
        } else if (id == R.id.btn_paint2_exchange) {
            LotteryHelper.get().mCurrentTaskType = LotteryHelper.LotteryTaskType.TaskTypeUnLockPaint;
            StatRecorder.record(StatConst.MATRIX_PATH, "lottery_activity_work_complete", "TaskTypeUnLockPaint");
        } else if (id == R.id.btn_paint4_exchange) {
            LotteryHelper.get().mCurrentTaskType = LotteryHelper.LotteryTaskType.TaskTypePaint2;
            StringBuilder sb = new StringBuilder();
            sb.append("lottery_activity_work_complete");
            StringBuilder sb2 = new StringBuilder();
            sb2.append("TaskTypePaint2_");
            sb2.append(button.getText());
            StatRecorder.record(StatConst.MATRIX_PATH, sb.toString(), sb2.toString());
        } else if (id == R.id.btn_paint7_exchange) {
            LotteryHelper.get().mCurrentTaskType = LotteryHelper.LotteryTaskType.TaskTypePaint3;
            StringBuilder sb3 = new StringBuilder();
            sb3.append("lottery_activity_work_complete");
            StringBuilder sb4 = new StringBuilder();
            sb4.append("TaskTypePaint3_");
            sb4.append(button.getText());
            StatRecorder.record(StatConst.MATRIX_PATH, sb3.toString(), sb4.toString());
        } else if (id == R.id.btn_paint10_exchange) {
            LotteryHelper.get().mCurrentTaskType = LotteryHelper.LotteryTaskType.TaskTypeUse3SuperBoom;
            StringBuilder sb5 = new StringBuilder();
            sb5.append("lottery_activity_work_complete");
            StringBuilder sb6 = new StringBuilder();
            sb6.append("TaskTypeUse3SuperBoom_");
            sb6.append(button.getText());
            StatRecorder.record(StatConst.MATRIX_PATH, sb5.toString(), sb6.toString());
        }
        // The unlock-picture task takes its own path and returns here: with no image needing
        // unlock nothing opens, but the task type stays TaskTypeUnLockPaint.
        if (id == R.id.btn_paint2_exchange) {
            ImagesInfo.ImagesBean randomImageBeanWithNeedUnlock = ImageDataHelper.get().getRandomImageBeanWithNeedUnlock();
            if (randomImageBeanWithNeedUnlock != null) {
                // showNextHint is false for this entry; the dialog's unlock video then runs
                // through the callbacks set in initUnlockAd.
                listener.this$0.showUnlockDialog(randomImageBeanWithNeedUnlock.getId(), false);
            }
            return;
        }
        // Every other button draws a random image via getRandomImageBean(false); a null result
        // ends the click with only the task type and stat changed.
        ImagesInfo.ImagesBean randomImageBeanByType = ImageDataHelper.get().getRandomImageBean(false);
        if (randomImageBeanByType != null) {
            // The close_drawActivity event is posted only when an image was found, just before the
            // new DrawActivity starts.
            EventBus.getDefault().post(new MessageEvent("close_drawActivity", ""));
            // A non-empty chapter title picks startActivity with three flags; a null or empty
            // title picks startActivity2 with one.
            if (randomImageBeanByType.getChapter_title() != null && randomImageBeanByType.getChapter_title().length() > 0) {
                DrawActivity.startActivity(listener.this$0, randomImageBeanByType.getId(), false, true, true);
            } else {
                DrawActivity.startActivity2(listener.this$0, randomImageBeanByType.getId(), true);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // 点击经由埋点切面转发到 onClick_aroundBody0
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
        com.cloud.autotrack.tracer.aspect.b tracer = com.cloud.autotrack.tracer.aspect.b.a();
        tracer.a(new LotteryActivity$3$AjcClosure1(new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648));
    }
}

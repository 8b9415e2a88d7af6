/*
 * Reacts to two kinds of messages from the drawing code and writes the results into the owning
 * DrawActivity's fields and views. Message what 0 carries the painting progress, wrong count and
 * paint count: it saves the progress, refreshes the progress views and share icon, records each
 * milestone stat at most once, and on the first finish after painting either shows a toast or the
 * finished-task dialog. Message what 1 marks one color finished in both color groups and, if that
 * was the selected color, schedules a switch to another unfinished color. The flags
 * hasInitProgress, paintComplete20/50/75/100 and hasJump live on the activity, so each is shared
 * across all messages for that activity.
 */
package com.daltedex.module_pixelpaint.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.daltedex.dialer.base.stat.StatRecorder;
import com.daltedex.module_pixelpaint.R;
import com.daltedex.module_pixelpaint.common.StatConst;
import com.daltedex.module_pixelpaint.data.DbHelper;
import com.daltedex.module_pixelpaint.data.LotteryHelper;
import com.daltedex.module_pixelpaint.manager.LotteryTaskUIManager;
import com.daltedex.module_pixelpaint.manager.ShowBubbleManager;
import com.daltedex.module_pixelpaint.manager.SoundManager;
import com.daltedex.module_pixelpaint.view.ColorItemView;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the activity in this$0 and reads and writes its fields directly; messages must arrive on
 * the thread that owns the views it touches.
 */
class DrawActivity$4 extends Handler {
    final DrawActivity this$0;

    DrawActivity$4(DrawActivity drawActivity) {
        this.this$0 = drawActivity;
    }

    public void handleMessage(Message message) {
        switch (message.what) {
            case 0:
                float mProgress = this.this$0.mProgress;
                this.this$0.mProgress = message.getData().getFloat("progress");
                this.this$0.wrongCount = message.getData().getInt("wrong");
                this.this$0.paintCount = message.getData().getInt("paintCount");
                message.getData().getInt("from");
                if (this.this$0.iStyle == 0) {
                    ShowBubbleManager.getShowBubbleManager().triggerMagicEraser(this.this$0.wrongCount, this.this$0.mProgress);
                }
                DbHelper.saveOrUpdateImageProgress(this.this$0.materialId, this.this$0.mProgress);
                // hasInitProgress is still false for the first progress message, so a picture that
                // loads already complete gets no sound, shrink or toast; only a later message
                // reaching 1.0 triggers them.
                if (this.this$0.mProgress >= 1.0f && this.this$0.hasInitProgress) {
                    SoundManager.getSoundManager(this.this$0.context).playShort(SoundManager.THROUGH);
                    this.this$0.drawView.shrink(true);
                    this.this$0.toast(this.this$0.getResources().getString(R.string.toast_finished_work), true);
                }
                if (this.this$0.iStyle == 0) {
                    ShowBubbleManager.getShowBubbleManager().triggerBomb(this.this$0.paintCount);
                }
                this.this$0.mNodeProgress.setProgress(this.this$0.mProgress);
                this.this$0.mProgressView.setProgress(this.this$0.mProgress);
                // Only a visible progress view is redrawn; the new value is stored either way.
                if (this.this$0.mProgressView.getVisibility() == View.VISIBLE) {
                    this.this$0.mProgressView.invalidate();
                }
                // The share button shows the done icon once progress reaches 1.0 and the save icon
                // below that; later messages can switch it back.
                ImageView shareButton = this.this$0.findViewById(R.id.btn_share);
                if (this.this$0.mProgress >= 1.0f) {
                    shareButton.setImageDrawable(this.this$0.getResources().getDrawable(R.drawable.correct_green));
                } else {
                    shareButton.setImageDrawable(this.this$0.getResources().getDrawable(R.drawable.pixel_painting_save));
                }
                this.this$0.hasInitProgress = true;
                // One map is reused for every stat below: "id" is set once and "progress" is
                // overwritten, so a single message crossing several checks sends each record with
                // its own milestone value.
                Map hashMap = new HashMap();
                hashMap.put("id", this.this$0.materialId);
                // Each milestone counts only if the reported progress lands inside a narrow
                // window, e.g. 0.19 to 0.21 for 20%; a jump from 0.18 straight to 0.22 never
                // records 20%, and the flag stops a second record at 0.20 and 0.205.
                if (this.this$0.mProgress > 0.19f && this.this$0.mProgress < 0.21f && !this.this$0.paintComplete20) {
                    this.this$0.paintComplete20 = true;
                    hashMap.put("progress", Double.valueOf(0.2d));
                    StatRecorder.record(StatConst.MATRIX_PATH, "key_paint_arrive_at_milestone", hashMap);
                }
                if (this.this$0.mProgress > 0.49f && this.this$0.mProgress < 0.51f && !this.this$0.paintComplete50) {
                    this.this$0.paintComplete50 = true;
                    hashMap.put("progress", Double.valueOf(0.5d));
                    StatRecorder.record(StatConst.MATRIX_PATH, "key_paint_arrive_at_milestone", hashMap);
                }
                if (this.this$0.mProgress > 0.74f && this.this$0.mProgress < 0.76f && !this.this$0.paintComplete75) {
                    this.this$0.paintComplete75 = true;
                    hashMap.put("progress", Double.valueOf(0.75d));
                    StatRecorder.record(StatConst.MATRIX_PATH, "key_paint_arrive_at_milestone", hashMap);
                }
                if (this.this$0.mProgress >= 1.0f && !this.this$0.paintComplete100) {
                    this.this$0.paintComplete100 = true;
                    hashMap.put("progress", Integer.valueOf(1));
                    StatRecorder.record(StatConst.MATRIX_PATH, "key_complete_painting", hashMap);
                }
                // Runs once per activity: hasJump is set first, then the share button bounces,
                // today's paint is saved and one exchange count is added before any dialog
                // decision.
                if (this.this$0.hasPained && this.this$0.mProgress >= 1.0f && this.this$0.canJumpShare && !this.this$0.hasJump) {
                    this.this$0.hasJump = true;
                    YoYo.with(Techniques.Bounce).duration(600).repeat(5).playOn(shareButton);
                    this.this$0.saveTodayPaint(this.this$0.materialId);
                    LotteryHelper.get().addExchangeCount();
                    // If the prop dialog or the unlock dialog is already on screen, a long toast
                    // announcing the earned lottery chance replaces the finished-task dialog so
                    // two dialogs do not stack.
                    if ((this.this$0.showPropDialog != null && this.this$0.showPropDialog.isShowing()) || (this.this$0.showUnlockFinishPaintDialog != null && this.this$0.showUnlockFinishPaintDialog.isShowing())) {
                        Toast.makeText(this.this$0, " 您已完成绘画任务, 获得1次抽奖机会!", Toast.LENGTH_LONG).show();
                        break;
                    } else {
                        StatRecorder.record(StatConst.MATRIX_PATH, "key_task_completepaint_dialog_show", Integer.valueOf(1));
                        // The returned dialog is kept in showFinishPaintDialog so the activity can
                        // check or close it later.
                        this.this$0.showFinishPaintDialog = LotteryTaskUIManager.getInstance().showFinishedTaskDialog(this.this$0, new DrawActivity$4$1(this));
                    }
                }
                break;
            case 1:
                int colorId = message.getData().getInt("id");
                boolean finished = message.getData().getBoolean("finished");
                int from = message.getData().getInt("from");
                // The color index doubles as the view id in both color groups, and both views are
                // updated so the two groups stay in step.
                ColorItemView colorItemView = this.this$0.colorGroup.findViewById(colorId);
                ColorItemView colorItemView2 = this.this$0.colorGroup2.findViewById(colorId);
                colorItemView.setFinished(finished, from);
                colorItemView2.setFinished(finished, from);
                this.this$0.hasInitColorFinished = true;
                // Acts only when the selected color's view reports finished and the message is
                // about that same color; finishing any other color leaves the selection alone.
                if (((ColorItemView) this.this$0.findViewById(this.this$0.drawView.getCurId())).getFinished() && this.this$0.drawView.getCurId() == colorId) {
                    // Pick the next unfinished, non-white color, preferring the one right after the current color
                    int nextColor = -1;
                    for (int index = 0; index < this.this$0.roundData.colors.size(); index++) {
                        // White entries are skipped. The first unfinished index is taken, but the
                        // index right after the current color overrides it: with current 3 and
                        // colors 1 and 4 unfinished, nextColor goes 1 then 4, and later indices
                        // cannot replace 4.
                        if (!this.this$0.roundData.colors.get(index)[0].equals("#ffffff") && !((ColorItemView) this.this$0.findViewById(index)).getFinished() && (nextColor == -1 || index == this.this$0.drawView.getCurId() + 1)) {
                            nextColor = index;
                        }
                    }
                    // Only a positive index is scheduled, so a result of -1 (nothing left) or 0
                    // posts nothing; the switch runs 200 ms later on a new Handler bound to this
                    // thread.
                    if (nextColor > 0) {
                        new Handler().postDelayed(new DrawActivity$4$2(this, nextColor), 200);
                    }
                }
                break;
            default:
                break;
        }
        // The base handler runs for every message, including ones whose what is neither 0 nor 1.
        super.handleMessage(message);
    }
}

package com.daltedex.module_pixelpaint.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.daltedex.module_pixelpaint.R;

/**
 * The lottery task dialogs shown over the painting screen. They share one layout; each shows its
 * own buttons, and every button dismisses the dialog and then reaches the caller's listener, which
 * tells them apart by view id (img_jixu continue, img_choujiang / img_quchoujiang go to the
 * lottery, img_huanyifu another picture, img_fangqi give up, close).
 */
public class DialogManager {

    /** Props won from the shaking butt video. */
    public static Dialog showLotteryPropPrizeDialogPiPi(Activity activity, View.OnClickListener listener) {
        return show(activity, listener, "恭喜获得道具奖励", "道具已经自动生效，赶快去涂色吧~", R.id.img_jixu);
    }

    /** A daily task (e.g. the super bombs) is done and its chance granted. */
    public static Dialog showCompleteDailyTask(int lotteryDialogType, Activity activity, View.OnClickListener listener, int signinDay,
                                               int currentDay, int taskType, int originTicket, int showedCount, int awardTime) {
        // Only activity and listener shape this dialog; the remaining arguments do not change what
        // it shows.
        return show(activity, listener, "恭喜完成任务", "获得1次抽奖机会，快去抽手机吧~", R.id.img_jixu, R.id.img_choujiang, R.id.close);
    }

    /** A started picture is still unfinished. */
    public static Dialog showUnfinishedExistDialog(Activity activity, View.OnClickListener listener) {
        return show(activity, listener, "还有未完成的画作", "先完成它就能获得抽奖机会哦~", R.id.img_jixu, R.id.img_huanyifu, R.id.img_fangqi, R.id.close);
    }

    /** A painting was finished and its chance granted. */
    public static Dialog showFinishedTaskDialog(Activity activity, View.OnClickListener listener) {
        return show(activity, listener, "恭喜完成绘画任务", "获得1次抽奖机会，快去抽手机吧~", R.id.img_jixu, R.id.img_quchoujiang, R.id.close);
    }

    private static Dialog show(Activity activity, final View.OnClickListener listener, String title, String content, int... buttons) {
        final Dialog dialog = new Dialog(activity, R.style.dialog_ad);
        dialog.setContentView(R.layout.dialog_lottery_task);
        // Not cancelable, so back and outside touches do nothing and the dialog only closes
        // through one of its buttons.
        dialog.setCancelable(false);
        ((TextView) dialog.findViewById(R.id.tv_task_title)).setText(title);
        ((TextView) dialog.findViewById(R.id.tv_task_content)).setText(content);
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed before the listener runs, so the listener can open another dialog or
                // leave the screen.
                dialog.dismiss();
                listener.onClick(v);
            }
        };
        // Only the listed buttons are shown and wired; the rest keep the layout's visibility and
        // have no listener.
        for (int id : buttons) {
            // Every listed id has to exist in dialog_lottery_task, or the next line fails.
            View button = dialog.findViewById(id);
            button.setVisibility(View.VISIBLE);
            button.setOnClickListener(click);
        }
        dialog.show();
        return dialog;
    }
}

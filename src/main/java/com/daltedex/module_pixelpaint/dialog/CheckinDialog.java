/*
 * Shows today's check-in state; its main button either performs the check-in or, once done, closes
 * the dialog and may open LotteryActivity. refresh reads the state from CheckInUtil on every show
 * and after a successful check-in, so both texts follow whether today is checked in. Every
 * dismissal, by either button or a back-press cancel, reaches the close listener through the
 * overridden dismiss.
 */
package com.daltedex.module_pixelpaint.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.daltedex.module_pixelpaint.R;
import com.daltedex.module_pixelpaint.activity.LotteryActivity;
import com.daltedex.module_pixelpaint.checkin.CheckInUtil;

/**
 * Daily check-in, once a day for one lottery chance. Opened from the lottery page it just closes
 * afterwards; opened elsewhere (the library banner) its button then leads to the lottery.
 */
public class CheckinDialog extends Dialog {
    private boolean mIsInLottery;
    private DialogCloseListener mCloseListener;
    private final TextView mTip;
    private final TextView mButton;

    public interface DialogCloseListener {
        void onDialogClose();
    }

    public CheckinDialog(Context context) {
        super(context, R.style.dialog_ad);
        setContentView(R.layout.dialog_checkin);
        mTip = findViewById(R.id.tv_checkin);
        mButton = findViewById(R.id.btn_checkin);
        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On true the dialog stays open and refresh swaps in the checked-in texts; a false
                // result falls through to closing.
                if (CheckInUtil.checkIn()) {
                    Toast.makeText(getContext(), "签到成功，获得1次抽奖机会", Toast.LENGTH_SHORT).show();
                    refresh();
                    return;
                }
                dismiss();
                if (!mIsInLottery) {
                    // setIsInLottery(true) must be set before the click when shown from the
                    // lottery page, or this opens the lottery again.
                    getContext().startActivity(new Intent(getContext(), LotteryActivity.class));
                }
            }
        });
        findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setIsInLottery(boolean isInLottery) {
        mIsInLottery = isInLottery;
    }

    public void setDialogCloseListener(DialogCloseListener listener) {
        mCloseListener = listener;
    }

    @Override
    public void show() {
        refresh();
        super.show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (mCloseListener != null) {
            mCloseListener.onDialogClose();
        }
    }

    private void refresh() {
        boolean checkedIn = CheckInUtil.hasCheckedIn(CheckInUtil.getTodayDateString());
        mTip.setText(checkedIn ? "今日已签到，获得1次抽奖机会\n明天再来哦~" : "每日签到可获得1次抽奖机会");
        // Not checked in shows the check-in label; checked in shows a dismiss label inside the
        // lottery and a go-to-lottery label elsewhere, matching the click handler.
        mButton.setText(!checkedIn ? "签到" : mIsInLottery ? "我知道了" : "去抽奖");
    }
}

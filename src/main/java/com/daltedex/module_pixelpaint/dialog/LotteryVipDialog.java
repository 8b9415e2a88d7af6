/*
 * Acts as its own click listener for the three buttons, dismissing first and then telling the
 * listener which draw was chosen.
 */
package com.daltedex.module_pixelpaint.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.daltedex.module_pixelpaint.R;

/**
 * Offers a normal draw, or a VIP draw with better odds after one more video. Closing it keeps the
 * chance.
 */
public class LotteryVipDialog extends Dialog implements View.OnClickListener {
    private OnLotteryClickListener mListener;

    public interface OnLotteryClickListener {
        void onLotteryNormal();

        void onLotteryVip();
    }

    public LotteryVipDialog(Context context) {
        super(context, R.style.dialog_ad);
        setContentView(R.layout.dialog_lottery_vip);
        // Not cancelable, so back cannot close it; only the buttons do.
        setCancelable(false);
        findViewById(R.id.btn_normal).setOnClickListener(this);
        findViewById(R.id.btn_vip).setOnClickListener(this);
        findViewById(R.id.btn_close).setOnClickListener(this);
    }

    public void setOnLotteryClickListener(OnLotteryClickListener listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View v) {
        dismiss();
        // The close button and a missing listener both end after dismissing with no draw callback;
        // any id other than btn_vip and btn_close counts as the normal draw.
        if (mListener == null || v.getId() == R.id.btn_close) {
            return;
        }
        if (v.getId() == R.id.btn_vip) {
            mListener.onLotteryVip();
        } else {
            mListener.onLotteryNormal();
        }
    }
}

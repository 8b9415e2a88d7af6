/*
 * A fixed-content dialog in the shared dialog_ad style; its close button dismisses it, and since
 * the cancelable flag keeps its default, back also closes it.
 */
package com.daltedex.module_pixelpaint.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.daltedex.module_pixelpaint.R;

/**
 * The lottery rules (text in lottery.xml) with a close button.
 */
public class LotteryRuleDialog extends Dialog {

    public LotteryRuleDialog(Context context) {
        super(context, R.style.dialog_ad);
        setContentView(R.layout.dialog_lottery_rule);
        findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}

/*
 * Builds the whole message in the constructor and routes both buttons to the callback after
 * dismissing, so the callback runs with the dialog already closed. setCallBack may be called after
 * construction because the listeners read mCallBack only when clicked.
 */
package com.daltedex.module_pixelpaint.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.daltedex.module_pixelpaint.R;

/**
 * A lottery message with one action button. type is the chance state after a draw (-1 watch a
 * video, 0 none, more than 0 chances left) shown under the message; -2 shows no chance line.
 */
public class LotteryTipDialog extends Dialog {
    private callback mCallBack;

    public interface callback {
        void onClose();

        void onAction();
    }

    public LotteryTipDialog(Context context, String text, String actionText, int type) {
        super(context, R.style.dialog_ad);
        setContentView(R.layout.dialog_lottery_tip);
        // Not cancelable, so the user leaves only through the two buttons, each of which notifies
        // a set callback.
        setCancelable(false);
        ((TextView) findViewById(R.id.tv_tip)).setText(text);
        TextView action = findViewById(R.id.btn_action);
        action.setText(actionText);
        TextView chance = findViewById(R.id.tv_chance);
        chance.setVisibility(type == -2 ? View.GONE : View.VISIBLE);
        // Type 3 reads three chances left; type 0, or a negative such as -3, reads zero; -2 also
        // gets the zero text but stays hidden.
        chance.setText(type == -1 ? "看视频可再抽1次" : "当前剩余" + Math.max(type, 0) + "次机会");
        action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mCallBack != null) {
                    mCallBack.onAction();
                }
            }
        });
        findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mCallBack != null) {
                    mCallBack.onClose();
                }
            }
        });
    }

    public void setCallBack(callback callBack) {
        mCallBack = callBack;
    }
}

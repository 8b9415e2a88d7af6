/*
 * Shows a fixed-size, non-cancelable lottery entry dialog with a close icon and an action button.
 * Each is wired to its own listener class that records a stat and dismisses the dialog, and the
 * action button also opens LotteryActivity.
 */
package com.daltedex.module_pixelpaint.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.daltedex.module_pixelpaint.R;
import com.daltedex.module_pixelpaint.util.Util;

public class LotteryAccessDialog extends Dialog {
    private ImageView close;
    private TextView btn;

    public LotteryAccessDialog(Context context) {
        this(context, 0);
    }

    public LotteryAccessDialog(Context mContext, int themeResId) {
        // R.style.dialog_ad is used whatever themeResId is passed, and the view is built here,
        // before onCreate.
        super(mContext, R.style.dialog_ad);
        initDialog(mContext);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.CENTER);
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = getWindow().getAttributes();

        // Height is a fixed 335 dp. Width is 13/20 of the display width, e.g. 1080 px gives 14040
        // / 20 = 702 px.
        params.height = Util.dip2px(getContext(), 335);
        params.width = display.getWidth() * 13 / 20;
        getWindow().setAttributes(params);

    }

    private void initDialog(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialo_lottery_acc, null);
        setContentView(view);

        // Back presses and outside taps are ignored, so the two buttons wired below are what
        // dismiss it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        close = view.findViewById(R.id.close);
        btn = view.findViewById(R.id.btn_act);
        close.setOnClickListener(new LotteryCloseListener(this));
        btn.setOnClickListener(new LotteryActionListener(this));
    }
}

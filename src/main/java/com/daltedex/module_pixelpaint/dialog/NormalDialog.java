/*
 * Confirmation dialog with a title line and cancel and confirm buttons. The constructor inflates
 * the layout and attaches NormalDialog$1 and NormalDialog$2, which forward clicks to the
 * onListener together with the dialog. Neither button closes the dialog, so the listener must call
 * dismiss. Builder collects the context, style, title and listener, and its show() creates, fills
 * and displays the dialog in one call.
 */
package com.daltedex.module_pixelpaint.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.daltedex.module_pixelpaint.R;
import com.daltedex.module_pixelpaint.util.Util;

public class NormalDialog extends Dialog {
    private TextView cancelBtn;
    private TextView confirmBtn;
    private TextView tvTitle;

    /**
     * mStyle and title are never read; the theme comes from the constructor argument and the title
     * goes straight to the TextView.
     */
    public int mStyle;
    public String title;
    public onListener listener;


    public NormalDialog(Context context) {
        this(context, 0);
    }

    public NormalDialog(Context context, int themeResId) {
        // A themeResId of 0 selects dialog_ad. Any other value is passed through unchanged.
        super(context, themeResId == 0 ? R.style.dialog_ad : themeResId);
        initDialog(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        Display d = window.getWindowManager().getDefaultDisplay();//为获取屏幕宽、高
        WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值
        // Fixed height of 160 dp. The width is 13/20 of the display width, for example 1440 px →
        // 936 px.
        p.height = Util.dip2px(getContext(), 160.0F);
        p.width = d.getWidth() * 13 / 20;   //宽度为屏幕的0.65倍
        getWindow().setAttributes(p);     //设置生效
    }

    private void initDialog(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_normal, null);
        setContentView(view);
        cancelBtn = view.findViewById(R.id.cancel);
        confirmBtn = view.findViewById(R.id.confirm);
        tvTitle = view.findViewById(R.id.tv_tips);


        cancelBtn.setOnClickListener(new NormalDialog$1(this));

        confirmBtn.setOnClickListener(new NormalDialog$2(this));
    }


    /**
     * Works before show, because initDialog in the constructor has already found tvTitle.
     */
    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public void setListener(onListener listener) {
        this.listener = listener;
    }

    public interface onListener {
        void onCancel(Dialog dialog);

        void onConfirm(Dialog dialog);
    }

    public static class Builder {
        public Context mContext;
        public int mStyle;
        public String mTitle;
        public onListener mlistener;

        public Builder(Context context) {
            this(context, 0);
        }

        public Builder(Context context, int style) {
            this.mContext = context;
            this.mStyle = style;
        }

        public Builder setTitle(String title) {
            this.mTitle = title;
            return this;
        }

        public Builder setListener(onListener listener) {
            this.mlistener = listener;
            return this;
        }

        /**
         * The listener and title are applied before show(), so the dialog appears with its text in
         * place. If setTitle was never called, the title is null. The shown dialog is returned so
         * the caller can dismiss it later.
         */
        public NormalDialog show() {
            NormalDialog dialog = new NormalDialog(mContext, mStyle);
            dialog.setListener(mlistener);
            dialog.setTitle(mTitle);
            dialog.show();

            return dialog;
        }
    }


}

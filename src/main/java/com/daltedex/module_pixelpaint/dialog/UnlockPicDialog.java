package com.daltedex.module_pixelpaint.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.daltedex.module_pixelpaint.R;
import com.daltedex.module_pixelpaint.common.Constants;

import java.io.File;

/**
 * Offers to unlock a locked picture by watching a video (the unlock task). The unlock button only
 * reports the click; the caller dismisses the dialog once the video has unlocked the picture.
 */
public class UnlockPicDialog extends Dialog {
    private ClickListener mListener;
    private ClickListener mCloseListener;

    public interface ClickListener {
        void onClick(View v);
    }

    public UnlockPicDialog(Context context) {
        super(context, R.style.dialog_ad);
        setContentView(R.layout.dialog_unlock_pic);
        // Not cancelable: back and outside touches do nothing, so only close or the caller can end
        // it.
        setCancelable(false);
        // No dismiss here, so the dialog stays up while the video plays; with no listener the
        // button does nothing.
        findViewById(R.id.btn_unlock).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onClick(v);
                }
            }
        });
        findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed before the close listener runs, so that listener may show another
                // dialog.
                dismiss();
                if (mCloseListener != null) {
                    mCloseListener.onClick(v);
                }
            }
        });
    }

    /** Shows the picture's gray template as the preview. */
    public void setId(String id) {
        // Loads the gray.png that ImageDataHelper unpacks, so the pictures have to be unpacked
        // before this is called.
        Glide.with(getContext()).load(new File(Constants.BASE_PATH + "data/" + id + "/gray.png")).into((ImageView) findViewById(R.id.img_pic));
    }

    /** Shows or hides the hint that another picture follows. */
    public void showNextHint(boolean show) {
        // GONE rather than INVISIBLE, so the hidden hint takes no space.
        findViewById(R.id.tv_next_hint).setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setListener(ClickListener listener) {
        mListener = listener;
    }

    public void setCloseClickListener(ClickListener listener) {
        mCloseListener = listener;
    }
}

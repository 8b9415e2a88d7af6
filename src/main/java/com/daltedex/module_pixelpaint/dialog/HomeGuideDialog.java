/*
 * Shows a fixed-size, non-cancelable dialog with a close button and a looping guide video from a
 * raw resource. The constructor inflates the layout and loads the video URI. onCreate sizes the
 * window on first show, and playVideo starts playback. dismiss clears the video view and notifies
 * the CloseListener, after which playVideo does nothing.
 */
package com.daltedex.module_pixelpaint.dialog;

import android.app.Dialog;
import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.daltedex.module_pixelpaint.R;
import com.daltedex.module_pixelpaint.util.Util;

import java.io.IOException;

/**
 * A custom dialog that displays home guide view.
 */
public class HomeGuideDialog extends Dialog {

    /* Layout */
    VideoView videoView;
    ImageView videoPlaceholder;
    TextView closeDialogBtn;

    /**
     * Optional; dismiss checks it for null and fires it on every dismiss, whatever triggered it.
     */
    CloseListener closeListener;

    Context mContext;

    public HomeGuideDialog(Context context) {
        this(context, 0);
    }

    public HomeGuideDialog(Context context, int themeResId) {
        super(context, R.style.dialog_ad);
        mContext = context;
        init();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.CENTER);
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = getWindow().getAttributes();

        // Height is a fixed 364 dp. Width is 13/18 of the display width, multiplied before
        // dividing, e.g. 1080 px gives 14040 / 18 = 780 px.
        params.height = Util.dip2px(getContext(), 364);
        params.width = display.getWidth() * 13 / 18;

        getWindow().setAttributes(params);
    }

    private void init() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_layout_home_guide, null);
        setContentView(view);

        setCancelable(false);
        setCanceledOnTouchOutside(false);

        videoView = view.findViewById(R.id.video_view);
        videoPlaceholder = view.findViewById(R.id.video_placeholder);
        closeDialogBtn = view.findViewById(R.id.close_btn);
        closeDialogBtn.setOnClickListener(new HomeGuideCloseListener(this));
        prepareVideo();
    }

    private void prepareVideo() {
        // Builds an android.resource URI from the package name and the raw resource id; the same
        // URI is then given to the video view.
        Uri localUri = Uri.parse("android.resource://" + mContext.getPackageName() + "/" + R.raw.wanfazhiyin);
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(mContext, localUri);
        try {
            retriever.release();
        } catch (IOException e) {
            e.printStackTrace();
        }
        videoView.setVideoURI(localUri);
        // Places the video surface above the dialog window so it is drawn on top rather than
        // behind it.
        videoView.setZOrderOnTop(true);
    }

    public void playVideo() {
        // videoView is null after dismiss, so a late call returns here instead of throwing.
        if (videoView == null) {
            return;
        }
        videoView.setVisibility(View.VISIBLE);
        // Starts from the beginning each time; the completion listener then rewinds and restarts,
        // so the video loops until the dialog is dismissed.
        videoView.seekTo(0);
        videoView.start();
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer media) {
                media.seekTo(0);
                media.start();
            }
        });
    }

    public interface CloseListener {
        void onClose();
    }

    /* Setters */

    public void setCloseListener(CloseListener listener) {
        closeListener = listener;
    }

    /* Dismiss */

    @Override
    public void dismiss() {
        super.dismiss();
        // Cleared after super.dismiss so playVideo becomes a no-op; the close listener is told
        // last.
        videoView = null;
        if (closeListener != null) {
            closeListener.onClose();
        }
    }


    @Override
    protected void onStop() {
        super.onStop();
    }
}

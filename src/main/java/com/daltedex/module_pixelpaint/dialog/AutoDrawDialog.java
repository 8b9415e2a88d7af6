/*
 * Shows a non-cancelable dialog that, for a given auto-draw speed, picks an icon, the matching
 * subtitle row and a go-button label, and offers a reward video. The constructor inflates and
 * wires everything through init, so the views exist before onCreate sizes the window. The go
 * button's listener calls checkVideoCount and the ad helper. The reward callbacks report to a
 * CloseAdListener and dismiss, and dismiss in turn destroys the ad helper. show and both listeners
 * record stats tagged with the current speed.
 */
package com.daltedex.module_pixelpaint.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltedex.base.tplog.TLog;
import com.daltedex.dialer.base.pref.PrefUtil;
import com.daltedex.dialer.base.stat.StatRecorder;
import com.daltedex.module_pixelpaint.PixelPaintExpEntry;
import com.daltedex.module_pixelpaint.R;
import com.daltedex.module_pixelpaint.commercial.InteractionAdHelper;
import com.daltedex.module_pixelpaint.commercial.RewardVideoAdHelper;
import com.daltedex.module_pixelpaint.commercial.listener.IVideoRewardCallback;
import com.daltedex.module_pixelpaint.common.Constants;
import com.daltedex.module_pixelpaint.util.ContextUtil;
import com.daltedex.module_pixelpaint.util.DateUtil;

import java.util.List;

/**
 * Dialog that offers a faster auto-draw speed in exchange for watching a reward video.
 */
public class AutoDrawDialog extends Dialog {


    /* Layout */

    private LinearLayout mDialogContainer;
    private ImageView mIconImage;
    private TextView mSubtitleWatchad;
    private LinearLayout mSubtitleAction0;
    private LinearLayout mSubtitleAction1;
    private LinearLayout mSubtitleAction2;
    private LinearLayout mSubtitleAction4;
    private LinearLayout mSubtitleAction8;
    /**
     * Package-private so AutoDrawAdClickListener can pass it to startRewardAD.
     */
    TextView mGoButton;
    private TextView mBottomText;

    private ImageView mCloseBtn;


    /**
     * Speed the dialog was opened with; setCurrentSpeed recognises 0, 1, 2, 4 and 8, and show and
     * the listeners attach it to the stats they record.
     */
    int mCurrentSpeed;

    Activity mActivity;

    /**
     * Optional and null until setAdListener is called; each use checks for null first.
     */
    CloseAdListener mAdListener;

    /**
     * Created in initAd during construction, so it is non-null from then on; dismiss calls its
     * onDestroy.
     */
    RewardVideoAdHelper adHelper;

    public AutoDrawDialog(Activity context, int speed) {
        this(context, 0, speed);
    }

    /**
     * The window uses R.style.dialog_ad whatever themeResId is passed. init runs here, so the
     * content view and listeners are in place before show.
     */
    public AutoDrawDialog(Activity context, int themeResId, int speed) {
        super(context, R.style.dialog_ad);
        mActivity = context;

        mCurrentSpeed = speed;

        init();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Centers the window and lets both dimensions wrap the inflated layout, so the layout
        // alone decides the dialog size.
        getWindow().setGravity(Gravity.CENTER);
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = getWindow().getAttributes();

        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;

        getWindow().setAttributes(params);
    }

    private void init() {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_layout_autodraw_dialog, null);
        setContentView(view);
        // Back presses and outside taps cannot close the dialog; within this class and its
        // listeners, dismiss comes from the close icon or an ad callback.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        mDialogContainer = view.findViewById(R.id.dialog_container);
        mIconImage = view.findViewById(R.id.icon_image);
        mSubtitleWatchad = view.findViewById(R.id.subtitle_watchad);
        mSubtitleAction0 = view.findViewById(R.id.subtitle_action_0);
        mSubtitleAction1 = view.findViewById(R.id.subtitle_action_1);
        mSubtitleAction2 = view.findViewById(R.id.subtitle_action_2);
        mSubtitleAction4 = view.findViewById(R.id.subtitle_action_4);
        mSubtitleAction8 = view.findViewById(R.id.subtitle_action_8);
        mGoButton = view.findViewById(R.id.go_button);
        mBottomText = view.findViewById(R.id.bottom_text);
        mCloseBtn = view.findViewById(R.id.close_btn);

        // The views are looked up before this point because setCurrentSpeed writes to them; initAd
        // then wires the go button.
        mCloseBtn.setOnClickListener(new AutoDrawCloseListener(this));
        setCurrentSpeed();
        initAd();
    }

    private void initAd() {
        // The callback set below decides what happens when the reward video ends.
        adHelper = new RewardVideoAdHelper(mActivity, Constants.AD_AUTO_DRAW_TU);
        adHelper.setCallback(new IVideoRewardCallback() {
            @Override
            public void onVideoFailed(View view, List records) {
            }
            @Override
            public void onVideoFull(View view, List records) {
                // Each outcome acts only while the activity is alive; if it is gone, onClose is
                // not called and the dialog is not dismissed.
                if (ContextUtil.activityIsAlive(mActivity)) {
                    if (mAdListener != null) {
                        mAdListener.onClose();
                    }
                    // Unlike a plain close, this outcome also starts the backup interaction ad,
                    // after onClose and before dismiss.
                    InteractionAdHelper.startInteractionAd(mActivity, Constants.AD_BACKUP_INTERACTION_AD);
                    dismiss();
                }
            }

            @Override
            public void onVideoClosed(View view, List records) {
                if (ContextUtil.activityIsAlive(mActivity)) {
                    if (mAdListener != null) {
                        mAdListener.onClose();
                    }
                    dismiss();
                }
            }
        });
        mGoButton.setOnClickListener(new AutoDrawAdClickListener(this));
    }

    private void setCurrentSpeed() {
        // Example: speed 2 shows the icon_4x drawable and only subtitle row 2. Speed 4 reuses the
        // icon_8x drawable. Speed 8 makes the go button INVISIBLE, which keeps its space, and
        // removes the watch-ad subtitle. Any other value hits default and leaves the layout as
        // inflated.
        switch (mCurrentSpeed) {
            case 0:
                mIconImage.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.autodraw_dialog_icon_1x));
                mSubtitleAction0.setVisibility(View.VISIBLE);
                mSubtitleAction1.setVisibility(View.GONE);
                mSubtitleAction2.setVisibility(View.GONE);
                mSubtitleAction4.setVisibility(View.GONE);
                mSubtitleAction8.setVisibility(View.GONE);
                mGoButton.setText("开启1倍速");
                break;
            case 1:
                mIconImage.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.autodraw_dialog_icon_2x));
                mSubtitleAction0.setVisibility(View.GONE);
                mSubtitleAction1.setVisibility(View.VISIBLE);
                mSubtitleAction2.setVisibility(View.GONE);
                mSubtitleAction4.setVisibility(View.GONE);
                mSubtitleAction8.setVisibility(View.GONE);
                mGoButton.setText("开启高速画笔");
                break;
            case 2:
                mIconImage.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.autodraw_dialog_icon_4x));
                mSubtitleAction0.setVisibility(View.GONE);
                mSubtitleAction1.setVisibility(View.GONE);
                mSubtitleAction2.setVisibility(View.VISIBLE);
                mSubtitleAction4.setVisibility(View.GONE);
                mSubtitleAction8.setVisibility(View.GONE);
                mGoButton.setText("开启超高速画笔");
                break;
            case 4:
                mIconImage.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.autodraw_dialog_icon_8x));
                mSubtitleAction0.setVisibility(View.GONE);
                mSubtitleAction1.setVisibility(View.GONE);
                mSubtitleAction2.setVisibility(View.GONE);
                mSubtitleAction4.setVisibility(View.VISIBLE);
                mSubtitleAction8.setVisibility(View.GONE);
                mGoButton.setText("开启光速画笔");
                break;
            case 8:
                mIconImage.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.autodraw_dialog_icon_8x));
                mSubtitleAction0.setVisibility(View.GONE);
                mSubtitleAction1.setVisibility(View.GONE);
                mSubtitleAction2.setVisibility(View.GONE);
                mSubtitleAction4.setVisibility(View.GONE);
                mSubtitleAction8.setVisibility(View.VISIBLE);
                mBottomText.setText("每天最高8倍速");
                mGoButton.setVisibility(View.INVISIBLE);
                mSubtitleWatchad.setVisibility(View.GONE);
                break;
                default:
                    break;
        }
    }

    /**
     * onShow comes from the go button when the daily count is under the threshold; onClose comes
     * from a reward video that ran full or was closed.
     */
    public interface CloseAdListener {
        void onClose();
        void onShow();
    }

    public void setAdListener(CloseAdListener closeAdListener) {
        mAdListener = closeAdListener;
    }

    @Override
    public void dismiss() {
        // The close icon and both ad callbacks all call this, so the ad helper's onDestroy runs
        // whenever the dialog is dismissed through them.
        super.dismiss();
        if (adHelper != null) {
            adHelper.onDestroy();
        }
    }


    @Override
    public void show() {
        super.show();
        // Records a show stat on every call, so showing the same dialog twice counts twice.
        StatRecorder.record("path_pixelpaint_autopaint", "show_auto_draw_dialog", mCurrentSpeed);
    }

    /**
     * This returns true once today's stored count reaches the configured threshold. The key is
     * scoped to the date, e.g. "<formatted date>/critical_video_count", so it starts at 0 each new
     * day.
     */
    public boolean checkVideoCount() {
        // Only reads the count; nothing in this dialog increments it. Example: a stored 3 against
        // a threshold of 3 gives true, so the go button skips onShow; with no entry the default 0
        // is compared.
        String date = DateUtil.today();
        String key = date + "/" + "critical_video_count";
        int videoCount = PrefUtil.getKeyInt(key, 0);
        TLog.i("RewardVideoAdHelper", "checkVideoCount = [%s]", videoCount);
        return videoCount >= PixelPaintExpEntry.getCriticalVideoCount("pixel_critical_video_count");
    }
}

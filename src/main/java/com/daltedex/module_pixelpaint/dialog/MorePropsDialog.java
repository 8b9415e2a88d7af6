/*
 * Offers the player an extra prop of the given type in exchange for watching a reward video, and
 * also lets the player start a timed double-award mode through a second reward video. The
 * double-award state lives in the shared DoubleAwardManager timer and GamePropsCountHelper.
 * switchUI toggles between the normal buttons and the double-mode button with a countdown, and it
 * registers or unregisters the countdown listener accordingly. When the prop video completes, the
 * prop is granted, the dialog closes, and the hosting DrawActivity refreshes its tools. dismiss
 * unhooks the timer listener and destroys both ad helpers.
 */
package com.daltedex.module_pixelpaint.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daltedex.dialer.base.stat.StatRecorder;
import com.daltedex.module_pixelpaint.R;
import com.daltedex.module_pixelpaint.activity.DrawActivity;
import com.daltedex.module_pixelpaint.activity_assist.GamePropsCountHelper;
import com.daltedex.module_pixelpaint.commercial.InteractionAdHelper;
import com.daltedex.module_pixelpaint.commercial.RewardVideoAdHelper;
import com.daltedex.module_pixelpaint.commercial.listener.IVideoRewardCallback;
import com.daltedex.module_pixelpaint.common.Constants;
import com.daltedex.module_pixelpaint.common.StatConst;
import com.daltedex.module_pixelpaint.util.ContextUtil;
import com.daltedex.module_pixelpaint.util.DateUtil;
import com.daltedex.module_pixelpaint.view.double_award.DoubleAwardCountDownListener;
import com.daltedex.module_pixelpaint.view.double_award.DoubleAwardManager;

import java.util.List;

public class MorePropsDialog extends Dialog {

    /**
     * The context is kept as an Activity so it can be checked for liveness and cast to
     * DrawActivity when the tool view needs refreshing.
     */
    private Activity mContext;
    private DoubleAwardManager mTimeManager;
    private TextView mCountDownText;
    private int mPropType;
    RewardVideoAdHelper getPropAdHelper;
    RewardVideoAdHelper doubleAwardAdHelper;
    /**
     * Records which layout switchUI last applied: true for double mode, false for normal.
     */
    private boolean isInDoubleMode;

    private ImageView mImgPropertyIcon;
    private ImageView mImgClickToClose;
    private LinearLayout mTvClickToClaimProp;
    private RelativeLayout mTvClickToDoubleAward;
    private RelativeLayout mTvClickToFourAward;

    /**
     * This listener receives timer events only while switchUI(true) has registered it; onFinish
     * returns the dialog to the normal layout and resets the award multiplier in
     * GamePropsCountHelper.
     */
    private DoubleAwardCountDownListener countDownListener = new DoubleAwardCountDownListener() {
        @Override
        public void onTick(long millisUntilFinished) {
            if (mCountDownText != null) {
                mCountDownText.setText(getProgressText(millisUntilFinished));
            }
        }

        @Override
        public void onFinish() {
            switchUI(false);
            GamePropsCountHelper.getInstance().resetAwardMulti();
        }
    };

    /**
     * Both the normal claim button and the double-mode button use this listener, so claiming a
     * prop always goes through the same prop video and reward path.
     */
    private View.OnClickListener claimPropClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            getPropAdHelper.show();
        }
    };

    private View.OnClickListener clickToDoubleListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            doubleAwardAdHelper.show();
        }
    };

    /**
     * Finishing or closing the prop video both grant the prop, close the dialog, and refresh
     * DrawActivity only if it is still alive; a full view also starts a backup interaction ad
     * afterwards. A failed video grants nothing and leaves the dialog open.
     */
    private IVideoRewardCallback getPropAdCallback = new IVideoRewardCallback() {
        @Override
        public void onVideoClosed(View view, List list) {
            GamePropsCountHelper.getInstance().sendAwardProp(mPropType, 101);
            MorePropsDialog.this.dismiss();
            if (mContext instanceof DrawActivity && ContextUtil.activityIsAlive(mContext)) {
                ((DrawActivity) mContext).refreshToolView();
            }
        }
        @Override
        public void onVideoFull(View view, List list) {
            GamePropsCountHelper.getInstance().sendAwardProp(mPropType, 101);
            MorePropsDialog.this.dismiss();
            if (mContext instanceof DrawActivity && ContextUtil.activityIsAlive(mContext)) {
                ((DrawActivity) mContext).refreshToolView();
            }
            InteractionAdHelper.startInteractionAd(mContext, Constants.AD_BACKUP_INTERACTION_AD);
        }
        @Override
        public void onVideoFailed(View view, List list) {

        }
    };

    /**
     * A completed double-award video starts the multiplier, starts a new timer round, and switches
     * the dialog into double mode without closing it, so the user can then claim with the
     * multiplier in effect.
     */
    private IVideoRewardCallback doubleStartAdCallback = new IVideoRewardCallback() {
        @Override
        public void onVideoClosed(View view, List list) {
            GamePropsCountHelper.getInstance().startDoubleAward();
            mTimeManager.startNewRound();
            switchUI(true);
        }
        @Override
        public void onVideoFull(View view, List list) {
            GamePropsCountHelper.getInstance().startDoubleAward();
            mTimeManager.startNewRound();
            switchUI(true);
            InteractionAdHelper.startInteractionAd(mContext, Constants.AD_BACKUP_INTERACTION_AD);
        }
        @Override
        public void onVideoFailed(View view, List list) {

        }
    };

    /**
     * init runs from the constructor, so the views and both ad helpers exist before show is
     * called.
     */
    public MorePropsDialog(Activity context, int propType) {
        super(context, R.style.dialog_ad);
        mContext = context;
        mPropType = propType;
        mTimeManager = DoubleAwardManager.getInstance();
        init();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.CENTER);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // The width is 80% of the screen width (for example, 1080 px gives 864 px) and the height
        // wraps the content.
        params.width = (int) (dm.widthPixels * 0.8);
        getWindow().setAttributes(params);
    }

    private void init() {
        setContentView(LayoutInflater.from(mContext).inflate(R.layout.dialog_more_props, null));
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        mImgClickToClose = findViewById(R.id.img_click_to_close);
        mImgPropertyIcon = findViewById(R.id.img_property_icon);
        mTvClickToClaimProp = findViewById(R.id.tv_click_to_claim_prop);
        mTvClickToDoubleAward = findViewById(R.id.tv_click_to_double_award);
        mTvClickToFourAward = findViewById(R.id.tv_click_to_four_award);
        mCountDownText = findViewById(R.id.count_down_text);

        getPropAdHelper = new RewardVideoAdHelper(mContext, Constants.AD_REWARD_PROPERTY_TU);
        doubleAwardAdHelper = new RewardVideoAdHelper(mContext, Constants.AD_DOUBLE_AWARD_TU);

        getPropAdHelper.setCallback(getPropAdCallback);
        doubleAwardAdHelper.setCallback(doubleStartAdCallback);


        // Only the bomb and paint-bucket types set an icon; any other type keeps the layout's
        // default image.
        if (mPropType == GamePropsCountHelper.PROP_BOMB) {
            mImgPropertyIcon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.popup_daoju_penqian_big_icon));
        } else if (mPropType == GamePropsCountHelper.PROP_PAINT_BUCKET) {
            mImgPropertyIcon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.popup_daoju_youqitong_big_icon));
        }

        // The dialog starts in double mode when the shared timer is already running, so reopening
        // it mid-countdown shows the remaining time instead of the double offer.
        switchUI(mTimeManager.isTimerRunning());

        mImgClickToClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MorePropsDialog.this.dismiss();
            }
        });
    }

    /**
     * Each branch both changes visibility and rebinds click listeners, so only the visible buttons
     * trigger an ad. Leaving double mode also unregisters the countdown listener, so later ticks
     * no longer touch this dialog.
     */
    private void switchUI(boolean isInDouble) {
        if (isInDouble) {
            isInDoubleMode = true;
            mTvClickToClaimProp.setVisibility(View.GONE);
            mTvClickToDoubleAward.setVisibility(View.GONE);
            mTvClickToFourAward.setVisibility(View.VISIBLE);
            mCountDownText.setVisibility(View.VISIBLE);
            mTimeManager.addCountDownListener(countDownListener);
            mTvClickToFourAward.setOnClickListener(claimPropClickListener);
        } else {
            isInDoubleMode = false;
            mTvClickToClaimProp.setVisibility(View.VISIBLE);
            mTvClickToDoubleAward.setVisibility(View.VISIBLE);
            mTvClickToFourAward.setVisibility(View.GONE);
            mCountDownText.setVisibility(View.GONE);
            mTimeManager.removeCountDownListener(countDownListener);
            mTvClickToClaimProp.setOnClickListener(claimPropClickListener);
            mTvClickToDoubleAward.setOnClickListener(clickToDoubleListener);
        }
    }

    private String getProgressText(long millisUntilFinished) {
        // The remaining milliseconds are turned into text by DateUtil.parseCountDownInSec and
        // inserted into the prop_is_in_double format string.
        return String.format(mContext.getResources().getString(R.string.prop_is_in_double), DateUtil.parseCountDownInSec(millisUntilFinished));
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The timer is shared and outlives this dialog, so the listener is removed here to stop
        // ticks and finish events from reaching a dismissed dialog.
        if (mTimeManager != null && countDownListener != null) {
            mTimeManager.removeCountDownListener(countDownListener);
        }
        if (getPropAdHelper != null) {
            getPropAdHelper.onDestroy();
        }
        if (doubleAwardAdHelper != null) {
            doubleAwardAdHelper.onDestroy();
        }
    }

    @Override
    public void show() {
        super.show();
        // Every call to show records one "more_prop_dialog_show" event under
        // StatConst.MATRIX_PATH.
        StatRecorder.record(StatConst.MATRIX_PATH, "more_prop_dialog_show", 1);
    }
}

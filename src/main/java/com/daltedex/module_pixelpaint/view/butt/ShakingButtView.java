/*
 * A layout that shows one of two animated buttons, left or a mirrored right, picked at random, and
 * turns a tap into a rewarded video ad plus a reward. setup must run to create the ad helper and
 * its callback. When the video fills or closes, both buttons hide and a 30-second timer shows one
 * again on a fresh random side, if ContextUtil.activityIsAlive reports the context alive.
 * mGiftMode picks the reward: prop mode grants props on the tap and calls showDialog on close,
 * while SBML mode, entered through startSBMLMode, only calls showSBML. Detaching cancels the
 * animations and the pending timer and calls onDestroy on the ad helper.
 */
package com.daltedex.module_pixelpaint.view.butt;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.daltedex.dialer.base.stat.StatRecorder;
import com.daltedex.module_pixelpaint.R;
import com.daltedex.module_pixelpaint.activity_assist.GamePropsCountHelper;
import com.daltedex.module_pixelpaint.commercial.InteractionAdHelper;
import com.daltedex.module_pixelpaint.commercial.RewardVideoAdHelper;
import com.daltedex.module_pixelpaint.commercial.listener.IVideoRewardCallback;
import com.daltedex.module_pixelpaint.common.Constants;
import com.daltedex.module_pixelpaint.common.StatConst;
import com.daltedex.module_pixelpaint.util.ContextUtil;
import com.daltedex.module_pixelpaint.util.PiPiPrizeUtil;

import java.util.List;
import java.util.Random;

public class ShakingButtView extends RelativeLayout {

    private final static String TAG = "ShakingButtView";

    private static final long SEC_INTERVAL_MILLS = 1000;
    /**
     * Gap between hiding the buttons after a video and showing one again.
     */
    private static final long NEXT_SHOW_DURATION = 30 * 1000L;

    private Context mContext;

    private RelativeLayout leftContainer;
    private LottieAnimationView leftButtAnim;
    private ImageView leftText;
    private RelativeLayout rightContainer;
    private LottieAnimationView rightButtAnim;
    private ImageView rightText;

    private View rootView;
    private Random mRandom;

    /**
     * The last draw in handlerPrize; it is only compared there.
     */
    private int mRandomInt;//记录随机到的结果
    /**
     * SEND_PROP and mGiftMode are package-private so that the click handler class
     * ShakingButtView$2 can read them; the two mode values only need to differ.
     */
    final static private int SEND_SBML = 0x65;
    final static int SEND_PROP = 0x66;
    int mGiftMode = SEND_PROP;//SEND_PROP,显示小道具;SEND_SBML,显示超级炸弹
    private static final int MODE_LEFT_BUTT = 0;
    private static final int MODE_RIGHT_BUTT = 1;

    private OnDialogListener mDialogListener;

    private CountDownTimer mCountDownTimer;

    /**
     * Package-private for the click handler; null until setup runs.
     */
    RewardVideoAdHelper adHelper;

    public ShakingButtView(Context context) {
        this(context, null);
    }

    public ShakingButtView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShakingButtView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    private void init() {
        rootView = inflate(mContext, R.layout.item_shake_butt_view, this);
        leftContainer = rootView.findViewById(R.id.left_butt_container);
        rightContainer = rootView.findViewById(R.id.right_butt_container);
        leftButtAnim = rootView.findViewById(R.id.left_butt);
        rightButtAnim = rootView.findViewById(R.id.right_butt);
        leftText = rootView.findViewById(R.id.left_text);
        rightText = rootView.findViewById(R.id.right_text);
    }

    /**
     * isDirectFeed only picks which ad unit constant the helper uses; calling setup again replaces
     * the helper and its callback.
     */
    public void setup(boolean isDirectFeed) {
        if (isDirectFeed) {
            adHelper = new RewardVideoAdHelper(mContext, Constants.AD_SHAKE_BUTT_REWARD_NEW_TU);
        } else {
            adHelper = new RewardVideoAdHelper(mContext, Constants.AD_SHAKE_BUTT_REWARD_TU);
        }
        adHelper.setCallback(new IVideoRewardCallback() {
            @Override
            public void onVideoFull(View view, List objects) {
                // Hides both sides and schedules the next appearance, as on close; this path also
                // starts a backup interaction ad.
                leftButtAnim.clearAnimation();
                rightButtAnim.clearAnimation();
                leftContainer.setVisibility(GONE);
                rightContainer.setVisibility(GONE);
                startTimer(NEXT_SHOW_DURATION);
                InteractionAdHelper.startInteractionAd(ContextUtil.getActivityFromView(ShakingButtView.this), Constants.AD_BACKUP_INTERACTION_AD);
            }

            @Override
            public void onVideoClosed(View view, List objects) {
                // The reward shown depends on the mode; with no dialog listener nothing is shown,
                // but the buttons still hide.
                if (mDialogListener != null) {
                    if (mGiftMode == SEND_PROP) {
                        mDialogListener.showDialog();
                    } else if (mGiftMode == SEND_SBML) {
                        mDialogListener.showSBML();
                    }
                }
                leftButtAnim.clearAnimation();
                rightButtAnim.clearAnimation();
                leftContainer.setVisibility(GONE);
                rightContainer.setVisibility(GONE);
                startTimer(NEXT_SHOW_DURATION);
            }

            @Override
            public void onVideoFailed(View view, List objects) {
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Each attach picks a fresh random side.
        int mode = getRandom();
        if (mode == MODE_LEFT_BUTT) {
            playLeftAnim();
        } else if (mode == MODE_RIGHT_BUTT) {
            playRightAnim();
        }
    }

    //显示炸弹文字
    public void startSBMLMode() {
        // Only the mode and both text images change; the running animation keeps playing, and from
        // now on taps skip the immediate prize.
        mGiftMode = SEND_SBML;
        leftText.setImageDrawable(getResources().getDrawable(R.drawable.butt_text_left_superbomb));
        rightText.setImageDrawable(getResources().getDrawable(R.drawable.butt_text_right_superbomb));
    }

    private int getRandom() {
        if (mRandom == null) {
            mRandom = new Random();
        }
        // nextInt(2) returns 0 or 1, which match MODE_LEFT_BUTT and MODE_RIGHT_BUTT, so one branch
        // in each caller always runs.
        return mRandom.nextInt(2);
    }

    private void playLeftAnim() {
        // If any view lookup failed, returns without showing anything.
        if (leftContainer == null || rightContainer == null || leftButtAnim == null || rightButtAnim ==null ) return;
        leftContainer.setVisibility(VISIBLE);
        leftButtAnim.playAnimation();
        // Both sides share one listener; the text image follows the current mode, so after
        // startSBMLMode the next appearance shows the SBML text.
        leftContainer.setOnClickListener(mClicklistener);
        if (mGiftMode == SEND_PROP) {
            leftText.setImageDrawable(getResources().getDrawable(R.drawable.butt_text_left));
        } else if (mGiftMode == SEND_SBML) {
            leftText.setImageDrawable(getResources().getDrawable(R.drawable.butt_text_left_superbomb));
        }
        // Only one side is visible at a time.
        rightContainer.setVisibility(GONE);
        rightButtAnim.clearAnimation();
        StatRecorder.record(StatConst.MATRIX_PATH, "show_shake_butt", 1);
    }

    private void playRightAnim() {
        if (leftContainer == null || rightContainer == null || leftButtAnim == null || rightButtAnim == null) return;
        rightContainer.setVisibility(VISIBLE);
        // scaleX -1 flips the animation horizontally for the right side; scaleY is set back to 1.
        rightButtAnim.setScaleY(1);
        rightButtAnim.setScaleX(-1);
        rightButtAnim.playAnimation();
        rightContainer.setOnClickListener(mClicklistener);
        if (mGiftMode == SEND_PROP) {
            rightText.setImageDrawable(getResources().getDrawable(R.drawable.butt_text_right));
        } else if (mGiftMode == SEND_SBML) {
            rightText.setImageDrawable(getResources().getDrawable(R.drawable.butt_text_right_superbomb));
        }
        leftContainer.setVisibility(GONE);
        leftButtAnim.clearAnimation();
        StatRecorder.record(StatConst.MATRIX_PATH, "show_shake_butt", 1);
    }

    /**
     * Cancelling the earlier timer keeps a single pending reappearance, so a close that follows a
     * full callback restarts the 30 seconds from the close; only onFinish does anything.
     */
    private void startTimer(long millis) {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        mCountDownTimer = new CountDownTimer(millis, SEC_INTERVAL_MILLS) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                // If the activity is gone, nothing is reshown and both sides stay hidden.
                if (ContextUtil.activityIsAlive(mContext)) {
                    int mode = getRandom();
                    if (mode == MODE_LEFT_BUTT) {
                        playLeftAnim();
                    } else if (mode == MODE_RIGHT_BUTT) {
                        playRightAnim();
                    }
                }
            }
        };
        mCountDownTimer.start();
    }

    /**
     * Set with the other field initializers, before the constructor body calls init, and shared by
     * both containers.
     */
    View.OnClickListener mClicklistener = new ShakingButtView$2(this);

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (leftButtAnim != null) {
            leftButtAnim.clearAnimation();
        }
        if (rightButtAnim != null) {
            rightButtAnim.clearAnimation();
        }
        if (adHelper != null) {
            adHelper.onDestroy();
        }
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }

    final void handlerPrize() {
        // A draw of 76 sends 4 props and a draw of 75 sends 1; getRandomPrize picks the prize type
        // in a separate draw.
        mRandomInt = PiPiPrizeUtil.getRandomInt(100);
        //随机数大于75时发放4个道具，否则发放1个
        if (mRandomInt > 75) {
            GamePropsCountHelper.getInstance().sendLotteryProp(PiPiPrizeUtil.getRandomPrize(), 4);
        } else {
            GamePropsCountHelper.getInstance().sendLotteryProp(PiPiPrizeUtil.getRandomPrize(), 1);
        }
    }

    public void setOnDialogListener(OnDialogListener listener) {
        this.mDialogListener = listener;
    }

    /**
     * Host callbacks after a rewarded video closes: showDialog in prop mode, showSBML in SBML
     * mode.
     */
    public interface OnDialogListener {
        void showDialog();

        void showSBML();
    }
}

/*
 * Compound view for the auto-draw control. It inflates its layout and switches between an idle
 * look (paint icon and default label) and a running look (looping paint animation, speed badge and
 * countdown text), and it labels the button with the next speed upgrade. startCountDown starts the
 * shared AutoDrawTimeManager countdown and registers a listener that writes each tick into the
 * countdown text and, on finish, tells the TimeListener before going back to the idle look. The
 * manager is a singleton with one listener slot, so the view that most recently called
 * startCountDown gets the ticks, and detaching any instance stops the countdown and empties that
 * slot.
 */
package com.daltedex.module_pixelpaint.view.auto_draw;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.daltedex.dialer.commercial.util.LottieAnimUtils;
import com.daltedex.module_pixelpaint.R;

public class AutoDrawTimeView extends ConstraintLayout {

    private Context mContext;

    private View mRootView;

    private ImageView mCurrentSpeedIv;
    private ImageView mPaintIcon;
    private TextView mCountDownTv;
    private TextView mStartBtn;
    private LottieAnimationView mPaintLottie;

    private TimeListener mListener;

    public AutoDrawTimeView(Context context) {
        this(context, null);
    }

    public AutoDrawTimeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoDrawTimeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    private void init() {
        // Inflating with this as root attaches the layout's views under this layout, so the
        // lookups below search that tree.
        mRootView = inflate(mContext, R.layout.auto_draw_time_view, this);
        mCurrentSpeedIv = mRootView.findViewById(R.id.current_speed);
        mPaintIcon = mRootView.findViewById(R.id.paint_icon);
        mCountDownTv = mRootView.findViewById(R.id.count_down);
        mStartBtn = mRootView.findViewById(R.id.start_btn);
        mPaintLottie = mRootView.findViewById(R.id.paint_lottie);
        // reset touches every looked-up view, so it has to run after all the lookups.
        reset();
    }

    /**
     * Speed 0 means idle: reset hides the badge, so the 1x image is only set in advance. Values
     * other than 0, 1, 2, 4 and 8 leave the badge as it is but still relabel the button, so 3
     * gives a label built from 6.
     */
    public void updateSpeed(int currentPaintSpeed) {
        switch (currentPaintSpeed) {
            case 0:
                reset();
                mCurrentSpeedIv.setImageResource(R.drawable.auto_draw_speed_1);
                break;
            case 1:
                mCurrentSpeedIv.setImageResource(R.drawable.auto_draw_speed_1);
                break;
            case 2:
                mCurrentSpeedIv.setImageResource(R.drawable.auto_draw_speed_2);
                break;
            case 4:
                mCurrentSpeedIv.setImageResource(R.drawable.auto_draw_speed_4);
                break;
            case 8:
                mCurrentSpeedIv.setImageResource(R.drawable.auto_draw_speed_8);
                break;
            default:
                break;
        }
        // 8 is the top speed; otherwise the button offers the next doubling, so speed 2 shows
        // "升级4倍速". Speed 0 keeps the label set by reset.
        if (currentPaintSpeed == 8) {
            mStartBtn.setText("最高速");
        } else if (currentPaintSpeed != 0) {
            mStartBtn.setText("升级" + currentPaintSpeed * 2 + "倍速");
        }
    }

    /**
     * The idle look, used at construction, for speed 0 and after a countdown finishes.
     */
    public void reset() {
        mCurrentSpeedIv.setVisibility(View.GONE);
        mCountDownTv.setVisibility(View.GONE);
        mPaintIcon.setVisibility(View.VISIBLE);
        mPaintLottie.setVisibility(View.GONE);
        mStartBtn.setText("自动画笔");
    }

    public void startCountDown() {
        mPaintLottie.setVisibility(View.VISIBLE);
        LottieAnimUtils.startLottieAnim(mPaintLottie, "auto_paint", true);
        mCurrentSpeedIv.setVisibility(View.VISIBLE);
        mPaintIcon.setVisibility(View.INVISIBLE);
        mCountDownTv.setVisibility(View.VISIBLE);
        // A new run starts at the base speed, so the button offers the first upgrade.
        mStartBtn.setText("升级2倍速");
        // If the shared countdown is already running, startTimer does nothing, but the listener
        // below is still replaced, so this view takes over the ticks.
        AutoDrawTimeManager.getInstance().startTimer();
        AutoDrawTimeManager.getInstance().setCountDownListener(new AutoDrawCountDownListener() {
            @Override
            public void onTick(String time) {
                mCountDownTv.setText(time);
            }

            @Override
            public void onFinish() {
                // The host is told before the view resets.
                if (null != mListener) {
                    mListener.onFinish();
                }
                reset();
            }
        });
    }

    /**
     * Only the countdown pauses; the animation and the running look stay, and a later
     * startCountDown resumes from the time that was left.
     */
    public void pauseCountDown() {
        AutoDrawTimeManager.getInstance().pauseTimer();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stopping resets the shared timer, so a detached view does not keep counting, and the
        // shared manager lets go of this view's listener.
        AutoDrawTimeManager.getInstance().stopTimer();
        AutoDrawTimeManager.getInstance().setCountDownListener(null);
    }

    public void setTimeListener(TimeListener listener) {
        mListener = listener;
    }

    public interface TimeListener {

        void onFinish();

    }
}

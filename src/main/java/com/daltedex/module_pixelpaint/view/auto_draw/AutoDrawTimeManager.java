/*
 * Runs one process-wide auto-draw countdown of three minutes that ticks once a second, and sends
 * each tick as formatted text, and then the end, to a single registered listener. startTimer
 * counts from the remainder held in mCurrentTime, pauseTimer keeps that remainder so the next
 * start resumes from it, and stopTimer or a finish resets it to the full duration. isRun is set on
 * each tick and cleared by pause, stop or finish, and while it is set a second startTimer call
 * does nothing.
 */
package com.daltedex.module_pixelpaint.view.auto_draw;

import android.os.CountDownTimer;
import android.os.Handler;

import com.daltedex.module_pixelpaint.util.DateUtil;

public class AutoDrawTimeManager {

    public static final long INTERVAL_TIME = 1000;
    public static final long AUTO_DRAW_TOTAL_TIME = 180 * 1000;

    /**
     * Double-checked locking; volatile makes the fully built instance visible to threads that skip
     * the synchronized block.
     */
    public volatile static AutoDrawTimeManager mInstance;
    private CountDownTimer mCountDownTimer;
    private boolean isRun = false;
    private AutoDrawCountDownListener mListener;
    /**
     * Bound to the looper of the thread that first calls getInstance, so that thread must have
     * one; the manual finish runs there.
     */
    private final Handler mHandler = new Handler();
    private Runnable mFinishRunnable;

    private long mCurrentTime = AUTO_DRAW_TOTAL_TIME;

    public static AutoDrawTimeManager getInstance() {
        if (null == mInstance) {
            synchronized (AutoDrawTimeManager.class) {
                if (null == mInstance) {
                    mInstance = new AutoDrawTimeManager();
                }
            }
        }
        return mInstance;
    }

    public void startTimer() {
        if (isRun) {
            return;
        }
        // A new timer each start counts from whatever remains: paused with 95,400 ms left, the
        // next start counts 95,400 ms, not 180,000.
        mCountDownTimer = new CountDownTimer(mCurrentTime, INTERVAL_TIME) {
            @Override
            public void onTick(long millisUntilFinished) {
                isRun = true;
                // With no listener, a tick neither records the remaining time nor arms the manual
                // finish.
                if (null != mListener) {
                    // On the tick that shows one second left, onFinish is posted one second later
                    // by hand, because the last tick can arrive before the final second has
                    // passed. The timer is cancelled first so that it does not finish again, and
                    // a finish, pause or stop removes the post.
                    if (millisUntilFinished / 1000 == 1) {
                        mFinishRunnable = new Runnable() {
                            public void run() {
                                mCountDownTimer.cancel();
                                mCountDownTimer.onFinish();
                            }
                        };
                        mHandler.postDelayed(mFinishRunnable, INTERVAL_TIME);
                    }
                    // Recorded on every tick so that pauseTimer can leave it for the next
                    // startTimer to resume from.
                    mCurrentTime = millisUntilFinished;
                    mListener.onTick(DateUtil.parseCountdown(millisUntilFinished, false));
                }
            }

            @Override
            public void onFinish() {
                mHandler.removeCallbacks(mFinishRunnable);
                isRun = false;
                mCurrentTime = AUTO_DRAW_TOTAL_TIME;
                if (null != mListener) {
                    mListener.onFinish();
                }
            }
        }.start();
    }

    /**
     * Unlike stopTimer, this leaves mCurrentTime alone, and it returns quietly if no timer was
     * ever started.
     */
    public void pauseTimer() {
        if (mCountDownTimer == null) return;
        if (isRun) {
            isRun = false;
        }
        mCountDownTimer.cancel();
        mHandler.removeCallbacks(mFinishRunnable);
    }

    /**
     * The remainder is reset even when no timer has been created yet.
     */
    public void stopTimer() {
        mCurrentTime = AUTO_DRAW_TOTAL_TIME;
        if (mCountDownTimer == null) return;
        if (isRun) {
            isRun = false;
        }
        mCountDownTimer.cancel();
        mHandler.removeCallbacks(mFinishRunnable);
    }

    public void setCountDownListener(AutoDrawCountDownListener listener) {
        mListener = listener;
    }

}

/*
 * Runs one five-minute double-award countdown for the whole process and passes its ticks and its
 * end to the registered listeners. startNewRound replaces any running timer. Each tick and the
 * finish loop over a copy of the listener list. The finish also resets the award multiplier
 * through GamePropsCountHelper before it notifies listeners. isTimerRunning reports a flag that is
 * set when a round starts and cleared only at its finish.
 */
package com.daltedex.module_pixelpaint.view.double_award;

import android.os.CountDownTimer;

import com.daltedex.module_pixelpaint.activity_assist.GamePropsCountHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide timer of the double-award round; dialogs attach listeners while they show it.
 */
public class DoubleAwardManager {

    public static final long INTERVAL_TIME = 1000;
    /** One round lasts 5 minutes. */
    public static final long DOUBLE_AWARD_TIME = 5 * 60 * 1000;

    private static DoubleAwardManager sInstance;
    private CountDownTimer mCountDownTimer;
    private boolean isRunning = false;
    /**
     * Each listener stays here, and keeps getting ticks, until removeCountDownListener drops it.
     */
    private final List<DoubleAwardCountDownListener> mListeners = new ArrayList<>();

    public static synchronized DoubleAwardManager getInstance() {
        if (sInstance == null) {
            sInstance = new DoubleAwardManager();
        }
        return sInstance;
    }

    /** Starts a fresh round, cancelling any running one. */
    public void startNewRound() {
        // CountDownTimer.cancel does not call onFinish, so restarting a round leaves the award
        // multiplier as it is, and only the new timer ticks the listeners.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        isRunning = true;
        mCountDownTimer = new CountDownTimer(DOUBLE_AWARD_TIME, INTERVAL_TIME) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Looping over a copy lets a listener remove itself inside onTick without a
                // ConcurrentModificationException.
                for (DoubleAwardCountDownListener listener : new ArrayList<>(mListeners)) {
                    listener.onTick(millisUntilFinished);
                }
            }

            @Override
            public void onFinish() {
                isRunning = false;
                // The round ends for the awards too, even when no dialog is listening.
                GamePropsCountHelper.getInstance().resetAwardMulti();
                for (DoubleAwardCountDownListener listener : new ArrayList<>(mListeners)) {
                    listener.onFinish();
                }
            }
        }.start();
    }

    public boolean isTimerRunning() {
        return isRunning;
    }

    public void addCountDownListener(DoubleAwardCountDownListener listener) {
        // Null and a listener already in the list are ignored, so attaching twice still gives one
        // callback per tick.
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void removeCountDownListener(DoubleAwardCountDownListener listener) {
        // Removing a listener that is not in the list does nothing.
        mListeners.remove(listener);
    }
}

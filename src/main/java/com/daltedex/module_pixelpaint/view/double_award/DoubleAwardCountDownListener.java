package com.daltedex.module_pixelpaint.view.double_award;

/**
 * Receives the ticks and the end of a double-award round.
 */
public interface DoubleAwardCountDownListener {

    /**
     * Milliseconds left in the round, as the manager's CountDownTimer reports them.
     */
    void onTick(long millisUntilFinished);

    /**
     * Called after the award multiplier has already been reset.
     */
    void onFinish();
}

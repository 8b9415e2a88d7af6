package com.daltedex.module_pixelpaint.view.auto_draw;

/**
 * Receives the auto-draw countdown: the remaining time as text each second, then the end.
 */
public interface AutoDrawCountDownListener {

    /**
     * Receives the remaining time already formatted as text, not in milliseconds.
     */
    void onTick(String time);

    /**
     * Called once, after the last tick.
     */
    void onFinish();
}

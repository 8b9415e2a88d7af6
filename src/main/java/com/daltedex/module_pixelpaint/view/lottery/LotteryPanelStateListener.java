package com.daltedex.module_pixelpaint.view.lottery;

import android.view.View;

/**
 * Lottery panel events: the start button was tapped, and a spin has come to rest on its slot.
 */
public interface LotteryPanelStateListener {
    /**
     * view is the start button that was tapped; it is not reported while a spin runs.
     */
    void onPanelStateStart(View view);

    /**
     * Called once per spin, when the highlight rests.
     */
    void onPanelStateStop();
}

/*
 * Ticks once per second on sbmlTotalHandler; while isSbmlCirculation is set it counts time down
 * and at zero or below plays the balloon animation with DrawActivity$6$1 as its click listener,
 * then resets time to 120.
 */
package com.daltedex.module_pixelpaint.activity;

import com.daltedex.module_pixelpaint.util.AnimationUtil;

class DrawActivity$6 implements Runnable {
    final DrawActivity this$0;

    DrawActivity$6(DrawActivity drawActivity) {
        this.this$0 = drawActivity;
    }

    public void run() {
        if (this.this$0.isSbmlCirculation) {
            this.this$0.time--;
            if (this.this$0.time <= 0) {
                AnimationUtil.sbmlBalloonAnimation(this.this$0.mSuperPenqiangLayout, this.this$0.balloon, this.this$0, new DrawActivity$6$1(this));
                // At one tick per 1000 ms, 120 ticks gives about 120 seconds between balloons.
                this.this$0.time = 120;
            }
        }
        // Reposts itself whether or not the flag is set, so the ticker keeps running and resumes
        // counting when isSbmlCirculation turns true again.
        this.this$0.sbmlTotalHandler.postDelayed(this, 1000);
    }
}

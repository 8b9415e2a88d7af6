/*
 * Callback for the lottery screen's icon ad slot: an image result loads the ad's icon into
 * mIconAdImage, wires a click listener and reports exposure, while a video result just hides the
 * slot. Both paths skip work once the activity is no longer alive.
 */
package com.daltedex.module_pixelpaint.activity;

import android.view.View;

import com.bumptech.glide.Glide;
import com.daltedex.ads.platform.AD;
import com.daltedex.module_pixelpaint.commercial.InfoFlowAdHelper;
import com.daltedex.module_pixelpaint.util.ContextUtil;

class LotteryActivity$2 implements InfoFlowAdHelper.ICallback {
    final LotteryActivity this$0;

    LotteryActivity$2(LotteryActivity lotteryActivity) {
        this.this$0 = lotteryActivity;
    }

    @Override
    public void onImageSuccess(AD ad) {
        if (ContextUtil.activityIsAlive(this.this$0)) {
            this.this$0.mIconAdContainer.setVisibility(View.VISIBLE);
            Glide.with(this.this$0).load(ad.getIconUrl()).into(this.this$0.mIconAdImage);
            this.this$0.mIconAdContainer.setOnClickListener(new LotteryActivity$2$1(this, ad));
            this.this$0.mIconAdHelper.expose(this.this$0.mIconAdContainer, ad);
        }
    }

    @Override
    public void onVideoSuccess(AD ad, View view) {
        if (ContextUtil.activityIsAlive(this.this$0)) {
            // This slot shows icons only, so a video ad leaves it hidden.
            this.this$0.mIconAdContainer.setVisibility(View.GONE);
        }
    }
}

/*
 * Callback that receives a loaded info-flow ad for the lottery screen and places it into that
 * screen's views. Each result is dropped once the activity is no longer alive, so no view of a
 * finishing activity is touched. Both paths show the shared container, attach a click listener
 * that keeps the AD, and report the exposure through mInfoFlowAdHelper.
 */
package com.daltedex.module_pixelpaint.activity;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.daltedex.ads.platform.AD;
import com.daltedex.module_pixelpaint.commercial.InfoFlowAdHelper;
import com.daltedex.module_pixelpaint.util.ContextUtil;

/**
 * Fills the info-flow ad area under the panel: a video ad's view goes into mAdView, an image ad
 * into mInfoFlowView; only one of the two is visible.
 */
class LotteryActivity$1 implements InfoFlowAdHelper.ICallback {
    final LotteryActivity this$0;
    final Activity val$activity;

    LotteryActivity$1(LotteryActivity lotteryActivity, Activity activity) {
        this.this$0 = lotteryActivity;
        this.val$activity = activity;
    }

    @Override
    public void onVideoSuccess(AD ad, View view) {
        // Checked first because the ad can arrive after the activity has finished.
        if (ContextUtil.activityIsAlive(this.this$0)) {
            this.this$0.mInfoFlowContainer.setVisibility(View.VISIBLE);
            this.this$0.mAdView.setVisibility(View.VISIBLE);
            this.this$0.mInfoFlowView.setVisibility(View.GONE);
            // Clears any earlier video ad so repeated results do not stack views.
            this.this$0.mAdView.removeAllViews();
            if (view != null) {
                // A view can have only one parent, and addView throws IllegalStateException
                // otherwise, so the view is detached from any earlier parent first.
                if (view.getParent() instanceof ViewGroup) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                this.this$0.mAdView.addView(view);
            }
            this.this$0.mAdView.setOnClickListener(new LotteryActivity$1$1(this, ad));
            // Exposure is reported on the container that holds the video view, not on the view
            // itself.
            this.this$0.mInfoFlowAdHelper.expose(this.this$0.mAdView, ad);
        }
    }

    @Override
    public void onImageSuccess(AD ad) {
        if (ContextUtil.activityIsAlive(this.this$0)) {
            this.this$0.mInfoFlowContainer.setVisibility(View.VISIBLE);
            this.this$0.mAdView.setVisibility(View.GONE);
            this.this$0.mInfoFlowView.setVisibility(View.VISIBLE);
            // The image is loaded asynchronously by Glide, bound to the activity's lifecycle.
            Glide.with(this.val$activity).load(ad.getImageUrl()).into(this.this$0.mInfoFlowView);
            this.this$0.mInfoFlowView.setOnClickListener(new LotteryActivity$1$2(this, ad));
            this.this$0.mInfoFlowAdHelper.expose(this.this$0.mInfoFlowView, ad);
        }
    }
}

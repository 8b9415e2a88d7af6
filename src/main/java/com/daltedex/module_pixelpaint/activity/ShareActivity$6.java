/*
 * Ad callback for the share screen. The container starts hidden and becomes visible only on
 * onShow, which also reports exposure for the whole container before choosing how to render. A
 * failed show or a closed ad hides the container again. The three views are captured once from
 * ShareActivity.initAd.
 */
package com.daltedex.module_pixelpaint.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.daltedex.ads.platform.AD;
import com.daltedex.module_pixelpaint.commercial.InfoFlowAdHelper;

/**
 * Fills the ad slot when an ad is shown: icon ads that are not downloads go into adImage, others
 * into the adView container; clicks are reported through ShareActivity$6$1 and $6$2.
 */
class ShareActivity$6 implements InfoFlowAdHelper.RequestAdCallback {
    final ShareActivity this$0;
    final View val$adViewContainer;
    final FrameLayout val$adView;
    final ImageView val$adImage;

    ShareActivity$6(ShareActivity this$0, View adViewContainer, FrameLayout adView, ImageView adImage) {
        this.this$0 = this$0;
        this.val$adViewContainer = adViewContainer;
        this.val$adView = adView;
        this.val$adImage = adImage;
    }

    @Override
    public void onShow(View view, AD ad) {
        val$adViewContainer.setVisibility(View.VISIBLE);
        this$0.adHelper.expose(val$adViewContainer, ad);
        // The ad's own view is used when there is no icon URL, or when the click action is a
        // download. Any other ad is shown as its icon image only.
        if (ad.getIconImageUrl() == null || ad.getCTAType() == AD.CLICK_ACTION_DOWNLOAD) {
            val$adImage.setVisibility(View.GONE);
            val$adView.setVisibility(View.VISIBLE);
            // Removes any earlier ad view so a later onShow does not stack views.
            val$adView.removeAllViews();
            if (view != null) {
                // A view may have only one parent, and addView throws IllegalStateException
                // otherwise, so it is detached from any earlier parent first.
                if (view.getParent() instanceof ViewGroup) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                val$adView.addView(view);
            }
            val$adView.setOnClickListener(new ShareActivity$6$1(this, ad));
        } else {
            // Only one of adView and adImage is visible at a time.
            val$adView.setVisibility(View.GONE);
            val$adImage.setVisibility(View.VISIBLE);
            Glide.with(this$0).load(ad.getIconImageUrl()).into(val$adImage);
            val$adImage.setOnClickListener(new ShareActivity$6$2(this, ad));
        }
    }

    @Override
    public void onShowFailed(View view, AD ad) {
        // Hides the whole slot, so no empty space is left when the ad cannot be shown.
        val$adViewContainer.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view, AD ad) {
    }

    @Override
    public void onAdClosed(View view, AD ad) {
        val$adViewContainer.setVisibility(View.GONE);
    }
}

/*
 * Callback that receives a loaded feed ad from InfoFlowAdHelper and fills the activity's banner ad
 * views with it. Both methods do nothing unless the activity is still alive. Each then shows the
 * label, the title, the text and the close button, and fills the title and text from the ad.
 * onVideoSuccess shows the video frame and hides the image view. onImageSuccess does the reverse
 * and loads the picture with Glide. A successful fill attaches a click listener, DrawActivity$24$1
 * or DrawActivity$24$2, to bannerADContainer and then calls bannerAdHelper.expose with that
 * container and ad.
 */
package com.daltedex.module_pixelpaint.activity;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.daltedex.ads.platform.AD;
import com.daltedex.module_pixelpaint.commercial.InfoFlowAdHelper;
import com.daltedex.module_pixelpaint.util.ContextUtil;

class DrawActivity$24 implements InfoFlowAdHelper.ICallback {
    final DrawActivity activity;
    final TextView adLabel;
    final FrameLayout adVideo;
    final TextView adTitle;
    final TextView adText;
    final ImageView adClose;
    final ImageView adImage;

    DrawActivity$24(DrawActivity activity, TextView finalAdLabel, FrameLayout finalAdVideo, TextView finalAdTitle, TextView finalAdText, ImageView finalAdClose, ImageView finalAdImage) {
        this.activity = activity;
        this.adLabel = finalAdLabel;
        this.adVideo = finalAdVideo;
        this.adTitle = finalAdTitle;
        this.adText = finalAdText;
        this.adClose = finalAdClose;
        this.adImage = finalAdImage;
    }

    @Override
    public void onVideoSuccess(final AD ad, View view) {
        // Guards every view change so that the views of a finished activity are never touched.
        if (ContextUtil.activityIsAlive(this.activity)) {
            this.adLabel.setVisibility(View.VISIBLE);
            this.adVideo.setVisibility(View.VISIBLE);
            this.adTitle.setVisibility(View.VISIBLE);
            this.adText.setVisibility(View.VISIBLE);
            this.adClose.setVisibility(View.VISIBLE);
            this.adImage.setVisibility(View.GONE);
            this.adTitle.setText(ad.getTitle());
            this.adText.setText(ad.getDesc());
            // Only a TTFeedAd of type 1 gets its view embedded, a click listener and an exposure
            // report. Any other ad shows the text views but leaves the frame's existing children
            // and the container's listener unchanged.
            if ((ad.getRaw() instanceof TTFeedAd) && ad.getType() == 1) {
                TTFeedAd feedAd = (TTFeedAd) ad.getRaw();
                // A view can have only one parent, so the ad view is detached from any earlier
                // container first; otherwise addView throws IllegalStateException.
                ViewParent parent = feedAd.getAdView().getParent();
                if (parent instanceof ViewGroup && parent != null) {
                    ((ViewGroup) parent).removeView(feedAd.getAdView());
                }
                // Clears whatever an earlier ad left in the frame, so only this ad's view remains.
                this.adVideo.removeAllViews();
                this.adVideo.addView(feedAd.getAdView());
                // The listener is replaced on each success, so a click reports the latest ad.
                // expose runs only after the view is in place.
                this.activity.bannerADContainer.setOnClickListener(new DrawActivity$24$1(this, ad));
                this.activity.bannerAdHelper.expose(this.activity.bannerADContainer, ad);
            }
        }
    }

    @Override
    public void onImageSuccess(final AD ad) {
        if (ContextUtil.activityIsAlive(this.activity)) {
            this.adLabel.setVisibility(View.VISIBLE);
            this.adVideo.setVisibility(View.GONE);
            this.adTitle.setVisibility(View.VISIBLE);
            this.adText.setVisibility(View.VISIBLE);
            this.adClose.setVisibility(View.VISIBLE);
            this.adImage.setVisibility(View.VISIBLE);
            this.adTitle.setText(ad.getTitle());
            this.adText.setText(ad.getDesc());
            // Glide.with(activity) ties the image load to the activity's lifecycle.
            Glide.with(this.activity).load(ad.getImageUrl()).into(this.adImage);
            // As with video ads, the container's listener is replaced so that clicks report this
            // ad, and exposure is reported after the views are filled.
            this.activity.bannerADContainer.setOnClickListener(new DrawActivity$24$2(this, ad));
            this.activity.bannerAdHelper.expose(this.activity.bannerADContainer, ad);
        }
    }
}

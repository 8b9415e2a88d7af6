/*
 * Loads native ads of one ad unit and hands each to whichever of two callbacks is set. fetchAd
 * loads on the calling thread, then posts delivery to the main thread through mHandler. The
 * ICallback gets a ready view for a type 1 TTFeedAd and the plain ad otherwise; the
 * RequestAdCallback gets a view rendered by AdPlatform through onShow. onDestroy sets mDestroyed,
 * drops pending posts and both callbacks, so nothing is delivered after it.
 */
package com.daltedex.module_pixelpaint.commercial;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.daltedex.ads.platform.AD;
import com.daltedex.ads.platform.AdPlatform;
import com.daltedex.module_pixelpaint.PixelPaintExpEntry;

/**
 * Native (info-flow) ads of one ad unit. fetchAd() delivers a loaded ad to the callback on the
 * main thread; callers show it and report expose() and click().
 */
public class InfoFlowAdHelper {

    public interface ICallback {
        void onImageSuccess(AD ad);

        /** A feed ad that renders its own view. */
        void onVideoSuccess(AD ad, View view);
    }

    public interface RequestAdCallback {
        void onShow(View view, AD ad);

        void onShowFailed(View view, AD ad);

        void onClick(View view, AD ad);

        void onAdClosed(View view, AD ad);
    }

    private final Context mContext;
    private final int mTu;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private ICallback mCallback;
    private RequestAdCallback mRequestCallback;
    /**
     * Checked before loading and again when the posted delivery runs.
     */
    private boolean mDestroyed;

    public InfoFlowAdHelper(Context context, int tu) {
        mContext = context;
        mTu = tu;
    }

    public void setCallback(ICallback callback) {
        mCallback = callback;
    }

    public void setCallback(RequestAdCallback callback) {
        mRequestCallback = callback;
    }

    public void fetchAd() {
        if (mDestroyed || !PixelPaintExpEntry.shouldShowAd()) {
            return;
        }
        final AD ad = AdPlatform.loadAd(mTu);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mDestroyed) {
                    return;
                }
                if (mCallback != null) {
                    // Only a TTFeedAd of type 1 takes the video path with its own view; any other
                    // ad goes to onImageSuccess.
                    if (ad.getRaw() instanceof TTFeedAd && ad.getType() == 1) {
                        mCallback.onVideoSuccess(ad, ((TTFeedAd) ad.getRaw()).getAdView());
                    } else {
                        mCallback.onImageSuccess(ad);
                    }
                }
                // Both callbacks may be set; each gets the same loaded ad.
                if (mRequestCallback != null) {
                    mRequestCallback.onShow(AdPlatform.renderAd(mContext, ad), ad);
                }
            }
        });
    }

    public void expose(View view, AD ad) {
        ad.onExposed(view);
    }

    /**
     * The click is forwarded only to the RequestAdCallback; ICallback has no click hook.
     */
    public void click(View view, AD ad) {
        ad.onClicked(view);
        if (mRequestCallback != null) {
            mRequestCallback.onClick(view, ad);
        }
    }

    public void onDestroy() {
        mDestroyed = true;
        // A null token removes every pending runnable of this handler, including an undelivered
        // ad.
        mHandler.removeCallbacksAndMessages(null);
        mCallback = null;
        mRequestCallback = null;
    }
}

/*
 * Plays a rewarded video of one ad unit through AdPlatform and routes the outcome to mCallback,
 * passing back the view and records given to startRewardAD unchanged. A watched video bumps
 * today's count in prefs and then calls onVideoClosed; a failure calls onVideoFailed. This class
 * never calls onVideoFull.
 */
package com.daltedex.module_pixelpaint.commercial;

import android.content.Context;
import android.view.View;

import com.daltedex.ads.platform.AdPlatform;
import com.daltedex.dialer.base.pref.PrefUtil;
import com.daltedex.module_pixelpaint.commercial.listener.IVideoRewardCallback;
import com.daltedex.module_pixelpaint.util.DateUtil;

import java.util.List;

/**
 * Plays rewarded videos of one ad unit; the result goes to the current callback, none after
 * onDestroy().
 */
public class RewardVideoAdHelper {
    private final Context mContext;
    private final int mTu;
    private IVideoRewardCallback mCallback;

    public RewardVideoAdHelper(Context context, int tu) {
        mContext = context;
        mTu = tu;
    }

    public void setCallback(IVideoRewardCallback callback) {
        mCallback = callback;
    }

    public void startRewardAD(final View view, final List records) {
        AdPlatform.playRewardVideo(mContext, mTu, new AdPlatform.VideoListener() {
            @Override
            public void onWatched() {
                // The count is bumped only while a callback is set, so a video finished after
                // onDestroy() is not counted.
                if (mCallback != null) {
                    // Today's watched videos, read by AutoDrawDialog.checkVideoCount().
                    String key = DateUtil.today() + "/" + "critical_video_count";
                    // The key holds DateUtil.today(), so each new day starts again from the
                    // default 0.
                    PrefUtil.setKey(key, PrefUtil.getKeyInt(key, 0) + 1);
                    mCallback.onVideoClosed(view, records);
                }
            }

            @Override
            public void onFailed() {
                if (mCallback != null) {
                    mCallback.onVideoFailed(view, records);
                }
            }
        });
    }

    /**
     * Passes null view and records, so its callback receives nulls.
     */
    public void show() {
        startRewardAD(null, null);
    }

    /**
     * Only the callback is dropped; a video already playing reports its end to no one.
     */
    public void onDestroy() {
        mCallback = null;
    }
}

package com.daltedex.module_pixelpaint.commercial.listener;

import android.view.View;

import java.util.List;

/**
 * Result of a rewarded video; view and records are what startRewardAD was given.
 */
public interface IVideoRewardCallback {
    /** The video could not be played; no reward. */
    void onVideoFailed(View view, List records);

    /** The video played to its end. */
    void onVideoFull(View view, List records);

    /** The user closed the video after watching it. */
    void onVideoClosed(View view, List records);
}

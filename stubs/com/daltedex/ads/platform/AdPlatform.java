// Stand-in for the maker's ad platform: ad loads give a placeholder AD, a rewarded video reports
// that it was watched (or failed, if a test asked for it), and interstitials, ad exposures and
// clicks are only counted.
package com.daltedex.ads.platform;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

public final class AdPlatform {
    public interface VideoListener {
        void onWatched();

        void onFailed();
    }

    private static boolean sVideoFails;
    private static int sInteractionCount;
    static int sExposureCount;
    static int sClickCount;

    /** Test hook: later rewarded videos fail (true) or are watched (false, the default). */
    public static void setVideoFails(boolean fails) {
        sVideoFails = fails;
    }

    /** Test hook: how many interstitials were shown. */
    public static int getInteractionCount() {
        return sInteractionCount;
    }

    /** Test hook: how many ads were reported as exposed. */
    public static int getExposureCount() {
        return sExposureCount;
    }

    /** Test hook: how many ad clicks were reported. */
    public static int getClickCount() {
        return sClickCount;
    }

    public static AD loadAd(int tu) {
        return new AD();
    }

    /** The ad rendered as a native view: its title and description as text. */
    public static View renderAd(Context context, AD ad) {
        TextView view = new TextView(context);
        view.setText(ad.getTitle() + "\n" + ad.getDesc());
        return view;
    }

    /** Plays the video for ad unit tu; the result arrives on the main thread. */
    public static void playRewardVideo(Context context, int tu, final VideoListener listener) {
        final boolean fails = sVideoFails;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (fails) {
                    listener.onFailed();
                } else {
                    listener.onWatched();
                }
            }
        });
    }

    public static void showInteraction(Context context, int tu) {
        sInteractionCount++;
    }
}

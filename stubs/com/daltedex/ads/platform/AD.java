// Stand-in for the maker's ad platform ad: a plain placeholder ad with title text and the app's own
// placeholder picture (no network); exposures and clicks are counted by AdPlatform.
package com.daltedex.ads.platform;

import android.view.View;

import com.daltedex.dialer.base.baseutil.BaseUtil;

public class AD {
    public static final int CLICK_ACTION_OPEN = 1;
    public static final int CLICK_ACTION_DOWNLOAD = 2;

    public String getTitle() {
        return "Sponsored";
    }

    public String getDesc() {
        return "A placeholder ad from the stand-in ad platform";
    }

    /** The placeholder picture: the app's ic_ad drawable, which Glide loads without a network. */
    public String getIconUrl() {
        return "android.resource://" + BaseUtil.getAppContext().getPackageName() + "/drawable/ic_ad";
    }

    public String getImageUrl() {
        return getIconUrl();
    }

    /** No icon picture, so callers show the ad's own view, which carries the text. */
    public String getIconImageUrl() {
        return null;
    }

    public int getCTAType() {
        return CLICK_ACTION_OPEN;
    }

    /** 0: an image ad; the stand-in has no video (type 1) ads. */
    public int getType() {
        return 0;
    }

    /** The network's own ad object; none for the stand-in. */
    public Object getRaw() {
        return null;
    }

    public void onExposed(View view) {
        AdPlatform.sExposureCount++;
    }

    public void onClicked(View view) {
        AdPlatform.sClickCount++;
    }
}

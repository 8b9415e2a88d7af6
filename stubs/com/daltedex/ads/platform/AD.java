// Stand-in for the maker's ad platform ad: a plain placeholder ad with title text and no network
// image, that records when it is exposed and clicked.
package com.daltedex.ads.platform;

import android.view.View;

public class AD {
    public static final int CLICK_ACTION_OPEN = 1;
    public static final int CLICK_ACTION_DOWNLOAD = 2;

    private final int tu;
    private int exposeCount;
    private int clickCount;

    AD(int tu) {
        this.tu = tu;
    }

    public int getTu() {
        return tu;
    }

    public String getTitle() {
        return "Sponsored";
    }

    public String getDesc() {
        return "A placeholder ad from the stand-in ad platform";
    }

    /** No image: Glide shows nothing and the text carries the ad. */
    public String getIconUrl() {
        return null;
    }

    public String getImageUrl() {
        return null;
    }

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
        exposeCount++;
    }

    public void onClicked(View view) {
        clickCount++;
    }

    public int getExposeCount() {
        return exposeCount;
    }

    public int getClickCount() {
        return clickCount;
    }
}

// Stand-in for Pangle's TTFeedAd: a feed ad that renders its own view. The stand-in ad platform
// never returns one; it exists for the type checks in the ad views.
package com.bytedance.sdk.openadsdk;

import android.view.View;

public interface TTFeedAd {
    View getAdView();
}

// Stand-in for the maker's commercial library LottieAnimUtils: plays a Lottie animation from assets
// ("<name>/data.json", images under "<name>/images").
package com.daltedex.dialer.commercial.util;

import android.util.Log;

import com.airbnb.lottie.LottieAnimationView;

import java.io.IOException;

public class LottieAnimUtils {
    public static void startLottieAnim(LottieAnimationView view, String name, boolean loop) {
        String json = name + "/data.json";
        try {
            view.getContext().getAssets().open(json).close();
        } catch (IOException e) {
            Log.w("LottieAnimUtils", "no animation asset " + json);
            return;
        }
        view.setImageAssetsFolder(name + "/images");
        view.setAnimation(json);
        view.loop(loop);
        view.playAnimation();
    }
}

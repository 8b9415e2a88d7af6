package com.daltedex.module_pixelpaint.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;

import com.daltedex.dialer.base.pref.PrefUtil;

/**
 * Animations of the painting screen.
 */
public class AnimationUtil {

    /** How long the super-spray balloon takes to float across the screen. */
    public static final long BALLOON_FLY_TIME = 8000;
    private static final String KEY_SBML_GUIDE_SHOWN = "sbml_guide_shown";

    /**
     * Lets the super-spray balloon float up from the bottom of its parent and out at the top; it
     * hides again if nobody taps it. The first time, the guide layout is shown instead, and a tap on
     * it hides the guide and goes to guideListener.
     */
    public static void sbmlBalloonAnimation(final View guideLayout, final View balloon, Activity activity,
                                            final View.OnClickListener guideListener) {
        // Nothing happens without a balloon or once the activity is finishing or destroyed.
        if (!ContextUtil.activityIsAlive(activity) || balloon == null) {
            return;
        }
        // The guide replaces the balloon only once. The flag is set at once, so the guide is not
        // shown again even if it is never tapped. Without a guideLayout the flag stays unset.
        if (guideLayout != null && !PrefUtil.getKeyBoolean(KEY_SBML_GUIDE_SHOWN, false)) {
            PrefUtil.setKey(KEY_SBML_GUIDE_SHOWN, true);
            guideLayout.setVisibility(View.VISIBLE);
            guideLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    guideLayout.setVisibility(View.GONE);
                    if (guideListener != null) {
                        guideListener.onClick(v);
                    }
                }
            });
            return;
        }
        View parent = (View) balloon.getParent();
        // A parent not laid out yet reports 0, so the screen height stands in for it.
        int parentHeight = parent != null && parent.getHeight() > 0 ? parent.getHeight()
                : activity.getResources().getDisplayMetrics().heightPixels;
        balloon.setVisibility(View.VISIBLE);
        // The first balloon of a screen is not laid out yet: its size is measured here, and "y"
        // follows its position from the layout that comes with the next frame.
        balloon.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), ViewGroup.getChildMeasureSpec(
                View.MeasureSpec.makeMeasureSpec(parentHeight, View.MeasureSpec.AT_MOST), 0, balloon.getLayoutParams().height));
        // Starts just below the parent's bottom edge.
        balloon.setY(parentHeight);

        // Ends at minus its own height, so it is fully above the top; at least 1 px, so even an
        // unmeasured balloon leaves the screen.
        ObjectAnimator rise = ObjectAnimator.ofFloat(balloon, "y", parentHeight, -Math.max(balloon.getMeasuredHeight(), 1));
        rise.setInterpolator(new LinearInterpolator());
        // Each swing lasts 8000 / 4 = 2000 ms. Three repeats make four swings, 8000 ms in total,
        // matching the rise.
        ObjectAnimator sway = ObjectAnimator.ofFloat(balloon, "translationX", -30f, 30f);
        sway.setDuration(BALLOON_FLY_TIME / 4);
        sway.setRepeatCount(3);
        sway.setRepeatMode(ValueAnimator.REVERSE);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(rise, sway);
        rise.setDuration(BALLOON_FLY_TIME);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Also runs on cancel. Resetting both translations keeps the next flight from
                // starting shifted, because the "y" animation moves translationY.
                balloon.setVisibility(View.GONE);
                balloon.setTranslationX(0);
                balloon.setTranslationY(0);
            }
        });
        set.start();
    }
}

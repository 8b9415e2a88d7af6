package com.daltedex.module_pixelpaint.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

/**
 * Helpers for finding the activity behind a context and checking it can still show UI.
 */
public class ContextUtil {

    /** The activity a context belongs to, unwrapping ContextWrappers, or null. */
    public static Activity getActivity(Context context) {
        // An Activity is itself a ContextWrapper, so it is checked inside the loop. A chain ending
        // in a context that is not a wrapper gives null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public static Activity getActivityFromView(View view) {
        return view == null ? null : getActivity(view.getContext());
    }

    /** True when the context's activity exists and is neither finishing nor destroyed. */
    public static boolean activityIsAlive(Context context) {
        Activity activity = getActivity(context);
        // A null or non-activity context counts as not alive.
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }
}

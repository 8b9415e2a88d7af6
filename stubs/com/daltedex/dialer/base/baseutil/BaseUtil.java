// Stand-in for the maker's base library BaseUtil: holds the application context (set by the
// Application class) and tracks the resumed activity for helpers that need one.
package com.daltedex.dialer.base.baseutil;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;

import java.lang.ref.WeakReference;

public class BaseUtil {
    private static Context sAppContext;
    private static WeakReference<Activity> sTopActivity = new WeakReference<>(null);

    public static Context getAppContext() {
        return sAppContext;
    }

    public static void setAppContext(Context context) {
        Context old = sAppContext;
        sAppContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (sAppContext != old && sAppContext instanceof Application) {
            ((Application) sAppContext).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                public void onActivityCreated(Activity a, Bundle b) { sTopActivity = new WeakReference<>(a); }
                public void onActivityStarted(Activity a) { }
                public void onActivityResumed(Activity a) { sTopActivity = new WeakReference<>(a); }
                public void onActivityPaused(Activity a) { }
                public void onActivityStopped(Activity a) { }
                public void onActivitySaveInstanceState(Activity a, Bundle b) { }
                public void onActivityDestroyed(Activity a) {
                    if (sTopActivity.get() == a) sTopActivity = new WeakReference<>(null);
                }
            });
        }
    }

    /** The most recently created or resumed activity that is not destroyed, or null. */
    public static Activity getTopActivity() {
        return sTopActivity.get();
    }

    /** True for a debuggable build. */
    public static boolean isDebugMode() {
        return sAppContext != null && (sAppContext.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}

// Stand-in for the autotrack click tracer aspect (shortened name com.cloud.autotrack.tracer.aspect.b):
// logs the traced click and runs its body (the around-closure linked to the join point).
package com.cloud.autotrack.tracer.aspect;

import android.util.Log;

public class b {
    private static final b INSTANCE = new b();

    public static b a() {
        return INSTANCE;
    }

    /** Around advice for View.OnClickListener.onClick. */
    public Object a(org.aspectj.lang.a joinPoint) {
        Log.d("AutoTrack", "click " + joinPoint);
        return joinPoint.proceed();
    }

    /** Around advice for DialogInterface.OnClickListener.onClick. */
    public Object d(org.aspectj.lang.a joinPoint) {
        Log.d("AutoTrack", "dialog click " + joinPoint);
        return joinPoint.proceed();
    }
}

// Stand-in for the autotrack click tracer aspect (shortened name com.cloud.autotrack.tracer.aspect.b):
// logs the traced click and runs its body (the around-closure linked to the join point).
package com.cloud.autotrack.tracer.aspect;

import android.util.Log;

import org.aspectj.lang.ProceedingJoinPoint;

public class b {
    private static final b INSTANCE = new b();

    public static b a() {
        return INSTANCE;
    }

    /** Around advice for View.OnClickListener.onClick. */
    public Object a(ProceedingJoinPoint joinPoint) {
        Log.d("AutoTrack", "click " + joinPoint);
        return proceed(joinPoint);
    }

    /** Around advice for DialogInterface.OnClickListener.onClick. */
    public Object d(ProceedingJoinPoint joinPoint) {
        Log.d("AutoTrack", "dialog click " + joinPoint);
        return proceed(joinPoint);
    }

    /** Runs the click body; the woven bodies throw no checked exception. */
    private static Object proceed(ProceedingJoinPoint joinPoint) {
        try {
            return joinPoint.proceed();
        } catch (RuntimeException | Error e) {
            throw e;
        } catch (Throwable t) {
            throw new RuntimeException(t);
        }
    }
}

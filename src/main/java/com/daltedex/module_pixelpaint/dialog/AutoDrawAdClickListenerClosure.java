/*
 * Keeps the listener, clicked view and join point in the AspectJ state array; run unpacks them at
 * positions 0, 1 and 2, calls AutoDrawAdClickListener.runOnClick and returns null.
 */
package com.daltedex.module_pixelpaint.dialog;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AutoDrawAdClickListenerClosure extends AroundClosure {

    public AutoDrawAdClickListenerClosure(Object[] objects) {
        super(objects);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        AutoDrawAdClickListener.runOnClick((AutoDrawAdClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}

/*
 * Keeps the listener, clicked view and join point in the AspectJ state array; run unpacks them at
 * positions 0, 1 and 2, calls LotteryCloseListener.runOnClick and returns null.
 */
package com.daltedex.module_pixelpaint.dialog;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class LotteryCloseListenerClosure extends AroundClosure {

    public LotteryCloseListenerClosure(Object[] objects) {
        super(objects);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        LotteryCloseListener.runOnClick((LotteryCloseListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}

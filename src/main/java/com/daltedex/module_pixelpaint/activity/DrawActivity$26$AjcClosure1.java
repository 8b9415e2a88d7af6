/*
 * Closure that holds the state of one DrawActivity$26 dialog click and, when run, passes it into
 * DrawActivity$26.onClick_aroundBody0.
 */
package com.daltedex.module_pixelpaint.activity;

import android.content.DialogInterface;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class DrawActivity$26$AjcClosure1 extends AroundClosure {
    public DrawActivity$26$AjcClosure1(Object[] inObject) {
        super(inObject);
    }

    @Override
    public Object run(Object[] paramArrayOfObject) {
        Object[] state = this.state;
        // Slot 2 holds the which value boxed by Conversions.intObject, so Conversions.intValue
        // turns it back into an int.
        DrawActivity$26.onClick_aroundBody0((DrawActivity$26) state[0], (DialogInterface) state[1], Conversions.intValue(state[2]),
                (JoinPoint) state[3]);
        return null;
    }
}

/*
 * Closure that holds the state of one DrawActivity$24$2 click and, when run, passes it into
 * DrawActivity$24$2.onClick_aroundBody0.
 */
package com.daltedex.module_pixelpaint.activity;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class DrawActivity$24$2$AjcClosure1 extends AroundClosure {
    public DrawActivity$24$2$AjcClosure1(Object[] inObject) {
        super(inObject);
    }

    @Override
    public Object run(Object[] paramArrayOfObject) {
        // Slots 0 to 2 must hold the listener, the view and the join point in that order, or the
        // casts throw ClassCastException.
        Object[] state = this.state;
        DrawActivity$24$2.onClick_aroundBody0((DrawActivity$24$2) state[0], (View) state[1],
                (JoinPoint) state[2]);
        return null;
    }
}

package com.daltedex.module_pixelpaint.activity;

import android.view.View;

import org.aspectj.a.a.a;

/**
 * Closure that unpacks the saved state and calls the real click body for DrawActivity$23.
 */
public class DrawActivity$23$AjcClosure1 extends a {
    public DrawActivity$23$AjcClosure1(Object[] inObject) {
        super(inObject);
    }

    @Override
    public Object run(Object[] paramArrayOfObject) {
        Object[] state = this.state;
        DrawActivity$23.onClick_aroundBody0((DrawActivity$23) state[0], (View) state[1], (org.aspectj.lang.a) state[2]);
        return null;
    }
}

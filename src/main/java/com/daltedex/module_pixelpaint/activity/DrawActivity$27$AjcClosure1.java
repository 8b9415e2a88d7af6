package com.daltedex.module_pixelpaint.activity;

import android.view.View;

import org.aspectj.a.a.a;

/**
 * Closure that unpacks the saved state and calls the real click body for DrawActivity$27.
 */
public class DrawActivity$27$AjcClosure1 extends a {
    public DrawActivity$27$AjcClosure1(Object[] inObject) {
        super(inObject);
    }

    @Override
    public Object run(Object[] paramArrayOfObject) {
        Object[] state = this.state;
        DrawActivity$27.onClick_aroundBody0((DrawActivity$27) state[0], (View) state[1], (org.aspectj.lang.a) state[2]);
        return null;
    }
}

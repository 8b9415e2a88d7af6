package com.daltedex.module_pixelpaint.activity;

import android.view.View;

import org.aspectj.a.a.a;

/**
 * Closure that unpacks the saved state and calls the real click body for DrawActivity$8.
 */
public class DrawActivity$8$AjcClosure1 extends a {
    public DrawActivity$8$AjcClosure1(Object[] inObject) {
        super(inObject);
    }

    @Override
    public Object run(Object[] paramArrayOfObject) {
        Object[] state = this.state;
        DrawActivity$8.onClick_aroundBody0((DrawActivity$8) state[0], (View) state[1], (org.aspectj.lang.a) state[2]);
        return null;
    }
}

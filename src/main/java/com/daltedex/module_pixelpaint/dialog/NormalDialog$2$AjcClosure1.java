/*
 * Closure for NormalDialog$2: run takes the handler, view and join point from its state slots 0, 1
 * and 2 and calls the confirm click body. It returns null because that body returns nothing.
 */
package com.daltedex.module_pixelpaint.dialog;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class NormalDialog$2$AjcClosure1 extends AroundClosure {
    public NormalDialog$2$AjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        NormalDialog$2.onClick_aroundBody0((NormalDialog$2) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}

/*
 * Closure for NormalDialog$1: run reads the handler, view and join point from its state array in
 * that order and calls the cancel click body. It returns null because that body is void.
 */
package com.daltedex.module_pixelpaint.dialog;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class NormalDialog$1$AjcClosure1 extends AroundClosure {
    public NormalDialog$1$AjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        NormalDialog$1.onClick_aroundBody0((NormalDialog$1) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}

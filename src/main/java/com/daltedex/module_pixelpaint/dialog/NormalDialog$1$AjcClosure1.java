package com.daltedex.module_pixelpaint.dialog;

import android.view.View;

import org.aspectj.a.a.a;

public class NormalDialog$1$AjcClosure1 extends a {
    public NormalDialog$1$AjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        NormalDialog$1.onClick_aroundBody0((NormalDialog$1) state[0], (View) state[1], (org.aspectj.lang.a) state[2]);
        return null;
    }
}

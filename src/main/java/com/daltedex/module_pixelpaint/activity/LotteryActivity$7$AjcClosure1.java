/*
 * AspectJ around-closure for LotteryActivity$7's click: run reads listener, clicked view and join
 * point from the three state slots and calls onClick_aroundBody0, returning null.
 */
package com.daltedex.module_pixelpaint.activity;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class LotteryActivity$7$AjcClosure1 extends AroundClosure {
    public LotteryActivity$7$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        LotteryActivity$7.onClick_aroundBody0((LotteryActivity$7) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}

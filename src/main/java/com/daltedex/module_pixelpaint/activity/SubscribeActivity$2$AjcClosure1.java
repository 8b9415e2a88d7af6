/*
 * AspectJ around-closure that casts the three entries of its stored state array and calls
 * SubscribeActivity$2.onClick_aroundBody0. It returns null because the click body is void.
 */
package com.daltedex.module_pixelpaint.activity;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SubscribeActivity$2$AjcClosure1 extends AroundClosure {

    public SubscribeActivity$2$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        SubscribeActivity$2.onClick_aroundBody0((SubscribeActivity$2) state[0], (View) state[1],
                (JoinPoint) state[2]);
        return null;
    }
}

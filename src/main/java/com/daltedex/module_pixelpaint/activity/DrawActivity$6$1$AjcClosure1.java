/*
 * AspectJ around-closure whose run unpacks the stored state array (listener, view, join point) and
 * calls DrawActivity$6$1.onClick_aroundBody0 with them, always returning null.
 */
package com.daltedex.module_pixelpaint.activity;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class DrawActivity$6$1$AjcClosure1 extends AroundClosure {
    public DrawActivity$6$1$AjcClosure1(Object[] objArr) {
        super(objArr);
    }

    public Object run(Object[] objArr) {
        Object[] objArr2 = this.state;
        DrawActivity$6$1.onClick_aroundBody0((DrawActivity$6$1) objArr2[0], (View) objArr2[1], (JoinPoint) objArr2[2]);
        return null;
    }
}

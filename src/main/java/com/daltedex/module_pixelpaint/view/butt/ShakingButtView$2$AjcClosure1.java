/*
 * Holds the click handler's arguments in its state array and, when run, passes them to
 * ShakingButtView$2.onClick_aroundBody0 in the order handler, clicked view, join point.
 */
package com.daltedex.module_pixelpaint.view.butt;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ShakingButtView$2$AjcClosure1 extends AroundClosure {
	
	public ShakingButtView$2$AjcClosure1(Object[] args) {
		super(args);
	}
	
	@Override
	public Object run(Object[] args) {
		Object[] state = this.state;
		ShakingButtView$2.onClick_aroundBody0((ShakingButtView$2)state[0], (View)state[1],(JoinPoint)state[2]);
		return null;
	}
	
}

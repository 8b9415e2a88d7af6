/*
 * AspectJ around-closure for ShareActivity$5's click: run passes listener, clicked view and join
 * point from state to onClick_aroundBody0, then returns null.
 */
package com.daltedex.module_pixelpaint.activity;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ShareActivity$5$AjcClosure1 extends AroundClosure {
  public ShareActivity$5$AjcClosure1(Object[] args) {
    super(args);
  }

  @Override
  public Object run(Object[] args) {
    Object[] state = this.state;
    ShareActivity$5.onClick_aroundBody0((ShareActivity$5)state[0], (View)state[1], (JoinPoint)state[2]);
    return null;
  }
}

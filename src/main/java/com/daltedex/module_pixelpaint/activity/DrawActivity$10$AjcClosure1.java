package com.daltedex.module_pixelpaint.activity;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Holds the listener, view and join point for the tracer to replay.
 */
public class DrawActivity$10$AjcClosure1 extends AroundClosure {
  public DrawActivity$10$AjcClosure1(Object[] args) {
    super(args);
  }

  @Override
  public Object run(Object[] args) {
    Object[] state = this.state;
    // The casts depend on the array order built in this listener's onClick.
    DrawActivity$10.onClick_aroundBody0((DrawActivity$10)state[0], (View)state[1], (JoinPoint)state[2]);
    return null;
  }
}

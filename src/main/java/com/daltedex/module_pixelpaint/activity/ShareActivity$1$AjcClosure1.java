package com.daltedex.module_pixelpaint.activity;

import android.view.View;

import org.aspectj.a.a.a;

/**
 * Holds the listener, view and join point in state slots 0 to 2, so the tracer can run the click
 * body later.
 */
public class ShareActivity$1$AjcClosure1 extends a {
  public ShareActivity$1$AjcClosure1(Object[] args) {
    super(args);
  }

  @Override
  public Object run(Object[] args) {
    Object[] state = this.state;
    ShareActivity$1.onClick_aroundBody0((ShareActivity$1)state[0], (View)state[1], (org.aspectj.lang.a)state[2]);
    return null;
  }
}

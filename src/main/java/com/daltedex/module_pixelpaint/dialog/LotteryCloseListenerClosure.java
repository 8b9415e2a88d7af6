package com.daltedex.module_pixelpaint.dialog;

import android.view.View;

import org.aspectj.a.a.a;

/**
 * This closure carries the listener, the view and the join point for the lottery close body.
 */
public class LotteryCloseListenerClosure extends a {

    public LotteryCloseListenerClosure(Object[] objects) {
        super(objects);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = (Object[]) this.state;
        LotteryCloseListener.runOnClick((LotteryCloseListener) state[0], (View) state[1], (org.aspectj.lang.a) state[2]);
        return null;
    }
}

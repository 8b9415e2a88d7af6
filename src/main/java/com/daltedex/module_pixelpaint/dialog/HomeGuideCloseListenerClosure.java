package com.daltedex.module_pixelpaint.dialog;

import android.view.View;

import org.aspectj.a.a.a;

/**
 * This closure carries the listener, the view and the join point for the guide close-button body.
 */
public class HomeGuideCloseListenerClosure extends a {

    public HomeGuideCloseListenerClosure(Object[] objects) {
        super(objects);
    }

    @Override
    public Object run(Object[] args) {
        // The slots in state follow the array order built in onClick: listener, view, join point.
        Object[] state = (Object[]) this.state;
        HomeGuideCloseListener.runOnClick((HomeGuideCloseListener) state[0], (View) state[1], (org.aspectj.lang.a) state[2]);
        return null;
    }
}

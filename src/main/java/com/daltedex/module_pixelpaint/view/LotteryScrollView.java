/*
 * Passes each vertical scroll change to one optional listener after the ScrollView has handled it;
 * with no listener set it scrolls like a plain ScrollView.
 */
package com.daltedex.module_pixelpaint.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView that reports its vertical scroll position to a listener.
 */
public class LotteryScrollView extends ScrollView {
    private OnScrollListener mListener;

    public interface OnScrollListener {
        void onScroll(int y);
    }

    public LotteryScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollListener(OnScrollListener listener) {
        mListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mListener != null) {
            // t is the new top scroll offset in pixels; the horizontal offset is not passed on.
            mListener.onScroll(t);
        }
    }
}

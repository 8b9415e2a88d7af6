/*
 * Forwards a tap on an ad card to the adapter's item-click callback, passing the layout position,
 * item view and ad captured when the card was attached; taps do nothing while no callback is set.
 */
package com.daltedex.module_pixelpaint.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.daltedex.ads.platform.AD;

class AdClickListener implements View.OnClickListener {
    final LibraryCategoryAdapter adapter;
    /**
     * Captured at attach time and never refreshed, so it can be stale if items move before the
     * tap.
     */
    final int layoutPosition;
    final RecyclerView.ViewHolder holder;
    final AD ad;

    AdClickListener(LibraryCategoryAdapter adapter, int layoutPosition, RecyclerView.ViewHolder holder, AD ad) {
        this.adapter = adapter;
        this.layoutPosition = layoutPosition;
        this.holder = holder;
        this.ad = ad;
    }

    @Override
    public void onClick(View v) {
        if (adapter.mOnItemClickListener != null) {
            adapter.mOnItemClickListener.onAdClick(layoutPosition, holder.itemView, ad);
        }
    }
}

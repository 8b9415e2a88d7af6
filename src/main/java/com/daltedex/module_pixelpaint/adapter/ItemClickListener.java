package com.daltedex.module_pixelpaint.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Reports a picture-card click. The adapter position is read when the click happens, so it follows
 * inserts and removals since the bind, even before the next layout; a card being removed reports
 * nothing.
 */
class ItemClickListener implements View.OnClickListener {
    final LibraryCategoryAdapter adapter;
    final RecyclerView.ViewHolder holder;

    ItemClickListener(LibraryCategoryAdapter adapter, RecyclerView.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (adapter.mOnItemClickListener != null) {
            // 取数据条目
            int position = holder.getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }

            // 回调
            adapter.mOnItemClickListener.onItemClick(position, holder.itemView, adapter.mImagesBeans.get(position));
        }
    }
}

package com.daltedex.module_pixelpaint.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Reports a picture-card click. The position is read when the click happens, so it follows inserts
 * and removals since the bind.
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
            int position = holder.getLayoutPosition();

            // 回调
            adapter.mOnItemClickListener.onItemClick(position, holder.itemView, adapter.mImagesBeans.get(position));
        }
    }
}

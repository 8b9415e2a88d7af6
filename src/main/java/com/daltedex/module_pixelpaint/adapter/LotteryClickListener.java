/*
 * Starts the lottery screen from the adapter's context when the banner's lottery area is tapped,
 * then records one click stat under the matrix path.
 */
package com.daltedex.module_pixelpaint.adapter;

import android.content.Intent;
import android.view.View;

import com.daltedex.dialer.base.stat.StatRecorder;
import com.daltedex.module_pixelpaint.activity.LotteryActivity;
import com.daltedex.module_pixelpaint.common.StatConst;

class LotteryClickListener implements View.OnClickListener {
    final LibraryCategoryAdapter.BannerViewHolder bannerViewHolder;
    final LibraryCategoryAdapter adapter;

    LotteryClickListener(LibraryCategoryAdapter.BannerViewHolder bannerViewHolder, LibraryCategoryAdapter adapter) {
        this.bannerViewHolder = bannerViewHolder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // No new-task flag is set, so this relies on the adapter's context being an Activity.
        Intent intent = new Intent(adapter.mContext, LotteryActivity.class);
        adapter.mContext.startActivity(intent);
        // Recorded after startActivity returns, once for each tap.
        StatRecorder.record(StatConst.MATRIX_PATH, "click_home_fragment_lottery_banner", 1);

    }
}

/*
 * Opens a new check-in dialog on the adapter's context when the banner's check-in icon is tapped,
 * then records one click stat under the matrix path.
 */
package com.daltedex.module_pixelpaint.adapter;

import android.view.View;

import com.daltedex.dialer.base.stat.StatRecorder;
import com.daltedex.module_pixelpaint.common.StatConst;
import com.daltedex.module_pixelpaint.dialog.CheckinDialog;

class CheckinClickListener implements View.OnClickListener {
    final LibraryCategoryAdapter.BannerViewHolder bannerViewHolder;
    final LibraryCategoryAdapter adapter;

    CheckinClickListener(LibraryCategoryAdapter.BannerViewHolder bannerViewHolder, LibraryCategoryAdapter adapter) {
        this.bannerViewHolder = bannerViewHolder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // Each tap builds a fresh dialog, and the stat below is recorded after show() is called.
        new CheckinDialog(adapter.mContext).show();
        StatRecorder.record(StatConst.MATRIX_PATH, "click_home_fragment_checkin", 1);

    }
}

/*
 * Builds a tabbed picture grid and routes clicks to painting, unlocking or subscribing.
 * buildCategories turns each category from ImageDataHelper into a display list, adds an adapter
 * and a tab for it, and selects the first. selectCategory sets mCurrent, which the span lookup and
 * refreshCurrent both read. A card with no lock opens DrawActivity after the full-screen ad count
 * is updated. A rewarded video saves the unlock, then posts "unlock_ad_image" through EventBus so
 * that every adapter drops the lock, then opens the picture.
 */
package com.daltedex.module_pixelpaint.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltedex.ads.platform.AD;
import com.daltedex.dialer.base.pref.PrefUtil;
import com.daltedex.dialer.base.ui.ToastUtil;
import com.daltedex.module_pixelpaint.PixelPaintExpEntry;
import com.daltedex.module_pixelpaint.R;
import com.daltedex.module_pixelpaint.activity.DrawActivity;
import com.daltedex.module_pixelpaint.activity.SubscribeActivity;
import com.daltedex.module_pixelpaint.adapter.LibraryCategoryAdapter;
import com.daltedex.module_pixelpaint.bean.ImagesInfo;
import com.daltedex.module_pixelpaint.commercial.InteractionAdHelper;
import com.daltedex.module_pixelpaint.commercial.RewardVideoAdHelper;
import com.daltedex.module_pixelpaint.commercial.listener.IVideoRewardCallback;
import com.daltedex.module_pixelpaint.common.Constants;
import com.daltedex.module_pixelpaint.common.MessageEvent;
import com.daltedex.module_pixelpaint.data.DbHelper;
import com.daltedex.module_pixelpaint.data.ImageDataHelper;
import com.daltedex.module_pixelpaint.data.LotteryHelper;
import com.daltedex.module_pixelpaint.dialog.HomeGuideDialog;
import com.daltedex.module_pixelpaint.dialog.UnlockPicDialog;
import com.daltedex.module_pixelpaint.fragment_assist.LibraryCountAssist;
import com.daltedex.module_pixelpaint.fragment_assist.LibraryGuideAssist;
import com.daltedex.module_pixelpaint.manager.SoundManager;
import com.daltedex.module_pixelpaint.util.ContextUtil;
import com.daltedex.module_pixelpaint.util.Util;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The picture library: a tab per category, each category a grid through its own
 * LibraryCategoryAdapter (check-in/lottery banner on top of the first one, an ad slot after every
 * second picture). Locked pictures ask for a rewarded video (ad type) or the subscription (subscription
 * type) before they open.
 */
public class LibraryFragment extends Fragment implements LibraryCategoryAdapter.OnItemClickListener {
    /**
     * Counted per picture, so an ad row follows pictures 2, 4, 6 and so on; a category of 5
     * pictures gets ad rows after the 2nd and 4th and none after the 5th.
     */
    private static final int AD_INTERVAL = 2;
    /**
     * Id of the banner row that can head the first category's list.
     */
    private static final String BANNER_ID = "banner";

    private LinearLayout mTabs;
    private RecyclerView mRecyclerView;
    /**
     * Index i in mAdapters, in mLists and among the children of mTabs always refers to the same
     * category, because buildCategories adds all three in one pass.
     */
    private final List<LibraryCategoryAdapter> mAdapters = new ArrayList<>();
    private final List<List<ImagesInfo.ImagesBean>> mLists = new ArrayList<>();
    /**
     * Stays -1 until selectCategory runs; refreshCurrent returns early while it is -1.
     */
    private int mCurrent = -1;
    /**
     * The first onResume comes right after onCreateView built the lists, so only later resumes
     * refresh.
     */
    private boolean mResumedOnce;

    private LibraryGuideAssist mGuideAssist;
    private RewardVideoAdHelper mUnlockAdHelper;
    private UnlockPicDialog mUnlockDialog;
    private String mUnlockingId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_library, container, false);
        mTabs = rootView.findViewById(R.id.ll_category_tabs);
        mRecyclerView = rootView.findViewById(R.id.rv_library);
        // The grid has two spans: ad and banner rows take both, and each picture takes one.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Reads the current category's list, so mCurrent must already point at the adapter
                // being laid out.
                int type = mLists.get(mCurrent).get(position).getUnlock_type();
                return type == Constants.IMAGE_TYPE_AD || type == Constants.IMAGE_TYPE_BANNER ? 2 : 1;
            }
        });
        mRecyclerView.setLayoutManager(layoutManager);
        buildCategories();
        // Unregistered in onDestroyView, so unlock events arrive only while this view exists.
        EventBus.getDefault().register(this);
        mGuideAssist = new LibraryGuideAssist(this, rootView);
        // The flag is stored before the guide shows, so it appears once even if the user leaves
        // mid-guide; posting waits until the view is attached.
        if (!PrefUtil.getKeyBoolean(Constants.GUIDE_HOME, false)) {
            PrefUtil.setKey(Constants.GUIDE_HOME, true);
            rootView.post(this::showHomeGuide);
        }
        return rootView;
    }

    private void buildCategories() {
        List<ImagesInfo> categories = ImageDataHelper.get().getCategories();
        for (int i = 0; i < categories.size(); i++) {
            ImagesInfo category = categories.get(i);
            List<ImagesInfo.ImagesBean> list = new ArrayList<>();
            // The lottery banner goes only into the first category, and only when canShowLottery
            // allows it.
            if (i == 0 && PixelPaintExpEntry.canShowLottery()) {
                list.add(new ImagesInfo.ImagesBean(BANNER_ID, Constants.IMAGE_TYPE_BANNER, null));
            }
            int count = 0;
            for (ImagesInfo.ImagesBean bean : category.getImages()) {
                // A picture recorded as unlocked in DbHelper is listed as normal whatever its own
                // unlock type.
                int type = DbHelper.isImageUnlocked(bean.getId()) ? Constants.IMAGE_UNLOCK_TYPE_NORMAL : bean.getUnlock_type();
                // New beans are built, so this type override lives in the display list and not in
                // the category data.
                list.add(new ImagesInfo.ImagesBean(bean.getId(), type, bean.getChapter_title()));
                // The ad id joins the category index and the picture count, for example "ad_0_2"
                // after the second picture of the first category, so ids differ across categories.
                if (++count % AD_INTERVAL == 0 && PixelPaintExpEntry.shouldShowAd()) {
                    list.add(new ImagesInfo.ImagesBean("ad_" + i + "_" + count, Constants.IMAGE_TYPE_AD, null));
                }
            }
            LibraryCategoryAdapter adapter = new LibraryCategoryAdapter(getActivity(), list);
            adapter.setTabType(category.getType());
            adapter.setOnItemClickListener(this);
            mLists.add(list);
            mAdapters.add(adapter);

            // Tabs are added in the same loop as the adapters, so tab child i selects adapter i;
            // index is copied to a final local for the lambda.
            TextView tab = new TextView(getContext());
            // 12dp on the left and right, half that above and below.
            int pad = Util.dip2px(getContext(), 12);
            tab.setPadding(pad, pad / 2, pad, pad / 2);
            tab.setTextSize(16);
            tab.setText(category.getName());
            final int index = i;
            tab.setOnClickListener(v -> selectCategory(index));
            mTabs.addView(tab);
        }
        // With no categories nothing is selected and mCurrent stays -1.
        if (!mAdapters.isEmpty()) {
            selectCategory(0);
        }
    }

    /** Shows category index in the list; the picked tab is highlighted. */
    public void selectCategory(int index) {
        // Set before the adapter swap so the span lookup and refreshCurrent see the new category.
        mCurrent = index;
        mRecyclerView.setAdapter(mAdapters.get(index));
        for (int i = 0; i < mTabs.getChildCount(); i++) {
            ((TextView) mTabs.getChildAt(i)).setTextColor(ContextCompat.getColor(getContext(),
                    i == index ? R.color.accent : R.color.text_dark));
        }
    }

    private void showHomeGuide() {
        // The posted call may run after the activity has gone, so it checks again here.
        if (!ContextUtil.activityIsAlive(getActivity())) {
            return;
        }
        HomeGuideDialog dialog = new HomeGuideDialog(getActivity());
        // The guide popup only follows once the video dialog is closed.
        dialog.setCloseListener(() -> mGuideAssist.showGuidePopup());
        dialog.show();
        dialog.playVideo();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mResumedOnce) {
            refreshCurrent();
        }
        mResumedOnce = true;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Refreshes only when the fragment becomes visible again.
        if (!hidden) {
            refreshCurrent();
        }
    }

    /**
     * Progress, completed marks and pictures may have changed while painting; after a purchase the
     * ad rows go and every card is bound again without its lock tag.
     */
    private void refreshCurrent() {
        if (mCurrent < 0) {
            return;
        }
        // Once ads are off, every ad row is removed from every category list, not only the current
        // one; only the current adapter is notified here.
        if (!PixelPaintExpEntry.shouldShowAd()) {
            for (List<ImagesInfo.ImagesBean> list : mLists) {
                // An explicit iterator is needed to remove while iterating; removing inside a
                // for-each would throw ConcurrentModificationException.
                for (Iterator<ImagesInfo.ImagesBean> it = list.iterator(); it.hasNext(); ) {
                    if (it.next().getUnlock_type() == Constants.IMAGE_TYPE_AD) {
                        it.remove();
                    }
                }
            }
            mAdapters.get(mCurrent).notifyDataSetChanged();
            return;
        }
        // Otherwise every row of the current list, banner and ad rows included, is passed to
        // updateImage with "update".
        for (ImagesInfo.ImagesBean bean : mLists.get(mCurrent)) {
            mAdapters.get(mCurrent).updateImage(bean.getId(), "update");
        }
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Only this message with an id counts, and every category's adapter gets it whichever tab
        // is showing.
        if ("unlock_ad_image".equals(event.getMessage()) && event.getData() != null) {
            for (LibraryCategoryAdapter adapter : mAdapters) {
                adapter.unlockImageItem(event.getData());
            }
        }
    }

    /** Locked exactly when the card shows its lock tag. */
    private boolean needsUnlock(ImagesInfo.ImagesBean bean) {
        // Once ads are off, no type counts as locked, so every picture opens directly.
        return !bean.isNormal() && PixelPaintExpEntry.shouldShowAd();
    }

    @Override
    public void onItemClick(int position, View view, ImagesInfo.ImagesBean imagesBean) {
        // The click sound plays for locked and open cards alike.
        SoundManager.getSoundManager(getContext()).playShort(SoundManager.HOME_CHOOSE);
        if (needsUnlock(imagesBean)) {
            // An ad-locked picture offers the video; any other locked type goes to the
            // subscription screen.
            if (imagesBean.isAd()) {
                showUnlockDialog(imagesBean.getId());
            } else {
                startActivity(new Intent(getActivity(), SubscribeActivity.class));
            }
            return;
        }
        // Only clicks that open a picture are counted; when the count triggers, it is reset and
        // the interstitial starts just before DrawActivity.
        LibraryCountAssist countAssist = LibraryCountAssist.getInstance();
        countAssist.recordClickNormalImageCount();
        if (countAssist.shouldShowFullScreenAd()) {
            countAssist.resetClickNormalImageCount();
            InteractionAdHelper.startInteractionAd(getActivity(), Constants.AD_HOMELIST_3_TIME_CLICK);
        }
        DrawActivity.startActivity(getActivity(), imagesBean.getId());
    }

    @Override
    public void onAdClick(int position, View view, AD ad) {
        ad.onClicked(view);
    }

    private void showUnlockDialog(String id) {
        // Set before the helper is reused, so a reward always goes to the last picture asked for.
        mUnlockingId = id;
        // The helper and its callback are created once; the callback reads mUnlockingId only when
        // the reward arrives.
        if (mUnlockAdHelper == null) {
            mUnlockAdHelper = new RewardVideoAdHelper(getActivity(), Constants.AD_FILTER_UNLOCK_STORY_LINE_MATERIAL_TU);
            mUnlockAdHelper.setCallback(new IVideoRewardCallback() {
                @Override
                public void onVideoFailed(View view, List records) {
                }

                @Override
                public void onVideoFull(View view, List records) {
                    // A full play counts as a reward.
                    onUnlockRewarded();
                }

                @Override
                public void onVideoClosed(View view, List records) {
                    // Closing the video also counts as a reward; if onVideoFull already ran,
                    // mUnlockingId is null and this call returns early.
                    onUnlockRewarded();
                }
            });
        }
        // A new dialog is made on each request; the field keeps the latest so onUnlockRewarded can
        // dismiss it.
        mUnlockDialog = new UnlockPicDialog(getActivity());
        mUnlockDialog.setId(id);
        mUnlockDialog.show();
        mUnlockDialog.setListener(new UnlockPicDialog.ClickListener() {
            @Override
            public void onClick(View v) {
                // The tapped view is passed on as the ad's anchor view.
                mUnlockAdHelper.startRewardAD(v, null);
            }
        });
    }

    /**
     * The video was watched: the picture stays unlocked, the lists drop its lock, one draw chance is
     * granted, and the picture opens.
     */
    private void onUnlockRewarded() {
        String id = mUnlockingId;
        if (id == null || !ContextUtil.activityIsAlive(getActivity())) {
            return;
        }
        // Cleared before the work below, so a second reward callback for the same video does
        // nothing.
        mUnlockingId = null;
        DbHelper.saveUnlockImageInfo(id);
        // This fragment is itself a subscriber, so its own adapters drop the lock through
        // onMessageEvent.
        EventBus.getDefault().post(new MessageEvent("unlock_ad_image", id));
        LotteryHelper.get().addExchangeCount();
        ToastUtil.showMessage(getActivity(), "恭喜获得一次抽奖机会");
        if (mUnlockDialog != null && mUnlockDialog.isShowing()) {
            mUnlockDialog.dismiss();
        }
        // The picture opens right after unlocking, so the user doesn't have to tap it again.
        DrawActivity.startActivity(getActivity(), id);
    }
}

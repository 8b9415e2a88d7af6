/*
 * Binds a list of image beans to a RecyclerView, where each bean's unlock type picks the view:
 * picture cards, an ad slot or a banner. Picture cards get a full bind, or a partial refresh when
 * updateImage sends a patch as a payload. Ad slots take an ad from the shared ListAdHelper cache
 * each time they attach and report its exposure. Picture cards record a view stat on attach. The
 * banner fetches the prize count over the network. The bean list, click callback, tab type and
 * prize subscription are shared by all holders and by the package's click listener classes.
 */
package com.daltedex.module_pixelpaint.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.daltedex.ads.platform.AD;
import com.daltedex.android.http.DaltedexHttp;
import com.daltedex.android.http.callback.SimpleCallBack;
import com.daltedex.android.http.exception.CooHttpException;
import com.daltedex.base.tplog.TLog;
import com.daltedex.dialer.base.stat.StatRecorder;
import com.daltedex.module_pixelpaint.PixelPaintExpEntry;
import com.daltedex.module_pixelpaint.R;
import com.daltedex.module_pixelpaint.bean.ImagesInfo;
import com.daltedex.module_pixelpaint.bean.PrizeInfo;
import com.daltedex.module_pixelpaint.commercial.ListAdHelper;
import com.daltedex.module_pixelpaint.common.Constants;
import com.daltedex.module_pixelpaint.common.StatConst;
import com.daltedex.module_pixelpaint.data.ImageWorkInfoHelper;
import com.daltedex.module_pixelpaint.net.ApiSevice;
import com.daltedex.module_pixelpaint.util.ContextUtil;
import com.daltedex.module_pixelpaint.view.ImageCardView;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LibraryCategoryAdapter extends RecyclerView.Adapter {
    /**
     * Used to inflate rows; the check-in and lottery listeners also use it; activityIsAlive checks
     * it before a prize result is shown.
     */
    Context mContext;
    /**
     * Held by reference, not copied; unlockImageItem edits beans in place, and item count and view
     * types are read from it directly, so callers must notify after changing it.
     */
    List<ImagesInfo.ImagesBean> mImagesBeans;
    /**
     * Read by the click listener classes at tap time; while null, taps are ignored.
     */
    OnItemClickListener mOnItemClickListener;
    /**
     * Sent as the "type" field of each card-view stat; empty by default, and null drops the field.
     */
    private String tabType = "";
    /**
     * One prize request for the whole adapter; each banner render cancels the previous one, so
     * only the latest result updates the count text.
     */
    private Disposable mPrizeDisposable;

    public LibraryCategoryAdapter(Context mContext, List<ImagesInfo.ImagesBean> mImagesBeans) {
        this.mContext = mContext;
        this.mImagesBeans = mImagesBeans;
    }

    public void setTabType(String type) {
        tabType = type;
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the bean's unlock type, and ad and banner entries carry their own
        // values of it, such as IMAGE_TYPE_AD.
        return mImagesBeans.get(position).getUnlock_type();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        switch (viewType) {
            // default falls into the card branch, so any unknown type renders as a picture card
            // instead of returning null.
            default:
            case Constants.IMAGE_UNLOCK_TYPE_NORMAL:
            case Constants.IMAGE_UNLOCK_TYPE_AD:
            case Constants.IMAGE_UNLOCK_TYPE_SUBSCRIBE: {
                View view = LayoutInflater.from(mContext).inflate(R.layout.item_library_card, parent, false);
                return new NormalVH(view);
            }
            case Constants.IMAGE_TYPE_AD: {
                View view = LayoutInflater.from(mContext).inflate(R.layout.item_library_ad, parent, false);
                return new ADVH(view);
            }
            case Constants.IMAGE_TYPE_BANNER: {
                View view = LayoutInflater.from(mContext).inflate(R.layout.item_material_banner, parent, false);
                return new BannerViewHolder(view);
            }
        }
    }

    /**
     * An empty payload list falls back to the full bind through super. A non-empty one (from
     * updateImage with a patch) refreshes only the completion mark, image and title, and keeps the
     * unlock tag and click listener from the last full bind.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
        } else {
            if (holder instanceof NormalVH) {
                ImagesInfo.ImagesBean bean = mImagesBeans.get(position);
                float progress = ImageWorkInfoHelper.getImageProgress(bean.getId());
                NormalVH normalVH = (NormalVH) holder;
                // Only a progress of exactly 1 shows the mark, so 0.99 stays hidden; INVISIBLE
                // keeps the mark's space in the layout.
                if (progress == 1) {
                    normalVH.mCompleted.setVisibility(View.VISIBLE);
                } else {
                    normalVH.mCompleted.setVisibility(View.INVISIBLE);
                }
                normalVH.mImageView.update();
                if (bean != null) {
                    if (!TextUtils.isEmpty(bean.getChapter_title())) {
                        normalVH.mMaterialTitle.setVisibility(View.VISIBLE);
                        normalVH.mMaterialTitle.setText(bean.getChapter_title());
                    } else {
                        normalVH.mMaterialTitle.setVisibility(View.GONE);
                    }
                }
            }

            if (holder instanceof BannerViewHolder) {
                BannerViewHolder bannerViewHolder = (BannerViewHolder) holder;
                // Rerunning render also refetches the prize count.
                bannerViewHolder.render(position);
            }
        }
    }

    /**
     * Ads and view stats are handled on attach, not bind, so a card that scrolls back on screen
     * gets another cached ad and another view record.
     */
    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        if (holder instanceof ADVH) {
            Log.d("ADVH", "onViewAttachedToWindow: " + holder.getLayoutPosition());
            Log.d("ADVH", "ready to fetch ad");
            // Taken now and handed to AdClickListener unchanged, so later inserts or removals do
            // not update it.
            int layoutPosition = holder.getLayoutPosition();
            // With no cached ad, the slot is left as it was and no new click listener is set.
            AD ad = ListAdHelper.getInstance().getCache();
            final ADVH adVH = (ADVH) holder;
            FrameLayout adLayout = adVH.mAdLayout;
            if (ad != null) {
                // A TT feed ad whose type equals 1 puts its own view into the frame; any other ad
                // loads its image URL into the ImageView with Glide and hides the frame.
                if (ad.getRaw() instanceof TTFeedAd && ad.getType() == 1) {
                    Log.d("ADVH", "showVideoAd" + ad);

                    TTFeedAd realAd = (TTFeedAd) ad.getRaw();
                    adLayout.removeAllViews();
                    // A view can have only one parent, so the ad view is first detached from any
                    // earlier holder; otherwise addView would throw IllegalStateException.
                    ViewParent parent = realAd.getAdView().getParent();
                    if (parent instanceof ViewGroup) {
                        ((ViewGroup) parent).removeView(realAd.getAdView());
                    }
                    adLayout.addView(realAd.getAdView());
                    adLayout.setVisibility(View.VISIBLE);

                } else {
                    Log.d("ADVH", "showImageAd" + ad);
                    Glide.with(adVH.mImageView.getContext()).load(ad.getImageUrl()).into(adVH.mImageView);
                    adLayout.setVisibility(View.GONE);
                }
                holder.itemView.setOnClickListener(new AdClickListener(this, layoutPosition, holder, ad));
                ListAdHelper.getInstance().expose(holder.itemView, ad);
            }
        }
        if (holder instanceof NormalVH) {
            // 曝光上报
            int position = holder.getAdapterPosition();

            // The adapter position can be past the end of the list when the data shrank before
            // this callback, or -1 when the holder is being removed; neither is reported.
            if (position == RecyclerView.NO_POSITION || position > mImagesBeans.size() - 1) {
                return;
            }
            // Each attach records one view stat carrying the bean id and, when set, the tab type.
            ImagesInfo.ImagesBean bean = mImagesBeans.get(position);
            if (bean != null) {
                Map<String, Object> map = new HashMap<>();
                map.put("id", bean.getId());
                if (tabType != null) {
                    map.put("type", tabType);
                }
                StatRecorder.record(StatConst.MATRIX_PATH, "home_user_lookitem", map);
            }

        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof BannerViewHolder) {
            BannerViewHolder bannerViewHolder = (BannerViewHolder) holder;
            bannerViewHolder.render(position);
        }

        if (holder instanceof NormalVH) {
            ImagesInfo.ImagesBean bean = mImagesBeans.get(position);
            float progress = ImageWorkInfoHelper.getImageProgress(bean.getId());
            final NormalVH normalVH = (NormalVH) holder;
            normalVH.mImageView.setId(bean.getId());

            // 是否完成染色
            if (progress == 1f) {
                normalVH.mCompleted.setVisibility(View.VISIBLE);
            } else {
                normalVH.mCompleted.setVisibility(View.INVISIBLE);
            }

            // 是否解锁
            if (mImagesBeans.get(position).isNormal() || !PixelPaintExpEntry.shouldShowAd()) {
                normalVH.mUnlockType.setVisibility(View.INVISIBLE);
            } else {
                if (mImagesBeans.get(position).isAd()) {
                    normalVH.mUnlockType.setVisibility(View.VISIBLE);
                } else if (mImagesBeans.get(position).isSubscribe()) {
                    normalVH.mUnlockType.setVisibility(View.VISIBLE);
                }
            }

            if (bean != null) {
                if (!TextUtils.isEmpty(bean.getChapter_title())) {
                    normalVH.mMaterialTitle.setVisibility(View.VISIBLE);
                    normalVH.mMaterialTitle.setText(bean.getChapter_title());
                } else {
                    normalVH.mMaterialTitle.setVisibility(View.GONE);
                }
            }


            // 设置点击监听
            holder.itemView.setOnClickListener(new ItemClickListener(this, holder));
        }

    }

    @Override
    public int getItemCount() {
        return mImagesBeans.size();
    }

    /**
     * Replaces any earlier callback; null makes taps do nothing.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        /**
         * 素材Item点击
         *
         * @param position   点击的position
         * @param view       父布局，可以用于定位Toast，弹出动画等
         * @param imagesBean 素材
         */
        void onItemClick(int position, View view, ImagesInfo.ImagesBean imagesBean);

        /**
         * 广告Item点击
         *
         * @param position 点击的position
         * @param view     父布局，可以用于定位Toast，弹出动画等
         */
        void onAdClick(int position, View view, AD ad);
    }

    /**
     * Notifies every item whose id equals resId; items with a null id are skipped. With an empty
     * or null patch the item gets a full rebind; otherwise the patch goes as a payload, so only
     * the partial bind runs.
     */
    public void updateImage(String resId, String patch) {
        for (int i = 0; i < mImagesBeans.size(); i++) {
            if (mImagesBeans.get(i).getId() != null) {
                if (mImagesBeans.get(i).getId().equals(resId)) {
                    if (TextUtils.isEmpty(patch)) {
                        notifyItemChanged(i);
                    } else {
                        notifyItemChanged(i, patch);
                    }
                }
            }
        }
    }


    /**
     * Sets each matching item's unlock type to normal in the shared list and rebinds it. itemId
     * must not be null, since equals is called on it. The view type changes as well, so the item
     * is rebound as a normal card.
     */
    public void unlockImageItem(String itemId) {
        for (int i = 0; i < mImagesBeans.size(); i++) {
            if (itemId.equals(mImagesBeans.get(i).getId())) {
                mImagesBeans.get(i).setUnlock_type(Constants.IMAGE_UNLOCK_TYPE_NORMAL);

                notifyItemChanged(i);
            }
        }
    }


    /**
     * Holder for every picture-card view type, including normal, ad-unlock and subscribe-unlock
     * cards.
     */
    static class NormalVH extends RecyclerView.ViewHolder {
        public ImageCardView mImageView;
        public ImageView mCompleted;
        public ImageView mUnlockType;
        public TextView mMaterialTitle;

        NormalVH(View itemView) {
            super(itemView);
            mImageView = itemView.findViewById(R.id.image);
            mCompleted = itemView.findViewById(R.id.completed);
            mUnlockType = itemView.findViewById(R.id.tag_unlock);
            mMaterialTitle = itemView.findViewById(R.id.tv_chapter_title);
        }
    }

    /**
     * Holder for the ad slot: the frame holds a TT feed ad's view, and the ImageView shows an
     * image ad.
     */
    static class ADVH extends RecyclerView.ViewHolder {
        public ImageView mAd;
        public ImageView mImageView;
        public FrameLayout mAdLayout;
        ADVH(View itemView) {
            super(itemView);
            mAd = itemView.findViewById(R.id.ad);
            mImageView = itemView.findViewById(R.id.image);
            mAdLayout = itemView.findViewById(R.id.fl_ad);
        }
    }

    /**
     * Items match by id; their contents match only when the unlock type is also equal, so an
     * unlock shows as a changed item. The size methods treat a null list as empty, but the
     * comparisons need both lists present and old ids non-null.
     */
    static class DiffCallBack extends DiffUtil.Callback {
        private List<ImagesInfo.ImagesBean> mOldDatas;
        private List<ImagesInfo.ImagesBean> mNewsDatas;

        @Override
        public int getOldListSize() {
            return mOldDatas == null ? 0 : mOldDatas.size();
        }

        @Override
        public int getNewListSize() {
            return mNewsDatas == null ? 0 : mNewsDatas.size();
        }

        // 用于判断是否是同一个条目
        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            ImagesInfo.ImagesBean oldNotice = mOldDatas.get(oldItemPosition);
            ImagesInfo.ImagesBean newNotice = mNewsDatas.get(newItemPosition);
            return oldNotice.getId().equals(newNotice.getId());
        }

        // 用于判断是否需要刷新页面
        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            ImagesInfo.ImagesBean oldNotice = mOldDatas.get(oldItemPosition);
            ImagesInfo.ImagesBean newNotice = mNewsDatas.get(newItemPosition);
            return oldNotice.getId().equals(newNotice.getId()) && oldNotice.getUnlock_type() == newNotice.getUnlock_type();
        }
    }


    /**
     * Inner, not static, so it can reach the adapter's context and shared prize subscription.
     */
    public class BannerViewHolder extends RecyclerView.ViewHolder {
        private ImageView mCheckinIcon;
        private TextView mSuiPianCount;
        private View mChouShouJi;

        public BannerViewHolder(View itemView) {
            super(itemView);
            mCheckinIcon = itemView.findViewById(R.id.img_checkin_entry);
            mSuiPianCount = itemView.findViewById(R.id.tv_suipian_count);
            mChouShouJi = itemView.findViewById(R.id.rl_choushouji_banner);
        }

        public void render(int position) {
            // Both listeners are rebuilt on every render and only use the adapter's context.
            mCheckinIcon.setOnClickListener(new CheckinClickListener(this, LibraryCategoryAdapter.this));
            mChouShouJi.setOnClickListener(new LotteryClickListener(this, LibraryCategoryAdapter.this));

            // Drops any prize request still in flight before starting a new one.
            DaltedexHttp.cancelSubscription(mPrizeDisposable);
            mPrizeDisposable = ApiSevice.getInstance().getLotteryPrize(new SimpleCallBack<PrizeInfo>() {
                @Override
                public void onError(CooHttpException ex) {
                    ex.printStackTrace();
                }

                @Override
                public void onSuccess(PrizeInfo prizeInfo) {
                    TLog.i(LibraryCategoryAdapter.class, "prizeInfo = [%s]", prizeInfo);
                    // The reply can arrive after the screen has closed; the text is then left
                    // unchanged.
                    if (!ContextUtil.activityIsAlive(mContext)) return;
                    // A count above zero shows the count text; zero or less shows the free-draw
                    // prompt.
                    if (prizeInfo.prize_count > 0) {
                        String countText = String.format("当前碎片：%s", prizeInfo.prize_count);
                        SpannableStringBuilder styledText = new SpannableStringBuilder(countText);
                        ForegroundColorSpan countColorSpan = new ForegroundColorSpan(Color.parseColor("#e02020"));
                        // The span runs from just past the full-width colon to the end, so only
                        // the number is red; for a count of 12 that is the last two characters.
                        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text later inserted at either edge
                        // uncoloured.
                        styledText.setSpan(countColorSpan, countText.indexOf("：") + 1, styledText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        mSuiPianCount.setText(styledText);
                    } else {
                        mSuiPianCount.setText("免费抽1次");
                    }
                }
            });
        }
    }

}

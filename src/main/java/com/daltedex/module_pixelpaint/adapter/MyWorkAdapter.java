/*
 * Shows a list of ImageWorkInfo entries as cards in a RecyclerView with a single view type. A full
 * bind sets the tick and the image id, then attaches three click listeners to the card, the delete
 * view and the refresh view. Each listener reports the row position and image id to the registered
 * onItemClickListener. refreshImageByPosition and updateImage send the "update" payload, so their
 * binds only refresh the tick and image and keep the existing listeners. The list is held by
 * reference: the delete and refresh methods change it in place, and setData replaces it without
 * any change notification.
 */
package com.daltedex.module_pixelpaint.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daltedex.module_pixelpaint.R;
import com.daltedex.module_pixelpaint.data.dbmodel.ImageWorkInfo;
import com.daltedex.module_pixelpaint.fragment.MyWorkFragment;
import com.daltedex.module_pixelpaint.view.ImageCardView;

import java.util.List;

public class MyWorkAdapter extends RecyclerView.Adapter {
    private static final int ITEM_TYPE_NORMAL   = 0;

    private        Context mContext;
    /**
     * Read directly by the click listener classes when a click happens, so it must match what the
     * RecyclerView was last told about.
     */
    List<ImageWorkInfo> mImageWorkInfos;
    onItemClickListener mOnItemClickListener;

    public MyWorkAdapter(Context context, List<ImageWorkInfo> images) {
        mContext = context;
        mImageWorkInfos = images;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for any view type other than ITEM_TYPE_NORMAL, which is the only type
        // getItemViewType returns.
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case ITEM_TYPE_NORMAL:
                View v = LayoutInflater.from(mContext).inflate(R.layout.item_mywork_card, parent, false);
                holder = new NormalVH(v);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        // With no payload, the superclass hands off to the two-argument bind below, so the row is
        // fully rebound and gets fresh listeners.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
            return;
        }
        if (holder instanceof NormalVH) {
            ImageWorkInfo imageInfo = mImageWorkInfos.get(position);
            if (imageInfo.isCompleted()) {
                ((NormalVH) holder).mTick.setVisibility(View.VISIBLE);
            } else {
                ((NormalVH) holder).mTick.setVisibility(View.INVISIBLE);
            }
            ((NormalVH) holder).mImageView.setId(imageInfo.getImageId());
            ((NormalVH) holder).mImageView.update();
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof NormalVH) {
            ImageWorkInfo imageInfo = mImageWorkInfos.get(position);
            if (imageInfo.isCompleted()) {
                ((NormalVH) holder).mTick.setVisibility(View.VISIBLE);
            } else {
                ((NormalVH) holder).mTick.setVisibility(View.INVISIBLE);
            }
            ((NormalVH) holder).mImageView.setId(imageInfo.getImageId());
            // Each listener keeps the holder rather than the position, so a row that has moved
            // still reports its current position when clicked.
            holder.itemView.setOnClickListener(new MyWorkAdapter$1(this, holder));
            ((NormalVH) holder).mDelete.setOnClickListener(new MyWorkAdapter$2(this, holder));
            ((NormalVH) holder).mRefresh.setOnClickListener(new MyWorkAdapter$3(this, holder));
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows instead of throwing.
        return mImageWorkInfos == null ? 0 : mImageWorkInfos.size();
    }

    @Override
    public int getItemViewType(int position) {
        return ITEM_TYPE_NORMAL;
    }

    public void setOnItemClickListener(onItemClickListener l) {
        this.mOnItemClickListener = l;
    }

    public interface onItemClickListener {
        void onItemClick(int position, String id);

        void onDeleteClick(int position, String id);
        
        void onRefreshClick(int position, String id);
    }

    /**
     * Looks up the tick, image, refresh and delete views of item_mywork_card once, so binds avoid
     * repeated findViewById calls.
     */
    static class NormalVH extends RecyclerView.ViewHolder {
        public View mTick;
        public ImageCardView mImageView;
        public TextView mRefresh;
        public TextView mDelete;

        public NormalVH(View itemView) {
            super(itemView);
            mTick = itemView.findViewById(R.id.tick);
            mImageView = itemView.findViewById(R.id.image);
            mRefresh = itemView.findViewById(R.id.refresh);
            mDelete = itemView.findViewById(R.id.delete);
        }
    }
    
    public void deleteImageByPosition(int position) {
        if (position >= 0 && position < mImageWorkInfos.size()) {
            mImageWorkInfos.remove(position);
            notifyItemRemoved(position);
        }
        // Checked after every call, even when the position was out of range, so an already empty
        // list still shows the empty background.
        if(mImageWorkInfos.size() == 0){
            MyWorkFragment.getFragment().showEmptyBg();
        }
    }
    
    public void refreshImageByPosition(int position){
        if(position >= 0 && position < mImageWorkInfos.size()){
            // The progress is reset before the payload notify, so the partial bind redraws the
            // card from the reset entry.
            mImageWorkInfos.get(position).setProgress(0f);
            notifyItemChanged(position, "update");
        }
    }
    
    /**
     * If no row matches imageId, the adapter reports an insert at the last row, so the caller
     * must already have added the new work to the list.
     */
    public void updateImage(String imageId){
        boolean updated = false;
        // The loop does not stop at the first match, so every row with this id is rebound.
        for(int i=0; i<mImageWorkInfos.size(); i++){
            if(mImageWorkInfos.get(i).getImageId().equals(imageId)){
                notifyItemChanged(i, "update");
                updated = true;
            }
        }
        if(!updated){
            // For example, if nothing in a 5-item list matches, row 4 is reported as inserted.
            notifyItemInserted(mImageWorkInfos.size() - 1);
        }
    }

    public void setData(List<ImageWorkInfo> images) {
        mImageWorkInfos = images;
    }
    
}

/*
 * Shows the user's works in a two-column grid backed by mWorks, which it refills from
 * ImageWorkInfoHelper whenever the view is created, resumed or shown again. When the list is empty
 * it shows the empty view instead. The card buttons and the dialog choices both go through
 * onDeleteClick and onRefreshClick. These change the stored work first, then update the adapter at
 * that position. A static reference to the latest instance lets outside code reach it.
 */
package com.daltedex.module_pixelpaint.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.daltedex.module_pixelpaint.R;
import com.daltedex.module_pixelpaint.activity.DrawActivity;
import com.daltedex.module_pixelpaint.adapter.MyWorkAdapter;
import com.daltedex.module_pixelpaint.data.ImageWorkInfoHelper;
import com.daltedex.module_pixelpaint.data.dbmodel.ImageWorkInfo;
import com.daltedex.module_pixelpaint.dialog.MyworkDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * My works: the pictures started or finished, latest first. A work opens MyworkDialog (continue,
 * save, restart, delete, replay); the card's own buttons restart or delete it directly.
 */
public class MyWorkFragment extends Fragment implements MyWorkAdapter.onItemClickListener, MyworkDialog.ClickListener {
    /**
     * Set in onCreate and never cleared here, so it points to the most recently created instance.
     */
    private static MyWorkFragment sFragment;

    private RecyclerView mRecyclerView;
    private View mEmptyView;
    private MyWorkAdapter mAdapter;
    private final List<ImageWorkInfo> mWorks = new ArrayList<>();
    private MyworkDialog mDialog;

    /** The fragment last created, for the adapter to report an emptied list. */
    public static MyWorkFragment getFragment() {
        return sFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sFragment = this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_mywork, container, false);
        mRecyclerView = root.findViewById(R.id.rv_mywork);
        mEmptyView = root.findViewById(R.id.tv_mywork_empty);
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        // loadWorks refills this same list object in place rather than replacing it.
        mAdapter = new MyWorkAdapter(getActivity(), mWorks);
        mAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mAdapter);
        loadWorks();
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        loadWorks();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            loadWorks();
        }
    }

    /** Reads the works again. */
    public void loadWorks() {
        // loadWorks is public and runs from onResume as well, so this guard skips it until
        // onCreateView has created the views and the adapter.
        if (mAdapter == null) {
            return;
        }
        mWorks.clear();
        mWorks.addAll(ImageWorkInfoHelper.getMyWorks());
        mAdapter.notifyDataSetChanged();
        if (mWorks.isEmpty()) {
            showEmptyBg();
        } else {
            mEmptyView.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Needs the views from onCreateView; it swaps the grid for the empty text.
     */
    public void showEmptyBg() {
        mEmptyView.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.GONE);
    }

    private void dismissDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    @Override
    public void onItemClick(int position, String id) {
        // The position and id given to the dialog come back unchanged in the ClickListener
        // callbacks below.
        mDialog = new MyworkDialog(getActivity(), position, id);
        mDialog.setListener(this);
        mDialog.show();
    }

    @Override
    public void onDeleteClick(int position, String id) {
        // The stored work is deleted first, then the card at that position is removed.
        ImageWorkInfoHelper.deleteWork(getContext(), id);
        mAdapter.deleteImageByPosition(position);
    }

    @Override
    public void onRefreshClick(int position, String id) {
        // The stored work is reset, then the card at that position is bound again.
        ImageWorkInfoHelper.restartWork(getContext(), id);
        mAdapter.refreshImageByPosition(position);
    }

    @Override
    public void onClose(int position, String imgId) {
    }

    @Override
    public void onSave(int position, String imgId) {
    }

    @Override
    public void onContinue(int position, String imgId) {
        // The dialog is dismissed before the painting screen opens over it.
        dismissDialog();
        DrawActivity.startActivity(getActivity(), imgId);
    }

    @Override
    public void onDelete(int position, String imgId) {
        dismissDialog();
        // Deleting from the dialog takes the same path as the card's delete button.
        onDeleteClick(position, imgId);
    }

    @Override
    public void onRestart(int position, String imgId) {
        dismissDialog();
        // Restarting from the dialog takes the same path as the card's refresh button.
        onRefreshClick(position, imgId);
    }
}

/*
 * Lists local videos that have not been uploaded yet in a three-column grid, and hides the whole
 * block whenever that list is empty. Callers hand over a list with setLocalDatas or switch modes
 * with onStateChanged. Both paths end in refreshState, which pushes localDatas into the adapter
 * and redraws it. The upload-all button passes clicks to the adapter listener's onEnd.
 * onItemRemoved keeps the grid and the block's visibility in step after an entry goes away.
 */
package com.sankuai.merchant.digitaldish.merchantvip.video.block;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.meituan.android.paladin.Paladin;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.platform.fast.media.video.VideoLocalData;

import java.util.ArrayList;

import unnamed.ItemListAdapter;
import unnamed.VideoLocalAdapter;

public class LocalVideoBlock extends BaseVideoBlock<VideoLocalData> {

    /**
     * Every constructor starts this as an empty list, so refreshState can read its size before any
     * data arrives. setLocalDatas replaces it by reference.
     */
    public ArrayList<VideoLocalData> localDatas;

    static {
        Paladin.register(5581644067748678849L);
    }

    public LocalVideoBlock(Context context) {
        super(context);
        localDatas = new ArrayList<>();
    }

    public LocalVideoBlock(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        localDatas = new ArrayList<>();
    }

    public LocalVideoBlock(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        localDatas = new ArrayList<>();
    }

    private void refreshState() {
        // An empty list hides the block, but the adapter still gets the empty list so no stale
        // items are left in it.
        setVisibility(localDatas.size() <= 0 ? GONE : VISIBLE);
        adapter.setItems(localDatas);
        adapter.notifyDataSetChanged();
    }

    private void onEmptyClick(View view) {
        // A click that comes before an adapter or listener exists is ignored.
        if (adapter == null || adapter.getListener() == null) {
            return;
        }
        adapter.getListener().onEnd();
    }

    @Override
    public void setTitles() {

    }

    @Override
    public void onStateChanged(int selectedIndex) {
        // The base onStateChanged is not called here; the mode goes straight to the adapter, and
        // refreshState applies visibility and items again.
        adapter.setMode(selectedIndex);
        // the upload button is only shown in the default mode
        uploadAllButton.setVisibility(selectedIndex != 0 ? GONE : VISIBLE);
        refreshState();
    }

    @Override
    public void initView(Context context) {
        super.initView(context);
        officialVideoEdit.setVisibility(GONE);
        netUploadSubtitle.setVisibility(VISIBLE);
        netUploadSubtitle.setText(R.string.video_local_upload_subtitle);
        titleLayout.setVisibility(VISIBLE);
        officialVideoTitle.setText(R.string.video_unuploaded_title);
        uploadAllButton.setVisibility(VISIBLE);
        uploadAllButton.setOnClickListener(this::onEmptyClick);
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        // The manager is attached to uploadedList here as well as being returned.
        uploadedList.setLayoutManager(layoutManager);
        return layoutManager;
    }

    @Override
    public ItemListAdapter<VideoLocalData> createAdapter() {
        return new VideoLocalAdapter(getContext());
    }

    public void onItemRemoved(int index) {
        // The removal animation runs only for an index inside the current item count; with 3
        // items, index 3 skips it. The full refresh after it runs in either case.
        if (index < adapter.getItemCount()) {
            adapter.notifyItemRemoved(index);
        }
        adapter.notifyDataSetChanged();
        // The block is hidden once the adapter reports no items; this method never removes the
        // entry itself.
        if (adapter.getItemCount() == 0) {
            setVisibility(GONE);
        }
    }

    @Override
    public void setVideoEditContent(String text) {

    }

    public void setLocalDatas(ArrayList<VideoLocalData> localDatas) {
        this.localDatas = localDatas;
        refreshState();
    }

    public ArrayList<VideoLocalData> getLocalDatas() {
        return localDatas;
    }
}

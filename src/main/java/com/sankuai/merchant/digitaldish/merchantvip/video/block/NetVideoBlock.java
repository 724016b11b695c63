/*
 * Lists uploaded videos from a NetVideoData in a three-column grid whose items can be reordered by
 * long-press drag, but only in mode 1. setData and setMultiUploadStatus both go through
 * refreshData. refreshData updates the subtitle and, when data is present, loads its videos into
 * the adapter. initView builds the drag callback after the base view setup and attaches it to
 * uploadedList, and onStateChanged then turns dragging on or off for each mode. Starting a drag
 * reports onCancel to evenListener, and finishing one redraws the whole grid.
 */
package com.sankuai.merchant.digitaldish.merchantvip.video.block;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.AttributeSet;

import com.meituan.android.paladin.Paladin;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.digitaldish.merchantvip.video.data.NetVideoData;

import unnamed.ItemListAdapter;
import unnamed.ItemMoveCallback;
import unnamed.VideoUploadAdapter;

public class NetVideoBlock extends BaseVideoBlock<NetVideoData.VideosBean> {

    /**
     * Assigned only in initView; onStateChanged dereferences it, so initView has to run first.
     */
    public ItemMoveCallback dragCallback;
    /**
     * Outside mode 1, this picks between the single-upload and multi-upload subtitle.
     */
    public boolean multiUpload = false;
    public NetVideoData data;

    static {
        Paladin.register(1316171561743676982L);
    }

    public NetVideoBlock(Context context) {
        super(context);
    }

    public NetVideoBlock(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NetVideoBlock(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @SuppressLint("StringFormatMatches")
    private void refreshData() {
        setTitles();
        // Titles are refreshed even when there is no data; items load only once both adapter and
        // data exist.
        if (adapter != null && data != null) {
            adapter.setItems(data.getVideos());
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setTitles() {
        // mode 1 is the editing mode, where items can be dragged
        if (selectedIndex == 1) {
            netUploadSubtitle.setText(R.string.video_edit_dragtip);
        } else {
            netUploadSubtitle.setText(multiUpload ? R.string.video_uploaded_subtitle_multi : R.string.video_uploaded_subtitle_single);
        }
    }


    @Override
    public void onStateChanged(int selectedIndex) {
        super.onStateChanged(selectedIndex);
        // Dragging is toggled before the null-data check, so a mode change takes effect even when
        // no data is loaded.
        dragCallback.setLongPressDragEnabled(selectedIndex == 1);
        if (data == null) {
            return;
        }
        setTitles();
    }

    @Override
    public void initView(Context context) {
        super.initView(context);
        uploadAllButton.setVisibility(GONE);
        // The callback is built around whatever adapter holds at this point, after the base
        // initView has run.
        ItemMoveCallback movedCallback = new ItemMoveCallback(adapter) {
            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                super.onSelectedChanged(viewHolder, actionState);
                // Any non-idle state, such as a drag starting, tells evenListener to cancel; going
                // back to idle does not.
                if (actionState != ItemTouchHelper.ACTION_STATE_IDLE && evenListener != null) {
                    evenListener.onCancel();
                }
            }

            @Override
            public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                super.clearView(recyclerView, viewHolder);
                // After a drop, the whole grid is redrawn rather than only the moved item.
                NetVideoBlock.this.adapter.notifyDataSetChanged();
            }
        };
        dragCallback = movedCallback;
        // Dragging starts disabled; only onStateChanged with mode 1 turns it on.
        dragCallback.setLongPressDragEnabled(false);
        new ItemTouchHelper(dragCallback).attachToRecyclerView(uploadedList);
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        return new GridLayoutManager(getContext(), 3);
    }


    @Override
    public ItemListAdapter<NetVideoData.VideosBean> createAdapter() {
        return new VideoUploadAdapter(getContext());
    }

    public void onItemRemoved(int index) {
        // As in the local block, the removal animation runs only for an index in range. Here the
        // subtitle is refreshed afterwards, and visibility is left alone even when the list
        // becomes empty.
        if (index < adapter.getItemCount()) {
            adapter.notifyItemRemoved(index);
        }
        adapter.notifyDataSetChanged();
        setTitles();
    }


    @Override
    public void setVideoEditContent(String text) {
        officialVideoEdit.setText(text);
    }

    public void setData(NetVideoData data) {
        this.data = data;
        refreshData();
    }

    public void setMultiUploadStatus(boolean multi) {
        multiUpload = multi;
        refreshData();
    }

    public NetVideoData getData() {
        return data;
    }

    @SuppressLint("StringFormatMatches")
    public void setOfficialTitle(int number) {
        if (data==null) {return;}
        // The number and the data's limit count go into the format string in that order, for
        // example 2 then 5. Without data the method returns early and the title is left unchanged.
        String title = String.format(getContext().getString(R.string.video_uploaded_title), number, data.getLimitCount());
        officialVideoTitle.setText(title);
    }

    public void setVideoEditVisible(boolean visible) {
        // GONE is used rather than INVISIBLE, so a hidden edit field takes up no layout space.
        if (visible) {
            officialVideoEdit.setVisibility(VISIBLE);
        } else {
            officialVideoEdit.setVisibility(GONE);
        }
    }
}

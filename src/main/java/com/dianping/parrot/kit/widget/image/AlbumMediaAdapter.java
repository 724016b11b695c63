/*
 * Shows a cursor of media items in a RecyclerView grid, with a capture cell that opens a camera
 * dialog and media cells that can be checked for selection. getItemViewType reads each row's Item
 * to pick the cell type, onCreateViewHolder inflates the matching layout, and onBindViewHolder
 * fills media cells and routes their clicks back to this adapter. Check toggles update the shared
 * SelectedItemCollection, capped at maxNum, then rebind the grid and notify the registered
 * CheckStateListener. refreshSelection can instead re-sync only the visible cells' check marks.
 */
package com.dianping.parrot.kit.widget.image;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dianping.parrot.kit.adapter.CursorRecyclerViewAdapter;
import com.dianping.parrot.kit.album.collection.SelectedItemCollection;
import com.dianping.parrot.kit.album.entity.Album;
import com.dianping.parrot.kit.album.entity.Item;
import com.dianping.parrot.kit.album.widget.CheckView;
import com.dianping.parrot.kit.album.widget.MediaGrid;
import com.dianping.parrot.kit.commons.BellEmotionKit;
import com.dianping.parrot.kit.commons.BellKit;
import com.dianping.parrot.kit.widget.fragment.CameraFragment;
import com.meituan.android.paladin.a;
import com.sankuai.meituan.merchant.R;

public class AlbumMediaAdapter extends CursorRecyclerViewAdapter<RecyclerView.ViewHolder> implements MediaGrid.OnMediaGridClickListener {

    public static final int VIEW_TYPE_CAPTURE = 0x01;
    public static final int VIEW_TYPE_MEDIA = 0x02;

    public SelectedItemCollection selectedCollection;
    public OnMediaClickListener mOnMediaClickListener;
    public RecyclerView recyclerView;
    /**
     * Cached thumbnail size in pixels; zero means it has not been computed yet.
     */
    public int mImageResize;

    static {
        a.c(-6128475224739794629L);
    }

    /**
     * Selection cap checked in onCheckViewClicked; public, so callers may change it after
     * construction.
     */
    public int maxNum = 9;

    public AlbumMediaAdapter(Context context, Cursor cursor, SelectedItemCollection selectedCollection, RecyclerView recyclerView) {
        super(context, cursor);
        this.selectedCollection = selectedCollection;
        this.recyclerView = recyclerView;
    }

    public CheckStateListener mCheckStateListener;

    @Override
    public int getItemViewType(int position) {
        Cursor cursor = getCursor();
        // Moves the shared cursor to the row so Item.valueOf reads that row's data.
        cursor.moveToPosition(position);
        Item item = Item.valueOf(cursor);
        if (item.isCapture()) {
            return VIEW_TYPE_CAPTURE;
        }
        return VIEW_TYPE_MEDIA;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, Cursor cursor) {
        if (holder instanceof MediaViewHolder) {
            MediaViewHolder holder1 = (MediaViewHolder) holder;
            Item item = Item.valueOf(cursor);
            // Supplies the thumbnail size and this holder before the item is bound; the click
            // callbacks below receive a holder and read its adapter position.
            holder1.mMediaGrid.preBindMedia(new MediaGrid.PreBindInfo(
                    getImageResize(holder1.mMediaGrid.getContext()), holder
            ));
            holder1.mMediaGrid.bindMedia(item);
            // Routes thumbnail and check clicks to onThumbnailClicked and onCheckViewClicked.
            holder1.mMediaGrid.setOnMediaGridClickListener(this);
            setCheckStatus(item, holder1.mMediaGrid);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_CAPTURE) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(a.d(R.layout.photo_capture_item), parent, false);
            RecyclerView.ViewHolder holder = new CaptureViewHolder(view);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CameraFragment cf = new CameraFragment();
                    // Casts the adapter's context, so this adapter must be created with a
                    // FragmentActivity or the click throws ClassCastException.
                    cf.show(((FragmentActivity) mContext).getSupportFragmentManager().beginTransaction(), "camera");
                }
            });
            return holder;
        } else if (viewType == VIEW_TYPE_MEDIA) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(a.d(R.layout.media_grid_item), parent, false);
            return new MediaViewHolder(view);
        }

        // Not reached through getItemViewType, which only returns the two types above.
        return null;
    }

    private static class CaptureViewHolder extends RecyclerView.ViewHolder {
        public TextView mHint;

        public CaptureViewHolder(View itemView) {
            super(itemView);
            mHint = (TextView) itemView.findViewById(R.id.hint);
        }
    }

    static class MediaViewHolder extends RecyclerView.ViewHolder {

        public MediaGrid mMediaGrid;

        public MediaViewHolder(View itemView) {
            super(itemView);
            // The inflated layout's root view must itself be a MediaGrid.
            mMediaGrid = (MediaGrid) itemView;
            mMediaGrid.setImageLoader(BellKit.getInstance().getImageLoader());
        }
    }

    // Thumbnail size: half of one grid cell's width, computed once
    private int getImageResize(Context context) {
        // Example: spanCount 4, width 1080 and a 12 px gap give 1080 - 36 = 1044, 1044 / 4 = 261
        // by integer division, then 130.5 truncates to 130. A result of 0 is recomputed on every
        // call.
        if (mImageResize == 0) {
            RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
            // Requires the RecyclerView to use a GridLayoutManager.
            int spanCount = ((GridLayoutManager) lm).getSpanCount();
            int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
            int availableWidth = screenWidth - BellEmotionKit.dip2px(4.0F) * (spanCount - 1);
            mImageResize = (int) (availableWidth / spanCount * 0.5);
        }
        return mImageResize;
    }

    private void setCheckStatus(Item item, MediaGrid mediaGrid) {
        if (selectedCollection.isSelected(item)) {
            // The check view stays enabled in both branches; only the checked state follows the
            // selection.
            mediaGrid.setCheckEnabled(true);
            mediaGrid.setChecked(true);
        } else {
            mediaGrid.setCheckEnabled(true);
            mediaGrid.setChecked(false);
        }
    }

    private void notifyCheckStateChanged() {
        // Rebinds every cell so each check mark reflects the new selection before the listener
        // runs.
        notifyDataSetChanged();
        if (mCheckStateListener != null) {
            mCheckStateListener.onUpdate();
        }
    }

    public void refreshSelection() {

        GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
        int first = layoutManager.findFirstVisibleItemPosition();
        int last = layoutManager.findLastVisibleItemPosition();

        // Both positions are -1 when no item is visible, so there is nothing to refresh.
        if (first == -1 || last == -1) {
            return;
        }

        Cursor cursor = getCursor();
        for (int i = first; i <= last; i++) {
            // Returns null for rows without a laid-out holder; the instanceof test skips these and
            // the capture cell.
            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(i);
            if (holder instanceof MediaViewHolder) {
                // Updates check marks in place, without notifyDataSetChanged, so only on-screen
                // cells change.
                if (cursor.moveToPosition(i)) {
                    Item item = Item.valueOf(cursor);
                    setCheckStatus(item, ((MediaViewHolder) holder).mMediaGrid);
                }
            }
        }
    }

    public void registerCheckStateListener(CheckStateListener listener) {
        // Holds a single listener; registering again replaces the previous one.
        mCheckStateListener = listener;
    }

    public void registerOnMediaClickListener(OnMediaClickListener listener) {
        mOnMediaClickListener = listener;
    }

    public void unregisterCheckStateListener() {
        mCheckStateListener = null;
    }

    public void unregisterOnMediaClickListener() {
        mOnMediaClickListener = null;
    }

    @Override
    public void onThumbnailClicked(ImageView thumbnail, Item item, RecyclerView.ViewHolder holder) {
        if (mOnMediaClickListener != null) {
            // Passes null for the album argument.
            mOnMediaClickListener.onMediaClick(null, item, holder.getAdapterPosition());
        }
    }

    @Override
    public void onCheckViewClicked(CheckView checkView, Item item, RecyclerView.ViewHolder holder) {
        if (selectedCollection.isSelected(item)) {
            selectedCollection.remove(item);
        } else {
            // Only adding is capped; removing always succeeds. Example: with maxNum 9 and 9
            // selected, a tenth check shows a toast and returns without notifying.
            if (selectedCollection.count() >= maxNum) {
                Toast.makeText(checkView.getContext(), "最多选择9张图片", Toast.LENGTH_SHORT).show();
                return;
            }
            selectedCollection.add(item);
        }
        notifyCheckStateChanged();
    }

    public interface CheckStateListener {
        void onUpdate();
    }

    public interface OnMediaClickListener {
        void onMediaClick(Album album, Item item, int adapterPosition);
    }
}

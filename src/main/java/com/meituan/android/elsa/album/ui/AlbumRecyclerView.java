/*
 * Shows the chosen album section as a three-column grid of media items, where each cell is bound
 * to an entry of albumDir.getItems(albumCategory). The constructor only stores settings, and
 * init() installs the layout manager, adapter and scroll listener, so init() must run before
 * setAlbumDir or refreshVisibleItems, which call getAdapter(). The empty-state callback fires once
 * a section is set and albumLoaded is true, whichever of the two arrives last. A scroll listener
 * reports reaching the bottom through onScrollToEndListener.
 */
package com.meituan.android.elsa.album.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.meituan.android.elsa.album.AlbumCategory;
import com.meituan.android.elsa.album.ItemSelectMode;

import java.util.List;

import unnamed.CompletionListener3;
import unnamed.AlbumChooseListener;
import unnamed.ViewDragListener;
import unnamed.MediaItem;
import unnamed.VideoDurationSource;
import unnamed.CodeSource;
import unnamed.AlbumSection;

@SuppressLint("ViewConstructor")
public class AlbumRecyclerView extends RecyclerView {
    private Context context;

    private AlbumSection albumDir;

    private ItemSelectMode selectMode;

    private VideoDurationSource albumPropertyInterface;

    //最大视频时长
    private int maxVideoDuration;

    private ViewDragListener onItemSelectListener;

    private AlbumCategory albumCategory;

    private CodeSource itemOptions;
    private AlbumChooseListener albumEmptyCallback;
    private boolean albumLoaded;

    /**
     * The settings are only stored here, and onCreateViewHolder copies them into each item view as
     * it is created.
     */
    public AlbumRecyclerView(Context context, int maxVideoDuration, AlbumCategory albumCategory, ItemSelectMode selectMode, CodeSource itemOptions, VideoDurationSource albumPropertyInterface) {
        super(context);
        this.context = context;
        this.maxVideoDuration = maxVideoDuration;
        this.albumCategory = albumCategory;
        this.selectMode = selectMode;
        this.itemOptions = itemOptions;
        this.albumPropertyInterface = albumPropertyInterface;
    }

    public void init() {
        // refreshVisibleItems casts the layout manager to GridLayoutManager and assumes three
        // items per row, so it relies on this choice.
        setLayoutManager(new GridLayoutManager(context, 3));
        setAdapter(new AlbumAdapter2());
        addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(final RecyclerView recyclerView, final int dx, final int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // A positive direction asks about scrolling down, so this is false once the bottom
                // is reached; every further onScrolled event at the bottom calls onComplete again.
                if (!recyclerView.canScrollVertically(100)) {
                    if (onScrollToEndListener != null) {
                        onScrollToEndListener.onComplete();
                    }
                }
            }
        });

    }


    public void setAlbumDir(AlbumSection albumDir) {
        this.albumDir = albumDir;
        // A full data change makes getItemCount and onBindViewHolder read the new section.
        getAdapter().notifyDataSetChanged();

        // The empty state is reported only after loading; setAlbumLoaded covers the case where the
        // section arrives first.
        if (albumLoaded) {
            notifyEmptyState();
        }
    }

    private CompletionListener3 onScrollToEndListener;


    class AlbumAdapter2 extends RecyclerView.Adapter<ItemViewHolder> {
        @Override
        public void onBindViewHolder(ItemViewHolder holder, int position) {
            // The list is fetched again on each bind, so the position indexes whatever the section
            // holds for the category at that moment.
            MediaItem albumItem = albumDir.getItems(albumCategory).get(position);
            holder.itemView.bindItem(albumItem);
        }

        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            AbsAlbumItemView view = null;
            // The listener and options are read when each view is created, so views built before
            // setOnItemSelectListener keep the earlier value.
            if (selectMode == ItemSelectMode.SelectStateMode) {
                view = new StateModeAlbumItemView(parent.getContext(), onItemSelectListener, itemOptions);

            } else {
                view = new OrderModeAlbumItemView(parent.getContext(), onItemSelectListener, itemOptions);
            }
            view.setMaxVideoDuration(maxVideoDuration);
            view.setAlbumPropertyInterface(albumPropertyInterface);

            return new ItemViewHolder(view);
        }

        @Override
        public int getItemCount() {
            // Before any section is set, the grid is empty and no bind happens.
            if (albumDir == null) {
                return 0;
            }
            return albumDir.getItems(albumCategory).size();
        }
    }


    static class ItemViewHolder extends RecyclerView.ViewHolder {

        private AbsAlbumItemView itemView;

        public ItemViewHolder(AbsAlbumItemView itemView) {
            super(itemView);

            this.itemView = itemView;
        }
    }


    /**
     * 刷新可见项
     */
    public void refreshVisibleItems() {

        if (albumDir ==null) return;

        final GridLayoutManager layoutManager = ((GridLayoutManager) getLayoutManager());
        int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
        int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
        List<MediaItem> itemList = albumDir.getItems(albumCategory);

        if (itemList == null || itemList.size() == 0) return;

        // The layout may report positions past the current list, so the last index is clamped to
        // the final item.
        if (itemList.size() <= lastVisiblePosition) {
            lastVisiblePosition = itemList.size() - 1;
        }
        // A value of -1 means no item is laid out, so there is nothing to refresh.
        if (firstVisiblePosition == -1 || lastVisiblePosition == -1) {
            return;
        }


        // Visible cells are updated in place through refreshItem rather than rebound, and
        // positions with no attached view are skipped.
        for (int i = firstVisiblePosition; i <= lastVisiblePosition; i++) {
            AbsAlbumItemView itemView = (AbsAlbumItemView) layoutManager.findViewByPosition(i);
            MediaItem albumItem = albumDir.getItems(albumCategory).get(i);
            if (itemView == null) {

                continue;
            }
            itemView.refreshItem(albumItem);
        }
        // 同时刷新可见区域前后各一行（每行3项）
        getAdapter().notifyItemRangeChanged(lastVisiblePosition + 1, 3);
        getAdapter().notifyItemRangeChanged(firstVisiblePosition - 3, 3);
    }


    public void refresh() {
        refreshVisibleItems();
    }


    public void setAlbumEmptyCallback(AlbumChooseListener albumEmptyCallback) {
        this.albumEmptyCallback = albumEmptyCallback;

    }

    public void setAlbumLoaded(boolean albumLoaded) {
        this.albumLoaded = albumLoaded;

        if (albumLoaded) {
            notifyEmptyState();
        }
    }

    /**
     * Reports the section title, the category and whether that category's list is empty, and does
     * nothing when either the section or the callback is missing.
     */
    private void notifyEmptyState() {
        if (albumDir == null) return;
        if (albumEmptyCallback != null) {
            albumEmptyCallback.onAlbumChosen(albumDir.getTitle(), albumCategory, albumDir.getItems(albumCategory).size() == 0);
        }
    }

    public void setOnItemSelectListener(ViewDragListener onItemSelectListener) {
        this.onItemSelectListener = onItemSelectListener;
    }

    public void setOnScrollToEndListener(CompletionListener3 onScrollToEndListener) {
        this.onScrollToEndListener = onScrollToEndListener;
    }
}

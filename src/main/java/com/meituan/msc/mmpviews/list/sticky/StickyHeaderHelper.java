package com.meituan.msc.mmpviews.list.sticky;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;
import java.util.Map;

import unnamed.StickyDataProvider;
import unnamed.StickyInfo;
import unnamed.ViewHolderFactory2;

/**
 * The sticky headers of an older scroll view list, whose sticky data maps adapter positions to StickyInfo
 * (the offset from the list's top where the item sticks). The item that sticks is the last sticky position at
 * or before the first visible one. While the list has that item laid out, the item's own view is moved down to
 * its offset; once the list has recycled it, a copy made through the adapter shows in the header container.
 * The next sticky item pushes the stuck one up as it arrives.
 */
public class StickyHeaderHelper {

    /** A laid-out child of the list whose position is a sticky one. */
    public static class StickyItem {
        public int position;
        public View view;
    }

    private static final float STICKY_ELEVATION = 10000f;

    public final RecyclerView recyclerView;
    public final StickyDataProvider<Map<Integer, StickyInfo>> stickyDataProvider;
    public boolean deferBind;
    public boolean keepFirstPosition;
    public boolean paused;
    public boolean attached;
    public int initialAnchor = RecyclerView.NO_POSITION;
    public ViewGroup headerContainer;
    /** The position stuck now, or NO_POSITION. */
    public int stickyPosition = RecyclerView.NO_POSITION;
    /** The list's own view moved for the stuck position, if any. */
    public View movedView;
    /** The copy of the stuck item shown in the header container, if any. */
    public RecyclerView.ViewHolder headerHolder;

    public StickyHeaderHelper(RecyclerView recyclerView, StickyDataProvider<Map<Integer, StickyInfo>> stickyDataProvider) {
        this.recyclerView = recyclerView;
        this.stickyDataProvider = stickyDataProvider;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    /** The position taken as first visible until the list reports one. */
    public void setInitialAnchor(int initialAnchor) {
        this.initialAnchor = initialAnchor;
    }

    public void setStickyOptions(StickyOptions options) {
        if (options != null) {
            deferBind = options.deferBind;
            keepFirstPosition = options.keepFirstPosition;
        }
    }

    public void onAttach() {
        attached = true;
    }

    public void onDetach() {
        attached = false;
        clearHeader();
    }

    /** The list recycled all its views: the moved view and the copy are dropped and rebuilt on the next update. */
    public void onAllViewsRecycled() {
        clearHeader();
    }

    /** The group the copies of stuck items show in; a new container takes over from the old one. */
    public void bindHeaderContainer(ViewGroup container) {
        if (headerContainer == container) {
            return;
        }
        removeHeaderCopy();
        headerContainer = container;
    }

    /**
     * Works out which item sticks for firstVisible and the sticky children laid out now, and moves or shows it.
     * Scrolls (dy != 0) and forced updates are handled; nothing changes while paused.
     */
    public void updateHeaderState(int firstVisible, List<StickyItem> stickyItems, ViewHolderFactory2 holderFactory, int dy, boolean force) {
        if (paused || !attached || (dy == 0 && !force)) {
            return;
        }
        if (firstVisible == RecyclerView.NO_POSITION) {
            firstVisible = initialAnchor;
        }
        Map<Integer, StickyInfo> data = stickyDataProvider.getStickyData();
        int position = RecyclerView.NO_POSITION;
        for (Integer candidate : data.keySet()) {
            if (candidate != null && candidate <= firstVisible && candidate > position) {
                position = candidate;
            }
        }
        if (position == RecyclerView.NO_POSITION) {
            clearHeader();
            return;
        }
        int offset = data.get(position).offset;
        View ownView = null;
        View nextView = null;
        for (StickyItem item : stickyItems) {
            if (item.position == position) {
                ownView = item.view;
            } else if (item.position > position && (nextView == null || item.view.getTop() < nextView.getTop())) {
                nextView = item.view;
            }
        }
        if (position != stickyPosition) {
            clearHeader();
            stickyPosition = position;
        }
        if (ownView != null) {
            removeHeaderCopy();
            if (ownView.getTop() >= offset) {
                // Still below its offset: it scrolls with the list.
                resetMovedView();
                return;
            }
            int translation = pushedTop(offset, ownView.getHeight(), nextView) - ownView.getTop();
            movedView = ownView;
            ownView.setTranslationY(translation);
            ownView.setTranslationZ(STICKY_ELEVATION);
            return;
        }
        resetMovedView();
        showHeaderCopy(position, offset, holderFactory, nextView);
    }

    /** The top of a stuck item of height at offset, moved up as far as the next sticky item reaches into it. */
    private int pushedTop(int offset, int height, View nextView) {
        if (nextView != null && nextView.getTop() < offset + height) {
            return nextView.getTop() - height;
        }
        return offset;
    }

    private void showHeaderCopy(int position, int offset, ViewHolderFactory2 holderFactory, View nextView) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (headerContainer == null || adapter == null || holderFactory == null || position >= adapter.getItemCount()) {
            return;
        }
        if (headerHolder == null) {
            RecyclerView.ViewHolder holder = holderFactory.createViewHolder(adapter.getItemViewType(position), position);
            if (holder == null) {
                return;
            }
            adapter.bindViewHolder(holder, position);
            View view = holder.itemView;
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            headerContainer.addView(view);
            view.measure(View.MeasureSpec.makeMeasureSpec(recyclerView.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
            headerHolder = holder;
        }
        View view = headerHolder.itemView;
        view.setTranslationY(pushedTop(offset, view.getMeasuredHeight(), nextView));
        view.setTranslationZ(STICKY_ELEVATION);
    }

    private void resetMovedView() {
        if (movedView != null) {
            movedView.setTranslationY(0);
            movedView.setTranslationZ(0);
            movedView = null;
        }
    }

    private void removeHeaderCopy() {
        if (headerHolder != null) {
            View view = headerHolder.itemView;
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            headerHolder = null;
        }
    }

    private void clearHeader() {
        resetMovedView();
        removeHeaderCopy();
        stickyPosition = RecyclerView.NO_POSITION;
    }
}

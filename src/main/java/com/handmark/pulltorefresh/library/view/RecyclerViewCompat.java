/*
 * Extends RecyclerView with a vertical linear layout by default, string-tagged header and footer
 * views, and an optional empty view. The header and footer views live in two HeaderFooterContainer
 * objects, and a successful add or remove calls notifyDataSetChanged on the current adapter.
 * setAdapter2 wires these features up: it moves the empty-view data observer to the new adapter
 * and gives an Adapter2 a HeaderFooterObserver through which it reads both containers.
 * checkIfEmpty then shows either this view or the empty view, depending on whether the adapter
 * count minus the header count is zero.
 */
package com.handmark.pulltorefresh.library.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecyclerViewCompat extends RecyclerView {

    public RecyclerViewCompat(Context context) {
        this(context, null);
    }

    public RecyclerViewCompat(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerViewCompat(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // A non-reversed vertical LinearLayoutManager is the default, so the visible-position
        // getters below work without a listener unless a caller swaps the manager.
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
    }

    private View emptyView;
    private HeaderFooterContainer headerContainer = new HeaderFooterContainer();
    private HeaderFooterContainer footerContainer = new HeaderFooterContainer();
    private OnRecyclerViewCompatListener onRecyclerViewCompatListener;

    /**
     * Returns null rather than throwing when another kind of layout manager has been set.
     */
    public LinearLayoutManager getLinearLayoutManager() {
        if (getLayoutManager() instanceof LinearLayoutManager) {
            return (LinearLayoutManager) getLayoutManager();
        }
        return null;
    }

    public void setOnRecyclerViewCompatListener(OnRecyclerViewCompatListener onRecyclerViewCompatListener) {
        this.onRecyclerViewCompatListener = onRecyclerViewCompatListener;
    }

    /**
     * Asks the LinearLayoutManager directly; for any other manager it falls back to the listener,
     * and returns -1 when there is neither.
     */
    public int getFirstVisiblePosition() {
        if (getLayoutManager() instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) getLayoutManager()).findFirstVisibleItemPosition();
        }
        if (onRecyclerViewCompatListener != null) {
            return onRecyclerViewCompatListener.findFirstVisibleItemPosition();
        }
        return -1;
    }

    public int getLastVisiblePosition() {
        if (getLayoutManager() instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) getLayoutManager()).findLastVisibleItemPosition();
        }
        if (onRecyclerViewCompatListener != null) {
            return onRecyclerViewCompatListener.findLastVisibleItemPosition();
        }
        return -1;
    }

    /**
     * Counts the children attached to the layout manager, which are the laid-out views, not the
     * adapter's item count.
     */
    public int getVisibleItemCount() {
        return getLayoutManager().getChildCount();
    }

    /**
     * The adapter is notified only when the container accepted the view, so a rejected duplicate
     * tag triggers no rebind; the result tells the caller which case happened.
     */
    public boolean addHeaderView(String type, View view) {
        boolean success = headerContainer.addView(type, view);
        if (success) {
            if (getAdapter() != null) {
                getAdapter().notifyDataSetChanged();
            }
        }
        return success;
    }

    /**
     * Unlike addHeaderView this discards the container's result, so a caller cannot tell whether
     * the footer was rejected.
     */
    public void addFooterView(String type, View view) {
        boolean success = footerContainer.addView(type, view);
        if (success) {
            if (getAdapter() != null) {
                getAdapter().notifyDataSetChanged();
            }
        }
    }

    public void removeHeaderView(String type) {
        boolean success = headerContainer.removeView(type);
        if (success) {
            if (getAdapter() != null) {
                getAdapter().notifyDataSetChanged();
            }
        }
    }

    public void removeFooterView(String type) {
        boolean success = footerContainer.removeView(type);
        if (success) {
            if (getAdapter() != null) {
                getAdapter().notifyDataSetChanged();
            }
        }
    }

    public int getHeaderViewsCount() {
        return headerContainer.count();
    }

    public int getFooterViewsCount() {
        return footerContainer.count();
    }

    /**
     * Detaches both observers from the old adapter before super.setAdapter; otherwise the old
     * adapter would keep calling checkIfEmpty and keep a route to this view's containers. Passing
     * null clears the adapter and leaves only the detach step.
     */
    public void setAdapter2(Adapter2 adapter) {
        final Adapter oldAdapter = getAdapter();
        if (oldAdapter != null) {
            oldAdapter.unregisterAdapterDataObserver(emptyViewObserver);
            if (oldAdapter instanceof Adapter2) {
                ((Adapter2) oldAdapter).unregisterHeaderFooterObserver();
            }
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(emptyViewObserver);
            adapter.registerHeaderFooterObserver(headerFooterObserver);
        }

        // Runs once here because registering an observer does not fire any callback for the data
        // already in the adapter.
        checkIfEmpty();
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        checkIfEmpty();
    }

    /**
     * Headers count as adapter items, so they are subtracted first. For example, 3 items with 2
     * headers leaves 1, so the list shows and the empty view is GONE; 2 items with 2 headers
     * leaves 0, so this view hides itself and shows the empty view.
     */
    private void checkIfEmpty() {
        if (emptyView != null && getAdapter() != null) {
            final int itemCount = getAdapter().getItemCount() - getHeaderViewsCount();
            final boolean emptyViewVisible = itemCount == 0;
            emptyView.setVisibility(emptyViewVisible ? VISIBLE : GONE);
            setVisibility(emptyViewVisible ? GONE : VISIBLE);
        }
    }

    /**
     * Re-checks only on callbacks that can change the item count; range-changed and moved events
     * keep the count and use the default no-op.
     */
    private final RecyclerView.AdapterDataObserver emptyViewObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            checkIfEmpty();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            checkIfEmpty();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            checkIfEmpty();
        }
    };

    /**
     * Hands out the live containers, so the adapter sees every later add or remove without being
     * registered again.
     */
    private final HeaderFooterObserver headerFooterObserver = new HeaderFooterObserver() {
        @Override
        public HeaderFooterContainer getHeaders() {
            return headerContainer;
        }

        @Override
        public HeaderFooterContainer getFooters() {
            return footerContainer;
        }
    };

    /**
     * The observer field is null until setAdapter2 registers this adapter, and it is set back to
     * null when another adapter replaces it, so subclasses must allow for null.
     */
    public static abstract class Adapter2 extends RecyclerView.Adapter {

        protected HeaderFooterObserver headerFooterObserver = null;

        public void registerHeaderFooterObserver(HeaderFooterObserver headerFooterObserver) {
            this.headerFooterObserver = headerFooterObserver;
        }

        public void unregisterHeaderFooterObserver() {
            this.headerFooterObserver = null;
        }

    }

    /**
     * Consulted only when the layout manager is not a LinearLayoutManager.
     */
    public interface OnRecyclerViewCompatListener {
        int findFirstVisibleItemPosition();

        int findLastVisibleItemPosition();
    }


    /**
     * tagList holds the current order of shown views and viewMaps maps each tag to its view.
     * historyTagList only grows, and a tag's index in it serves as the view type, so a tag keeps
     * the same view type across a remove and a re-add. Every method locks on this container.
     */
    public static class HeaderFooterContainer {

        /**
         * Caps the number of distinct tags ever recorded in the history, not the number shown at
         * once.
         */
        public static final int MAX_HEADER_FOOTER_COUNT = 100;

        //要显示的view的tag列表
        private List<String> tagList;

        //历史显示的view的tag列表
        private List<String> historyTagList;

        //要显示的view的引用列表
        private Map<String, View> viewMaps;

        public HeaderFooterContainer() {
            tagList = new ArrayList<>();
            historyTagList = new ArrayList<>();
            viewMaps = new HashMap<>();
        }

        public boolean addView(String tag, View view) {
            synchronized (this) {
                // Rejects an empty tag, a null view and a tag already shown. Once the history
                // holds 100 tags, only tags already in it may be added: a new tag "x" is refused,
                // but a tag "a" that was removed earlier can return.
                if (!TextUtils.isEmpty(tag) && view != null && !tagList.contains(tag) && !viewMaps.containsKey(tag)
                        && (historyTagList.size() < MAX_HEADER_FOOTER_COUNT
                                || (historyTagList.size() >= MAX_HEADER_FOOTER_COUNT && historyTagList.contains(tag)))) {
                    tagList.add(tag);
                    viewMaps.put(tag, view);

                    // A returning tag is not appended again, so its history index, and so its view
                    // type, stays the same.
                    if (!historyTagList.contains(tag)) {
                        historyTagList.add(tag);
                    }
                    return true;
                }
                return false;
            }
        }

        /**
         * viewType is an index into the history. With history [a, b, c] and b removed, type 1
         * yields null, because b is no longer in viewMaps.
         */
        public View getViewByType(int viewType) {
            synchronized (this) {
                if (viewType >= 0 && viewType < historyTagList.size()) {
                    String tag = historyTagList.get(viewType);
                    if (!TextUtils.isEmpty(tag) && viewMaps.containsKey(tag)) {
                        return viewMaps.get(tag);
                    }
                }
            }
            return null;
        }

        /**
         * index is a position among the views shown now, and the result is that tag's history
         * index. With tagList [a, c] and history [a, b, c], index 1 resolves to c, so the result
         * is 2.
         */
        public int getViewType(int index) {
            synchronized (this) {
                if (index >= 0 && index < tagList.size()) {
                    String tag = tagList.get(index);
                    if (!TextUtils.isEmpty(tag)) {
                        return historyTagList.indexOf(tag);
                    }
                }
            }
            return -1;
        }

        /**
         * The history is left untouched, so other tags' view types do not shift. Returns true if
         * either the order list or the map held the tag.
         */
        public boolean removeView(String tag) {

            if (!TextUtils.isEmpty(tag)) {
                synchronized (this) {
                    boolean success = false;
                    int viewType = tagList.indexOf(tag);
                    if (viewType >= 0) {
                        tagList.remove(viewType);
                        success = true;
                    }

                    if (viewMaps.containsKey(tag)) {
                        viewMaps.remove(tag);
                        success = true;
                    }
                    return success;
                }
            }

            return false;
        }

        /**
         * Counts only the views shown now, not the history.
         */
        public int count() {
            synchronized (this) {
                return tagList.size();
            }
        }

    }
}

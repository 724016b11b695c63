/*
 * Hosts a nested RecyclerView with a staggered-grid layout manager inside a bounce container and
 * drives it from waterfall models. Model changes flow through setLayoutManagerAndDecoration, which
 * rebuilds the layout manager and spacing decoration only when their settings differ, and then
 * through refreshAdapter. Scroll position is tracked by hand in allOffsetX and allOffsetY, which
 * the offset listener accumulates. The layout manager's computeVerticalScrollOffset and the
 * scrollTo/moveTo family read those fields, so absolute moves are turned into deltas from them.
 * Visible-range queries take the minimum first position and the maximum last position across all
 * spans.
 */
package com.dianping.picassocommonmodules.views;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.Keep;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.dianping.codelog.NovaCodeLog;
import com.dianping.picasso.model.PicassoModel;
import com.dianping.picasso.view.list.ListComponentView;
import com.dianping.picasso.view.nest.PCSNestedRecyclerView;
import com.dianping.picassocommonmodules.widget.PCSWaterfallAdapter;
import com.dianping.picassocommonmodules.widget.WaterfallModel;
import com.dianping.picassocontroller.widget.BaseBounceView;
import com.dianping.picassocontroller.widget.IndexBar;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import unnamed.DisplayUtils2;
import unnamed.XPBinderScrollable;
import unnamed.XpbViewProvider;

public class PicassoWaterfallView extends BaseBounceView<PCSNestedRecyclerView> implements ListComponentView, IndexBar.OnSelectedListener, XPBinderScrollable, XpbViewProvider {

    static {
        com.meituan.android.paladin.a.c(-1000469516823375764L);
    }

    public Context context;

    /**
     * One-shot listener built in the constructor; it removes itself once the list settles near the
     * top, so each registration fires its refresh at most once.
     */
    public RecyclerView.p scrollStateListener;
    public RecyclerView.p scrollListener;

    public PCSWaterfallAdapter adapter = null;
    public WaterfallItemDecoration itemDecoration;
    public SparseArray<PicassoModel> cachedItems = new SparseArray<>();

    public OnLoadMoreListener loadMoreListener;

    public boolean loadMore = false;

    public boolean pullDown = false;

    public boolean needNotify = false;

    /**
     * Running scroll totals in pixels, clamped at zero by the offset listener and reset or
     * overwritten by initOffset, moveTo and moveToPosition(0).
     */
    public int allOffsetX = 0;
    public int allOffsetY = 0;
    /**
     * When false, the inner view rejects touch interception and touch handling, so the user cannot
     * scroll it while programmatic scrolls still work.
     */
    public boolean scrollEnabled = true;

    public List<RecyclerView.p> scrollListeners = new ArrayList<>();

    public PicassoWaterfallView(Context context) {
        this(context, null);
    }

    public PicassoWaterfallView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        scrollStateListener = new RecyclerView.p() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (recyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager) {
                        // Takes the smallest first-visible position over all spans, because each
                        // span reports its own first item.
                        int[] lastVisiblePositions = ((StaggeredGridLayoutManager) getInnerView().getLayoutManager()).findFirstVisibleItemPositions(null);
                        int lastVisiblePos = lastVisiblePositions[0];
                        for (int val : lastVisiblePositions) {
                            if (val < lastVisiblePos) {
                                lastVisiblePos = val;
                            }
                        }
                        // Positions 0 or 1 count as near the top. The item animator is cleared
                        // before notifyUpdateView, so the refresh is not animated.
                        if (lastVisiblePos <= 1) {
                            if (getInnerView().getAdapter() instanceof PCSWaterfallAdapter) {
                                getInnerView().setItemAnimator(null);
                                ((PCSWaterfallAdapter) getInnerView().getAdapter()).notifyUpdateView();
                            }
                            recyclerView.removeOnScrollListener(scrollStateListener);
                        }
                    }
                }
            }
        };
    }

    /**
     * The listener is created lazily and reused. Removing it before adding keeps a repeat call
     * from registering it twice, which would add each dx/dy twice.
     */
    public void addOffsetListener() {
        if (scrollListener == null) {
            scrollListener = new RecyclerView.p() {
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    allOffsetX = allOffsetX + dx;
                    allOffsetY = allOffsetY + dy;
                    // The clamp keeps totals non-negative. For example, allOffsetY 5 with dy -12
                    // gives -7, which is stored as 0.
                    if (allOffsetX <= 0) {
                        allOffsetX = 0;
                    }
                    if (allOffsetY <= 0) {
                        allOffsetY = 0;
                    }
                }

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

                }
            };
        }

        if (getInnerView() != null && scrollListener != null) {
            getInnerView().removeOnScrollListener(scrollListener);
            getInnerView().addOnScrollListener(scrollListener);
        }
    }

    /**
     * The scroll-top refresh is registered only if one of pullDown, loadMore or needNotify was set
     * beforehand, so those setters must run first. The remove-then-add keeps it registered at most
     * once.
     */
    public void addScrollTopListener() {
        if (scrollStateListener != null && (pullDown || loadMore || needNotify)) {
            getInnerView().removeOnScrollListener(scrollStateListener);
            getInnerView().addOnScrollListener(scrollStateListener);
        }
    }

    @Override
    @Keep
    public PCSNestedRecyclerView setInnerView(Context context) {
        PCSNestedRecyclerView view = new PCSNestedRecyclerView(context) {
            @Override
            public boolean onInterceptTouchEvent(MotionEvent event) {
                // The && short-circuits, so the superclass never sees the event while scrolling is
                // disabled.
                return scrollEnabled && super.onInterceptTouchEvent(event);
            }

            @Override
            public boolean onTouchEvent(MotionEvent event) {
                return scrollEnabled && super.onTouchEvent(event);
            }

            @Override
            public boolean isPullRefreshing() {
                return swipeLayout.isPullRefreshing();
            }
        };
        view.setNestedScrollingEnabled(true);
        // A fresh inner view starts at the top, so the tracked offsets are reset to match it.
        initOffset();
        view.setClipChildren(false);
        view.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        return view;
    }

    @Override
    @Keep
    public PCSWaterfallAdapter getAdapter() {
        return adapter;
    }

    @Override
    @Keep
    public void setAdapter(RecyclerView.g adapter) {
        // The adapter is kept even if the inner view does not exist yet. The cast throws
        // ClassCastException for any adapter that is not a PCSWaterfallAdapter.
        this.adapter = (PCSWaterfallAdapter) adapter;
        if (getInnerView() != null) {
            getInnerView().setAdapter(adapter);
        }
    }

    public void setCaptureResponderOffset(int captureResponderOffset) {
        getInnerView().setCaptureResponderOffset(captureResponderOffset);
    }

    /**
     * Assumes the layout manager is a StaggeredGridLayoutManager, since the cast fails otherwise.
     * Returns true only when the smallest first-visible position over all spans is exactly 0.
     */
    private boolean isAtTop() {
        boolean isAtTop = false;
        int[] lastVisiblePositions = ((StaggeredGridLayoutManager) getInnerView().getLayoutManager()).findFirstVisibleItemPositions(null);
        int lastVisiblePos = lastVisiblePositions[0];
        for (int val : lastVisiblePositions) {
            if (val < lastVisiblePos) {
                lastVisiblePos = val;
            }
        }
        if (lastVisiblePos == 0) {
            isAtTop = true;
        }
        return isAtTop;
    }

    public void setLoadMore(boolean loadMore) {
        this.loadMore = loadMore;
    }

    public void setPullDown(boolean pullDown) {
        this.pullDown = pullDown;
    }

    public void setNeedNotify(boolean needNotify) {
        this.needNotify = needNotify;
    }

    public void setNestScrollType(int nestScrollType) {
        getInnerView().setNestScrollType(nestScrollType);
    }

    public int getAllOffsetX() {
        return allOffsetX;
    }

    public int getAllOffsetY() {
        return allOffsetY;
    }

    public void setAllOffsetX(int allOffsetX) {
        this.allOffsetX = allOffsetX;
    }

    public void setAllOffsetY(int allOffsetY) {
        this.allOffsetY = allOffsetY;
    }

    public void initOffset() {
        allOffsetX = 0;
        allOffsetY = 0;
    }

    /**
     * Splits the horizontal space so that each span gets the same total inset: the outer margin on
     * both edges and columnSpacing between neighbouring columns. Each item also gets rowSpacing
     * below it.
     */
    class WaterfallItemDecoration extends RecyclerView.l {

        public int columnSpacing;
        public int columnMargin;
        public int rowSpacing;

        public WaterfallItemDecoration(int columnSpacing, int columnMargin, int rowSpacing) {
            this.columnSpacing = columnSpacing;
            this.columnMargin = columnMargin;
            this.rowSpacing = rowSpacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.w state) {
            if (view.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams) {
                StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
                int mSpanCount = ((StaggeredGridLayoutManager) parent.getLayoutManager()).getSpanCount();
                int column = layoutParams.f();
                // For example, 2 spans with columnMargin 10 and columnSpacing 8 give 28, then 14
                // per span. Column 0 gets left 10 and right 4, and column 1 gets left 4 and right
                // 10. The gap between the columns is 4+4, which equals 8.
                float mTotalSpace = columnMargin * 2 + columnSpacing * (mSpanCount - 1);
                // per-span space, divided as integers
                mTotalSpace = (int) mTotalSpace / mSpanCount;
                // Offsets are set only when g() returns false; otherwise outRect is left as passed
                // in. With one span, left is columnMargin and right is 2*columnMargin -
                // columnMargin, so both edges get the margin.
                if (!layoutParams.g()) {
                    outRect.left = mSpanCount > 1 ? (int) (column * (mTotalSpace - columnMargin * 2) / (mSpanCount - 1) + columnMargin) : columnMargin;
                    outRect.right = (int) mTotalSpace - outRect.left;
                    outRect.bottom = rowSpacing;
                }
            }
        }
    }

    @Override
    public int getXPBinderScrollX() {
        return allOffsetX;
    }

    @Override
    public int getXPBinderScrollY() {
        return allOffsetY;
    }

    @Override
    public WeakReference<View> getXpbInnerView() {
        // A new WeakReference is built on each call, wrapping the current inner view.
        return new WeakReference<View>(getInnerView());
    }

    @Override
    @Keep
    public void onSelected(int index, int position) {
        // The index is ignored and the jump is not animated.
        moveToPosition(position, false);
    }

    @Override
    @Keep
    public void onUnselected() {
    }

    /**
     * Installs a fresh StaggeredGridLayoutManager, replacing any previous one together with its
     * state.
     */
    public void setLayoutManager(RecyclerView recyclerView, int spanCount, int orientation) {
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(spanCount, orientation) {
            @Override
            public void onScrollStateChanged(int state) {
                // exceptions from the layout manager are logged instead of thrown
                try {
                    super.onScrollStateChanged(state);
                } catch (Exception e) {
                    String errorInfo = e.toString();
                    NovaCodeLog.e(PicassoWaterfallView.class, "PicassoWaterfallView StaggeredGridLayoutManager onScrollStateChanged error: " + errorInfo);
                }

            }

            @Override
            public int computeVerticalScrollOffset(RecyclerView.w state) {
                // The reported vertical offset comes from the tracked allOffsetY rather than from
                // measured layout, so it is only as accurate as the offset listener and the moveTo
                // bookkeeping.
                return allOffsetY;
            }

            @Override
            public void onDetachedFromWindow(RecyclerView view, RecyclerView.r recycler) {
                // Replaces the superclass behaviour on detach with a layout request.
                view.requestLayout();
            }
        });
    }

    /**
     * newModel must be non-null. The layout manager is rebuilt when there is no previous model or
     * adapter, or when the column count or orientation changed. The decoration is rebuilt unless a
     * previous model with an adapter has the same three spacing values.
     */
    public void setLayoutManagerAndDecoration(WaterfallModel newModel, WaterfallModel oldModel) {
        if (getInnerView() == null) {
            return;
        }
        if (oldModel == null || oldModel.adapter == null || newModel.columnCount != oldModel.columnCount || newModel.orientation != oldModel.orientation) {
            setLayoutManager(getInnerView(), newModel.columnCount, newModel.orientation);
        }
        if (oldModel != null && oldModel.adapter != null && newModel.columnSpacing == oldModel.columnSpacing && newModel.columnMargin == oldModel.columnMargin && newModel.rowSpacing == oldModel.rowSpacing) {
            return;
        }
        // The old decoration is removed first, because offsets from both decorations would
        // otherwise add up.
        if (itemDecoration != null) {
            getInnerView().removeItemDecoration(itemDecoration);
        }
        // Model spacing is given in dp and converted to pixels here.
        itemDecoration = new WaterfallItemDecoration(DisplayUtils2.dp2px(context, newModel.columnSpacing), DisplayUtils2.dp2px(context, newModel.columnMargin), DisplayUtils2.dp2px(context, newModel.rowSpacing));
        getInnerView().addItemDecoration(itemDecoration);
    }

    /**
     * newModel.adapter must be non-null, and isAtTop requires a staggered layout manager. The item
     * animator is cleared so the data change is not animated.
     */
    public void refreshAdapter(WaterfallModel newModel, WaterfallModel oldModel) {
        getInnerView().setItemAnimator(null);
        newModel.adapter.notifyDataSetChanged(newModel, oldModel, isAtTop());
    }

    public void setOnLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public OnLoadMoreListener getOnLoadMoreListener() {
        return loadMoreListener;
    }

    public void setScrollEnabled(boolean scrollEnabled) {
        this.scrollEnabled = scrollEnabled;
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public SparseArray<PicassoModel> getCachedItems() {
        return cachedItems;
    }

    /**
     * Returns {first, last}, where first is the smallest first-visible position and last is the
     * largest last-visible position across spans.
     */
    public int[] getVisibleItems() {
        int[] visibleItems = new int[2];
        StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) getInnerView().getLayoutManager();
        int[] firstVisibleItems = staggeredGridLayoutManager.findFirstVisibleItemPositions(null);
        int[] lastVisibleItems = staggeredGridLayoutManager.findLastVisibleItemPositions(null);
        int firstVisibleItem = firstVisibleItems[0];
        int lastVisibleItem = lastVisibleItems[0];
        for (int i : firstVisibleItems) {
            if (i < firstVisibleItem) {
                firstVisibleItem = i;
            }
        }
        for (int i : lastVisibleItems) {
            if (lastVisibleItem < i) {
                lastVisibleItem = i;
            }
        }
        visibleItems[0] = firstVisibleItem;
        visibleItems[1] = lastVisibleItem;
        return visibleItems;
    }

    public int[] getCompletelyVisibleItems() {
        int[] visibleItems = new int[2];
        StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) getInnerView().getLayoutManager();
        int[] firstVisibleItems = staggeredGridLayoutManager.findFirstCompletelyVisibleItemPositions(null);
        int[] lastVisibleItems = staggeredGridLayoutManager.findLastCompletelyVisibleItemPositions(null);
        int firstVisibleItem = firstVisibleItems[0];
        int lastVisibleItem = lastVisibleItems[0];
        for (int i : firstVisibleItems) {
            // Negative positions are skipped for the first item, so spans with no completely
            // visible item do not pull the minimum down. For example, {-1, 3} gives 3: -1 is
            // replaced because the running value is negative. The last item takes a plain maximum,
            // so a negative value only survives if every span reports one.
            if (firstVisibleItem < 0 || (i < firstVisibleItem && i >= 0)) {
                firstVisibleItem = i;
            }
        }
        for (int i : lastVisibleItems) {
            if (lastVisibleItem < i) {
                lastVisibleItem = i;
            }
        }
        visibleItems[0] = firstVisibleItem;
        visibleItems[1] = lastVisibleItem;
        return visibleItems;
    }

    /**
     * Targets outside the visible range use scrollToPosition. A visible target is scrolled by its
     * child's top so that it lands at the top edge.
     */
    public void moveToPosition(int position, boolean animated) {
        if (getInnerView().getLayoutManager() == null) {
            return;
        }
        if (!(getInnerView().getLayoutManager() instanceof StaggeredGridLayoutManager)) {
            defaultScrollTo(position, animated);
            return;
        }
        StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) getInnerView().getLayoutManager();
        int[] firstVisibleItems = staggeredGridLayoutManager.findFirstVisibleItemPositions(null);
        int[] lastVisibleItems = staggeredGridLayoutManager.findLastVisibleItemPositions(null);
        int firstVisibleItem = firstVisibleItems[0];
        int lastVisibleItem = lastVisibleItems[0];
        for (int i : firstVisibleItems) {
            if (i < firstVisibleItem) {
                firstVisibleItem = i;
            }
        }
        for (int i : lastVisibleItems) {
            if (lastVisibleItem < i) {
                lastVisibleItem = i;
            }
        }
        if (position < firstVisibleItem) {
            defaultScrollTo(position, animated);
        } else if (position <= lastVisibleItem) {
            // The child index is the position's distance from the first visible item.
            int top = getInnerView().getChildAt(position - firstVisibleItem).getTop();
            if (animated) {
                getInnerView().smoothScrollBy(0, top);
            } else {
                getInnerView().scrollBy(0, top);
            }
        } else {
            defaultScrollTo(position, animated);
        }
        // Scrolling to item 0 puts the list at the top, so the tracked vertical offset is reset.
        if (position == 0) {
            allOffsetY = 0;
        }
    }

    public void defaultScrollTo(int position, boolean animated) {
        if (animated) {
            getInnerView().smoothScrollToPosition(position);
        } else {
            getInnerView().scrollToPosition(position);
        }
    }

    /**
     * Absolute coordinates are turned into deltas from the tracked offsets. For example, with
     * allOffsetY 300, y = 100 scrolls by -200.
     */
    public void scrollTo(int x, int y, boolean animated) {
        if (animated) {
            getInnerView().smoothScrollBy(x - allOffsetX, y - allOffsetY);
        } else {
            getInnerView().scrollBy(x - allOffsetX, y - allOffsetY);
        }
    }

    /**
     * A y of 0 or less jumps to item 0 instead of scrolling by a delta. Afterwards the tracked
     * offsets are set directly to x and y, overriding anything the scroll callbacks added.
     */
    public void moveTo(int x, int y) {
        if (y <= 0) {
            moveToPosition(0, false);
        } else {
            getInnerView().scrollBy(x - allOffsetX, y - allOffsetY);
        }
        allOffsetY = y;
        allOffsetX = x;
    }

    /**
     * Unlike moveTo, the tracked offsets are not assigned here. They change only through scroll
     * callbacks, such as the offset listener if it is registered, and through moveToPosition(0).
     */
    public void smoothMoveTo(int x, int y) {
        if (y <= 0) {
            moveToPosition(0, true);
        } else {
            getInnerView().smoothScrollBy(x - allOffsetX, y - allOffsetY);
        }
    }
}

/*
 * Hosts a RecyclerView inside a bounce container and sets it up from a GridViewModel as a
 * staggered grid, a linear list or an arc-shaped path layout. setLayoutManagerAndDecoration
 * chooses or rebuilds the layout manager and the spacing decoration. initScroll and
 * setContentOffset restore a target item or a saved offset. The offset listener keeps
 * allOffsetX/allOffsetY as pixel totals and mirrors them into the model in dp. The binder scroll
 * getters, the staggered manager's scroll-offset overrides and the relative moveTo/scrollTo
 * helpers all read those totals, so they are only accurate while addOffsetListener's listener is
 * registered on the inner view.
 */
package com.dianping.picassocommonmodules.views.gridview;

import android.content.Context;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.annotation.Keep;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.dianping.picasso.PicassoEnvironment;
import com.dianping.picasso.PicassoUtils;
import com.dianping.picasso.model.IndexPathModel;
import com.dianping.picasso.model.PicassoModel;
import com.dianping.picassocommonmodules.views.gridview.pathlayoutmanager.PathLayoutManager;
import com.dianping.picassocontroller.widget.BaseBounceView;

import java.lang.ref.WeakReference;

import unnamed.DisplayUtils;
import unnamed.XPBinderScrollable;
import unnamed.InnerViewProvider;

/**
 * Reports scroll position to the binder from the tracked pixel totals rather than by asking the
 * RecyclerView, so those totals must be kept current.
 */
public class PicassoGridView extends BaseBounceView<PicassoGridRecyclerView> implements
        InnerViewProvider, XPBinderScrollable {

    {
        adapter = null;
    }

    /**
     * Set to null by the instance initializer above; setAdapter replaces it and also pushes it
     * into the inner RecyclerView.
     */
    public GridAdapterInterface adapter;

    {
        cachedItems = new SparseArray<PicassoModel>();
    }

    /**
     * Created empty; nothing in this class adds entries, it is only handed out through
     * getCachedItems.
     */
    public SparseArray<PicassoModel> cachedItems;

    /**
     * isLoadMore, isPullDown and needNotify are read only by addScrollTopListener, which registers
     * scrollTopListener when any one of them is true.
     */
    public boolean isLoadMore = false;
    public boolean isPullDown = false;
    public boolean needNotify = false;
    /**
     * Read on every scroll check by the canScrollHorizontally/canScrollVertically overrides of the
     * flow layout managers, so toggling it takes effect without rebuilding the manager.
     */
    public boolean isScrollEnabled = true;

    /**
     * Refreshes the adapter once a staggered grid comes to rest at or near its start, then
     * unregisters itself.
     */
    public RecyclerView.OnScrollListener scrollTopListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // Only the moment scrolling settles is checked, so flings and drags that pass the top
            // do not trigger the refresh.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                if (recyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager) {
                    StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) getInnerView().getLayoutManager();
                    // A staggered grid reports one first-visible position per span; the smallest
                    // is taken as the grid's first visible item.
                    int[] first = layoutManager.findFirstVisibleItemPositions(null);
                    int firstPosition = first[0];

                    for (int i : first) {
                        if (i < firstPosition) {
                            firstPosition = i;
                        }
                    }
                    // A value of 0 or 1 counts as being at the start; for example spans reporting
                    // {1, 3} give 1 and trigger the refresh, {2, 3} give 2 and do not.
                    if (firstPosition <= 1) {
                        if (getInnerView().getAdapter() instanceof PicassoGridViewAdapter) {
                            ((PicassoGridViewAdapter) getInnerView().getAdapter()).notifyUpdateView();
                        }
                    // Removal happens only after the top is reached, so if scrolling settles
                    // elsewhere the listener stays attached and checks again at the next idle
                    // state.
                    recyclerView.removeOnScrollListener(scrollTopListener);
                    }
                }
            }
        }
    };


    @Override
    public WeakReference<View> getXpbInnerView() {
        // A new weak reference is created on each call, so callers do not keep the inner view
        // alive through it.
        return new WeakReference<View>(getInnerView());
    }

    @Override
    public int getXPBinderScrollX() {
        // Pixel total accumulated by the offset listener and clamped at 0, not a value computed
        // from the current layout.
        return allOffsetX;
    }

    @Override
    public int getXPBinderScrollY() {
        return allOffsetY;
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    public PicassoGridView(Context context) {
        this(context, null);
    }

    public PicassoGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Keep
    @Override
    public PicassoGridRecyclerView setInnerView(Context context) {
        // The anonymous subclass answers isPullRefreshing from the swipeLayout field, so the inner
        // view can ask the surrounding bounce container about pull-to-refresh state.
        PicassoGridRecyclerView gridRecyclerView = new PicassoGridRecyclerView(context) {
            @Override
            public boolean isPullRefreshing() {
                return swipeLayout.isPullRefreshing();
            }
        };
        gridRecyclerView.setNestedScrollingEnabled(true);
        // A freshly built inner view starts unscrolled, so the tracked totals are reset to match
        // it.
        initOffset();
        gridRecyclerView.setClipChildren(false);
        gridRecyclerView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        return gridRecyclerView;
    }

    public void addOffsetListener() {
        if (offsetListener == null) {
            // Created at most once; later calls reuse the same instance so it can be found and
            // removed again.
            offsetListener = new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // Sums the per-event deltas into absolute pixel offsets from the start of the
                    // content.
                    allOffsetX += dx;
                    allOffsetY += dy;

                    // Clamping keeps overscroll from producing negative totals; for example
                    // allOffsetY 40 with dy -60 gives -20, stored as 0.
                    if (allOffsetX <= 0) {
                        allOffsetX = 0;
                    }

                    if (allOffsetY <= 0) {
                        allOffsetY = 0;
                    }

                    // Only the axis that actually moved is copied into the model, converted from
                    // px to dp, so a purely vertical scroll leaves contentOffsetX untouched.
                    if (mPicassoModel != null) {
                        if (Math.abs(dx) > 0) {
                            mPicassoModel.contentOffsetX = DisplayUtils.px2dp(getContext(),
                                    allOffsetX);
                        }

                        if (Math.abs(dy) > 0) {
                            mPicassoModel.contentOffsetY = DisplayUtils.px2dp(getContext(), allOffsetY);
                        }
                    }
                }

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int state) {
                }
            };
        }
        // Removing before adding stops repeated calls from registering the same listener twice and
        // doubling every delta.
        if (getInnerView() != null && offsetListener != null) {
            getInnerView().removeOnScrollListener(offsetListener);
            getInnerView().addOnScrollListener(offsetListener);
        }
    }

    public void addScrollTopListener() {
        // The field is initialised at declaration, so this only returns early if it has been
        // reassigned to null.
        if (scrollTopListener == null) {
            return;
        }
        // Registers only while a load-more, pull-down or notify state is pending; the
        // remove-then-add keeps a single registration.
        if (isPullDown || isLoadMore || needNotify) {
            getInnerView().removeOnScrollListener(scrollTopListener);
            getInnerView().addOnScrollListener(scrollTopListener);
        }
    }

    /**
     * Returns {first, last}; the array stays {0, 0} when the layout manager is none of the three
     * handled types.
     */
    public int[] getVisibleItems() {
        int[] visibleItemPositions = new int[2];
        if (getInnerView().getLayoutManager() instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) getInnerView().getLayoutManager();
            int[] first = layoutManager.findFirstVisibleItemPositions(null);
            int[] last = layoutManager.findLastVisibleItemPositions(null);
            // Takes the smallest first and the largest last across spans; for example first {4, 2}
            // and last {9, 11} give {2, 11}.
            int firstPosition = first[0];
            int lastPosition = last[0];

            for (int i : first) {
                if (i < firstPosition) {
                    firstPosition = i;
                }
            }
            for (int i : last) {
                if (lastPosition < i) {
                    lastPosition = i;
                }
            }
            visibleItemPositions[0] = firstPosition;
            visibleItemPositions[1] = lastPosition;
        } else if (getInnerView().getLayoutManager() instanceof PathLayoutManager) {
            // The path layout manager supplies its own pair, returned as is.
            visibleItemPositions = ((PathLayoutManager) getInnerView().getLayoutManager()).getVisibleItems();
        } else if (getInnerView().getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager llm = (LinearLayoutManager) getInnerView().getLayoutManager();
            // Both linear positions are reduced by one, so adapter positions 3 to 8 are reported
            // as {2, 7}.
            visibleItemPositions[0] = llm.findFirstVisibleItemPosition() - 1;
            visibleItemPositions[1] = llm.findLastVisibleItemPosition() - 1;
        }
        return visibleItemPositions;
    }

    /**
     * Same shape as getVisibleItems but counts only items whose bounds are fully on screen.
     */
    public int[] getCompletelyVisibleItems() {
        int[] visibleItemPositions = new int[2];
        if (getInnerView().getLayoutManager() instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) getInnerView().getLayoutManager();
            int[] first = layoutManager.findFirstCompletelyVisibleItemPositions(null);
            int[] last = layoutManager.findLastCompletelyVisibleItemPositions(null);
            int firstPosition = first[0];
            int lastPosition = last[0];

            for (int i : first) {
                // Negative entries from spans with no fully visible item are skipped; for example
                // {-1, 4, 2} starts at -1, is replaced by 4, then by 2, giving 2. The last
                // position needs no such rule because the maximum already ignores negatives.
                if (firstPosition < 0 || (i < firstPosition && !(i < 0))) {
                    firstPosition = i;
                }
            }
            for (int i : last) {
                if (lastPosition < i) {
                    lastPosition = i;
                }
            }
            visibleItemPositions[0] = firstPosition;
            visibleItemPositions[1] = lastPosition;
        } else if (getInnerView().getLayoutManager() instanceof PathLayoutManager) {
            visibleItemPositions = ((PathLayoutManager) getInnerView().getLayoutManager()).getVisibleItems();
        } else if (getInnerView().getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager llm = (LinearLayoutManager) getInnerView().getLayoutManager();
            visibleItemPositions[0] = llm.findFirstCompletelyVisibleItemPosition() - 1;
            visibleItemPositions[1] = llm.findLastCompletelyVisibleItemPosition() - 1;
        }
        return visibleItemPositions;
    }

    /**
     * For a staggered grid, a target outside the visible range goes through a position scroll. A
     * visible target is scrolled by its child's leading edge so it lands at the start edge. Only the
     * layout's scroll axis is moved in that case.
     */
    public void moveToPosition(int n, boolean animation) {

        // No layout manager means nothing can be positioned yet.
        if (getInnerView().getLayoutManager() == null) {
            return;
        }

        // Linear and path layouts go straight to the position-based scroll; only the staggered
        // grid gets the visible-child handling below.
        if (!(getInnerView().getLayoutManager() instanceof StaggeredGridLayoutManager)) {
            defaultScrollTo(n, animation);
            return;
        }

        StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) getInnerView().getLayoutManager();
        int[] first = layoutManager.findFirstVisibleItemPositions(null);
        int[] last = layoutManager.findLastVisibleItemPositions(null);
        int firstPosition = first[0];
        int lastPosition = last[0];

        for (int i : first) {
            if (i < firstPosition) {
                firstPosition = i;
            }
        }
        for (int i : last) {
            if (lastPosition < i) {
                lastPosition = i;
            }
        }

        // Three cases: before the visible range and after it fall back to a position scroll, and a
        // visible target is scrolled by pixels.
        if (n < firstPosition) {
            defaultScrollTo(n, animation);
        } else if (n <= lastPosition) {
            // The child index is taken as the distance from the first visible position; for
            // example firstPosition 5 and n 7 use child 2.
            View targetView = getInnerView().getChildAt(n - firstPosition);

            boolean horizontal = layoutManager.getOrientation() == StaggeredGridLayoutManager.HORIZONTAL;
            // The child's leading edge along the scroll axis is the distance to scroll to bring it
            // to the start edge; for example a top of 120 px scrolls by (0, 120), and a partly
            // hidden child with a negative edge scrolls back.
            int top = horizontal ? targetView.getLeft() : targetView.getTop();

            if (animation) {
                getInnerView().smoothScrollBy(horizontal ? top : 0, horizontal ? 0 : top);
            } else {
                getInnerView().scrollBy(horizontal ? top : 0, horizontal ? 0 : top);
            }
        } else {
            defaultScrollTo(n, animation);
        }

        // Scrolling to item 0 resets the vertical total directly, whatever path was taken above.
        if (n == 0) {
            allOffsetY = 0;
        }
    }


    public SpacesItemDecoration spacesItemDecoration;

    /**
     * Also read by the touch interception and by the decoration's first-row and first-column
     * checks.
     */
    public GridViewModel mPicassoModel;
    /**
     * Raw screen coordinates, overwritten on every move so each comparison uses the step since the
     * previous event.
     */
    public float mStartY;
    public float mStartX;
    public float mEndY;
    public float mEndX;
    public OnLoadMoreListener onLoadMoreListener;
    public HorizontalBouncyJumpAdapter.OnJumpToAnotherPageListener mHorizontalJumpListener;
    public GridAdapterInterface.ItemClickListener mItemClickListener;

    public void setGridViewModel(GridViewModel mPicassoModel) {
        this.mPicassoModel = mPicassoModel;

        // The model is dereferenced here, so it must not be null.
        getInnerView().setWatchViewModel(mPicassoModel.pullWatchView);
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Without a model the layout direction is unknown, so interception is left entirely to the
        // superclass.
        if (mPicassoModel != null) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // At touch start the parent is told not to intercept, so the grid gets first
                    // claim on the gesture.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    mStartX = ev.getRawX();
                    mStartY = ev.getRawY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    mEndX = ev.getRawX();
                    mEndY = ev.getRawY();
                    // A step mostly across the scroll axis hands the gesture back; for example in
                    // a vertical flow a move of dx 12, dy 3 lets the parent intercept, while dx 3,
                    // dy 12 keeps it here.
                    if ((mPicassoModel.isHorizontalFlowLayout() && Math.abs(mEndY - mStartY) > Math.abs(mEndX - mStartX))
                            || (mPicassoModel.isVerticalFlowLayout() && Math.abs(mEndX - mStartX) > Math.abs(mEndY - mStartY))) {
                        getParent().requestDisallowInterceptTouchEvent(false);
                    }

                    mStartY = mEndY;
                    mStartX = mEndX;
                    break;
            }
        }
        // The superclass still decides whether this view itself intercepts; the code above only
        // adjusts the parent.
        return super.onInterceptTouchEvent(ev);
    }


    public void defaultScrollTo(int n, boolean animation) {

        // Position-based scrolling for the staggered and linear managers; other managers are not
        // handled.
        if (getInnerView().getLayoutManager() instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) getInnerView().getLayoutManager();

            if (animation) {
                layoutManager.smoothScrollToPosition(getInnerView(), null, n);
            } else {
                layoutManager.scrollToPosition(n);
            }
        } else if (getInnerView().getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) getInnerView().getLayoutManager();
            if (animation) {
                layoutManager.smoothScrollToPosition(getInnerView(), null, n);
            } else {
                layoutManager.scrollToPosition(n);
            }
        }
    }

    public boolean isLoadMore() {
        return isLoadMore;
    }

    public void setLoadMore(boolean loadMore) {
        isLoadMore = loadMore;
    }

    public boolean isPullDown() {
        return isPullDown;
    }

    public void setPullDown(boolean pullDown) {
        isPullDown = pullDown;
    }

    public boolean isNeedNotify() {
        return needNotify;
    }

    public void setNeedNotify(boolean needNotify) {
        this.needNotify = needNotify;
    }


    @Keep
    public void setAdapter(GridAdapterInterface adapter) {
        // The adapter is dereferenced and later cast to RecyclerView.Adapter, so it must be
        // non-null and of that type; the stored click listener is pushed in so one set earlier is
        // not lost.
        this.adapter = adapter;
        this.adapter.setItemClickListener(mItemClickListener);
        // Before the inner view exists the adapter is only stored.
        if (getInnerView() != null) {
            getInnerView().setAdapter((RecyclerView.Adapter) adapter);
        }
    }

    /**
     * Set only by the touch listener attached in the linear branch of setLayoutManager; other
     * layouts leave it unchanged.
     */
    public boolean mIsTouching;

    public boolean isTouching() {
        return mIsTouching;
    }


    public SparseArray<PicassoModel> getCachedItems() {
        return cachedItems;
    }

    /**
     * Converts an absolute target into a relative scroll using the tracked totals; for example
     * target y 300 with allOffsetY 120 scrolls by 180.
     */
    public void moveTo(int x, int y) {
        getInnerView().scrollBy(x - allOffsetX, y - allOffsetY);
    }

    public void smoothMoveTo(int x, int y) {
        getInnerView().smoothScrollBy(x - allOffsetX, y - allOffsetY);
    }

    /**
     * Same arithmetic as moveTo and smoothMoveTo, choosing between them by the animation flag.
     */
    public void scrollTo(int x, int y, boolean animation) {
        if (animation) {
            getInnerView().smoothScrollBy(x - allOffsetX, y - allOffsetY);
        } else {
            getInnerView().scrollBy(x - allOffsetX, y - allOffsetY);
        }
    }

    public void initOffset() {
        allOffsetX = 0;
        allOffsetY = 0;
    }

    public void initScroll(final GridViewModel viewModel) {
        IndexPathModel scrollToIndexPath = viewModel.scrollToIndexPath;
        // Acts only when a target is given and neither content offset has been set, both still
        // holding Float.MIN_VALUE; otherwise setContentOffset below restores the saved offset
        // instead.
        if ((null != scrollToIndexPath || viewModel.toOffsetX != null || viewModel.toOffsetY != null)
                && viewModel.contentOffsetY == Float.MIN_VALUE && viewModel.contentOffsetX == Float.MIN_VALUE) {
            // Explicit offsets take priority over an index path when both are present.
            if (viewModel.toOffsetX != null || viewModel.toOffsetY != null) {
                // A missing axis becomes 0.
                int offsetX = viewModel.toOffsetX == null ? 0 : PicassoUtils.dp2px(getContext(), viewModel.toOffsetX);
                int offsetY = viewModel.toOffsetY == null ? 0 : PicassoUtils.dp2px(getContext(), viewModel.toOffsetY);
                if (viewModel.animationToOffset) {
                    smoothMoveTo(offsetX, offsetY);
                } else {
                    moveTo(offsetX, offsetY);
                }
            } else {
                // A negative position means the index path did not resolve, and nothing is
                // scrolled.
                final int position = viewModel.adapter.indexPathToPosition(scrollToIndexPath);
                if (position >= 0) {
                    // Posted so the scroll runs after pending layout; stopScroll first halts any
                    // fling that would otherwise fight the move.
                    post(new Runnable() {
                        @Override
                        public void run() {
                            getInnerView().stopScroll();
                            moveToPosition(position, viewModel.animationToIndexPath);
                        }
                    });
                }
            }


        }

        // Called on every pass, including when a target scroll was just started.
        setContentOffset(viewModel);
    }

    public void setItemClickListener(GridAdapterInterface.ItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
        // Stored so a later setAdapter can apply it, and pushed now if an adapter already exists.
        if (adapter != null) {
            adapter.setItemClickListener(mItemClickListener);
        }
    }

    /**
     * Pixel totals shared by the offset listener, the binder getters, the staggered manager's
     * offset overrides and the relative scroll helpers.
     */
    public int allOffsetX = 0;
    public int allOffsetY = 0;

    public int getAllOffsetX() {
        return allOffsetX;
    }

    public void setAllOffsetX(int allOffsetX) {
        this.allOffsetX = allOffsetX;
    }

    public int getAllOffsetY() {
        return allOffsetY;
    }

    public void setAllOffsetY(int allOffsetY) {
        this.allOffsetY = allOffsetY;
    }

    public OnLoadMoreListener getOnLoadMoreListener() {
        return onLoadMoreListener;
    }

    public RecyclerView.OnScrollListener gridScrollListener;
    public RecyclerView.OnScrollListener offsetListener;

    public RecyclerView.OnScrollListener getGridScrollListener() {
        return gridScrollListener;
    }

    /**
     * to set GridView OnScrollListener
     *
     * @param gridScrollListener
     */
    public void setGridScrollListener(RecyclerView.OnScrollListener gridScrollListener) {
        // Without an inner view the new listener is not even stored.
        if (getInnerView() == null) {
            return;
        }
        // The previous listener is removed first so replacing it does not leave both attached.
        getInnerView().removeOnScrollListener(this.gridScrollListener);
        this.gridScrollListener = gridScrollListener;
        getInnerView().addOnScrollListener(this.gridScrollListener);
    }


    public void setContentOffset(final GridViewModel viewModel) {
        // Only the axis matching the flow direction is restored; the work is posted so it runs
        // after the new layout manager has been attached.
        if (viewModel.isVerticalFlowLayout() && viewModel.contentOffsetY != Float.MIN_VALUE) {
            post(new Runnable() {
                @Override
                public void run() {
                    // The dp value is converted to px and stored as the new total before placing
                    // item 0 that many pixels before the start edge; for example 50 dp at density
                    // 2 puts item 0 100 px above the top.
                    allOffsetY = DisplayUtils.dp2px(getContext(), viewModel.contentOffsetY);
                    if (getInnerView().getLayoutManager() instanceof StaggeredGridLayoutManager) {
                        ((StaggeredGridLayoutManager) getInnerView().getLayoutManager()).scrollToPositionWithOffset(0,
                                -1 * allOffsetY);
                    } else if (getInnerView().getLayoutManager() instanceof LinearLayoutManager) {
                        ((LinearLayoutManager) getInnerView().getLayoutManager()).scrollToPositionWithOffset(0,
                                -1 * allOffsetY);
                    }
                }
            });
        } else if (viewModel.isHorizontalFlowLayout() && viewModel.contentOffsetX != Float.MIN_VALUE) {
            post(new Runnable() {
                @Override
                public void run() {
                    // scrollToPositionWithOffset works along the manager's orientation, so the
                    // same call with the X total serves horizontal flows.
                    allOffsetX = DisplayUtils.dp2px(getContext(), viewModel.contentOffsetX);
                    if (getInnerView().getLayoutManager() instanceof StaggeredGridLayoutManager) {
                        ((StaggeredGridLayoutManager) getInnerView().getLayoutManager()).scrollToPositionWithOffset(0,
                                -1 * allOffsetX);
                    } else if (getInnerView().getLayoutManager() instanceof LinearLayoutManager) {
                        ((LinearLayoutManager) getInnerView().getLayoutManager()).scrollToPositionWithOffset(0,
                                -1 * allOffsetX);
                    }
                }
            });
        } else if (viewModel.isCircleLayout() && viewModel.contentOffsetX != Float.MIN_VALUE) {
            // The circle case runs immediately and casts without a type check, so the manager must
            // already be a PathLayoutManager; it moves by the difference between the wanted offset
            // and the manager's current scroll offset.
            PathLayoutManager layoutManager = (PathLayoutManager) getInnerView().getLayoutManager();
            layoutManager.updateOffsetX(DisplayUtils.dp2px(getContext(),
                    viewModel.contentOffsetX - layoutManager.getScrollOffset()));
        }

    }

    public void setHorizontalJumpListenerOuter(HorizontalBouncyJumpAdapter.OnJumpToAnotherPageListener horizontalJumpListenerOuter) {
        mHorizontalJumpListener = horizontalJumpListenerOuter;
    }


    public void initFootView(GridViewModel viewModel) {
        //如果下拉到尾部跳转界面显示
        if (!viewModel.isPullWatchViewShow) {
            // When the trailing view is not to be shown, an existing footer is hidden rather than
            // removed.
            ViewGroup footerView = getInnerView().getFooterView();
            if (footerView != null) {
                footerView.setVisibility(View.GONE);
            }
        } else {
            PicassoGridRecyclerView innerView = getInnerView();
            // The footer is set up with the model's pullWatchView and its height truncated to int
            // before being shown and given the jump listener.
            innerView.initFootView(viewModel.pullWatchView, (int) viewModel.height);
            innerView.getFooterView().setVisibility(View.VISIBLE);
            innerView.setJumpListener(mHorizontalJumpListener);
        }
    }


    public void setLayoutManagerAndDecoration(final GridViewModel viewModel, GridViewModel oldModel) {
        if (getInnerView() == null) {
            return;
        }
        // A full rebuild happens on first use, when the previous model had no adapter, or when the
        // layout type changed; otherwise only the relevant settings are compared.
        if (oldModel == null || oldModel.adapter == null
                || !oldModel.layoutType.equals(viewModel.layoutType)) {
            setLayoutManager(getInnerView(), viewModel);
        } else {
            if (viewModel.isFlowLayout()) {
                FlowLayoutModel newFlowLayout = viewModel.flowLayoutConfig;
                // A flow layout is rebuilt only if the span count or scroll direction differs;
                // other changes keep the current manager and scroll state.
                if (oldModel.flowLayoutConfig.spanCount != newFlowLayout.spanCount
                        || !oldModel.flowLayoutConfig.scrollDirection.equals(newFlowLayout.scrollDirection)) {
                    setLayoutManager(getInnerView(), viewModel);
                }
            }
            if (viewModel.isCircleLayout()) {
                CircleLayoutModel oldCircleLayout = oldModel.circleLayoutConfig;
                CircleLayoutModel newCircleLayout = viewModel.circleLayoutConfig;
                // Any change to the arc geometry, visible count or rotation rebuilds the path
                // manager, because all of these are baked into its path at construction.
                if (oldCircleLayout.radius != newCircleLayout.radius ||
                        oldCircleLayout.startAngle != newCircleLayout.startAngle ||
                        oldCircleLayout.endAngle != newCircleLayout.endAngle ||
                        oldCircleLayout.numberOfVisiableItems != newCircleLayout.numberOfVisiableItems ||
                        oldCircleLayout.rotateItem != newCircleLayout.rotateItem) {
                    setLayoutManager(getInnerView(), viewModel);
                }
            }
        }

        if (viewModel.isFlowLayout()) {

            // The old decoration is removed first so spacing from successive updates does not
            // stack.
            if (spacesItemDecoration != null) {
                getInnerView().removeItemDecoration(spacesItemDecoration);
            }
            // spanSpace is the spacing along the scroll axis and gap the spacing across it: a
            // vertical flow passes rowSpacing then columnSpacing, a horizontal flow the reverse.
            spacesItemDecoration = new SpacesItemDecoration(
                    viewModel.flowLayoutConfig.edgeInsets,
                    viewModel.isVerticalFlowLayout(),
                    viewModel.isVerticalFlowLayout() ?
                            viewModel.flowLayoutConfig.rowSpacing :
                            viewModel.flowLayoutConfig.columnSpacing,
                    viewModel.isVerticalFlowLayout() ?
                            viewModel.flowLayoutConfig.columnSpacing :
                            viewModel.flowLayoutConfig.rowSpacing,
                    viewModel.isPullWatchViewShow);
            getInnerView().addItemDecoration(spacesItemDecoration);
        }
    }


    public void setLayoutManager(RecyclerView view, final GridViewModel viewModel) {
        // Item animations are turned off for every layout type.
        view.setItemAnimator(null);
        if (viewModel.isFlowLayout()) {
            // More than one span uses a staggered grid; one span uses a plain linear list in the
            // same direction.
            if (viewModel.flowLayoutConfig.spanCount > 1) {
                boolean vertical = viewModel.isVerticalFlowLayout();
                StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(viewModel.flowLayoutConfig.spanCount,
                        vertical ? StaggeredGridLayoutManager.VERTICAL : StaggeredGridLayoutManager.HORIZONTAL) {
                    @Override
                    public boolean canScrollHorizontally() {
                        // Scrolling is allowed only when both the enabled flag and the default
                        // axis check agree.
                        return isScrollEnabled && super.canScrollHorizontally();
                    }

                    @Override
                    public boolean canScrollVertically() {
                        return isScrollEnabled && super.canScrollVertically();
                    }

                    // The reported scroll offsets come from the tracked totals instead of being
                    // estimated from the current layout.
                    @Override
                    public int computeHorizontalScrollOffset(RecyclerView.State state) {
                        return allOffsetX;
                    }

                    @Override
                    public int computeVerticalScrollOffset(RecyclerView.State state) {
                        return allOffsetY;
                    }

                    @Override
                    public void onScrollStateChanged(int state) {
                        // Exceptions thrown by the default scroll-state handling are swallowed so
                        // they do not crash the view.
                        try {
                            super.onScrollStateChanged(state);
                        } catch (Exception e) {
                        }
                    }
                };
                // GAP_HANDLING_NONE stops the grid from re-laying out items to fill gaps between
                // spans.
                layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
                view.setLayoutManager(layoutManager);
            } else {
                boolean vertical = viewModel.isVerticalFlowLayout();
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(view.getContext(), vertical ? LinearLayoutManager.VERTICAL : LinearLayoutManager.HORIZONTAL, false) {
                    @Override
                    public boolean canScrollHorizontally() {
                        return isScrollEnabled && super.canScrollHorizontally();
                    }

                    @Override
                    public boolean canScrollVertically() {
                        return isScrollEnabled && super.canScrollVertically();
                    }

                    @Override
                    public void onScrollStateChanged(int state) {
                        try {
                            super.onScrollStateChanged(state);
                        } catch (Exception e) {
                        }
                    }
                };
                view.setLayoutManager(linearLayoutManager);
                // Tracks whether a finger is down or moving for isTouching; every other action
                // clears the flag.
                view.setOnTouchListener(new OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                            case MotionEvent.ACTION_MOVE:
                                mIsTouching = true;
                                break;
                            default:
                                mIsTouching = false;
                                break;
                        }
                        // Returning false leaves the event to the RecyclerView's normal touch
                        // handling.
                        return false;
                    }
                });
            }
        } else {
            // Any layout that is not a flow layout is built as an arc along a path.
            int viewWidth = PicassoUtils.dp2px(getContext(), viewModel.width);
            int viewHeight = PicassoUtils.dp2px(getContext(), viewModel.height);
            int radius = PicassoUtils.dp2px(getContext(), viewModel.circleLayoutConfig.radius);
            int startAngle = viewModel.circleLayoutConfig.startAngle;
            int endAngle = viewModel.circleLayoutConfig.endAngle;

            Path path = new Path();
            // The circle's centre sits at the horizontal middle of the bottom edge, so the arc
            // rises above the view's bottom; width and height are converted from dp to px first.
            final float centerX = viewWidth / 2;
            final float centerY = viewHeight;
            RectF rectF = new RectF(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
            // Android arc angles are measured clockwise from the positive x axis, so adding 180
            // starts the arc on the left; startAngle 0 and endAngle 180 draw the upper half-circle
            // from left to right.
            path.addArc(rectF, startAngle + 180, endAngle - startAngle);

            PathMeasure pm = new PathMeasure(path, false);
            int numberOfVisiableItems = viewModel.circleLayoutConfig.numberOfVisiableItems;
            // Items are spread evenly, so the arc length is split into numberOfVisiableItems - 1
            // gaps; for example a 100 px radius half-circle is about 314 px, and 5 items give 314
            // / 4 = 78 px.
            int spacing = (int) pm.getLength();
            if (numberOfVisiableItems > 1) {
                spacing /= (numberOfVisiableItems - 1);
            }
            float delta = spacing;
            // extra angle covered by one item spacing, added on both ends of the arc
            float extraAngle = (float) (delta / (Math.PI * radius) * 180);
            // With that 78 px spacing and 100 px radius, extraAngle is about 44.7 degrees, so the
            // extended arc starts 44.7 degrees earlier and sweeps 180 + 89.4 degrees, leaving one
            // spacing of path beyond each end.
            Path extendedPath = new Path();
            extendedPath.addArc(rectF, startAngle + 180 - extraAngle, (endAngle - startAngle) + extraAngle * 2);


            PathLayoutManager layoutManager = new PathLayoutManager(
                    extendedPath,
                    spacing * 1,
                    0);

            // rotateItem is inverted here: rotating items means their direction is not fixed.
            layoutManager.setItemDirectionFixed(!viewModel.circleLayoutConfig.rotateItem);
            layoutManager.setScrollMode(0);
            view.setLayoutManager(layoutManager);

        }
    }

    public void setNestScrollType(final int type) {
        getInnerView().setNestScrollType(type);
    }

    public void setCaptureResponderOffset(int pixel) {
        getInnerView().setCaptureResponderOffset(pixel);
    }

    @Keep
    public GridAdapterInterface getAdapter() {
        return adapter;
    }

    public void setScrollEnabled(boolean enabled) {
        isScrollEnabled = enabled;
    }


    /**
     * Adds edge insets and inter-item spacing around each child, choosing the sides from the
     * layout type, the flow direction and the child's place in the list.
     */
    class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        public FlowLayoutModel.EdgeInsetsModel edgeInsets;
        public int spanSpace;
        public int gap;
        public boolean isVertical;
        public boolean isHorizontalFootShow;

        public SpacesItemDecoration(FlowLayoutModel.EdgeInsetsModel edgeInsets,
                                    boolean isVertical, int spanSpace, int gap, boolean isHorizontalFootShow) {
            this.edgeInsets = edgeInsets;
            this.isVertical = isVertical;
            this.spanSpace = spanSpace;
            this.gap = gap;
            this.isHorizontalFootShow = isHorizontalFootShow;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int column = 0;
            int row = 0;
            // The staggered branch needs both staggered layout params and a staggered manager;
            // otherwise a linear manager is tried.
            if ((view.getLayoutParams()) instanceof StaggeredGridLayoutManager.LayoutParams &&
                    (parent.getLayoutManager()) instanceof StaggeredGridLayoutManager) {
                if (edgeInsets != null) {
                    StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
                    StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) parent.getLayoutManager();
                    // row holds the span count; index and column come from the layout params and
                    // decide which edges and spacings apply.
                    row = layoutManager.getSpanCount();
                    int index = layoutParams.f();
                    column = layoutParams.a();
                    int itemCount = parent.getAdapter().getItemCount();
                    // Vertical flow: index 0 gets the left inset and index row - 1 the right
                    // inset.
                    if (isVertical) {
                        if (index == 0) { // 第一列
                            outRect.left = PicassoUtils.dp2px(PicassoEnvironment.globalContext, edgeInsets.left);
                        } else if (index == row - 1) {
                            outRect.right = PicassoUtils.dp2px(PicassoEnvironment.globalContext, edgeInsets.right);
                        }
                        // When g() is false the item gets the cross-axis gap and a row position
                        // along the scroll axis; when true it gets only the top or bottom inset.
                        if (!layoutParams.g()) {
                            if (row > 1) {
                                // Every index but the last gets the gap on its right; the last
                                // adds the gap to the right inset set just above instead of
                                // overwriting it.
                                if (index < row - 1) {
                                    outRect.right = PicassoUtils.dp2px(PicassoEnvironment.globalContext, gap);
                                } else {
                                    outRect.right += PicassoUtils.dp2px(PicassoEnvironment.globalContext, gap);
                                }
                            }
                            // Positions below the span count form the first row; its top inset is
                            // applied only when the first section has no header.
                            if (column < row) { // 第一行
                                if (mPicassoModel.sections[0].header == null)
                                    outRect.top = PicassoUtils.dp2px(PicassoEnvironment.globalContext, edgeInsets.top);
                                outRect.bottom = PicassoUtils.dp2px(PicassoEnvironment.globalContext, spanSpace);
                            } else if (column / row == (itemCount / row) + ((itemCount % row) > 0 ? 1 : 0) - 1) {//最后一行
                                outRect.bottom = PicassoUtils.dp2px(PicassoEnvironment.globalContext, edgeInsets.bottom);
                            } else {
                                outRect.bottom = PicassoUtils.dp2px(PicassoEnvironment.globalContext, spanSpace);
                            }
                        } else {
                            // Column 0 gets the top inset and the final adapter position the
                            // bottom inset; others get no vertical offset.
                            if (column == 0) {
                                outRect.top = PicassoUtils.dp2px(PicassoEnvironment.globalContext, edgeInsets.top);
                            } else if (column == itemCount - 1) {
                                outRect.bottom = PicassoUtils.dp2px(PicassoEnvironment.globalContext, edgeInsets.bottom);
                            }
                        }
                    } else {
                        //水平方向
                        if (index == 0) { // 第一行
                            outRect.top = PicassoUtils.dp2px(PicassoEnvironment.globalContext, edgeInsets.top);
                        } else if (index == row - 1) {  // 最后一行
                            outRect.bottom = PicassoUtils.dp2px(PicassoEnvironment.globalContext, edgeInsets.bottom);
                        }

                        // Horizontal flow mirrors the vertical rules with axes swapped: index
                        // picks top or bottom insets, the gap goes below, and column picks left,
                        // spacing or right.
                        if (!layoutParams.g()) {
                            if (row > 1) {
                                if (index < row - 1) {
                                    outRect.bottom = PicassoUtils.dp2px(PicassoEnvironment.globalContext, gap);
                                } else {
                                    outRect.bottom += PicassoUtils.dp2px(PicassoEnvironment.globalContext, gap);
                                }
                            }
                            if (column < row) { // 第一列
                                if (mPicassoModel.sections[0].header == null)
                                    outRect.left = PicassoUtils.dp2px(PicassoEnvironment.globalContext, edgeInsets.left);
                                outRect.right = PicassoUtils.dp2px(PicassoEnvironment.globalContext, spanSpace);
                            } else if (column / row == (itemCount / row) + ((itemCount % row) > 0 ? 1 : 0) - 1) {//最后一列
                                outRect.right = PicassoUtils.dp2px(PicassoEnvironment.globalContext, edgeInsets.right);
                            } else {
                                outRect.right = PicassoUtils.dp2px(PicassoEnvironment.globalContext, spanSpace);
                            }
                        } else {
                            // When g() is true, column 0 gets the left inset and the final adapter
                            // position the right inset.
                            if (column == 0) {  // 第一列
                                outRect.left = PicassoUtils.dp2px(PicassoEnvironment.globalContext, edgeInsets.left);
                            } else if (column == itemCount - 1) {  // 最后一列
                                outRect.right = PicassoUtils.dp2px(PicassoEnvironment.globalContext, edgeInsets.right);
                            }
                        }
                    }
                }
            } else if (parent.getLayoutManager() instanceof LinearLayoutManager) {
                // Linear lists use column as the item's adapter position with no span index.
                if (edgeInsets != null) {
                    RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
                    column = layoutParams.a();
                    int itemCount = parent.getAdapter().getItemCount();
                    if (isVertical) {
                        // The last content item is itemCount - 2 when the trailing footer view is
                        // shown and itemCount - 1 otherwise; for example 6 items with the footer
                        // shown put the bottom inset on position 4.
                        if (column == 0) {
                            outRect.top = PicassoUtils.dp2px(PicassoEnvironment.globalContext, edgeInsets.top);
                        } else if ((isHorizontalFootShow && column == itemCount - 2)
                                || (!isHorizontalFootShow && column == itemCount - 1)) {
                            outRect.bottom = PicassoUtils.dp2px(PicassoEnvironment.globalContext, edgeInsets.bottom);
                        }

                        outRect.left = PicassoUtils.dp2px(PicassoEnvironment.globalContext, edgeInsets.left);
                        outRect.right = PicassoUtils.dp2px(PicassoEnvironment.globalContext, edgeInsets.right);
                        // Runs after the edge checks, so for every position before the final one
                        // this spacing takes precedence over a bottom inset set above.
                        if (column < itemCount - 1) {
                            outRect.bottom = PicassoUtils.dp2px(PicassoEnvironment.globalContext, spanSpace);
                        }
                    } else {
                        // In a horizontal list the insets go on positions 1 and itemCount - 2, so
                        // the first and last adapter positions get no side inset.
                        if (column == 1) {
                            outRect.left = PicassoUtils.dp2px(PicassoEnvironment.globalContext, edgeInsets.left);
                        } else if (column == itemCount - 2) {
                            outRect.right = PicassoUtils.dp2px(PicassoEnvironment.globalContext, edgeInsets.right);
                        }

                        outRect.top = PicassoUtils.dp2px(PicassoEnvironment.globalContext, edgeInsets.top);
                        outRect.bottom = PicassoUtils.dp2px(PicassoEnvironment.globalContext, edgeInsets.bottom);
                        // Right spacing goes only between positions 1 and itemCount - 3, and only
                        // when the params are staggered ones with g() false.
                        if (column > 0 && column < itemCount - 2) {
                            if (layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
                                StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams) layoutParams;
                                if (!params.g()) {
                                    // The next item's view type is checked, and the spacing is
                                    // skipped when it is one of the two excluded view types.
                                    int viewType = getInnerView().getAdapter().getItemViewType(column + 1);
                                    if (viewType != 65534 && viewType != 65533)
                                        outRect.right = PicassoUtils.dp2px(PicassoEnvironment.globalContext, spanSpace);
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}

/*
 * Shows a RecyclerView list whose items come from a LazyLoadController. The controller supplies
 * the item count, a tag per position that is used as the view type, exact item sizes and queued UI
 * operations, which the holder callbacks replay before measuring each item. Controller changes
 * arrive in onItemsChanged and become adapter notifications followed by a re-measure and layout.
 * Each accepted scroll refreshes the shared visibilityData, fires latched upper and lower edge
 * events and reports the snapshot to the controller. As a nested scrolling parent for registered
 * child ids, it takes their leftover scroll and passes remaining fling velocity between itself and
 * the child at whichever edge is reached.
 */
package com.meituan.msc.mmpviews.lazyload;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.msc.config.MSCRenderConfig;
import com.meituan.msc.jse.bridge.UiThreadUtil;
import com.meituan.msc.mmpviews.image.MPRoundImageView;
import com.meituan.msc.mmpviews.lazyload.event.LazyLoadEventHelper;
import com.meituan.msc.mmpviews.lazyload.item.LazyLoadScrollItemView;
import com.meituan.msc.mmpviews.list.BaseListView;
import com.meituan.msc.mmpviews.refresh.MPBaseRefreshViewGroup;
import com.meituan.msc.mmpviews.scroll.MPNestedScrollView;
import com.meituan.msc.mmpviews.scroll.ScrollShellView;
import com.meituan.msc.mmpviews.scroll.nested.NestedScrollView;
import com.meituan.msc.uimanager.UIImplementation;
import com.meituan.msc.uimanager.UIViewOperationQueue;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import unnamed.Delegate;
import unnamed.LazyLoadListener;
import unnamed.ListVisibilityData;
import unnamed.ListVisibilityProvider;
import unnamed.NestedScrollCallbacks;
import unnamed.NestedScrollChild;
import unnamed.NestedScrollHelper;
import unnamed.PixelUtil2;
import unnamed.ReactErrorReporter;
import unnamed.SafeRecyclerAdapter;
import unnamed.ThemedContext;
import unnamed.ViewHolderAdapter;

/**
 * One instance plays several roles: the ViewHolderAdapter behind SafeRecyclerAdapter, the
 * controller's LazyLoadListener (onItemsChanged, scrollToItem and similar overrides), a nested
 * scrolling parent, and the ListVisibilityProvider the controller reads offsets from.
 */
public class LazyLoadScrollView extends BaseListView implements ViewHolderAdapter<LazyLoadScrollView.ItemViewHolder>, NestedScrollCallbacks, LazyLoadListener, ListVisibilityProvider {
    public static ChangeQuickRedirect changeQuickRedirect;

    public Delegate viewDelegate;

    /**
     * Supplies item count, tags, sizes and pending UI operations. The constructor looks it up by
     * containerId and registers this view as its listener; setController only swaps the reference
     * and registers nothing.
     */
    public LazyLoadController controller;
    public boolean scrollWithAnimation;
    public UIImplementation uiImplementation;
    /**
     * Position last passed to getItemViewType. onCreateViewHolder reads it because its own int
     * argument is the view type (the item tag), not a position, and RecyclerView asks for a
     * position's view type before creating a holder for it.
     */
    public int currentPosition;

    /**
     * Y of the previous DOWN or MOVE event seen by onInterceptTouchEvent, used to work out the
     * drag direction of the next MOVE.
     */
    public float lastTouchY;
    public NestedScrollHelper nestedHelper; //处理嵌套滚动相关事件
    /**
     * Tracks the velocity of a fling started by a nested child, so the rest of it can continue on
     * this list once the child reaches its edge.
     */
    public FlingHelper nestedFlingHelper;
    /**
     * Installed on the accepted nested child to record that child's flings into nestedFlingHelper.
     */
    public FlingListener flingListener;
    /**
     * Attached to a nested child RecyclerView during its fling; passes each of its scroll deltas
     * to flingToEdge.
     */
    public ForwardScrollListener forwardScrollListener;
    /**
     * True from onNestedScrollAccepted until onStopNestedScroll; while set, onInterceptTouchEvent
     * never takes the gesture away from the child.
     */
    public boolean nestedScrolling;
    /**
     * Reused out-array for dispatchNestedPreScroll; index 1 receives the vertical distance taken
     * by ancestors.
     */
    public int[] scrollConsumed;

    /**
     * Tracks the velocity of this list's own fling, so leftover speed can be handed to a nested
     * child when the list reaches its end.
     */
    public FlingHelper flingHelper;
    /**
     * Registered again by resetScrollListener on every fling of this list, and removes itself once
     * the list reaches its end.
     */
    public ScrollStateListener scrollListener;
    public LazyLoadEventHelper lazyLoadEvents; //处理触底触顶事件
    /**
     * Pixel distances from the start and from the end that count as reaching an edge; both start
     * at 50 dip converted by PixelUtil2.dipToPx and truncated to int.
     */
    public int upperThreshold;
    public int lowerThreshold;
    /**
     * Snapshot of the first and last visible positions with their offsets and sizes; rewritten in
     * place by updateVisibilityData and read by getComputeScrollY and by the controller.
     */
    public ListVisibilityData visibilityData;
    public boolean lazyLoadEnabled;
    public SafeRecyclerAdapter<ItemViewHolder> adapter;
    public boolean fixedItemSize; //开启后为item设置LayoutParams
    /**
     * Ids of nested scrollable children. Nested scrolls are accepted only from a child whose id,
     * or whose parent's id, is in this set, and flingChild forwards velocity only to these
     * children.
     */
    public Set<Integer> nestedChildIds;
    /**
     * Latches that keep each edge event to one firing; cleared when a new drag is intercepted and
     * when measureLayoutRunnable runs.
     */
    public boolean lowerTriggered;
    public boolean upperTriggered;
    public Runnable measureLayoutRunnable;

    /**
     * containerId selects the LazyLoadController for this list, and z sets whether scrolling
     * starts out enabled.
     */
    public LazyLoadScrollView(int containerId, ThemedContext context, boolean z) {
        super(context);

        Object[] objArr = {new Integer(containerId), context, new Byte(z ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = LazyLoadScrollView.changeQuickRedirect;
        // When PatchProxy.isSupport reports a redirect for this method and its arguments,
        // accessDispatch runs instead and the rest of the body is skipped; most methods below open
        // with the same guard, each keyed by its own constant. A redirected constructor leaves
        // every field below unset.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11714187)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11714187);
            return;
        }

        viewDelegate = new Delegate(this);
        //处理触底、触顶事件
        lazyLoadEvents = new LazyLoadEventHelper();
        visibilityData = new ListVisibilityData();
        upperThreshold = (int) PixelUtil2.dipToPx(50.0F);
        lowerThreshold = (int) PixelUtil2.dipToPx(50.0F);

        lazyLoadEnabled = true;
        nestedChildIds = new HashSet<>();
        lowerTriggered = false;
        upperTriggered = false;

        //重置触底触顶状态并按当前尺寸重新测量、布局
        measureLayoutRunnable = new Runnable() {
            @Override
            public void run() {
                // Clearing the latches here lets edge events fire again after a data change or a
                // programmatic scroll has re-laid out the list.
                lowerTriggered = false;
                upperTriggered = false;
                // Re-measures using the current width and height as exact sizes and lays out
                // within the current bounds, so the list updates its children in this call instead
                // of waiting for a later layout pass.
                measure(View.MeasureSpec.makeMeasureSpec(getWidth(), View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(getHeight(), View.MeasureSpec.EXACTLY));
                layout(getLeft(), getTop(), getRight(), getBottom());
            }
        };

        //初始化adapter
        adapter = new SafeRecyclerAdapter<>(this);
        // SafeRecyclerAdapter is built around this instance as its ViewHolderAdapter;
        // onItemsChanged sends all of its notifications through the adapter's Safe methods.
        setAdapter(adapter);

        uiImplementation = context.getUIImplementation();
        controller = context.getUIManagerModule().q().getController(containerId);
        // Registering lets the controller call onItemsChanged and the other listener callbacks on
        // this view.
        controller.setLazyLoadListener(this);

        //初始化布局管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        // With prefetch off, holders are created and bound only during layout passes, never ahead
        // of scrolling.
        layoutManager.setItemPrefetchEnabled(false);
        setLayoutManager(layoutManager);
        layoutManager.setAutoMeasureEnabled(true);

        // No item animator, so the notifications from onItemsChanged take effect without change or
        // move animations.
        setItemAnimator(null);
        initHelpers();
        setScrollEnabled(z);
        // When enabled, onBindViewHolder also sets LayoutParams on each bound item view.
        fixedItemSize = MSCRenderConfig.enableLazyLoadItemLayoutParams();

        // nestedScrollEnabled is a BaseListView field, taken here from a switch on the runtime
        // delegate.
        this.nestedScrollEnabled = context.getRuntimeDelegate().enableNestedStopFix();
    }

    /**
     * Removing before adding keeps scrollListener registered at most once, because RecyclerView
     * would otherwise add a duplicate on every fling.
     */
    private void resetScrollListener() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = LazyLoadScrollView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11862846)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11862846);
        } else {
            removeOnScrollListener(scrollListener);
            addOnScrollListener(scrollListener);
        }
    }

    /**
     * Depth-first search in child order for the first NestedScrollChild, which
     * onInterceptTouchEvent uses to find a scroller inside the touched item. A refresh container
     * is never returned itself; if it is a ViewGroup, the search goes on into its children. A null
     * view, or no match, gives null.
     */
    private View findScrollableChild(View view) {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect = LazyLoadScrollView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 13680192)) {
            return (View) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 13680192);
        }

        if (view == null) {
            return null;
        }

        if (view instanceof NestedScrollChild && !(view instanceof MPBaseRefreshViewGroup)) {
            return view;
        }

        if (view instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) view;
            for (int i = 0; i < parent.getChildCount(); i++) {
                View result = findScrollableChild(parent.getChildAt(i));
                if (result != null) {
                    return result;
                }
            }
        }

        return null;
    }

    /**
     * Turns a scroll request, where i is an item position and i2 an offset, into the distance to
     * scroll. With the controller's scrollTopFixEnabled flag off, i2 comes back unchanged;
     * otherwise the controller computes it from a freshly refreshed visibility snapshot. Any
     * throwable is reported and also falls back to i2, so a failed computation still scrolls by
     * the requested offset.
     */
    private int adjustOffset(int i, int i2) {
        Object[] objArr = {new Integer(i), new Integer(i2)};
        ChangeQuickRedirect changeQuickRedirect = LazyLoadScrollView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15054437)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15054437)).intValue();
        }

        if (!controller.scrollTopFixEnabled) {
            return i2;
        }

        try {
            ListVisibilityData listVisibilityData = getListVisibilityData();
            return controller.computeOffset(listVisibilityData, i, i2);
        } catch (Throwable e) {
            ReactErrorReporter.reportRenderMessage(getContext(), e.getMessage());
            return i2;
        }
    }

    /**
     * Continues a nested child's fling on this list. It acts only when the child moved (dy
     * non-zero), can no longer move that way, and this list still can. For example, a child
     * RecyclerView that reaches its bottom with dy 12 while this list can still scroll down hands
     * over its leftover velocity through fling(0, v).
     */
    private void flingToEdge(final int dy, View view) {
        ChangeQuickRedirect changeQuickRedirect = LazyLoadScrollView.changeQuickRedirect;
        Object[] objArr = {new Integer(dy), view};
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 169414)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 169414);
            return;
        }

        if (dy != 0 && !view.canScrollVertically(dy) && canScrollVertically(dy)) {
            float velocityY = nestedFlingHelper.getRemainingVelocity();
            // The handover happens only if the leftover velocity would still travel some distance.
            if (nestedFlingHelper.getFlingDistance(velocityY) > 0.0d) {
                fling(0, (int) velocityY);
            }
            // Reset even when no fling starts, so the same leftover velocity is never handed over
            // twice.
            nestedFlingHelper.reset();
        }
    }

    //初始化工具类
    private void initHelpers() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = LazyLoadScrollView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 6336099)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 6336099);
            return;
        }

        // The callback installed by setFlingListener uses flingHelper and scrollListener, both
        // created here.
        nestedHelper = new NestedScrollHelper(this);
        scrollConsumed = new int[2];
        flingHelper = new FlingHelper(this.getContext());
        nestedFlingHelper = new FlingHelper(this.getContext());
        scrollListener = new ScrollStateListener();
        flingListener = new FlingListener();
        forwardScrollListener = new ForwardScrollListener();

        setFlingListener();

        // 2 is View.OVER_SCROLL_NEVER: no edge glow or overscroll effect.
        setOverScrollMode(2);
    }

    /**
     * On the UI thread the runnable runs at once, so callers such as scrollToItem see the new
     * layout on their next line; from any other thread it is posted to the view's queue.
     */
    private void requestMeasureLayout() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = LazyLoadScrollView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 66148)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 66148);
        } else if (UiThreadUtil.isOnUiThread()) {
            measureLayoutRunnable.run();
        } else {
            post(measureLayoutRunnable);
        }
    }

    /**
     * Fills visibilityData from the LinearLayoutManager, using each view's top edge when
     * orientation is 1 and its left edge otherwise. With no children laid out, the positions come
     * back as RecyclerView.NO_POSITION (-1), no view is found, and every offset and size is stored
     * as 0. With any other layout manager the positions keep their previous values and the offsets
     * and sizes become 0.
     */
    private void updateVisibilityData() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = LazyLoadScrollView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 16058853)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 16058853);
            return;
        }

        RecyclerView.LayoutManager layoutManager = this.getLayoutManager();
        View firstView = null;
        View lastView = null;
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            visibilityData.firstPosition = linearLayoutManager.findFirstVisibleItemPosition();
            visibilityData.lastPosition = linearLayoutManager.findLastVisibleItemPosition();
            firstView = linearLayoutManager.findViewByPosition(visibilityData.firstPosition);
            lastView = linearLayoutManager.findViewByPosition(visibilityData.lastPosition);
        }

        visibilityData.firstOffset = firstView == null ? 0 : orientation == 1 ? firstView.getTop() : firstView.getLeft();
        visibilityData.lastOffset = lastView == null ? 0 : orientation == 1 ? lastView.getTop() : lastView.getLeft();
        visibilityData.firstWidth = firstView == null ? 0 : firstView.getWidth();
        visibilityData.firstHeight = firstView == null ? 0 : firstView.getHeight();

        visibilityData.lastWidth = lastView == null ? 0 : lastView.getWidth();
        visibilityData.lastHeight = lastView == null ? 0 : lastView.getHeight();
    }

    //通知子树中的MPRoundImageView挂载或移除
    private void dispatchImageVisibility(View view, boolean z) {
        // Recurses depth-first. An MPRoundImageView ends the descent on its branch, and leaf views
        // of other types are ignored; z true means attached, false means detached.
        Object[] objArr = new Object[2];
        objArr[0] = view;
        objArr[1] = new Byte(z ? (byte) 1 : (byte) 0);
        ChangeQuickRedirect changeQuickRedirect = LazyLoadScrollView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 16744155)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 16744155);
        } else if (view instanceof MPRoundImageView) {
            MPRoundImageView mPRoundImageView = (MPRoundImageView) view;
            if (z) {
                mPRoundImageView.onAttachedToList();
            } else {
                mPRoundImageView.onDetachedFromList();
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) view;
            for (int i = 0; i < parent.getChildCount(); i++) {
                dispatchImageVisibility(parent.getChildAt(i), z);
            }
        }
    }

    //创建、设置、复用
    @Override
    public void onBindViewHolder(ItemViewHolder viewHolder, int i) {
        // Binds by replaying the controller's queued UI operations for the item's tag onto the
        // recycled view, then measuring the item view to the controller's exact width and height.
        // A missing item throws, but a missing operation list is allowed here, unlike in
        // onCreateViewHolder. The start time is handed to the tracker's recordTime at the end.
        Object[] objArr = {viewHolder, new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect = LazyLoadScrollView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 13330079)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 13330079);
            return;
        }

        long time = System.nanoTime();
        LazyLoadController.LazyItem item = controller.getItem(i);
        if (item == null) {
            throw new RuntimeException("dataSource is null when onBindViewHolder");
        }

        List<UIViewOperationQueue.Operation> operationList = controller.getUpdatesForTag(item.tag);
        if (operationList != null) {
            for (UIViewOperationQueue.Operation operation : operationList) {
                operation.execute();
            }
        }

        // Exact specs force the controller's size regardless of content; an item of 360 by 120 is
        // measured as exactly 360 by 120.
        viewHolder.itemView.measure(View.MeasureSpec.makeMeasureSpec(item.width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(item.height, View.MeasureSpec.EXACTLY));
        if (fixedItemSize) {
            viewHolder.itemView.setLayoutParams(new RecyclerView.LayoutParams(View.MeasureSpec.makeMeasureSpec(viewHolder.itemView.getMeasuredWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(viewHolder.itemView.getMeasuredHeight(), View.MeasureSpec.EXACTLY)));
        }

        uiImplementation.getTracker().recordTime(-1, 8, time);
    }

    /**
     * Creates the holder for the position stored in currentPosition, because the int argument is
     * the view type. The controller must have queued operations for that item's tag. They run
     * before resolveView looks the view up by tag, and the view is then measured to the item's
     * exact size. A missing item or operation list throws.
     */
    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Object[] objArr = {viewGroup, new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect = LazyLoadScrollView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 14354991)) {
            return (ItemViewHolder) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 14354991);
        }

        long time = System.nanoTime();
        LazyLoadController.LazyItem item = controller.getItem(this.currentPosition);
        if (item == null) {
            throw new RuntimeException("dataSource is null when onCreateViewHolder");
        }

        List<UIViewOperationQueue.Operation> operationList = controller.getUpdatesForTag(item.tag);
        if (operationList == null) {
            throw new RuntimeException("uiOperationList is null when onCreateViewHolder");
        }

        for (UIViewOperationQueue.Operation operation : operationList) {
            operation.execute();
        }

        View view = uiImplementation.resolveView(item.tag);
        view.measure(View.MeasureSpec.makeMeasureSpec(item.width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(item.height, View.MeasureSpec.EXACTLY));
        uiImplementation.getTracker().recordTime(-1, 8, time);

        return new ItemViewHolder(view);
    }

    /**
     * i is a target scroll offset, i2 an item position and i3 an offset within it. Animated with
     * scrollTopFixEnabled, the list smooth-scrolls by the distance from the current computed
     * offset: target 1000 at getComputeScrollY 400 scrolls 600. Animated without it, a smooth
     * scroll to i2 starts, followed by a smooth scroll by i3, which adjustOffset returns unchanged
     * because the flag is off. Without animation the list jumps to i2 and lays out, then scrolls
     * by the adjusted offset. Lists with orientation 1 move on y, others on x.
     */
    @Override
    public void scrollToItem(int i, int i2, int i3) {
        Object[] objArr = {new Integer(i), new Integer(i2), new Integer(i3)};
        ChangeQuickRedirect changeQuickRedirect = LazyLoadScrollView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 16703200)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 16703200);
        } else if (scrollWithAnimation) {
            if (controller.scrollTopFixEnabled) {
                int toBeDeltaY = i - getComputeScrollY();
                smoothScrollBy(this.orientation == 1 ? 0 : toBeDeltaY, this.orientation == 1 ? toBeDeltaY : 0);
            } else {
                smoothScrollToPosition(i2);
                int toBeDeltaY2 = adjustOffset(i2, i3);
                smoothScrollBy(this.orientation == 1 ? 0 : toBeDeltaY2, this.orientation == 1 ? toBeDeltaY2 : 0);
            }
        } else {
            scrollToPosition(i2);
            // On the UI thread this lays out right away, so adjustOffset below measures against
            // the items at the new position.
            requestMeasureLayout();

            int toBeDeltaY3 = adjustOffset(i2, i3);
            scrollBy(this.orientation == 1 ? 0 : toBeDeltaY3, this.orientation == 1 ? toBeDeltaY3 : 0);
        }
    }

    /**
     * The view type is the controller's tag for the position, so RecyclerView reuses holders only
     * between positions that share a tag. The position stored here is what onCreateViewHolder
     * reads.
     */
    @Override
    public int getItemViewType(int i) {
        ChangeQuickRedirect changeQuickRedirect = LazyLoadScrollView.changeQuickRedirect;
        Object[] objArr = {new Integer(i)};
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 4002881)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 4002881)).intValue();
        }

        this.currentPosition = i;
        //处理复用
        return controller.getItemTag(i);
    }

    /**
     * Refreshes the snapshot before returning it, so callers see the current layout; the same
     * object comes back each time and is overwritten by later refreshes.
     */
    @Override
    public ListVisibilityData getListVisibilityData() {
        ChangeQuickRedirect changeQuickRedirect = LazyLoadScrollView.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 9690111)) {
            return (ListVisibilityData) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 9690111);
        }
        updateVisibilityData();
        return visibilityData;
    }

    /**
     * Every MPRoundImageView inside the item is told it is attached before RecyclerView's own
     * attach handling.
     */
    @Override
    public void onChildAttachedToWindow(@NonNull View view) {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect = LazyLoadScrollView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 14744661)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 14744661);
        } else {
            dispatchImageVisibility(view, true);
            super.onChildAttachedToWindow(view);
        }
    }

    /**
     * Mirrors onChildAttachedToWindow with a detach notice, again sent before the superclass call.
     */
    @Override
    public void onChildDetachedFromWindow(@NonNull View view) {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect = LazyLoadScrollView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 9863453)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 9863453);
        } else {
            dispatchImageVisibility(view, false);
            super.onChildDetachedFromWindow(view);
        }
    }

    /**
     * Never intercepts while scrolling is disabled or a nested scroll is in progress. On MOVE the
     * gesture is left to a scroller under the finger that can still move in the drag direction.
     * Otherwise RecyclerView decides, and a successful intercept starts a new drag, so both edge
     * latches are cleared.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        ChangeQuickRedirect changeQuickRedirect = LazyLoadScrollView.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{motionEvent}, this, changeQuickRedirect, 1318785)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{motionEvent}, this, changeQuickRedirect, 1318785)).booleanValue();
        }

        if (!scrollEnabled) {
            return false;
        }

        if (nestedScrolling) {
            return false;
        }

        float eventY = motionEvent.getY();
        int action = motionEvent.getAction();
        // Action 0 is MotionEvent.ACTION_DOWN and 2 is ACTION_MOVE; DOWN only records the starting
        // Y.
        if (action == 0) {
            //DOWN
            lastTouchY = eventY;
        } else if (action == 2) {
            //MOVE
            float deltaY = lastTouchY - eventY;
            lastTouchY = eventY;
            float x = motionEvent.getX();
            float y = motionEvent.getY();
            // Coordinates are in this list's space, so the hit test finds the item under the
            // finger first and then the scroller inside it.
            View targetChild = findChildViewUnder(x, y);
            targetChild = findScrollableChild(targetChild);
            // deltaY is the previous Y minus the current Y: a finger moving from 300 to 280 gives
            // 20, a drag toward the end. The int cast drops fractions, so a move of less than a
            // pixel checks direction 0.
            if (targetChild != null && targetChild.canScrollVertically((int) deltaY)) {
                return false;
            }
        }

        if (super.onInterceptTouchEvent(motionEvent)) {
            lowerTriggered = false;
            upperTriggered = false;
            return true;
        }

        return false;
    }

    /**
     * Takes over a child's fling when this list can move in the velocity's direction and either
     * the child did not consume the fling, or it did but cannot scroll any further that way; a
     * zero velocity never qualifies in the consumed case. Returning true reports the fling as
     * consumed.
     */
    @Override
    public boolean onNestedFling(View view, float f, float f2, boolean z) {
        Object[] objArr = {view, new Float(f), new Float(f2), new Byte(z ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = LazyLoadScrollView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12148207)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12148207)).booleanValue();
        }

        if (canScrollVertically((int) f2) && (!z || (f2 != 0.0f && !view.canScrollVertically((int) f2)))) {
            fling(0, (int) f2);
            return true;
        }
        return false;
    }

    /**
     * Only forward flings (positive y velocity) are taken before the child sees them, and only
     * while this list can still scroll toward its end, so the outer list reaches its end first;
     * backward flings go to the child.
     */
    @Override
    public boolean onNestedPreFling(View view, float f, float f2) {
        Object[] objArr = {view, new Float(f), new Float(f2)};
        ChangeQuickRedirect changeQuickRedirect = LazyLoadScrollView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 13875575)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 13875575)).booleanValue();
        }

        if (f2 <= 0.0f || !canScrollVertically(1)) {
            return false;
        }
        fling(0, (int) f2);
        return true;
    }

    /**
     * Ancestors get the child's dy first through dispatchNestedPreScroll, and scrollConsumed[1]
     * holds what they took. For type 0, any positive remainder is scrolled by this list while it
     * can still move forward, and the full dy is reported. For example, dy 30 with 10
     * taken by ancestors scrolls this list by 20 and reports 30. Otherwise the child is told only
     * the ancestors' share, 10, and keeps the rest. Negative dy and other types are never consumed
     * by this list itself.
     */
    @Override
    public void onNestedPreScroll(@NonNull View view, int i, int i2, @NonNull int[] iArr, int i3) {
        Object[] objArr = {view, new Integer(i), new Integer(i2), iArr, new Integer(i3)};
        ChangeQuickRedirect changeQuickRedirect = LazyLoadScrollView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8018626)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8018626);
            return;
        }
        int[] iArr2 = this.scrollConsumed;
        // When no ancestor takes part, scrollConsumed is not read and the whole dy stays
        // available.
        int i4 = !dispatchNestedPreScroll(i, i2, iArr2, null, i3) ? i2 : i2 - iArr2[1];
        if (i3 == 0 && i4 > 0 && canScrollVertically(1)) {
            scrollBy(0, i4);
            iArr[1] = i2;
            return;
        }
        iArr[1] = i2 - i4;
    }

    /**
     * For touch scrolls (type 0), the child's unconsumed vertical distance i4 scrolls this list; a
     * child at its bottom leaving 25 pixels unconsumed moves this list by 25. Non-touch scrolls
     * and horizontal remainders are ignored.
     */
    @Override
    public void onNestedScroll(@NonNull View view, int i, int i2, int i3, int i4, int i5) {
        ChangeQuickRedirect changeQuickRedirect = LazyLoadScrollView.changeQuickRedirect;
        Object[] objArr = {view, new Integer(i), new Integer(i2), new Integer(i3), new Integer(i4), new Integer(i5)};
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2673269)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2673269);
        } else if (i5 == 0) {
            scrollBy(0, i4);
        }
    }

    /**
     * Marks the nested scroll as active, starts a vertical nested scroll (axis 2) toward this
     * list's own ancestors with the same type, and installs flingListener on the target when it is
     * an MPNestedScrollView or a RecyclerView, so the target's next fling can be continued here.
     */
    @Override
    public void onNestedScrollAccepted(@NonNull View view, @NonNull View view2, int i, int i2) {
        Object[] objArr = {view, view2, new Integer(i), new Integer(i2)};
        ChangeQuickRedirect changeQuickRedirect = LazyLoadScrollView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1347891)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1347891);
            return;
        }

        nestedScrolling = true;
        nestedHelper.acceptNestedScroll(view, view2, i, i2);
        startNestedScroll(2, i2);
        if (view2 instanceof MPNestedScrollView) {
            this.flingListener.setFlingTarget(view2);
            ((MPNestedScrollView) view2).setOnFlingListener(this.flingListener);
        } else if (view2 instanceof RecyclerView) {
            this.flingListener.setFlingTarget(view2);
            ((RecyclerView) view2).setOnFlingListener(this.flingListener);
        }
    }

    /**
     * Edge events and controller.onScroll run only when lazyLoadEvents.updateVelocity accepts the
     * delta. visibilityData is refreshed first because getComputeScrollY and controller.onScroll
     * read it. Scroll deltas are dispatched with their signs flipped.
     */
    @Override
    public void onScrolled(int i, int i2) {
        ChangeQuickRedirect changeQuickRedirect = LazyLoadScrollView.changeQuickRedirect;
        Object[] objArr = {new Integer(i), new Integer(i2)};
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 9714037)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 9714037);
            return;
        }
        super.onScrolled(i, i2);

        if (lazyLoadEvents.updateVelocity(i, i2)) {
            updateVisibilityData();
            lazyLoadEvents.onScroll(this, -i, -i2);
            int computeScrollY = getComputeScrollY();
            // Upper fires on backward movement once the computed offset is within upperThreshold
            // of the start: threshold 150 with offset 120 fires, offset 200 does not.
            if (i2 < 0 && computeScrollY <= upperThreshold && !upperTriggered) {
                lazyLoadEvents.onScrollToUpper(this);
                upperTriggered = true;
            }

            // Lower fires on forward movement when the controller's isAtEnd accepts the threshold,
            // the computed offset and this view's height.
            if (i2 > 0 && controller.isAtEnd(lowerThreshold, computeScrollY, getHeight()) && !lowerTriggered) {
                lazyLoadEvents.onScrollToLower(this);
                lowerTriggered = true;
            }

            controller.onScroll(visibilityData);
        }
    }

    /**
     * Accepts only vertical nested scrolls (bit 2 is SCROLL_AXIS_VERTICAL) from registered
     * children, and only while scrolling is enabled. A target without an id (a negative id such as
     * View.NO_ID) is matched by its direct parent's id instead, which covers a scroller wrapped in
     * a container that carries the registered id.
     */
    @Override
    public boolean onStartNestedScroll(@NonNull View view, @NonNull View view2, int i, int i2) {
        Object[] objArr = {view, view2, new Integer(i), new Integer(i2)};
        ChangeQuickRedirect changeQuickRedirect = LazyLoadScrollView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 10913868)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 10913868)).booleanValue();
        }
        int id = view2.getId();
        if (id < 0 && (view2.getParent() instanceof ViewGroup)) {
            id = ((ViewGroup) view2.getParent()).getId();
        }
        return this.scrollEnabled && nestedChildIds.contains(id) && (i & 2) != 0;
    }

    /**
     * Ends the nested scroll of this type in the helper and toward ancestors, and clears
     * nestedScrolling so interception can resume; the child's flingListener stays installed.
     */
    @Override
    public void onStopNestedScroll(@NonNull View view, int i) {
        Object[] objArr = {view, new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect = LazyLoadScrollView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 10413337)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 10413337);
            return;
        }
        nestedScrolling = false;
        this.nestedHelper.stopNestedScrollType(view, i);
        stopNestedScroll(i);
    }

    /**
     * list holds removed entries, list2 inserted ones and list3 changed ones, each used as adapter
     * positions. A run that controller.isContinuousTags accepts becomes one range notice starting
     * at its first element: removed [4, 5, 6] becomes notifyItemRangeRemovedSafely(4, 3). A
     * non-continuous removal or insertion falls back to a full data-set change, lays out and
     * returns at once, skipping the later lists. Non-continuous changes are notified one position
     * at a time.
     */
    @Override
    public void onItemsChanged(List<Integer> list, List<Integer> list2, List<Integer> list3) {
        ChangeQuickRedirect changeQuickRedirect = LazyLoadScrollView.changeQuickRedirect;
        Object[] objArr = {list, list2, list3};

        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15181950)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15181950);
            return;
        }

        if (list.size() > 0) {
            if (!controller.isContinuousTags(list)) {
                adapter.notifyDataSetChangedSafely();
                requestMeasureLayout();
                return;
            }
            adapter.notifyItemRangeRemovedSafely(list.get(0).intValue(), list.size());
        }

        if (list2.size() > 0) {
            if (!controller.isContinuousTags(list2)) {
                adapter.notifyDataSetChangedSafely();
                requestMeasureLayout();
                return;
            }
            adapter.notifyItemRangeInsertedSafely(list2.get(0).intValue(), list2.size());
        }

        if (list3.size() > 0) {
            if (controller.isContinuousTags(list3)) {
                adapter.notifyItemRangeChangedSafely(list3.get(0).intValue(), list3.size());
            } else {

                for (int i : list3) {
                    adapter.notifyItemChangedSafely(i);
                }
            }
        }

        requestMeasureLayout();
    }

    /**
     * Negative input is reported and stored as 0; otherwise it is converted from dip to whole
     * pixels. The controller's minimum preload height receives i as passed.
     */
    public void setLowerThreshold(int i) {
        Object[] objArr = {new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect = LazyLoadScrollView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 10365274)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 10365274);
            return;
        }

        if (i < 0) {
            lowerThreshold = 0;
            ReactErrorReporter.reportRenderMessage(this.getContext(), "[LazyLoadScrollView] lowerThreshold < 0");
        } else {
            lowerThreshold = PixelUtil2.dipToPxInt(i);
        }

        controller.setMinPreloadHeight(i);
    }

    public void setScrollLeft(double d) {
    }

    /**
     * Negative values are reported and clamped to 0, and the value is truncated to int before the
     * controller handles it, so 12.7 becomes 12.
     */
    public void setScrollTop(double d) {
        ChangeQuickRedirect changeQuickRedirect = LazyLoadScrollView.changeQuickRedirect;
        Object[] objArr = {new Double(d)};

        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 9599147)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 9599147);
            return;
        }

        if (d < 0.0d) {
            d = 0.0d;
            ReactErrorReporter.reportRenderMessage(getContext(), "[LazyLoadScrollView] scrollTop < 0");
        }
        controller.onScrollTop((int) d);
    }

    /**
     * The untyped nested-scrolling overloads below forward to the typed versions with type 0, the
     * touch type.
     */
    @Override
    public void onNestedScroll(View view, int i, int i2, int i3, int i4) {
        Object[] objArr = {view, new Integer(i), new Integer(i2), new Integer(i3), new Integer(i4)};
        ChangeQuickRedirect changeQuickRedirect = LazyLoadScrollView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15307615)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15307615);
            return;
        }
        onNestedScroll(view, i, i2, i3, i4, 0);
    }

    @Override
    public void onStopNestedScroll(View view) {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect = LazyLoadScrollView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 7541199)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 7541199);
            return;
        }
        onStopNestedScroll(view, 0);
    }

    @Override
    public boolean onStartNestedScroll(View view, View view2, int i) {
        Object[] objArr = {view, view2, new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect = LazyLoadScrollView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1886027)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1886027)).booleanValue();
        }
        return onStartNestedScroll(view, view2, i, 0);
    }

    @Override
    public void onNestedPreScroll(View view, int i, int i2, int[] iArr) {
        Object[] objArr = {view, new Integer(i), new Integer(i2), iArr};
        ChangeQuickRedirect changeQuickRedirect = LazyLoadScrollView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8038244)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8038244);
            return;
        }
        onNestedPreScroll(view, i, i2, iArr, 0);
    }

    @Override
    public void onNestedScrollAccepted(View view, View view2, int i) {
        Object[] objArr = {view, view2, new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect = LazyLoadScrollView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8195381)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8195381);
            return;
        }
        onNestedScrollAccepted(view, view2, i, 0);
    }

    //自身fling时记录速度，滚动到底后转交给内部可滚动子View
    private void setFlingListener() {
        // Returning false keeps RecyclerView's normal fling. The callback only restarts velocity
        // tracking and re-registers scrollListener, which then watches for the list reaching its
        // end.
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = LazyLoadScrollView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12668339)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12668339);
            return;
        }
        setOnFlingListener(new RecyclerView.OnFlingListener() {
            @Override
            public boolean onFling(int velocityX, int velocityY) {
                flingHelper.reset();
                resetScrollListener();
                flingHelper.start(velocityY);
                return false;
            }
        });
    }

    /** Whether the list is being dragged or is settling from a fling. */
    @Override
    public boolean isScrolling() {
        return getScrollState() != SCROLL_STATE_IDLE;
    }

    /**
     * The controller turns the stored visibility snapshot into an offset from the start. The
     * snapshot is not refreshed here, so callers either refresh it first, as onScrolled does, or
     * get the last stored state.
     */
    public int getComputeScrollY() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = LazyLoadScrollView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 9013994)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 9013994)).intValue();
        }
        return controller.computeStartOffset(visibilityData);
    }

    /**
     * The count comes straight from the controller, so any change to it has to reach the adapter
     * through onItemsChanged to keep RecyclerView consistent.
     */
    @Override
    public int getItemCount() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = LazyLoadScrollView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 515161)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 515161)).intValue();
        }
        return controller.getItemCount();
    }

    /**
     * Reports the axes recorded by nestedHelper when onNestedScrollAccepted ran.
     */
    @Override
    public int getNestedScrollAxes() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = LazyLoadScrollView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12916659)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12916659)).intValue();
        }
        return nestedHelper.getNestedScrollAxes();
    }

    public void scrollVerticallyBy(int i) {
        Object[] objArr = {new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect = LazyLoadScrollView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 5938682)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 5938682);
            return;
        }
        scrollBy(0, i);
    }

    /**
     * Registers a child id so onStartNestedScroll accepts its nested scrolls and flingChild can
     * forward flings to it; the other two arguments are unused, and adding an id twice has no
     * further effect.
     */
    public void onNestedChildAdded(int id, int i, boolean z) {
        Object[] objArr = {new Integer(id), new Integer(i), new Byte(z ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = LazyLoadScrollView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 9187657)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 9187657);
            return;
        }
        nestedChildIds.add(id);
    }

    public void setController(LazyLoadController controller) {
        this.controller = controller;
    }

    public void setPreloadContentSizeRatio(double d) {
        Object[] objArr = {new Double(d)};
        ChangeQuickRedirect changeQuickRedirect = LazyLoadScrollView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15887909)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15887909);
            return;
        }
        controller.setPreloadContentSizeRatio(d);
    }

    public void setScrollWithAnimation(boolean z) {
        this.scrollWithAnimation = z;
    }

    public void setTriggerLoadMoreThreshold(double d) {
        ChangeQuickRedirect changeQuickRedirect = LazyLoadScrollView.changeQuickRedirect;
        Object[] objArr = {new Double(d)};
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12777163)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12777163);
            return;
        }
        controller.setTriggerLoadMoreThreshold(d);
    }

    public void setUpperThreshold(int i) {
        Object[] objArr = {new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect = LazyLoadScrollView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11367964)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11367964);
        } else {
            // Negative values become 0; the value is stored as given, without the dip conversion
            // that setLowerThreshold applies.
            upperThreshold = Math.max(i, 0);
        }
    }

    /**
     * True while the list can still scroll toward its end.
     */
    public boolean canScrollDown() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = LazyLoadScrollView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1568651)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1568651)).booleanValue();
        }
        return canScrollVertically(1);
    }

    /**
     * Removing an id that is not in the set leaves it unchanged.
     */
    public void onNestedChildRemoved(int id) {
        Object[] objArr = {new Integer(id)};
        ChangeQuickRedirect changeQuickRedirect = LazyLoadScrollView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 3725141)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 3725141);
            return;
        }
        nestedChildIds.remove(id);
    }

    /**
     * Active from a fling of this list until the list reaches its end. At that point it detaches
     * itself, stops this list's scroll and passes the remaining fling velocity to the nested
     * scroller in the last visible item, so one fling carries on from the outer list into the
     * inner content.
     */
    private class ScrollStateListener extends RecyclerView.OnScrollListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        public ScrollStateListener() {
            Object[] objArr = {LazyLoadScrollView.this};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1875803)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1875803);
            }
        }

        /**
         * Forwards velocity f only when the item's first child has a registered nested id: a
         * ScrollShellView wrapping an MPNestedScrollView starts that scroller's fling, and a
         * RecyclerView is flung vertically. A null child, any other child type, or a view that is
         * not a LazyLoadScrollItemView is ignored.
         */
        private void flingChild(View view, float f) {
            Object[] objArr = {view, new Float(f)};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5935655)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5935655);
                return;
            }
            if (view instanceof LazyLoadScrollItemView) {
                View childAt = ((LazyLoadScrollItemView) view).getChildAt(0);
                if (childAt == null) {
                    return;
                }
                if (nestedChildIds.contains(childAt.getId())) {
                    if (childAt instanceof ScrollShellView) {
                        ScrollShellView scrollShellView = (ScrollShellView) childAt;
                        if (scrollShellView.getChildAt(0) instanceof MPNestedScrollView) {
                            ((MPNestedScrollView) scrollShellView.getChildAt(0)).startFling((int) f);
                            return;
                        }
                        return;
                    } else if (childAt instanceof RecyclerView) {
                        ((RecyclerView) childAt).fling(0, (int) f);
                        return;
                    } else {
                        return;
                    }
                }
                return;
            }
        }

        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int i) {
            Object[] objArr = {recyclerView, new Integer(i)};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 16002258)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 16002258);
                return;
            }
            super.onScrollStateChanged(recyclerView, i);
            // 0 is SCROLL_STATE_IDLE. If the list stops before reaching its end, leftover velocity
            // is dropped so a later arrival at the end does not forward a stale fling.
            if (i == 0 && flingHelper.hasVelocity()) {
                flingHelper.reset();
            }
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int i, int i2) {
            Object[] objArr = {recyclerView, new Integer(i), new Integer(i2)};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1859068)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1859068);
                return;
            }
            // Only forward movement that has hit the end hands over. Removing the listener first
            // keeps this from running again on later scroll callbacks, and stopScroll ends this
            // list's fling before the child starts its own.
            if (i2 > 0 && !recyclerView.canScrollVertically(i2)) {
                recyclerView.removeOnScrollListener(this);
                recyclerView.stopScroll();
                float c = flingHelper.getRemainingVelocity();
                // Velocity is forwarded only if it would still travel some distance, and it is
                // reset afterwards either way.
                if (flingHelper.getFlingDistance(c) > 0.0d) {
                    RecyclerView.LayoutManager layoutManager = LazyLoadScrollView.this.getLayoutManager();
                    if (layoutManager instanceof LinearLayoutManager) {
                        // The last visible item sits at the end edge, where its nested scroller
                        // continues the motion.
                        View findViewByPosition = layoutManager.findViewByPosition(((LinearLayoutManager) layoutManager).findLastVisibleItemPosition());
                        flingChild(findViewByPosition, c);
                    }
                }
                flingHelper.reset();
            }
        }
    }

    /**
     * Listens on a nested child RecyclerView during its fling and passes each vertical delta to
     * flingToEdge with that child as the view.
     */
    private class ForwardScrollListener extends RecyclerView.OnScrollListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        public ForwardScrollListener() {
            Object[] objArr = {LazyLoadScrollView.this};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4486335)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4486335);
            }
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int i, int i2) {
            Object[] objArr = {recyclerView, new Integer(i), new Integer(i2)};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5349064)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5349064);
                return;
            }
            flingToEdge(i2, recyclerView);
        }
    }

    /**
     * Installed on the nested child accepted in onNestedScrollAccepted. On each child fling it
     * clears nestedFlingHelper, hooks the child's scroll updates to flingToEdge and starts
     * tracking the child's velocity; returning false lets the child fling normally.
     */
    private class FlingListener extends RecyclerView.OnFlingListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        public View flingTarget;

        public FlingListener() {
            Object[] objArr = {LazyLoadScrollView.this};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10755284)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10755284);
            }
        }

        @Override
        public boolean onFling(int i, int i2) {
            Object[] objArr = {new Integer(i), new Integer(i2)};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13000823)) {
                return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13000823)).booleanValue();
            }
            // Cleared first so velocity from an earlier child fling does not carry into this one.
            nestedFlingHelper.reset();
            View target = flingTarget;
            // An MPNestedScrollView is given a fresh scroll-change callback on each fling; a
            // RecyclerView has forwardScrollListener removed and then added again, so it is
            // registered only once.
            if (target instanceof MPNestedScrollView) {
                ((MPNestedScrollView) target).setOnScrollChangeListener(new NestedScrollView.b() {
                    @Override
                    public void a(NestedScrollView view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                        // The child's vertical change, scrollY minus oldScrollY, is passed on:
                        // moving from 480 to 500 gives dy 20.
                        flingToEdge(scrollY - oldScrollY, view);
                    }
                });
            } else if (target instanceof RecyclerView) {
                ((RecyclerView) target).removeOnScrollListener(forwardScrollListener);
                ((RecyclerView) flingTarget).addOnScrollListener(forwardScrollListener);
            }
            // Tracking starts only after the hooks are in place; i2 is the velocity that
            // flingToEdge later reads back through getRemainingVelocity.
            nestedFlingHelper.start(i2);
            return false;
        }

        public void setFlingTarget(View view) {
            flingTarget = view;
        }
    }

    /**
     * Plain holder around the item view built in onCreateViewHolder; it adds no state of its own.
     */
    static class ItemViewHolder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;

        public ItemViewHolder(View view) {
            super(view);
            Object[] objArr = {view};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7642783)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7642783);
            }
        }
    }

    static {
        com.meituan.android.paladin.a.c(-1711684245464623692L);
    }
}

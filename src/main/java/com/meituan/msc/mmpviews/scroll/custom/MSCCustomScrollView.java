/*
 * Shows a controller-described list of items in a RecyclerView, turning each CustomItem into a
 * native view tree and keeping that tree in step with the controller's data. The controller calls
 * back through the ListCallback methods with data-set changes, pre-render requests and item
 * updates; these become adapter notifications, queued pre-render tasks or in-place updates, and
 * every data-set change ends with a forced measure-and-layout pass. When the adapter binds a
 * position, the item's content view comes from the holder itself, from a finished pre-render task,
 * from a pool of content views detached in onViewRecycled, or is built fresh, then measured to the
 * item's exact size. getItemViewType must run before onCreateViewHolder for the same position,
 * since it leaves that position in currentPosition for the new holder to read. Scroll callbacks
 * refresh the shared listVisibility, from which the controller derives the viewport that drives
 * scroll, upper and lower events and further pre-rendering.
 */
package com.meituan.msc.mmpviews.scroll.custom;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.facebook.infer.annotation.Assertions;
import com.meituan.msc.config.MSCRenderPageConfig;
import com.meituan.msc.jse.bridge.MSCReadableMap;
import com.meituan.msc.jse.bridge.ReactContext;
import com.meituan.msc.jse.bridge.UiThreadUtil;
import com.meituan.msc.jse.modules.core.ReactChoreographer;
import com.meituan.msc.mmpviews.image.MPRoundImageView;
import com.meituan.msc.mmpviews.list.BaseListView;
import com.meituan.msc.mmpviews.list.MSCLinearLayoutManager;
import com.meituan.msc.mmpviews.list.sticky.AbsStickyHandlerProxy;
import com.meituan.msc.mmpviews.list.sticky.NewStickyLinearLayoutManager;
import com.meituan.msc.mmpviews.list.sticky.StickyGridLayoutManager;
import com.meituan.msc.mmpviews.list.sticky.StickyStaggeredGridLayoutManager;
import com.meituan.msc.mmpviews.scroll.custom.event.ListBuilderEvent;
import com.meituan.msc.mmpviews.scroll.custom.event.ListEventHelper;
import com.meituan.msc.mmpviews.scroll.custom.manager.GridViewsInfo;
import com.meituan.msc.mmpviews.scroll.custom.manager.MSCCustomScrollController;
import com.meituan.msc.mmpviews.scroll.custom.manager.MSCCustomScrollController.CustomItem;
import com.meituan.msc.mmpviews.scroll.custom.manager.MSCCustomScrollController.ItemInsets;
import com.meituan.msc.mmpviews.scroll.custom.manager.MSCCustomScrollController.ViewportState;
import com.meituan.msc.uimanager.NativeViewHierarchyManager;
import com.meituan.msc.uimanager.UIImplementation;
import com.meituan.msc.uimanager.UIViewOperationQueue;
import com.sankuai.meituan.merchant.R;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ListCallback;
import unnamed.ListVisibility;
import unnamed.ShadowNode;
import unnamed.ViewConfig;
import unnamed.ReactErrorReporter;
import unnamed.SafeRecyclerAdapter;
import unnamed.PixelUtil2;
import unnamed.ThemedContext;
import unnamed.ValueConsumer;
import unnamed.Logger11;
import unnamed.ListNodeManager;
import unnamed.MessageFormatter;
import unnamed.TrackHolder;
import unnamed.ScrollOffset;
import unnamed.StickyData;
import unnamed.CustomPreRenderItem;
import unnamed.PreRenderFrameCallback;
import unnamed.Delegate;
import unnamed.LayoutNode;
import unnamed.ScrollViewManager2;

/**
 * Adapter, layout and scroll logic shared by the custom list variants; subclasses supply
 * sticky-header binding, the sticky proxy handed to each sticky layout manager, per-item layout
 * and staggered layout params, and T is the type argument those sticky managers and the proxy are
 * built with.
 */
public abstract class MSCCustomScrollView<T> extends BaseListView
        implements ListCallback<MSCCustomScrollView.ItemViewHolder>, ScrollOffset, RecyclerView.RecyclerListener {

    /**
     * Replaced whenever updateLayoutManager picks a new layout type or column count; the
     * decoration's getSpanIndex reads this field live, so it always sees the current manager.
     */
    public RecyclerView.LayoutManager layoutManager;
    /**
     * Created lazily by getNativeViewHierarchyManager and kept for the life of the list; it is
     * separate from the UI operation queue's manager and is used only for sticky items in the
     * older sticky mode.
     */
    public NativeViewHierarchyManager viewHierarchyManager;

    /**
     * 触发预渲染的Choreographer
     */
    public ReactChoreographer choreographer;
    /**
     * Re-registers itself after every frame, so once posted it runs each frame until
     * onDetachedFromWindow removes it.
     */
    public PreRenderFrameCallback frameCallback;
    /**
     * Task currently being worked on across frames; set by runPreRenderFrame from the queue and
     * cleared when its operations run out or when releasePreRender flushes it.
     */
    public CustomPreRenderItem currentPreRender;

    /**
     * Returned by getId in place of the normal view id, and used in the constructor to look up
     * this list's controller.
     */
    public int viewId;
    public MSCCustomScrollController controller;
    public ListNodeManager viewCreator;
    public ScrollViewManager2 nativeManagerProvider;

    public ReactContext reactContext;
    public UIImplementation uiImplementation;
    public SafeRecyclerAdapter<ItemViewHolder> adapter;

    /**
     * Handed to controller.scrollIntoView and exposed on one axis only by getScrollIntoViewOffsetX
     * and getScrollIntoViewOffsetY, depending on orientation.
     */
    public double scrollIntoViewOffset;
    public boolean scrollWithAnimation;
    /**
     * Written by getItemViewType and read by onCreateViewHolder, which receives only a view type
     * and needs this to find the item it is creating a holder for.
     */
    public int currentPosition;
    /**
     * Tag stored by scrollToTagWhenReady and consumed by handlePendingScroll when the deferred
     * scroll mode is on.
     */
    public String pendingScrollTag;

    public Delegate renderHelper = new Delegate(this);
    public ListEventHelper listEventDispatcher = new ListEventHelper();
    public ListVisibility listVisibility = new ListVisibility();

    /**
     * Both thresholds default to 50dp; upperThreshold is compared with viewport.offset in
     * onScrolled, while setLowerThreshold also forwards its argument to the controller.
     */
    public int upperThreshold = PixelUtil2.dpToPx(50.0F);
    public int lowerThreshold = PixelUtil2.dpToPx(50.0F);
    /**
     * Set by scrollToTagWhenReady and cleared by handlePendingScroll, so each stored tag is
     * scrolled to at most once.
     */
    public boolean pendingScroll = false;
    /**
     * scrollEdgeFlag is set when the lower event fires and reachedTopFlag when the upper event
     * fires; both are cleared by layoutRunnable and by an intercepted touch, which lets each event
     * fire again after new content or a new drag.
     */
    public boolean scrollEdgeFlag = false;
    public boolean reachedTopFlag = false;

    /**
     * Latched to true on the first callback with a non-zero delta and never reset here; until then
     * scroll events are sent only when the page config forces them.
     */
    public boolean hasScrolled = false;
    public boolean disableScrollLeftFix = false;

    public boolean skipControllerCheck = false;
    /**
     * Lets runPreRenderFrame skip polling an already drained queue; addPreRenderTask clears it
     * whenever a task is added.
     */
    public boolean preRenderQueueEmpty = false;

    /**
     * Content views detached from holders in onViewRecycled, each tagged with an ItemTag holding
     * its old item and a copy of its view map; tryGetRecycledView takes the first entry of a
     * matching view type.
     */
    public LinkedList<View> recycledViews = new LinkedList<>();
    /**
     * Set by scrollToIndex and cleared when the scroll state returns to idle, so it marks a
     * programmatic scroll still in progress.
     */
    public boolean isScrolling = false;
    /**
     * Cleared at the start of scrollToIndex and set in onScrolled when a scroll event is emitted
     * during such a scroll; scrollToIndex reads it to avoid sending an extra synthetic onScrolled.
     */
    public boolean scrollFromTrigger = false;

    /**
     * FIFO of pre-render tasks; runPreRenderFrame polls from the head, and removePreRenderTask can
     * pull out a task by position.
     */
    public ArrayDeque<CustomPreRenderItem> preRenderQueue = new ArrayDeque<>();

    /**
     * True from onCreateViewHolder until the end of the next onBindViewHolder, which makes a
     * freshly created keyed holder build its view by executing the controller's operations rather
     * than from the item's track.
     */
    public boolean creatingViewHolder = false;

    public boolean preRenderEnabled = false;

    public boolean listTypeEnabled = false;

    /**
     * Kept so updateLayoutManager can remove the previous decoration before adding a new one;
     * without this each layout change would stack another decoration on the list.
     */
    public RecyclerView.ItemDecoration itemDecoration = null;

    /**
     * Last viewport.offset seen in onScrolled; with enableSectionFix on, a scroll event is sent
     * only when the new offset differs from it.
     */
    public int lastStickyIndex = 0;

    /**
     * Forces an immediate measure and layout at the list's current size, so adapter notifications
     * and scrollToPosition take effect before the caller continues rather than on the next frame.
     */
    public Runnable layoutRunnable = new Runnable() {
        @Override
        public void run() {
            // Content may have changed, so the edge flags are cleared to let the upper and lower
            // events fire again.
            scrollEdgeFlag = false;
            reachedTopFlag = false;
            int widthSpec = View.MeasureSpec.makeMeasureSpec(getWidth(), View.MeasureSpec.EXACTLY);
            int heightSpec = View.MeasureSpec.makeMeasureSpec(getHeight(), View.MeasureSpec.EXACTLY);
            measure(widthSpec, heightSpec);
            final int l = getLeft();
            final int t = getTop();
            layout(l, t, getRight(), getBottom());
            invalidateItemDecorations();
        }
    };

    /**
     * Decided once from the concrete subclass; it gates the sticky options below and the sticky
     * mode of the staggered grid.
     */
    public boolean isNewVersionScrollView;
    /**
     * Read only for the newer list variant with list types on; in every other case both stay
     * false, which sends sticky items down the separate hierarchy-manager path in
     * onBindViewHolder.
     */
    public boolean stickyMasonry, stickyEnabled;
    public boolean enablePreRenderFix;

    public boolean enableStickyObserverFix;
    public boolean disableReuseFix;
    public boolean enableScrollOffsetFix;
    public boolean enableScrollViewReuseFix;

    public boolean enableRoundImageFix;

    public boolean scrollOnAttach;
    public boolean preRenderFlag;
    public boolean usesNewLayout;
    public boolean enableOverlapFix;
    public boolean enableSectionFix;
    public boolean enableTouchFix;

    /**
     * The constructor reads every feature flag once, so changing page config later has no effect
     * on an existing list; the adapter is attached before the controller lookup, and the layout
     * manager is built only after the controller is known, because updateLayoutManager reads it.
     */
    public MSCCustomScrollView(final int viewId, ThemedContext context, boolean vertical,
            final ViewConfig viewConfig) {
        super(context);

        isNewVersionScrollView = this instanceof NewVersionScrollView;
        listTypeEnabled = MSCRenderPageConfig.isListTypeEnabled(context.getRuntimeDelegate().getPageId(), context.getRuntimeDelegate().getAppId(), context.getRuntimeDelegate().getPagePath());
        if (isNewVersionScrollView && listTypeEnabled) {
            stickyMasonry = MSCRenderPageConfig.getBooleanConfig(context, false, "stickyMasonry");
            stickyEnabled = MSCRenderPageConfig.getBooleanConfig(context, false, "stickyEnabled");
        }

        enablePreRenderFix = MSCRenderPageConfig.getBooleanConfig(context, false, "enablePreRenderFix");

        this.viewId = viewId;
        adapter = new SafeRecyclerAdapter<>(this);
        setAdapter(adapter);

        reactContext = context;
        uiImplementation = context.getUIImplementation();

        skipControllerCheck = MSCRenderPageConfig.isSkipControllerCheck(context.getRuntimeDelegate().getPageId(), context.getRuntimeDelegate().getAppId(), context.getRuntimeDelegate().getPagePath());

        // One controller per viewId is held by the page's scroll view manager; the same manager is
        // kept below as nativeManagerProvider.
        controller = context.getUIImplementation().getScrollViewManager(context).getController(viewId);
        // controller 为空时上报
        if (!skipControllerCheck && controller == null) {
            context.getRuntimeDelegate().reportMessage("controller is null");
            // Returning here leaves the list with its adapter but without a layout manager,
            // listener or pre-render loop.
            return;
        }
        // Registers this view as the controller's ListCallback, through which data-set changes,
        // pre-render lists and item updates reach the methods below.
        controller.setListCallback(this);
        viewCreator = controller.getItemBuilder();
        nativeManagerProvider = context.getUIImplementation().getScrollViewManager(context);

        orientation = vertical ? RecyclerView.VERTICAL : RecyclerView.HORIZONTAL;
        updateLayoutManager(viewConfig);
        setOverScrollMode(OVER_SCROLL_NEVER);
        // A horizontal list starts with scrolling off, and onInterceptTouchEvent then never takes
        // touches.
        setScrollEnabled(vertical);
        nestedScrollEnabled = context.getRuntimeDelegate().enableNestedStopFix();

        // With no view cache, holders that leave the screen go straight to the recycled view pool,
        // so onViewRecycled runs for each of them and their content views can be pooled for reuse.
        setItemViewCacheSize(0);

        disableScrollLeftFix = context.getRuntimeDelegate().disableCustomScrollLeftFix();
        enableStickyObserverFix = context.getRuntimeDelegate().enableCustomStickyObserverFix();
        preRenderEnabled = context.getRuntimeDelegate().enableCustomListPreRender();
        disableReuseFix = context.getRuntimeDelegate().disableCustomReuseFix();
        enableScrollOffsetFix = context.getRuntimeDelegate().enableCustomScrollOffsetFix();
        enableScrollViewReuseFix = context.getRuntimeDelegate().enableCustomScrollViewReuseFix();

        enableRoundImageFix = MSCRenderPageConfig.getBooleanConfig(context, false, "enableRoundImageFix");

        scrollOnAttach = MSCRenderPageConfig.getBooleanConfig(context, false, "scrollOnAttach");
        preRenderFlag = MSCRenderPageConfig.isPreRenderFlagEnabled(context.getRuntimeDelegate().getPageId(), context.getRuntimeDelegate().getAppId(), context.getRuntimeDelegate().getPagePath());
        usesNewLayout = MSCRenderPageConfig.isNewLayoutEnabled(context.getRuntimeDelegate().getPageId());

        enableOverlapFix = MSCRenderPageConfig.isOverlapFixEnabled(context.getRuntimeDelegate().getPageId(), context.getRuntimeDelegate().getAppId(), context.getRuntimeDelegate().getPagePath());
        enableSectionFix = MSCRenderPageConfig.getBooleanConfig(context, false, "enableSectionFix");
        enableTouchFix = MSCRenderPageConfig.getBooleanConfig(context, false, "enableTouchFix");
        // 初始化预渲染执行器
        initPreRenderChoreographer();
        // Makes onViewRecycled below receive every recycled holder.
        setRecyclerListener(this);
        Logger11.info("MSCCustomScrollView", "MSCCustomScrollView enableCustomListPreRender:", preRenderEnabled);
    }

    /**
     * Hands the task in progress to flushOperations and drops it, so the next frame starts on a
     * queued task instead.
     */
    private void releasePreRender() {
        if (!preRenderEnabled) {
            return;
        }

        if (currentPreRender != null) {
            currentPreRender.flushOperations();
            currentPreRender = null;
        }
    }

    /**
     * Used when a bind finds no ready pre-rendered view: the task in progress is flushed first,
     * then the queued task for this position is removed from the queue and flushed too, instead of
     * waiting for later frames; when no task is queued for the position the second release does
     * nothing.
     */
    private void resetPreRender(int position) {
        if (!preRenderEnabled) {
            return;
        }

        releasePreRender();
        currentPreRender = removePreRenderTask(position);
        releasePreRender();
    }

    /**
     * After an adapter refresh, re-registers in the UI queue's hierarchy manager every view of an
     * on-screen reusable item that is missing there, so later lookups by tag find them again; it
     * works only over attached children and only for items with hasStickyKey.
     */
    private void restoreStickyViews() {
        if (disableReuseFix) {
            return;
        }
        NativeViewHierarchyManager manager = uiImplementation.getUIViewOperationQueue().getNativeViewHierarchyManager();
        for (int i = 0; i < getChildCount(); i++) {
            View itemView = getChildAt(i);
            if (itemView.getTag(R.id.native_item_tag) == null) {
                continue;
            }
            ItemTag itemTag = (ItemTag) itemView.getTag(R.id.native_item_tag);
            if (itemTag == null) {
                continue;
            }

            CustomItem wrapper = itemTag.wrapper;
            if (wrapper == null || !wrapper.hasStickyKey) {
                continue;
            }

            Map<Integer, View> viewMap = itemTag.viewMap;
            TrackHolder holder = wrapper.renderState;
            if (viewMap == null || holder == null) {
                Logger11.error("MSCCustomScrollView", "viewMap error");
                continue;
            }
            Map<Integer, LayoutNode> listNodeMap = holder.tracks;
            if (listNodeMap == null) {
                Logger11.error("MSCCustomScrollView", "listNodeMap error");
                continue;
            }

            // viewMap and the item's track map share the same integer keys; an entry without a
            // node is logged and skipped rather than re-registered.
            for (Map.Entry<Integer, View> entry : viewMap.entrySet()) {
                if (listNodeMap.get(entry.getKey()) == null) {
                    Logger11.error("MSCCustomScrollView", "listNode error");
                    continue;
                }
                // Views already known to the manager are left alone, so calling this repeatedly
                // adds nothing twice.
                if (manager.getViewForTag(entry.getKey()) == null) {
                    manager.addView(entry.getKey(), entry.getValue(), listNodeMap.get(entry.getKey()).tag);
                }
            }
        }
    }

    /**
     * Lets the controller correct a scroll offset against freshly refreshed visibility data; any
     * Throwable is reported and the raw offset returned, so the scroll still happens uncorrected.
     */
    private int computeScrollOffset(int position, int offset) {
        try {
            ListVisibility data = getListVisibilityData();
            return controller.computeOffset(data, position, offset);
        } catch (Throwable e) {
            ReactErrorReporter.reportRenderMessage(getContext(), e.getMessage());
            return offset;
        }
    }

    /**
     * Starts the per-frame pre-render loop on the DISPATCH_UI callback queue; it runs only when
     * pre-rendering was enabled at construction.
     */
    private void initPreRenderChoreographer() {
        if (!preRenderEnabled) {
            return;
        }
        choreographer = ReactChoreographer.i();
        frameCallback = new PreRenderFrameCallback(getReactContext()) {

            /**
             * 每帧回调
             */
            @Override
            protected void doFrameGuarded(long frameTimeNanos) {
                try {
                    runPreRenderFrame(frameTimeNanos);
                    // 注册下一帧的回调
                    Assertions.assertNotNull(choreographer)
                            .m(ReactChoreographer.CallbackType.DISPATCH_UI, frameCallback);
                } catch (Exception e) {
                    // Any exception from a frame is rethrown wrapped, which also stops the loop
                    // because the re-registration above it did not run.
                    throw new RuntimeException(e);
                }
            }
        };
        choreographer.m(ReactChoreographer.CallbackType.DISPATCH_UI, frameCallback);
    }

    /**
     * With list types on, the layout type and column count come from the controller; otherwise
     * they are derived by scanning the controller's root shadow nodes, which can only yield
     * masonry or linear. A horizontal list always ends up linear, and the old decoration is
     * swapped for one built with the new column count.
     */
    @SuppressLint("WrongConstant")
    private void updateLayoutManager(final ViewConfig viewConfig) {

        //新分组列表
        if (listTypeEnabled) {
            String layoutType = controller.getLayoutKey();
            int columnCount = controller.getColumnCount();

            // notifyListTypeChange calls this on every list type change; when neither value
            // differs and a manager exists, the current manager and decoration are kept.
            if (TextUtils.equals(this.layoutType, layoutType) && this.columnCount == columnCount && this.layoutManager != null) {
                return;
            }

            this.layoutType = layoutType;
            this.columnCount = columnCount;

        //老分组列表
        } else {
            List<Integer> rootTags = controller.rootTags;
            // Defaults to one column and no grid, so an empty root list keeps the previous
            // columnCount and chooses linear.
            GridInfo result = new GridInfo(false, 1);
            if (rootTags != null && rootTags.size() > 0) {
                for (int i = 0; i < rootTags.size(); i++) {
                    int tag = rootTags.get(i);
                    ShadowNode shadowNode = uiImplementation.resolveShadowNode(tag);
                    controller.collectGridCount(shadowNode, result);
                }
                columnCount = result.maxColumnCount;
            }
            // Any grid found among the roots switches the whole list to masonry, sized by the
            // largest column count collectGridCount reported.
            layoutType = result.isGrid ? "masonry" : "linear";
        }

        // Example: layoutType grid with a horizontal orientation fails both tests and falls to
        // getLinearLayoutManager, which reports that grid layouts cannot be horizontal.
        if (TextUtils.equals(layoutType, "grid") && orientation == RecyclerView.VERTICAL) {
            layoutManager = getGridLayoutManager();
        } else if (TextUtils.equals(layoutType, "masonry") && orientation == RecyclerView.VERTICAL) {
            layoutManager = getStaggeredGridLayoutManager();
        } else {
            layoutManager = getLinearLayoutManager();
        }

        // The new decoration captures columnCount and the sticky flags at this moment, so it must
        // be rebuilt with each manager change.
        if (itemDecoration != null) {
            removeItemDecoration(itemDecoration);
        }

        itemDecoration = getCustomScrollViewDecoration();
        addItemDecoration(itemDecoration);
        setLayoutManager(layoutManager);
        layoutManager.setAutoMeasureEnabled(true);
        initialized = false;
        // Without an item animator, change notifications rebind the existing holder in place
        // instead of animating between two holders.
        setItemAnimator(null);

        // Only the legacy path derives the column count itself, so only it pushes the value back
        // to the controller.
        if (!listTypeEnabled) {
            controller.setColumnCount(columnCount);
        }
    }

    /**
     * An invisible item gets a task that builds its view from scratch; a visible one first looks
     * in the recycled pool and, on a match, gets a task carrying the pooled view, its old render
     * state, old index and ItemTag so the view can be brought to the new item's state. A null item
     * gives null.
     */
    private CustomPreRenderItem createPreRenderTask(CustomItem dataSource) {

        if (dataSource == null) {
            return null;
        }
        int position = dataSource.index;
        // An item that is not yet visible is being built ahead of time, so it is not allowed to
        // take views from the recycled pool.
        boolean isPreRender = !dataSource.visible;
        NativeViewHierarchyManager nativeManager = uiImplementation.getUIViewOperationQueue().getNativeViewHierarchyManager();

        boolean enableReuse = enableScrollViewReuseFix;

        if (isPreRender) {
            // 如果是预渲染进来，直接返回对应的预渲染任务
            return new CustomPreRenderItem(controller, viewCreator, dataSource, reactContext, this, position, dataSource.renderState, nativeManager, new ItemTag(dataSource, null), enableReuse);
        } else {
            // 检查复用池是否存在可直接复用的view
            View values = tryGetRecycledView(dataSource, position, nativeManager, true);
            if (values == null) {
                return new CustomPreRenderItem(controller, viewCreator, dataSource, reactContext, this, position, dataSource.renderState, nativeManager, new ItemTag(dataSource, null), enableReuse);
            } else {
                // The pooled view's ItemTag still names the item it last showed, which supplies
                // the old render state and index for the task.
                ItemTag itemTag = (ItemTag) values.getTag(R.id.native_item_tag);
                CustomItem cacheWrapper = itemTag.wrapper;
                int oldPosition = cacheWrapper.index;
                Logger11.debug("MSCCustomScrollView", null, "newCustomPreRenderItem", "预渲染index:", position, "从缓存中拿到了itemView, itemViewId:", values.getId(), "itemView:", values.hashCode(), "被复用的wrapper:",
                        itemTag);
                return new CustomPreRenderItem(controller, viewCreator, dataSource, reactContext, this, position, dataSource.renderState, nativeManager, false,
                        cacheWrapper.renderState, oldPosition, itemTag, values, renderHelper.getViewId(), enableReuse);
            }
        }
    }

    /**
     * Links the new task to its item through layoutState and sets recycleCount to 1;
     * notifyPreRenderChange skips items in that state unless pendingRecycle is set, and
     * updatePreRenderItem appends later operations to this same task through layoutState.
     */
    private void addPreRenderTask(CustomItem dataSource) {

        CustomPreRenderItem preRenderItem = createPreRenderTask(dataSource);
        int position = dataSource.index;
        if (preRenderItem == null) {
            // A null task is reported and nothing is queued, leaving the item's layoutState
            // untouched.
            ReactErrorReporter.reportRenderMessage(reactContext, "newPreRenderItemTask preRenderItem null ! position:", position, "");
            return;
        }

        // 设置预渲染进去
        dataSource.layoutState = preRenderItem;
        dataSource.recycleCount = 1;

        preRenderQueue.add(preRenderItem);
        preRenderQueueEmpty = false;

        Logger11.debug("MSCCustomScrollView", null, "添加预渲染任务, position:", position, "preRenderType:", preRenderItem.preRenderType);
    }

    /**
     * Gives pre-rendering only the spare part of a frame: the elapsed time is truncated to whole
     * milliseconds and subtracted from a 16 ms frame, and nothing runs when fewer than 8 ms
     * remain. Example: a frame that began 5.9 ms ago leaves 16 - 5 = 11 ms, so executeOperations
     * gets a deadline of 3; one that began 9 ms ago leaves 7 and is skipped.
     */
    private void runPreRenderFrame(long frameTimeNanos) {
        if (!preRenderEnabled) {
            return;
        }

        long currentTimeNanos = System.nanoTime();
        long elapsedTimeNanos = currentTimeNanos - frameTimeNanos;
        long timeLeftMS = (16) - elapsedTimeNanos / 1_000_000L;
        if (timeLeftMS < 8) {
            return;
        }

        // A task is pulled from the queue only when none is in progress, so each task runs to
        // completion across frames before the next one starts.
        if (currentPreRender == null) {
            // 预渲染队列已经取空
            if (preRenderQueueEmpty) {
                return;
            }
            currentPreRender = preRenderQueue.poll();
            if (currentPreRender == null) {
                // Remembering the empty queue stops further polling until addPreRenderTask adds
                // work.
                preRenderQueueEmpty = true;
                return;
            }
        }

        long deadline = timeLeftMS - 8;
        currentPreRender.executeOperations(currentTimeNanos, deadline);

        // 当前任务的队列已经完成
        if (currentPreRender.isOperationQueueEmpty()) {
            currentPreRender = null;
        }
    }

    /**
     * Fills listVisibility with the first and last visible positions and the offset and size of
     * their views; GridLayoutManager is a LinearLayoutManager and takes the first branch, and any
     * other manager leaves the positions as they were with all sizes set to zero.
     */
    private void updateVisibilityData() {
        View firstView = null;
        View lastView = null;
        RecyclerView.LayoutManager checkedLayoutManager = getLayoutManager();
        if (checkedLayoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager lm = (LinearLayoutManager) checkedLayoutManager;
            listVisibility.firstPosition = lm.findFirstVisibleItemPosition();
            listVisibility.lastPosition = lm.findLastVisibleItemPosition();
            firstView = lm.findViewByPosition(listVisibility.firstPosition);
            lastView = lm.findViewByPosition(listVisibility.lastPosition);
        } else if (checkedLayoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager sgm = (StaggeredGridLayoutManager) checkedLayoutManager;
            // A staggered grid reports one position per span, reduced to the overall first and
            // last. Example: first positions [4, 3] and last positions [9, 10] give first 3 and
            // last 10.
            int[] firstVisiblePositions = new int[sgm.getSpanCount()];
            sgm.findFirstVisibleItemPositions(firstVisiblePositions);
            listVisibility.firstPosition = minPosition(firstVisiblePositions);
            int[] lastVisiblePositions = new int[sgm.getSpanCount()];
            sgm.findLastVisibleItemPositions(lastVisiblePositions);
            listVisibility.lastPosition = maxPosition(lastVisiblePositions);

            firstView = sgm.findViewByPosition(listVisibility.firstPosition);
            lastView = sgm.findViewByPosition(listVisibility.lastPosition);
        }
        // The offset is measured along the scroll axis: the top edge when vertical, the left edge
        // when horizontal; a missing view counts as 0.
        listVisibility.firstTop = firstView == null ? 0 : (orientation == RecyclerView.VERTICAL ? firstView.getTop() : firstView.getLeft());
        listVisibility.lastTop = lastView == null ? 0 : (orientation == RecyclerView.VERTICAL ? lastView.getTop() : lastView.getLeft());
        listVisibility.firstWidth = firstView == null ? 0 : firstView.getWidth();
        listVisibility.firstHeight = firstView == null ? 0 : firstView.getHeight();
        listVisibility.lastWidth = lastView == null ? 0 : lastView.getWidth();
        listVisibility.lastHeight = lastView == null ? 0 : lastView.getHeight();
    }

    /**
     * Does nothing unless the controller reports isSkipGridMeasure; the controller then performs
     * the scroll using the current scrollIntoViewOffset.
     */
    private void scrollToTag(String tagValue) {

        if (controller != null && controller.isSkipGridMeasure()) {
            controller.scrollIntoView(tagValue, scrollIntoViewOffset);
        }
    }

    /**
     * Walks the view tree and calls onItemAttached or onItemDetached on each MPRoundImageView it
     * reaches; it descends through plain ViewGroups but not into the round image views themselves.
     */
    private void setRoundImageState(View view, boolean isFirst) {
        if (view instanceof MPRoundImageView) {
            MPRoundImageView mpRoundImageView = (MPRoundImageView) view;

            if (isFirst) {
                mpRoundImageView.onItemAttached();
            } else {
                mpRoundImageView.onItemDetached();
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                setRoundImageState(child, isFirst);
            }
        }
    }

    /**
     * Returns the view a finished pre-render task registered under the item's tag, but only when
     * the item is marked rendered, its task has state 2, and the view's own ItemTag names an item
     * with the same index and tag; every failed check is logged or reported and yields null.
     */
    private View tryGetPreRenderedView(CustomItem dataSource, int position,
            NativeViewHierarchyManager hierarchyManager) {
        if (!preRenderEnabled) {
            return null;
        }

        // onBindViewHolder moves a task to state 3 once its view is taken, so the same
        // pre-rendered view is never handed out twice through this check.
        if (!dataSource.rendered || dataSource.layoutState == null || dataSource.layoutState.state != 2) {
            CustomPreRenderItem preRenderItem = dataSource.layoutState;
            Logger11.debug("MSCCustomScrollView", null, "tryGetViewFromPreRenderCache 预渲染获取view状态异常", "position:", position, "isPreRendered:", dataSource.rendered, "status:",
                    preRenderItem != null ? preRenderItem.state : -1);
            return null;
        }

        View preRenderItemView = hierarchyManager.getViewForTag(dataSource.tag);
        if (preRenderItemView == null) {
            ReactErrorReporter.reportRenderMessage(reactContext, "tryGetViewFromPreRenderCache preRenderItemView is null, position:", position, "tag:", dataSource.tag, "nativeViewHierarchyManager:",
                    hierarchyManager, "");
            return null;
        }

        ItemTag itemTag = (ItemTag) preRenderItemView.getTag(R.id.native_item_tag);
        if (itemTag == null || itemTag.wrapper == null) {
            ReactErrorReporter.reportRenderMessage(reactContext, "tryGetViewFromPreRenderCache cachedWrapper is null", hierarchyManager, position);
            return null;
        }

        CustomItem cacheWrapper = itemTag.wrapper;
        // 预渲染位置与获取item的position匹配
        if (cacheWrapper.index != position) {
            ReactErrorReporter.reportRenderMessage(reactContext, "tryGetViewFromPreRenderCache position not match", hierarchyManager, position);
            return null;
        }

        // 检查tag是否相同
        if (cacheWrapper.tag != dataSource.tag) {
            ReactErrorReporter.reportRenderMessage(reactContext, "tryGetViewFromPreRenderCache tag not match", hierarchyManager, position);
            return null;
        }

        return preRenderItemView;
    }

    /**
     * 获取复用池里面的预渲染View
     */
    private View tryGetRecycledView(CustomItem dataSource, int tPosition, NativeViewHierarchyManager hierarchyManager,
            boolean isPreRender) {
        // Returns the first pooled content view whose item has the same view type as the requested
        // item and removes it from the pool; null when pre-rendering is off, the pool is empty or
        // nothing matches.
        if (!preRenderEnabled) {
            return null;
        }

        if (recycledViews.isEmpty()) {
            return null;
        }

        // Views are interchangeable only between items with the same hash key, the same value
        // RecyclerView uses as the view type.
        int itemType = getItemViewTypeOf(dataSource);
        for (Iterator<View> iterator = recycledViews.iterator(); iterator.hasNext(); ) {
            View cachedView = iterator.next();

            if (cachedView == null) {
                continue;
            }

            if (cachedView.getTag(R.id.native_item_tag) == null) {
                continue;
            }

            int position = ((ItemTag) cachedView.getTag(R.id.native_item_tag)).wrapper.index;

            ItemTag itemTag = (ItemTag) cachedView.getTag(R.id.native_item_tag);
            if (itemTag == null) {
                continue;
            }

            CustomItem itemWrapper = itemTag.wrapper;
            if (itemWrapper == null) {
                continue;
            }

            int oldItemType = getItemViewTypeOf(itemWrapper);
            if (itemType != oldItemType) {
                // 类型不同不能复用
                continue;
            }

            // 预渲染时, 被复用的item位于范围内只允许同位置复用
            if (isPreRender && position > dataSource.stickyStart && position < dataSource.stickyEnd) {
                // Example: with stickyStart 3 and stickyEnd 8, a pooled view last showing index 5
                // is taken only for position 5; views from index 3 or 8 lie outside the strict
                // range and can go to any position.
                if (position != tPosition) {
                    continue;
                }
                Logger11.debug("MSCCustomScrollView", null, "tryGetViewFromRecycledViewCache 预渲染获取缓存时,被复用的item在一屏之内,忽略! position:", tPosition, ",被复用的Index:", position);
            }

            // Removal happens before returning, so a pooled view is handed to only one caller;
            // since onViewRecycled appends, the oldest matching view is taken first.
            iterator.remove();
            Logger11.debug("MSCCustomScrollView", null, "tryGetViewFromRecycledViewCache isPreRender:", isPreRender, "当前index:", tPosition, "被复用的index:", position, "被复用的viewId:", cachedView.getId(), "被复用的itemView:",
                    cachedView.hashCode(), "被复用的wrapper:", itemTag);

            return cachedView;
        }

        return null;
    }

    /**
     * Queues a pre-render task for each listed item whose recycleCount is not 1, or is 1 with
     * pendingRecycle set, as long as the item has no task yet; every other item is logged and
     * skipped. Example: recycleCount 3 with no layoutState is queued, recycleCount 1 without
     * pendingRecycle is not.
     */
    @Override
    public void notifyPreRenderChange(List<CustomItem> preRenderList) {

        if (!preRenderEnabled) {
            return;
        }

        if (preRenderList == null || preRenderList.isEmpty()) {
            Logger11.warn("MSCCustomScrollView", null, "notifyPreRenderChange preRenderList empty");
            return;
        }

        for (int i = 0; i < preRenderList.size(); i++) {
            CustomItem item = preRenderList.get(i);

            int position = item.index;
            int status = item.recycleCount;

            if (status != 1 || item.pendingRecycle) {
                if (item.layoutState == null) {
                    addPreRenderTask(item);
                } else {
                    Logger11.warn("MSCCustomScrollView", null, "notifyPreRenderChange 过滤任务, status:", status, "position:", position, "preRenderItem:", item.layoutState);
                }
            } else {
                Logger11.warn("MSCCustomScrollView", null, "notifyPreRenderChange 过滤任务, status:", status, "position:", position, "preRenderItem:", item.layoutState);
            }
        }
    }

    /**
     * The manager is created on first use from the UI implementation's view manager registry and
     * tracker, and the same instance is returned afterwards.
     */
    public NativeViewHierarchyManager getNativeViewHierarchyManager() {
        if (viewHierarchyManager == null) {
            viewHierarchyManager = new NativeViewHierarchyManager(uiImplementation.getViewManagerRegistry(), uiImplementation.getTracker());
        }
        return viewHierarchyManager;
    }

    /**
     * Takes the first queued task for the position out of the queue and returns it, or null when
     * none is queued; the task in progress in currentPreRender is not looked at.
     */
    public CustomPreRenderItem removePreRenderTask(int position) {
        for (Iterator<CustomPreRenderItem> iterator = preRenderQueue.iterator(); iterator.hasNext(); ) {
            CustomPreRenderItem item = iterator.next();
            if (item.position == position) {
                iterator.remove();
                return item;
            }
        }

        return null;
    }

    /**
     * With a count of 1 only the first item of a section qualifies; with a larger count the first
     * count items do, so a count of 3 selects section indices 0, 1 and 2. A count of 0 or less
     * selects none.
     */
    public boolean shouldPreRenderPrev(int preRenderItemCount, ItemInsets insets) {
        if (preRenderItemCount == 1) {
            return insets.sectionIndex == 0;
        } else if (preRenderItemCount > 1) {
            return insets.sectionIndex < preRenderItemCount;
        }

        return false;
    }

    /**
     * A count of 0 or less selects no item.
     */
    public boolean shouldPreRenderNext(int preRenderItemCount, ItemInsets insets) {
        // With a count of 1, only the last item of a section qualifies. With a count above 1, the
        // index must be above sectionCount - 1 - count, so 10 items and a count of 2 give indices
        // 8 and 9.
        if (preRenderItemCount == 1) {
            return insets.sectionIndex == (insets.sectionCount - 1);
        } else if (preRenderItemCount > 1) {
            return insets.sectionIndex > (insets.sectionCount - 1 - preRenderItemCount);
        }

        return false;
    }

    /**
     * On the UI thread the pass runs at once, so callers such as scrollToIndex see the new layout
     * as soon as this returns; from any other thread it is posted to run later.
     */
    public void runLayoutPass() {
        if (UiThreadUtil.isOnUiThread()) {
            layoutRunnable.run();
        } else {
            post(layoutRunnable);
        }
    }

    /**
     * realOffset is the distance from the controller's current start offset to the target start.
     * Animated scrolls glide by that distance; otherwise the list jumps to the position, is laid
     * out at once and then nudged by the in-item offset, which the controller corrects unless it
     * is in page mode. Example: startOffset 1200 with a current offset of 400 smooth-scrolls 800
     * along the axis.
     */
    @Override
    public void scrollToIndex(int startOffset, int position, int visibilityOffset) {
        isScrolling = true;
        scrollFromTrigger = false;
        int realOffset = startOffset - getComputeScrollY();
        if (scrollWithAnimation) {
            smoothScrollBy(orientation == RecyclerView.VERTICAL ? 0 : realOffset,
                    orientation == RecyclerView.VERTICAL ? realOffset : 0);
        } else {
            // The jump alone leaves the target at the edge of the list; the layout pass that
            // follows makes scrollBy act on the laid-out target rather than on the old children.
            scrollToPosition(position);
            runLayoutPass();
            if (controller.isPageMode()) {
                scrollBy(orientation == RecyclerView.VERTICAL ? 0 : visibilityOffset,
                        orientation == RecyclerView.VERTICAL ? visibilityOffset : 0);
            } else {
                int computedOffset = computeScrollOffset(position, visibilityOffset);
                scrollBy(orientation == RecyclerView.VERTICAL ? 0 : computedOffset,
                        orientation == RecyclerView.VERTICAL ? computedOffset : 0);

                // When the page config asks for it and the scroll produced no scroll event of its
                // own during this call, a synthetic onScrolled with the corrected offset is sent
                // so listeners still hear about the move.
                if (MSCRenderPageConfig.isScrollToIndexEventEnabled(reactContext.getRuntimeDelegate().getPageId(), reactContext.getRuntimeDelegate().getAppId(), reactContext.getRuntimeDelegate().getPagePath())
                        && !scrollFromTrigger && realOffset != 0) {
                    onScrolled(orientation == RecyclerView.VERTICAL ? 0 : computedOffset,
                            orientation == RecyclerView.VERTICAL ? computedOffset : 0);
                }
            }
        }
    }

    /**
     * Collects the items behind the list's attached children, keyed by item tag. With
     * enableOverlapFix and stickyEnabled on, sticky items whose views are not among the children
     * are added too, provided their view is found in the UI queue's manager, is shown and sits in
     * a ViewGroup.
     */
    @Override
    public Map<Integer, CustomItem> getVisibleItemsMap(List<CustomItem> visibleItems) {
        Map<Integer, CustomItem> dataSources = new HashMap<>();
        for (int i = 0; i < getChildCount(); i++) {
            View itemView = getChildAt(i);
            if (itemView.getTag(R.id.native_item_tag) != null) {
                ItemTag itemTag = (ItemTag) itemView.getTag(R.id.native_item_tag);
                CustomItem wrapper = itemTag.wrapper;
                if (wrapper != null) {
                    dataSources.put(wrapper.tag, itemTag.wrapper);
                }
            }
        }

        if (enableOverlapFix) {
            NativeViewHierarchyManager manager = uiImplementation.getUIViewOperationQueue().getNativeViewHierarchyManager();
            for (CustomItem item : visibleItems) {
                if (!dataSources.containsKey(item.tag) && stickyEnabled && item.isSticky) {
                    View itemView = manager.getViewForTag(item.tag);
                    if (itemView != null && itemView.isShown() && itemView.getParent() instanceof ViewGroup) {
                        ItemTag itemTag = (ItemTag) itemView.getTag(R.id.native_item_tag);
                        CustomItem wrapper = itemTag.wrapper;
                        if (wrapper != null) {
                            dataSources.put(wrapper.tag, itemTag.wrapper);
                        }
                    }
                }
            }
        }

        return dataSources;
    }

    /**
     * Performs the scroll stored by scrollToTagWhenReady once, and only in the deferred scroll
     * mode.
     */
    public void handlePendingScroll() {
        if (!enableScrollOffsetFix) {
            return;
        }
        if (pendingScroll) {
            pendingScroll = false;
            scrollToTag(pendingScrollTag);
        }
    }

    /**
     * The holder's content view comes from the holder's existing child, a ready pre-rendered view
     * (retried once after forcing the position's task through), the recycled pool, or a fresh
     * build; it is then tagged, fed its data, measured to the item's exact width and height and
     * given layout params that match the layout type before the subclass lays it out.
     */
    @Override
    public void onBindViewHolder(ItemViewHolder viewHolder, int position) {

        long startTime = System.nanoTime();
        FrameLayout itemView = (FrameLayout) viewHolder.itemView;
        // The sticky flag is set only by onCreateViewHolder, for sticky items.
        boolean isSticky = itemView.getTag(R.id.sticky_tag) != null && (Boolean) itemView.getTag(R.id.sticky_tag);

        // Sticky holders in the older sticky mode keep their views in a manager separate from the
        // page's UI queue, either the scroll view manager's or this list's own lazily created one;
        // everything else uses the UI queue's manager.
        NativeViewHierarchyManager hierarchyManager;
        // 吸顶item且未开启新吸顶时使用单独的view管理器
        if (isSticky && !stickyEnabled) {
            if (enableStickyObserverFix) {
                hierarchyManager = nativeManagerProvider.getViewHierarchyManager();
            } else {
                hierarchyManager = getNativeViewHierarchyManager();
            }
        } else {
            hierarchyManager = uiImplementation.getUIViewOperationQueue().getNativeViewHierarchyManager();
        }

        ItemTag itemTag = (ItemTag) itemView.getTag(R.id.native_item_tag);
        CustomItem cachedWrapper = itemTag.wrapper;
        CustomItem wrapper = controller.getItem(position);

        // A holder is always created with an ItemTag, so a null here means the controller has no
        // item for the position.
        if (cachedWrapper == null || wrapper == null) {
            throw new RuntimeException("dataSource is null when onBindViewHolder");
        }

        View existingChild;
        if (itemView.getChildCount() == 0) {
            existingChild = null;
        } else {
            // 默认从子View中获取
            existingChild = itemView.getChildAt(0);
        }

        View children;
        // Only an empty holder looks for a pre-rendered view; a holder with content is updated in
        // place further down.
        if (existingChild == null) {
            // 从预渲染池中复用
            children = tryGetPreRenderedView(wrapper, position, hierarchyManager);
            // 如果从预渲染池中没有获取到view, 则重建一次预渲染
            if (children == null) {
                resetPreRender(position);
                children = tryGetPreRenderedView(wrapper, position, hierarchyManager);
            }
        } else {
            children = null;
        }

        String methodType;
        if (children != null) {
            // 根据预渲染复用
            itemTag = (ItemTag) children.getTag(R.id.native_item_tag);
            // A view can have only one parent, so a pre-rendered view still attached elsewhere is
            // detached before being added to this holder.
            if (children.getParent() == null) {
                // (1)父view为null 则加入
                itemView.addView(children);
            } else if (children.getParent() != itemView) {
                // (2)如果子view的父view不是当前的View,则先移除再加入
                ((ViewGroup) children.getParent()).removeView(children);
                itemView.addView(children);
            }

            // 获取预渲染UI的方式
            methodType = (String) children.getTag(R.id.native_item_prerender_type);
            // Marks the item as bound from a pre-render and moves its task to state 3, which
            // tryGetPreRenderedView no longer accepts.
            wrapper.recycleCount = 2;
            if (wrapper.layoutState != null) {
                wrapper.layoutState.state = 3;
            } else {
                ReactErrorReporter.reportRenderMessage(reactContext, "onBindViewHolder preRenderItem null:", "position:", position, wrapper.tag, children.hashCode());
            }

            itemTag.wrapper = wrapper;
            itemView.setTag(R.id.native_item_tag, itemTag);
        } else {
            // 如果不是直接从预渲染复用
            if (wrapper.hasStickyKey) {
                // 支持回收的view

                SparseArray<View> detachedViews;
                // Reusable items first try a pooled content view, but only with pre-rendering on,
                // outside sticky holders and when the holder is empty; the detached views of the
                // pooled view's old item are then taken so the diff can reuse them, otherwise the
                // holder's existing child is the base.
                View reusedView;
                String prefix;

                /** 从复用池中获取一个基础的view, 用于后面创建 START **/
                if (preRenderEnabled && !isSticky && existingChild == null
                        && (reusedView = tryGetRecycledView(wrapper, position, hierarchyManager, false)) != null) {
                    itemTag = (ItemTag) reusedView.getTag(R.id.native_item_tag);
                    cachedWrapper = itemTag.wrapper;
                    // 加入itemView中
                    itemView.addView(reusedView);
                    itemTag.wrapper = wrapper;
                    itemView.setTag(R.id.native_item_tag, itemTag);

                    detachedViews = viewCreator.takeDetachedViews(cachedWrapper.tag, reusedView);
                    prefix = "预渲染回收-";
                } else {
                    prefix = "";
                    detachedViews = null;
                    reusedView = existingChild;
                }
                /** 从复用池中获取一个基础的view, 用于后面创建 END **/

                if (reusedView == null) {
                    // Nothing to reuse, so the item's whole tree is built from its track and added
                    // to the holder.
                    existingChild = viewCreator.createView(wrapper.renderState.track, hierarchyManager);
                    itemView.addView(existingChild);
                    methodType = "复用-新建item";
                } else {
                    // A pooled view is diffed from its old item's render state to the new one with
                    // the detached views available; an existing child goes through
                    // diffListNodesNoOps instead.
                    if (preRenderEnabled && !isSticky && detachedViews != null) {
                        viewCreator.diffListNodes(cachedWrapper.renderState, wrapper.renderState, hierarchyManager, itemTag.viewMap,
                                reusedView.getId(), renderHelper.getViewId(), false, null, detachedViews, null, enableScrollViewReuseFix);
                        methodType = prefix + "复用-复用RecycledItem";
                    } else {
                        viewCreator.diffListNodesNoOps(cachedWrapper.renderState, wrapper.renderState, hierarchyManager, itemTag.viewMap,
                                reusedView.getId(), renderHelper.getViewId(), enableScrollViewReuseFix);
                        methodType = prefix + "复用-复用-" + cachedWrapper.index;
                    }
                    existingChild = reusedView;
                }
                // 更新ViewMap, Diff时树结构可能变化
                itemTag.viewMap = viewCreator.collectTreeViews(hierarchyManager, wrapper.renderState.track);

                // The item's queued pendingOps, which updatePreRenderItem would otherwise hand to
                // a pre-render task, are dropped once the view has been bound here.
                if (wrapper.pendingOps != null) {
                    wrapper.pendingOps.clear();
                }

            } else if (isSticky) {
                // Sticky holders never take pooled views: they build the tree on first bind and
                // diff the previous item's state into it afterwards.
                if (existingChild == null) {
                    LayoutNode list = wrapper.renderState.track;
                    existingChild = viewCreator.createView(list, hierarchyManager);
                    itemView.addView(existingChild);
                    methodType = "吸顶-新建item";
                } else {
                    viewCreator.diffListNodesNoOps(cachedWrapper.renderState, wrapper.renderState, hierarchyManager, itemTag.viewMap,
                            existingChild.getId(), renderHelper.getViewId(), enableScrollViewReuseFix);
                    methodType = "吸顶-diff";
                }
                // 更新ViewMap, Diff时树结构可能变化
                itemTag.viewMap = viewCreator.collectTreeViews(hierarchyManager, wrapper.renderState.track);
            } else if (!wrapper.keyed) {
                // 直接执行View的更新操作
                List<UIViewOperationQueue.Operation> batchedUpdates = controller.getRenderItems(wrapper);
                // Unkeyed items are built and updated only by executing the controller's
                // operations; the resulting view is then found by the item's tag.
                for (UIViewOperationQueue.Operation batchedUpdate : batchedUpdates) {
                    batchedUpdate.execute();
                }

                if (existingChild == null) {
                    existingChild = hierarchyManager.getViewForTag(wrapper.tag);
                    itemView.addView(existingChild);
                    methodType = "不复用-不支持回收-新建item";
                } else {
                    methodType = "不复用-不支持回收-更新item";
                }
            } else if (existingChild == null) {

                // Right after onCreateViewHolder the view is produced by executing the
                // controller's operations; a later bind into an emptied holder rebuilds it from
                // the track instead, and either way ITEM_BUILD is emitted for the position.
                if (creatingViewHolder) {
                    List<UIViewOperationQueue.Operation> batchedUpdates = controller.getRenderItems(wrapper);
                    for (UIViewOperationQueue.Operation batchedUpdate : batchedUpdates) {
                        batchedUpdate.execute();
                    }
                    existingChild = hierarchyManager.getViewForTag(wrapper.tag);
                    methodType = "不复用-支持回收-新建item";
                } else {
                    LayoutNode list = wrapper.renderState.track;
                    existingChild = viewCreator.createView(list, hierarchyManager);
                    methodType = "不复用-支持回收-重建item";
                }

                itemView.addView(existingChild);
                listEventDispatcher.emitChildEvent(this, ListBuilderEvent.EventType.ITEM_BUILD, position,
                        wrapper.tag);
            } else {
                // A keyed item whose holder already has content is updated in place by replaying
                // the controller's operations.
                List<UIViewOperationQueue.Operation> batchedUpdates = controller.getRenderItems(wrapper);
                for (UIViewOperationQueue.Operation batchedUpdate : batchedUpdates) {
                    batchedUpdate.execute();
                }
                methodType = "不复用-支持回收-更新item";
            }
            // Whatever path was taken, the holder's ItemTag now points at the item being bound and
            // recycleCount is set to 3.
            itemTag.wrapper = wrapper;
            wrapper.recycleCount = 3;
            children = existingChild;
        }

        // The content view shares the holder's ItemTag, which is how onViewRecycled and
        // tryGetRecycledView later learn which item a pooled view last showed.
        children.setTag(R.id.native_item_tag, itemTag);

        bindItemData(hierarchyManager, wrapper);

        // 按数据源的宽高精确测量
        int widthSpec = View.MeasureSpec.makeMeasureSpec(wrapper.width, View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(wrapper.height, View.MeasureSpec.EXACTLY);
        children.measure(widthSpec, heightSpec);

        // 吸顶样式更新一下size
        if (wrapper.isSticky) {
            itemView.measure(widthSpec, heightSpec);
        }

        // 外层itemView的LayoutParams设置
        CustomItem dataSource = wrapper;
        // Masonry params come from the subclass, grid items take the content's measured size, and
        // everything else gets plain RecyclerView params.
        if (TextUtils.equals("masonry", layoutType)) {
            // 瀑布流
            setStaggerItemLayoutParams(position, dataSource, children, itemView);
        } else if (TextUtils.equals("grid", layoutType)) {
            // Grid布局
            itemView.setLayoutParams(
                    new GridLayoutManager.LayoutParams(children.getMeasuredWidth(), children.getMeasuredHeight()));
        } else {
            // 线性布局
            int rvWidth = View.MeasureSpec
                    .makeMeasureSpec(children.getMeasuredWidth(), View.MeasureSpec.EXACTLY);
            int rvHeight = View.MeasureSpec
                    .makeMeasureSpec(children.getMeasuredHeight(), View.MeasureSpec.EXACTLY);
            itemView.setLayoutParams(new RecyclerView.LayoutParams(rvWidth, rvHeight));
        }

        uiImplementation.getTracker().record(-1, 8, startTime);

        bindItemLayout(wrapper, viewHolder, itemView);

        // The content view's id should equal the item's tag; a mismatch is reported to the
        // runtime, with the two values, but binding continues.
        if (children.getId() != wrapper.tag) {
            getReactContext().getRuntimeDelegate().reportMessage(MessageFormatter.format("bind error", children.getId(), wrapper.tag));
        }
        // 创建vh结束
        creatingViewHolder = false;
        // Records which of the paths above produced the view, as a label on the holder.
        viewHolder.itemType = methodType;

        Logger11.info("MSCCustomScrollView", "onBindViewHolder end " + position + " " + methodType + " " + wrapper.stickyKey);
    }

    /**
     * Creates an empty FrameLayout holder for the item at currentPosition, tagged with that item
     * and, for sticky items, with the sticky flag; onBindViewHolder fills in the content, and
     * creatingViewHolder stays true until it does.
     */
    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        creatingViewHolder = true;
        FrameLayout itemWrapperView = new FrameLayout(getContext());
        CustomItem dataSource = controller.getItem(currentPosition);
        if (dataSource == null) {
            throw new RuntimeException("dataSource is null when onCreateViewHolder");
        }
        itemWrapperView.setTag(R.id.native_item_tag, new ItemTag(dataSource, null));
        ItemViewHolder viewHolder = new ItemViewHolder(itemWrapperView);
        if (dataSource.isSticky) {
            itemWrapperView.setTag(R.id.sticky_tag, Boolean.TRUE);
        }
        return viewHolder;
    }

    /**
     * Re-evaluates the layout manager with an empty view config; updateLayoutManager keeps the
     * current manager when the layout type and column count are unchanged.
     */
    @Override
    public void notifyListTypeChange() {
        Logger11.info("MSCCustomScrollView", "notifyListTypeChange");

        if (!listTypeEnabled) {
            return;
        }
        updateLayoutManager(new ViewConfig(new MSCReadableMap(new JSONObject())));
    }

    /**
     * Asks the controller for the start offset from listVisibility as last filled; this getter
     * does not refresh it first.
     */
    public int getComputeScrollY() {
        return controller == null ? 0 : controller.computeStartOffset(listVisibility);
    }

    /**
     * Grid layout with sticky support; exceptions from layout and scrolling are caught and passed
     * to the runtime, and a failed scroll reports 0 pixels consumed so RecyclerView treats it as
     * no movement.
     */
    public RecyclerView.LayoutManager getGridLayoutManager() {
        StickyGridLayoutManager layoutManager = new StickyGridLayoutManager<T>(getReactContext(), columnCount,
                orientation, reachedEdge, getStickyHeaderProxy()) {
            @Override
            public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                try {
                    super.onLayoutChildren(recycler, state);
                } catch (Throwable ex) {
                    MSCCustomScrollView.this.getReactContext().getRuntimeDelegate()
                            .handleException(new Exception(ex));
                }
            }

            @Override
            public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
                try {
                    return super.scrollVerticallyBy(dy, recycler, state);
                } catch (Throwable ex) {
                    MSCCustomScrollView.this.getReactContext().getRuntimeDelegate()
                            .handleException(new Exception(ex));
                    return 0;
                }
            }
        };

        // Example: with 3 columns, a full-span item takes span size 3 and fills a row, and every
        // other item takes 1.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                // 整行显示的item占满所有列
                if (MSCCustomScrollView.this.isFullSpan(i)) {
                    return columnCount;
                }
                return 1;
            }
        });
        // 关闭Prefetch
        layoutManager.setItemPrefetchEnabled(false);
        // Prefetch is off, so items are created and bound only during layout and scroll passes,
        // not in idle time between frames.
        return layoutManager;
    }

    // 获取总的Item的数量
    @Override
    public int getItemCount() {
        // Reports 0 while no controller exists, so the adapter then shows nothing.
        return controller == null ? 0 : controller.getItemCount();
    }

    /**
     * Besides returning the view type, this stores the position in currentPosition for
     * onCreateViewHolder and, when the controller allows reuse, sizes the recycled view pool for
     * that type: 10 holders for reusable items and 1 for others.
     */
    @Override
    public int getItemViewType(int position) {
        // 先缓存，再设置
        currentPosition = position;
        CustomItem wrapper = controller.getItem(position);
        // 对于每种类型的元素设置回收数量
        int type = getItemViewTypeOf(wrapper);
        if (controller.isReuseAllowed()) {
            if (wrapper.hasStickyKey) {
                getRecycledViewPool().setMaxRecycledViews(type, 10);
            } else {
                getRecycledViewPool().setMaxRecycledViews(type, 1);
            }
        }

        return type;
    }

    public LinearLayoutManager getLinearLayoutManager() {

        // Grid and masonry only reach here for horizontal lists; the error is reported and the
        // list still gets a linear manager.
        if ((TextUtils.equals(layoutType, "masonry") || TextUtils.equals(layoutType, "grid"))
                && getReactContext() != null && getReactContext().getRuntimeDelegate() != null) {
            getReactContext().getRuntimeDelegate()
                    .handleException(new Exception("瀑布流布局和Grid布局不支持横向！！！！"));
        }

        MSCLinearLayoutManager layoutManager;
        // Only vertical lists get the sticky linear manager; horizontal lists use the plain one,
        // which has no sticky headers.
        if (orientation == RecyclerView.VERTICAL) {
            layoutManager = new NewStickyLinearLayoutManager<T>(getReactContext(), orientation, reachedEdge,
                    getStickyHeaderProxy()) {
                @Override
                public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                    try {
                        super.onLayoutChildren(recycler, state);
                    } catch (Throwable ex) {
                        MSCCustomScrollView.this.getReactContext().getRuntimeDelegate()
                                .handleException(new Exception(ex));
                    }
                }

                @Override
                public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
                    try {
                        return super.scrollVerticallyBy(dy, recycler, state);
                    } catch (Throwable ex) {

                        if (MSCCustomScrollView.this.getReactContext() != null
                                && MSCCustomScrollView.this.getReactContext().getRuntimeDelegate() != null) {
                            MSCCustomScrollView.this.getReactContext().getRuntimeDelegate()
                                    .handleException(new Exception(ex));
                        }
                        return 0;
                    }

                }
            };
        } else {
            layoutManager = new MSCLinearLayoutManager(getReactContext(), orientation, reachedEdge);
        }

        layoutManager.setExceptionHandler(e -> getReactContext().getRuntimeDelegate().handleException(new Exception(e)));
        layoutManager.setItemPrefetchEnabled(false);
        return layoutManager;
    }

    /**
     * Called by onDataSetChanged with the sticky data before any adapter notification, so headers
     * are ready before the next layout.
     */
    public abstract void bindStickyHeader(StickyData list, boolean needViews);

    /**
     * Always reports the viewId given at construction, not the id set through setId.
     */
    @Override
    public int getId() {
        return viewId;
    }

    /**
     * Refreshes before returning; the same listVisibility object is returned each time, so holders
     * of it see later refreshes too.
     */
    @Override
    public ListVisibility getListVisibilityData() {
        updateVisibilityData();
        return listVisibility;
    }

    public ReactContext getReactContext() {
        return reactContext;
    }

    /**
     * Only the axis the list scrolls along carries the offset; the other axis reports 0.
     */
    @Override
    public double getScrollIntoViewOffsetX() {
        return orientation == RecyclerView.VERTICAL ? 0 : scrollIntoViewOffset;
    }

    @Override
    public double getScrollIntoViewOffsetY() {
        return orientation == RecyclerView.VERTICAL ? scrollIntoViewOffset : 0;
    }

    /**
     * Called each time a sticky layout manager is built, so a layout change receives the proxy
     * afresh.
     */
    public abstract AbsStickyHandlerProxy<T> getStickyHeaderProxy();

    /**
     * The staggered grid is sticky only for the newer list variant with stickyMasonry on;
     * exceptions from layout and scrolling are caught and passed to the runtime.
     */
    public RecyclerView.LayoutManager getStaggeredGridLayoutManager() {

        StickyStaggeredGridLayoutManager layoutManager = new StickyStaggeredGridLayoutManager<T>(this, columnCount,
                orientation, isNewVersionScrollView && stickyMasonry, getStickyHeaderProxy()) {

            @Override
            public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                try {
                    super.onLayoutChildren(recycler, state);
                } catch (Throwable ex) {
                    MSCCustomScrollView.this.getReactContext().getRuntimeDelegate()
                            .handleException(new Exception(ex));
                }

            }

            @Override
            public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
                try {
                    return super.scrollVerticallyBy(dy, recycler, state);
                } catch (Throwable ex) {
                    MSCCustomScrollView.this.getReactContext().getRuntimeDelegate()
                            .handleException(new Exception(ex));
                    return 0;
                }
            }
        };
        // Items stay in the spans they were placed in; the manager does not move them later to
        // fill gaps.
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        // 关闭Prefetch
        layoutManager.setItemPrefetchEnabled(false);
        return layoutManager;
    }

    @Override
    public boolean isOverScrollDisabled() {
        return false;
    }

    @Override
    public boolean isStickyEnabled() {
        return true;
    }

    /**
     * Creates a task for an item that has none yet; otherwise the item's pendingOps are appended
     * to its existing task, which runs them in later frames.
     */
    @Override
    public void updatePreRenderItem(CustomItem dataSource) {

        if (!preRenderEnabled) {
            return;
        }
        if (dataSource == null) {
            return;
        }

        int position = dataSource.index;
        CustomPreRenderItem currentPreRenderItem = dataSource.layoutState;
        if (currentPreRenderItem == null) {
            addPreRenderTask(dataSource);
        } else {
            // 根据wrapper的pendingOps来进行更新
            List<UIViewOperationQueue.Operation> pendingOps = dataSource.pendingOps;
            currentPreRenderItem.addOperations(pendingOps);
            Logger11.debug("MSCCustomScrollView", null, "updatePreRenderedItem 更新item的预渲染任务, position:", position);
        }
    }

    /**
     * Turns the controller's lists of removed, added and updated positions into adapter
     * notifications: a contiguous list becomes one range notification starting at its first entry,
     * while syncChildren or a non-contiguous removal or addition triggers a full refresh instead.
     * Example: removed [5, 6, 7] becomes a removal of 3 items at 5, while removed [2, 5] refreshes
     * everything.
     */
    @Override
    public void onDataSetChanged(List<Integer> removedTickets, List<Integer> addedTickets, List<Integer> updatedTickets,
            StickyData list, boolean needViews, boolean syncChildren) {
        // Unless the page config turns it off, a running scroll is stopped when items are added,
        // so the fling does not keep moving while positions shift.
        if (!MSCRenderPageConfig.isStopScrollDisabled(reactContext.getRuntimeDelegate().getPageId(), reactContext.getRuntimeDelegate().getAppId(), reactContext.getRuntimeDelegate().getPagePath()) && getScrollState() != SCROLL_STATE_IDLE && addedTickets != null && addedTickets.size() > 0) {
            stopScroll();
        }

        if (list != null) {
            bindStickyHeader(list, needViews);
        }

        // Every exit from this method runs a layout pass and then restores reusable items' views,
        // so the views are re-registered against the new layout.
        if (syncChildren) {
            adapter.notifyDataSetChangedSafely();
            runLayoutPass();
            restoreStickyViews();
            return;
        }
        if (removedTickets.size() > 0) {
            if (!controller.isContinuous(removedTickets)) {
                adapter.notifyDataSetChangedSafely();
                runLayoutPass();
                restoreStickyViews();
                return;
            }
            // Removals are notified before insertions, so the inserted positions are read against
            // the list after removal.
            adapter.notifyItemRangeRemovedSafely(removedTickets.get(0), removedTickets.size());
        }
        if (addedTickets.size() > 0) {
            if (!controller.isContinuous(addedTickets)) {
                adapter.notifyDataSetChangedSafely();
                runLayoutPass();
                restoreStickyViews();
                return;
            }
            adapter.notifyItemRangeInsertedSafely(addedTickets.get(0), addedTickets.size());
        }
        // Updates never force a full refresh: a non-contiguous list is notified one position at a
        // time.
        if (updatedTickets.size() > 0) {
            if (controller.isContinuous(updatedTickets)) {
                adapter.notifyItemRangeChangedSafely(updatedTickets.get(0), updatedTickets.size());
            } else {
                for (Integer ticket : updatedTickets) {
                    adapter.notifyItemChangedSafely(ticket);
                }
            }
        }

        runLayoutPass();
        restoreStickyViews();
    }

    /**
     * Removes the per-frame pre-render callback so the loop stops while the list is off screen.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (preRenderEnabled && choreographer != null) {
            choreographer.o(ReactChoreographer.CallbackType.DISPATCH_UI, frameCallback);
        }
    }

    /**
     * Called at the end of each bind, after measuring and layout params are set, to let the
     * subclass place the holder's view.
     */
    public abstract void bindItemLayout(CustomItem dataSource, ItemViewHolder viewHolder, FrameLayout itemView);

    /**
     * Applies each node's controller data to its view. With data present, keys listed in
     * scrollKeys are renamed with a Direct suffix before updating, unless disableScrollLeftFix is
     * on, e.g. scrollTop 120 becomes scrollTopDirect 120. Without data, scroll views and swipers
     * get defaults for values their meta lacks, so a rebound view starts from its item's own
     * values rather than the previous item's.
     */
    public void bindItemData(NativeViewHierarchyManager hierarchyManager, CustomItem item) {
        for (LayoutNode list : item.renderState.tracks.values()) {

            if (list == null) {
                continue;
            }
            JSONObject data = controller.getItemData(list.type);

            // With enableScrollViewReuseFix on, an empty data object is not applied here and falls
            // through to the defaults below; for other node types that same empty object is then
            // applied as-is.
            if (data != null && (!enableScrollViewReuseFix || data.length() > 0)) {
                if (disableScrollLeftFix) {
                    hierarchyManager.updateProperties(list.type, list.tag, new ViewConfig(new MSCReadableMap(data)));
                    continue;
                }
                // scrollTop scrollLeft 需要强制滚动处理
                JSONObject newData = new JSONObject();
                Iterator<String> keys = data.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    try {
                        if (MSCCustomScrollController.scrollKeys.contains(key)) {
                            newData.put(key + "Direct", data.opt(key));
                        } else {
                            newData.put(key, data.opt(key));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                hierarchyManager.updateProperties(list.type, list.tag, new ViewConfig(new MSCReadableMap(newData)));
                continue;
            }

            JSONObject meta = list.meta;
            // Node tags are compared with component names here, so only these two components get
            // defaults and every other node without data is left unchanged.
            if ("MSCScrollView".equals(list.tag)) {
                data = new JSONObject();
                try {
                    if (disableScrollLeftFix) {
                        if (!meta.has("scrollLeft")) {
                            data.put("scrollLeft", 0);
                        }
                        if (!meta.has("scrollTop")) {
                            data.put("scrollTop", 0);
                        }
                    } else {
                        for (String key : MSCCustomScrollController.scrollKeys) {
                            // With enableScrollViewReuseFix on, the Direct keys are always
                            // written, taking the meta value when present and 0 otherwise; without
                            // it a key is written only when meta lacks it.
                            if (enableScrollViewReuseFix) {
                                data.put(key + "Direct", meta.has(key) ? meta.opt(key) : Integer.valueOf(0));
                            } else if (!meta.has(key)) {
                                data.put(key, 0);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if ("MSCSwiper".equals(list.tag)) {
                data = new JSONObject();
                try {
                    if (!meta.has("current")) {
                        data.put("current", 0);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // data is still null here for components other than the two above when the controller
            // had nothing for them, and then no update is made.
            if (data != null) {
                hierarchyManager.updateProperties(list.type, list.tag, new ViewConfig(new MSCReadableMap(data)));
            }
        }
    }

    /**
     * In the deferred mode the tag is only stored until handlePendingScroll runs; otherwise the
     * scroll happens now, and a later call replaces any stored tag.
     */
    public void scrollToTagWhenReady(String tagValue) {
        if (enableScrollOffsetFix) {
            pendingScroll = true;
            pendingScrollTag = tagValue;
        } else {
            scrollToTag(tagValue);
        }
    }

    /**
     * When scrollOnAttach is on, a layout pass runs each time the list is attached, so a list
     * attached with pending changes is laid out at once.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (scrollOnAttach) {
            runLayoutPass();
        }
    }

    /**
     * 只有不是sticky且不是stickyKey的item才会对其中的圆角图进行处理。
     */
    @Override
    public void onChildAttachedToWindow(@NonNull View child) {
        // The round images are told they are attached before RecyclerView's own attach handling
        // runs.
        if (enableRoundImageFix) {
            ItemTag itemTag = (ItemTag) child.getTag(R.id.native_item_tag);
            if (itemTag != null && itemTag.wrapper != null && !itemTag.wrapper.isSticky && !itemTag.wrapper.hasStickyKey) {
                setRoundImageState(child, true);
            }
        }
        super.onChildAttachedToWindow(child);
    }

    /**
     * For keyed items, reports ITEM_DISPOSE with the item's current position, found by a linear
     * search over the controller's items by tag, or -1 when it is gone. With pre-rendering off,
     * the item's view is also dropped from the UI queue's manager and the holder emptied, so the
     * next bind rebuilds it.
     */
    @Override
    public void onChildDetachedFromWindow(@NonNull View child) {
        if (enableRoundImageFix) {
            ItemTag itemTag = (ItemTag) child.getTag(R.id.native_item_tag);
            if (itemTag != null && itemTag.wrapper != null && !itemTag.wrapper.isSticky && !itemTag.wrapper.hasStickyKey) {
                setRoundImageState(child, false);
            }
        }
        super.onChildDetachedFromWindow(child);

        ItemTag tag = (ItemTag) child.getTag(R.id.native_item_tag);
        if (tag == null || tag.wrapper == null || !tag.wrapper.keyed) {
            return;
        }
        int oldTag = tag.wrapper.tag;
        int newPosition = -1;
        // With pre-rendering on, the content is kept, since onViewRecycled may move it into the
        // recycled pool.
        if (!preRenderEnabled) {
            NativeViewHierarchyManager hierarchyManager = uiImplementation.getUIViewOperationQueue().getNativeViewHierarchyManager();

            hierarchyManager.dropViewByTag(oldTag);

            if (child instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) child;
                viewGroup.removeAllViews();
            }
        }

        // 查找对应的新位置
        for (int i = 0; i < getItemCount(); i++) {
            CustomItem dataSource = controller.getItem(i);
            if (dataSource != null && dataSource.tag == tag.wrapper.tag) {
                newPosition = i;
                break;
            }
        }
        listEventDispatcher.emitChildEvent(this, ListBuilderEvent.EventType.ITEM_DISPOSE, newPosition, oldTag);

    }

    /**
     * Once RecyclerView takes the gesture, the edge flags are cleared so the upper and lower
     * events can fire again during the new drag.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (!scrollEnabled) {
            return false;
        }
        boolean intercepted = super.onInterceptTouchEvent(e);
        if (intercepted) {
            scrollEdgeFlag = false;
            reachedTopFlag = false;
            return true;
        }
        return false;
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            isScrolling = false;
        }
    }

    /**
     * Runs only when the event helper accepts the delta, or when enableTouchFix is on and a
     * programmatic scroll is in progress; it refreshes visibility, asks the controller for the
     * viewport, sends scroll, upper and lower events, and then lets the controller pre-render and
     * update visibility.
     */
    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);

        if (!(listEventDispatcher.shouldEmit(dx, dy) || enableTouchFix && isScrolling)) {
            return;
        }

        updateVisibilityData();

        if ((Math.abs(dx) > 0 || Math.abs(dy) > 0) && !hasScrolled) {
            hasScrolled = true;
        }

        // The controller is told a forward scroll is under way only while the lower edge has not
        // yet been reported.
        ViewportState viewport = controller == null ? null
                : controller.computeViewport(listVisibility, getHeight(), dy > 0 && !scrollEdgeFlag);
        if (viewport == null) {
            return;
        }

        // 发送滚动事件
        if (MSCRenderPageConfig.isScrollEventAlwaysEnabled(reactContext.getRuntimeDelegate().getPageId(), reactContext.getRuntimeDelegate().getAppId(), reactContext.getRuntimeDelegate().getPagePath()) || hasScrolled) {
            // emitScroll receives negated deltas; with enableSectionFix on, a callback whose
            // viewport offset equals the previous one sends no event, e.g. two callbacks both at
            // offset 300 send one event.
            if (!enableSectionFix || lastStickyIndex != viewport.offset) {
                listEventDispatcher.emitScroll(this, -dx, -dy);
            }

            if (isScrolling) {
                scrollFromTrigger = true;
            }
        }

        lastStickyIndex = viewport.offset;

        // 触发Upper事件
        if (dy < 0 && viewport.offset <= upperThreshold && !reachedTopFlag) {
            // Fires once while scrolling backward within upperThreshold of the start, and not
            // again until reachedTopFlag is cleared by a layout pass or a new drag.
            listEventDispatcher.emitScrollToUpper(this);
            reachedTopFlag = true;
        }
        // 触发bottom事件
        if (viewport.atEnd) {
            // Unlike the upper event, this fires on every accepted callback while the viewport is
            // at the end.
            listEventDispatcher.emitScrollToLower(this);
            scrollEdgeFlag = true;
        }

        // A zero delta still counts once the list has scrolled before, so layout-only callbacks
        // keep pre-rendering and visibility up to date.
        if (dx != 0 || dy != 0 || hasScrolled) {
            controller.checkPreRenderScroll(getHeight());
            controller.updateVisibility(getHeight(), dy, isScrolling, true);
        }
    }

    /**
     * With pre-rendering on, a recycled reusable holder gives up its content view to the recycled
     * pool, tagged with its item and a copy of its view map; the item's views are then detached
     * from the item builder's data and the controller's caches for that item are released.
     */
    @Override
    @SuppressLint("ResourceType")
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {

        if (!preRenderEnabled) {
            return;
        }

        FrameLayout itemView = (FrameLayout) holder.itemView;
        ItemTag itemTag = (ItemTag) itemView.getTag(R.id.native_item_tag);
        CustomItem item = itemTag.wrapper;
        if (item == null) {
            return;
        }

        // 只有支持复用的item可以被回收
        if (!item.hasStickyKey) {
            return;
        }

        // 没有子view不能回收
        if (itemView.getChildCount() == 0) {
            return;
        }

        View recycledView = itemView.getChildAt(0);
        if (recycledView == null) {
            return;
        }

        itemView.removeAllViews();

        // The map is copied so that later changes to the holder's ItemTag do not alter the map
        // stored with the pooled view.
        HashMap<Integer, View> viewMap = new HashMap<>(itemTag.viewMap);
        ItemTag newItemTag = new ItemTag(item, viewMap);
        // 设置回收的时候, 用于下次复用的tag
        recycledView.setTag(R.id.native_item_tag, newItemTag);
        recycledViews.add(recycledView);

        // 解除数据缓存
        viewCreator.detachItemViews(item.index, newItemTag, uiImplementation.getUIViewOperationQueue().getNativeViewHierarchyManager());

        // 解除提交的缓存
        controller.recycleItem(item);

        Logger11.debug("MSCCustomScrollView", null, "onViewRecycled 回收viewHolder:", item.index, "回收itemViewId:", recycledView.getId(), "itemView:", recycledView.hashCode());
    }

    /**
     * After the controller swaps in new item objects, each attached child's ItemTag is pointed at
     * the item with the same tag, and reusable items' view maps are collected again because their
     * trees may have changed.
     */
    @Override
    public void onDataSourcesUpdated(Map<Integer, CustomItem> dataSets) {
        NativeViewHierarchyManager manager = uiImplementation.getUIViewOperationQueue().getNativeViewHierarchyManager();
        // 更新数据，修复cachedWrapper数据
        for (int i = 0; i < getChildCount(); i++) {
            View itemView = getChildAt(i);
            if (itemView.getTag(R.id.native_item_tag) == null) {
                continue;
            }
            ItemTag tag = (ItemTag) itemView.getTag(R.id.native_item_tag);
            CustomItem cachedWrapper = tag.wrapper;
            if (cachedWrapper == null) {
                continue;
            }

            CustomItem wrapper = dataSets.get(cachedWrapper.tag);
            if (wrapper == null) {
                continue;
            }
            tag.wrapper = wrapper;
            // 更新ViewMap, Diff时树结构可能变化
            boolean is = stickyEnabled && enableOverlapFix ? (wrapper.hasStickyKey || wrapper.isSticky) : wrapper.hasStickyKey;
            // With both stickyEnabled and enableOverlapFix on, sticky items also get their view
            // maps refreshed, matching the sticky items getVisibleItemsMap adds under the same
            // flags.
            if (is) {
                tag.viewMap = viewCreator.collectTreeViews(manager, wrapper.renderState.track);
            }
        }
    }

    @Override
    public void setEnableBackToTop(boolean enableBackToTop) {
    }

    @Override
    public void setEnhanced(boolean enhanced) {
    }

    @Override
    public void setLowerThreshold(int lowerThreshold) {
        // A negative value is reported and stored as 0; any other value is converted from dp to
        // pixels.
        if (lowerThreshold < 0) {
            this.lowerThreshold = 0;
            ReactErrorReporter.reportRenderMessage(getContext(), "[CustomScrollView] lowerThreshold < 0");
        } else {
            this.lowerThreshold = PixelUtil2.dipToPxInt(lowerThreshold);
        }

        if (controller == null) {
            return;
        }

        // The controller receives the argument as passed in, not the converted field value.
        controller.setMinPreRenderSize(lowerThreshold);
    }

    @Override
    public void setRecycledViewCount(int count) {
        getRecycledViewPool().setMaxRecycledViews(count, 0);
    }

    @Override
    public void setScrollIntoViewOffset(double offset) {
        scrollIntoViewOffset = offset;
    }

    @Override
    public void setScrollLeft(double scrollLeft) {

    }

    @Override
    public void setScrollTop(double scrollTop) {
        // A negative value is reported and taken as 0; the value is truncated to an int and sent
        // to the controller only when it reports isSkipGridMeasure, and otherwise nothing happens.
        if (scrollTop < 0) {
            ReactErrorReporter.reportRenderMessage(getContext(), "[CustomScrollView] scrollTop < 0");
            scrollTop = 0;
        }

        if (controller != null && controller.isSkipGridMeasure()) {
            controller.dispatchScrollTop((int) scrollTop);
        }
    }

    @Override
    public void setScrollWithAnimation(boolean scrollWithAnimation) {
        this.scrollWithAnimation = scrollWithAnimation;
    }

    @Override
    public void setShowScrollbar(boolean showScrollbar) {
    }

    public abstract void setStaggerItemLayoutParams(int position, CustomItem dataSource, View children,
            FrameLayout itemView);

    @Override
    public void setUpperThreshold(int upperThreshold) {
        // Negative values are clamped to 0, and the value is stored without any dp conversion.
        this.upperThreshold = Math.max(upperThreshold, 0);
    }

    /**
     * The decoration's data source reads the live layoutManager field and controller, so span
     * indices come from the current staggered grid and are 0 under any other manager.
     */
    private GridShadowDecoration getCustomScrollViewDecoration() {
        return new GridShadowDecoration(columnCount, isNewVersionScrollView, stickyMasonry, enablePreRenderFix,
                stickyEnabled, new GridShadowDecoration.GridDataSource() {
                    @Override
                    public int getSpanIndex(View view) {
                        if (MSCCustomScrollView.this.layoutManager instanceof StaggeredGridLayoutManager) {
                            return ((StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();
                        }
                        return 0;
                    }

                    @Override
                    public boolean isFullSpan(int position) {
                        return MSCCustomScrollView.this.isFullSpan(position);
                    }

                    @Override
                    public ItemInsets getItemInfo(int position) {
                        return MSCCustomScrollView.this.controller.getItem(position).insets;
                    }

                    @Override
                    public CustomItem getGroupInfo(int position) {
                        return MSCCustomScrollView.this.controller.getItem(position);
                    }

                    @Override
                    public void collectGridInfos(ValueConsumer<GridViewsInfo.GridSection> consumer) {
                        MSCCustomScrollView.this.controller.forEachGridView(consumer);
                    }
                });
    }

    /**
     * The controller's hash key serves both as RecyclerView's view type and as the match key for
     * pooled views, so items with equal keys may share views.
     */
    public int getItemViewTypeOf(CustomItem dataSource) {
        return MSCCustomScrollController.getItemHashKey(dataSource);
    }

    /**
     * An item whose spanCount is 1 counts as full span here; both the grid span lookup and the
     * decoration use this rule.
     */
    public boolean isFullSpan(int position) {
        return controller.getItem(position).spanCount == 1;
    }

    /**
     * Stored under native_item_tag on both the holder's FrameLayout and its content view, linking
     * a view to the item it shows; viewMap maps view tags to the views of the item's tree and is
     * filled only for reusable and sticky items.
     */
    public static class ItemTag {

        public CustomItem wrapper;
        public Map<Integer, View> viewMap;

        public ItemTag(CustomItem wrapper, Map<Integer, View> viewMap) {
            this.wrapper = wrapper;
            this.viewMap = viewMap;
        }
    }

    /** An error of the list's layout manager goes to the page's runtime, as the list's own errors do. */
    public static void reportError(MSCCustomScrollView scrollView, Throwable e) {
        // Errors are dropped when the list has no context or runtime to report them to.
        if (scrollView == null || scrollView.getReactContext() == null || scrollView.getReactContext().getRuntimeDelegate() == null) {
            return;
        }
        scrollView.getReactContext().getRuntimeDelegate().handleException(new Exception(e));
    }

    /**
     * itemType holds the label of the bind path that produced the current content, set at the end
     * of each bind.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        public String itemType;

        public ItemViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Filled by controller.collectGridCount for each root node while the layout manager is being
     * chosen: isGrid decides masonry versus linear and maxColumnCount becomes the column count.
     */
    public static class GridInfo {

        public boolean isGrid;

        public int maxColumnCount;

        public GridInfo(boolean isGrid, int max) {
            this.isGrid = isGrid;
            this.maxColumnCount = max;
        }

        @Override
        public String toString() {
            return "GirdInfo{" + "hasGridLayout=" + isGrid + ", maxColumnCount=" + maxColumnCount + '}';
        }
    }


    /** The smallest position of a staggered grid's spans (the first visible item), or NO_POSITION for none. */
    private static int minPosition(int[] positions) {
        int result = RecyclerView.NO_POSITION;
        for (int position : positions) {
            // Entries of NO_POSITION are ignored, e.g. [NO_POSITION, 7, 4] gives 4; all
            // NO_POSITION entries give NO_POSITION.
            if (position != RecyclerView.NO_POSITION && (result == RecyclerView.NO_POSITION || position < result)) {
                result = position;
            }
        }
        return result;
    }

    /** The largest position of a staggered grid's spans (the last visible item), or NO_POSITION for none. */
    private static int maxPosition(int[] positions) {
        int result = RecyclerView.NO_POSITION;
        for (int position : positions) {
            // NO_POSITION is -1, so any real position beats it, e.g. [-1, 9, 12] gives 12.
            if (position > result) {
                result = position;
            }
        }
        return result;
    }
}

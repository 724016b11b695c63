package com.meituan.msc.mmpviews.scroll.custom.manager;

import android.graphics.Rect;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.annotations.Expose;
import com.meituan.android.paladin.Paladin;
import com.meituan.msc.config.MSCRenderPageConfig;
import com.meituan.msc.jse.bridge.IRuntimeDelegate;
import com.meituan.msc.jse.bridge.MSCReadableMap;
import com.meituan.msc.jse.bridge.ReactContext;
import com.meituan.msc.jse.bridge.ReadableMap;
import com.meituan.msc.mmpviews.scroll.MPScrollShadowNode;
import com.meituan.msc.mmpviews.scroll.custom.MSCCustomScrollView;
import com.meituan.msc.mmpviews.scroll.custom.MSCScrollGridShadowNode;
import com.meituan.msc.mmpviews.scroll.custom.MSCScrollListShadowNode;
import com.meituan.msc.mmpviews.scroll.sticky.MSCStickyHeaderShadowNode;
import com.meituan.msc.mmpviews.scroll.sticky.MultiStickyHeader;
import com.meituan.msc.mmpviews.scroll.sticky.MultiStickyMSCStickySectionShadowNode;
import com.meituan.msc.mmpviews.shell.MPLayoutShadowNode;
import com.meituan.msc.uimanager.NativeViewHierarchyManager;
import com.meituan.msc.uimanager.ReactShadowNodeImpl;
import com.meituan.msc.uimanager.UIViewOperationQueue;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.CustomPreRenderItem;
import unnamed.EdgeInsets;
import unnamed.EventDispatchListener;
import unnamed.HitchReporter;
import unnamed.LayoutNode;
import unnamed.ListCallback;
import unnamed.ListNodeManager;
import unnamed.ListTraversal;
import unnamed.ListVisibility;
import unnamed.Logger10;
import unnamed.NodeLookup;
import unnamed.ObjectUtils;
import unnamed.PageChangeEvent;
import unnamed.PixelUtil2;
import unnamed.ReactErrorReporter;
import unnamed.RenderEvent;
import unnamed.ScrollLayoutOps;
import unnamed.ShadowNode;
import unnamed.StickyData;
import unnamed.TrackHolder;
import unnamed.UIBlock2;
import unnamed.UserStateItem;
import unnamed.ValueConsumer;
import unnamed.ViewOperation;

public class MSCCustomScrollController {
    /**
     * Keys copied from scroll events and user-state events into itemData; after a user-state event
     * getItemData also leaves these keys out of its next result for that tag.
     */
    public static List<String> scrollKeys;
    /**
     * Null until computeViewport first runs; the apply block in dispatchCustomViewUpdates computes
     * it when null, and checkPreRenderScroll does nothing while it is null.
     */
    public ViewportState viewportState;
    /**
     * Removals deferred in sticky-section mode; stays null until resetPendingUpdates, and
     * dispatchCustomViewUpdates copies it with new ArrayList<>(...), so resetPendingUpdates has to
     * run before the first dispatch.
     */
    public List<PendingViewUpdate> pendingUpdates;
    /**
     * Snapshot of the last ListVisibility seen by visibilityChanged (first and last positions,
     * first item's top, last item's bottom); dispatchVisibleItems skips its work while a new
     * snapshot equals it.
     */
    public int lastVisibleIndex;
    public int lastVisibleEnd;
    public int lastViewportTop;
    public int lastViewportBottom;
    public ListCallback listCallback;
    /**
     * Scratch cursor and lane array reused by computeViewport through resetScratchBuffers;
     * updateLayoutMode sets scratchOffsets to null when columnCount changes so that it is
     * reallocated at the new length.
     */
    public OffsetCursor scratchCursor;
    public int[] scratchOffsets;
    /**
     * 上一次计算得到的内容高度
     */
    public int contentEnd;
    /**
     * Item count as seen by the UI-side blocks: written here inside UI blocks queued by
     * insertItem, removeItem and resetItems, and compared with items.size() in computeViewport to
     * decide whether the list end has been reached.
     */
    public int tagCount;
    /**
     * 记录预渲染数需要相对自身高度的倍数
     */
    public float preRenderScale = 2.0F;
    /**
     * Multiplies the measuring threshold to get the bottom buffer of checkPreRenderScroll; at 1.0
     * the next batch is requested once the viewport bottom comes within one threshold of the
     * content end.
     */
    public float cacheScale = 1.0F;
    /**
     * Scales the visible height in the visible test of findVisibleRange: an item is marked visible
     * when its top, counted from the list start, lies beyond visibleHeight * thresholdScale.
     */
    public float thresholdScale = 1.0F;
    /*预加载record计算区域 = height * bufferFactor*/
    public int bufferFactor = 1;
    /**
     * Multiplies the visible height passed to computeStickyIndexes, widening or narrowing the
     * sticky range computed around each item.
     */
    public int rangeFactor = 1;
    /**
     * Floor for every measuring threshold and buffer, 50 dp converted to pixels, so a very short
     * viewport still measures ahead; setMinPreRenderSize replaces it.
     */
    public int minPreRenderSize = PixelUtil2.dpToPx(50.0F);
    public boolean pendingLayout = false;
    /**
     * Layout type string last reported ("linear" or "masonry"); updateLayoutMode compares it and
     * the column count to decide whether to notify a list type change.
     */
    public String layoutKey = null;
    /**
     * Grid section ids seen by the last gridChanged call; a different list counts as a grid
     * change.
     */
    public List<Integer> gridNodeIds = new ArrayList<>();
    /**
     * Tags of the top-level children of the scroll root; buildStickyTree, updateLayoutMode and
     * rebuildNodeTags walk from them, and nothing in this class adds to it.
     */
    public List<Integer> rootTags = new ArrayList<>();
    /**
     * Flat ordered list of item tags; a tag's position here is the item index used everywhere else
     * (CustomItem.index, removeItem's index, sticky lastIndex). insertItem and removeItem are the
     * methods here that change it.
     */
    public List<Integer> itemTags = new ArrayList<>();
    /**
     * Set once a first-screen measurement fills the viewport height; until then, and after a grid
     * change, dispatchCustomViewUpdates measures the first screen on its own and submits it early.
     */
    public boolean fullyRendered = false;
    /**
     * Last TrackHolder built for each item tag by dispatchCustomItem; it seeds buildItemState on
     * the item's next measurement, carries the key and sticky flags read by removeItem, and
     * survives resetItems when reuseRenderItems is on.
     */
    public Map<Integer, TrackHolder> renderCache = new HashMap<>();
    /**
     * Set by markScrollPending and cleared at the start of dispatchCustomViewUpdates; volatile
     * because the continuation task from checkPreRenderScroll reads it on the native-modules queue
     * and skips its measurement while it is set, unless the item-type switch is on.
     */
    public volatile boolean scrollPending = false;
    /**
     * Every tag under the root children as last collected by rebuildNodeTags; isNodeTag answers
     * from it.
     */
    public Set<Integer> nodeTagSet = new HashSet<>();
    /**
     * Item list last applied; applyItemUpdates replaces the reference instead of mutating the
     * list, and measurement reads lane indexes from it to resume a pass part-way.
     */
    public List<CustomItem> items = new ArrayList<>();
    /**
     * gridInfo collects grid placement while measuring off the main thread; applyItemUpdates
     * copies it into lastGridInfo, and forEachGridView, setGridListener and getGridItemIndex read
     * that snapshot.
     */
    public GridViewsInfo gridInfo = new GridViewsInfo();
    public GridViewsInfo lastGridInfo = null;
    /**
     * Item count at which a continuation measurement was last requested, or -1;
     * checkPreRenderScroll does not request another while items.size() still equals it, and the
     * apply blocks reset it to -1.
     */
    public int pendingScrollIndex = -1;
    /**
     * Number of lanes; every per-lane offset array is allocated at this length, so lane indexes
     * must stay below it. Volatile because accumulateItem reads it from both measuring and UI-side
     * code.
     */
    public volatile int columnCount = 2;
    /**
     * Per-tag state merged key by key from scroll, page-change and user-state events, from
     * putItemData and from mergeItemData.
     */
    public Map<Integer, JSONObject> itemData = new HashMap<>();
    /**
     * Keys set by a user-state event for a tag; getItemData drops them from its next result for
     * that tag and then forgets them.
     */
    public Map<Integer, Set<String>> pendingRemovedKeys = new HashMap<>();
    /**
     * Forces the next dispatchVisibleItems to run even when the visibility snapshot is unchanged;
     * applyItemUpdates sets it whenever it reports a data-set change.
     */
    public boolean visibilityDirty = false;
    /**
     * Read from disableCustomUpdateOptimize; when true, applyItemUpdates reports every existing
     * item that needs rendering and arrives as a new object as changed, without comparing sizes.
     */
    public boolean updateOptimize = false;
    /**
     * In fixed-item scroll-top measurement, takes the applied items' heights as the prefix height
     * instead of accumulating the re-read ones.
     */
    public boolean pageMode = false;
    public boolean disableScrollLeftFix = false;
    /**
     * When on, items before a continuation point are rebuilt from their current layout instead of
     * being re-measured, added items take their render state from renderCache at apply time, and
     * getRenderItems uses the live child tags.
     */
    public boolean fixedItemMode = false;
    /**
     * When on, applyItemUpdates does not call onDataSourcesUpdated after running deferred
     * operations.
     */
    public boolean notifyAfterUpdate = false;
    public boolean disableFlushFix = false;
    /**
     * 是否启用列表预渲染
     */
    public boolean enableListPreRender = false;
    public boolean disableItemTypeNpeFix = false;
    /**
     * Lets dispatchScrollTopInner go on with a root of zero or negative height instead of
     * reporting and stopping.
     */
    public boolean allowZeroHeight = false;
    /**
     * Selects updateItemLayoutDirect instead of updateItemLayout when dispatchCustomItem lays out
     * a single item without a current view.
     */
    public boolean useRemoveItemPath = false;
    /**
     * Cache-tag switch: refreshItemTags adds newly found descendants to an item's tag set instead
     * of replacing it, so tags once seen stay attached to the item.
     */
    public boolean cacheTagFixEnabled = false;
    /**
     * When on, operations posted for directly rendered items run even if no native view exists yet
     * for the item.
     */
    public boolean cacheEnabled = false;
    /**
     * Keeps renderCache across resetItems and selects the shorter removal route in removeItem;
     * isReuseAllowed returns false while it is on.
     */
    public boolean reuseRenderItems = false;
    /**
     * When on, onItemRemoved is posted to the callback after removals, and isReuseAllowed can
     * return true.
     */
    public boolean enableSyncFlush = true;
    /**
     * Skips scroll-into-view and scroll-top anchoring in dispatchCustomViewUpdates.
     */
    public boolean skipGridMeasure = false;
    /**
     * Sticky-section switch: view removals are queued in pendingUpdates and run after the next
     * apply instead of being enqueued at once.
     */
    public boolean stickySectionFix = false;
    /**
     * Sequencing switch: tag-count updates and dispatch results go through the operation queue's
     * native-callback order, and a long first dispatch continues as a new task on the
     * native-modules queue.
     */
    public boolean uiSequenceFix = false;
    /**
     * Keeps a per-item data map from buildItemState for mergeItemData, and makes getItemData
     * return stored data without filtering.
     */
    public boolean keepItemData = false;
    /**
     * Together with stickyHeaderFixed lets sticky items clear needsRender after their deferred
     * operations run; also makes a top-level markItemRendered call treat a section node as a plain
     * tag.
     */
    public boolean diffStickyHeader = false;
    /**
     * Grid summary stored by the last updateLayoutMode that saw a change; getLayoutKey reads its
     * isGrid flag.
     */
    public MSCCustomScrollView.GridInfo layoutInfo = null;
    /**
     * Descendant tags of every measured item, added by refreshItemTags; the event listener ignores
     * other tags and markItemRendered returns false for them.
     */
    public Set<Integer> pendingTags = new HashSet<>();
    /**
     * Per item tag: its descendant tags and whether it must be re-measured. Measuring code reads
     * entries without a null check, so each tag in itemTags needs one; insertItem creates it.
     */
    public Map<Integer, ItemRenderState> preRenderStates = new HashMap<>();
    public ReactContext reactContext;
    public boolean useMasonry;
    /**
     * Grid tracking is on only when masonry is used and both grid config checks in the constructor
     * pass.
     */
    public boolean gridEnabled;
    public boolean nestedSectionEnabled;
    /**
     * Decides whether fillItemMetrics resolves sticky headers before or after section insets, and
     * whether a header can carry a key.
     */
    public boolean stickyHeaderFixed;
    /**
     * Makes updateLayoutMode start from a grid summary built with (true, 2) instead of (false, 1).
     */
    public boolean pageOptimized;
    public ScrollLayoutOps uiImpl;
    public int rootTag;
    @NonNull
    public HitchReporter perfReporter;
    /**
     * Builds or updates an item's TrackHolder from its collected operations in buildItemState.
     */
    public ListNodeManager itemBuilder;
    /**
     * Registered in the constructor and removed again in resetItems.
     */
    public EventDispatchListener eventListener;
    /**
     * When on, clipStickyRects trims the insets shared between neighbouring items of one section.
     */
    public boolean clipStickyBounds;

    static {
        Paladin.record(-1304420655074624241L);
        scrollKeys = Arrays.asList(new String[]{"scrollLeft", "scrollTop"});
    }

    /**
     * Reads every feature switch once, here, from page config and the runtime delegate, then
     * registers the event listener. Throws when the context is null, before any field is set.
     */
    public MSCCustomScrollController(final ReactContext reactContext, int rootNodeTag,
                                     boolean useMasonry, HitchReporter perfReporter) {
        if (reactContext == null) {
            throw new RuntimeException("reactContext can not be null");
        }
        this.reactContext = reactContext;
        this.useMasonry = useMasonry;
        // gridEnabled keeps its default false unless masonry is in use and the first check passes.
        if (useMasonry && MSCRenderPageConfig.isConfigEnabled(reactContext, false, PageConfigCheckerOne.getInstance())) {
            this.gridEnabled = MSCRenderPageConfig.isConfigEnabled(reactContext, false, PageConfigCheckerTwo.getInstance());
        }
        this.nestedSectionEnabled = MSCRenderPageConfig.isConfigEnabled(reactContext, false, PageConfigCheckerThree.getInstance());
        this.stickyHeaderFixed = MSCRenderPageConfig.isConfigEnabled(reactContext, false, PageConfigCheckerFour.getInstance());
        this.pageOptimized = MSCRenderPageConfig.isPageOptimizeEnabled(reactContext.getRuntimeDelegate().getPageId(),
                reactContext.getRuntimeDelegate().getAppId(),
                reactContext.getRuntimeDelegate().getPagePath());
        // The UI implementation has to implement ScrollLayoutOps; the cast throws otherwise.
        uiImpl = (ScrollLayoutOps) reactContext.getUIImplementation();
        this.rootTag = rootNodeTag;
        this.perfReporter = perfReporter;
        this.itemBuilder = new ListNodeManager(reactContext);
        disableScrollLeftFix = reactContext.getRuntimeDelegate().disableCustomScrollLeftFix();
        disableItemTypeNpeFix = reactContext.getRuntimeDelegate().disableItemTypeNPEFix();
        this.cacheTagFixEnabled = reactContext.getRuntimeDelegate().enableCustomCacheTagFix();
        cacheEnabled = MSCRenderPageConfig.isConfigEnabled(reactContext, false, PageConfigCheckerFive.getInstance());

        this.eventListener = new EventDispatchListener() {
            @Override
            public void onEventDispatch(RenderEvent event) {
                // Events for tags outside any measured item are ignored, so state is kept only for
                // views this controller laid out.
                if (!pendingTags.contains(event.getViewTag())) {
                    return;
                }
                if ("onScroll".equals(event.getEventName()) || event instanceof PageChangeEvent || event instanceof UserStateItem) {
                    JSONObject json = itemData.get(event.getViewTag());
                    if (json == null) {
                        json = new JSONObject();
                        itemData.put(event.getViewTag(), json);
                    }
                    try {
                        if ("onScroll".equals(event.getEventName())) {
                            // With the scroll-left switch both keys are read unconditionally;
                            // otherwise a key missing from the event is skipped instead of being
                            // read.
                            if (disableScrollLeftFix) {
                                json.put("scrollLeft", event.getEventData().getDouble("scrollLeft"));
                                json.put("scrollTop", event.getEventData().getDouble("scrollTop"));
                            } else {
                                for (String key : scrollKeys) {
                                    if (event.getEventData().hasKey(key)) {
                                        json.put(key, event.getEventData().getDouble(key));
                                    }
                                }
                            }
                        } else if (event instanceof PageChangeEvent) {
                            json.put("current", event.getEventData().getDouble("current"));
                        } else if (event instanceof UserStateItem) {
                            // A user-state event copies only the scrollKeys it contains and
                            // records them in pendingRemovedKeys, so the next getItemData for this
                            // tag leaves them out once.
                            JSONObject userStateItem = ((UserStateItem) event).getJson();
                            if (userStateItem != null) {
                                Set<String> removedKeys = pendingRemovedKeys.get(event.getViewTag());
                                if (removedKeys == null) {
                                    removedKeys = new HashSet<>();
                                    pendingRemovedKeys.put(event.getViewTag(), removedKeys);
                                }
                                for (String key : scrollKeys) {
                                    if (userStateItem.has(key)) {
                                        json.put(key, userStateItem.opt(key));
                                        removedKeys.add(key);
                                    }
                                }
                            }
                        }
                    } catch (JSONException e) {
                        // A JSON error prints its trace and drops the rest of that event.
                        e.printStackTrace();
                    }
                }
            }
        };
        reactContext.getUIImplementation().getEventDispatcher().addListener(this.eventListener);

        IRuntimeDelegate runtimeDelegate = reactContext.getRuntimeDelegate();
        updateOptimize = reactContext.getRuntimeDelegate().disableCustomUpdateOptimize();
        pageMode = MSCRenderPageConfig.isCustomPageModeEnabled(
                runtimeDelegate.getPageId(),
                runtimeDelegate.getAppId(),
                runtimeDelegate.getPagePath());
        fixedItemMode = MSCRenderPageConfig.isCustomFixedItemEnabled(
                runtimeDelegate.getPageId(),
                runtimeDelegate.getAppId(),
                runtimeDelegate.getPagePath());
        notifyAfterUpdate = MSCRenderPageConfig.isCustomNotifyAfterUpdateEnabled(
                runtimeDelegate.getPageId(),
                runtimeDelegate.getAppId(),
                runtimeDelegate.getPagePath());
        disableFlushFix = reactContext.getRuntimeDelegate().disableCustomFlushFix();
        enableListPreRender = reactContext.getRuntimeDelegate().enableCustomListPreRender();
        allowZeroHeight = MSCRenderPageConfig.isCustomZeroHeightAllowed(
                runtimeDelegate.getPageId(),
                runtimeDelegate.getAppId(),
                runtimeDelegate.getPagePath());
        useRemoveItemPath = MSCRenderPageConfig.isCustomRemoveItemPathEnabled(
                runtimeDelegate.getPageId(),
                runtimeDelegate.getAppId(),
                runtimeDelegate.getPagePath());
        reuseRenderItems = MSCRenderPageConfig.isCustomReuseRenderItemsEnabled(
                runtimeDelegate.getPageId(),
                runtimeDelegate.getAppId(),
                runtimeDelegate.getPagePath());
        enableSyncFlush = MSCRenderPageConfig.isCustomSyncFlushEnabled(runtimeDelegate.getPageId());
        skipGridMeasure = MSCRenderPageConfig.isCustomSkipGridMeasureEnabled(
                runtimeDelegate.getPageId(),
                runtimeDelegate.getAppId(),
                runtimeDelegate.getPagePath());
        clipStickyBounds = MSCRenderPageConfig.isCustomClipStickyBoundsEnabled(
                runtimeDelegate.getPageId(),
                runtimeDelegate.getAppId(),
                runtimeDelegate.getPagePath());
        stickySectionFix = MSCRenderPageConfig.isCustomStickySectionFixEnabled(
                runtimeDelegate.getPageId(),
                runtimeDelegate.getAppId(),
                runtimeDelegate.getPagePath());
        uiSequenceFix = runtimeDelegate.enableCustomUISequenceFix();
        keepItemData = MSCRenderPageConfig.isCustomKeepItemDataEnabled(
                runtimeDelegate.getPageId(),
                runtimeDelegate.getAppId(),
                runtimeDelegate.getPagePath());
        diffStickyHeader = MSCRenderPageConfig.isCustomDiffStickyHeaderEnabled(
                runtimeDelegate.getPageId(),
                runtimeDelegate.getAppId(),
                runtimeDelegate.getPagePath());
    }

    /**
     * 从shadow tree中抽取节点属性，更新到 customItem 中
     *
     * @param customItem
     */
    private void fillItemMetrics(CustomItem customItem) {
        // When the node is gone from the shadow tree the item keeps its default insets and flags.
        ReactShadowNodeImpl shadowNode = (ReactShadowNodeImpl) reactContext.getUIImplementation().findNode(customItem.tag);
        if (shadowNode == null) {
            return;
        }
        // With stickyHeaderFixed the sticky data is set first, so a grid or list parent handled
        // below can still replace contentInsets; without it the sticky block at the end runs last
        // and its rect wins.
        if (stickyHeaderFixed && shadowNode instanceof MSCStickyHeaderShadowNode) {
            customItem.isSticky = true;
            MSCStickyHeaderShadowNode headerShadowNode = (MSCStickyHeaderShadowNode) shadowNode;
            customItem.stickyOffset = headerShadowNode.getOffsetTop();
            if (useMasonry) {
                customItem.insets.contentInsets = headerShadowNode.getStickyRect();
            }
        }
        // The scroll root must be an MPLayoutShadowNode; its four padding values go to Rect in
        // (left, top, right, bottom) order.
        EdgeInsets padding = ((MPLayoutShadowNode) reactContext.getUIImplementation().findNode(rootTag)).padding;
        customItem.insets.frame = new Rect((int) padding.valueAt(0), (int) padding.valueAt(1), (int) padding.valueAt(2), (int) padding.valueAt(3));
        String key = getItemKey(shadowNode);
        customItem.stickyKey = key;
        // hasStickyKey marks an item with a non-empty key; with stickyHeaderFixed a sticky header
        // does not get it, and getItemKey returns null for headers in that mode.
        if (stickyHeaderFixed) {
            customItem.hasStickyKey = !TextUtils.isEmpty(key) && !customItem.isSticky;
        } else {
            customItem.hasStickyKey = !TextUtils.isEmpty(key);
        }
        ShadowNode sectionShadowNode = shadowNode.getParent();
        if (sectionShadowNode instanceof MSCScrollGridShadowNode) {
            MSCScrollGridShadowNode gridShadowNode = (MSCScrollGridShadowNode) sectionShadowNode;
            int subItemSize = gridShadowNode.getChildCount();
            int subItemIndex = gridShadowNode.getChildIndex(shadowNode);
            customItem.keyed = gridShadowNode.enableDispose;
            // Grid mode swaps the axis mapping: mainAxisGap becomes the trailing gap that
            // accumulateItem adds below the item, and crossAxisGap the leading gap that
            // dispatchCustomItem subtracts per extra span.
            if (gridEnabled) {
                customItem.insets.trailingGap = gridShadowNode.mainAxisGap;
                customItem.insets.leadingGap = gridShadowNode.crossAxisGap;
            } else {
                customItem.insets.trailingGap = gridShadowNode.crossAxisGap;
                customItem.insets.leadingGap = gridShadowNode.mainAxisGap;
            }
            // Masonry uses computed inset rects, rowInsets in grid mode and otherwise gridInsets,
            // which also takes the child count and position; without masonry the section's padding
            // is used as is.
            if (useMasonry) {
                if (gridEnabled) {
                    customItem.insets.contentInsets = ListTraversal.rowInsets(new Rect(), gridShadowNode.getPaddingRect());
                } else {
                    customItem.insets.contentInsets = ListTraversal.gridInsets(new Rect(), gridShadowNode.getPaddingRect(), subItemSize, subItemIndex);
                }
            } else {
                customItem.insets.contentInsets = gridShadowNode.padding;
            }
            // sectionIndex and sectionCount feed clipStickyRects, a spanCount above 1 switches
            // accumulateItem to lane placement, and gridChildIndex stores the grid node's react
            // tag.
            customItem.insets.sectionIndex = gridShadowNode.getChildIndex(shadowNode);
            customItem.insets.sectionCount = gridShadowNode.getChildCount();
            customItem.spanCount = gridShadowNode.crossAxisCount;
            customItem.isGridChild = true;
            customItem.gridChildIndex = sectionShadowNode.getReactTag();
        } else if (sectionShadowNode instanceof MSCScrollListShadowNode) {
            // List sections set insets and position but leave spanCount at 1, so their items span
            // every lane.
            MSCScrollListShadowNode listShadowNode = (MSCScrollListShadowNode) sectionShadowNode;
            int subItemSize = listShadowNode.getChildCount();
            int subItemIndex = listShadowNode.getChildIndex(shadowNode);
            customItem.keyed = listShadowNode.enableDispose;
            if (useMasonry) {
                if (gridEnabled) {
                    customItem.insets.contentInsets = ListTraversal.rowInsets(new Rect(), listShadowNode.getPaddingRect());
                } else {
                    customItem.insets.contentInsets = ListTraversal.gridInsets(new Rect(), listShadowNode.getPaddingRect(), subItemSize, subItemIndex);
                }
            } else {
                customItem.insets.contentInsets = listShadowNode.padding;
            }
            customItem.insets.sectionIndex = listShadowNode.getChildIndex(shadowNode);
            customItem.insets.sectionCount = listShadowNode.getChildCount();
        }

        if (!stickyHeaderFixed && shadowNode instanceof MSCStickyHeaderShadowNode) {
            customItem.isSticky = true;
            MSCStickyHeaderShadowNode headerShadowNode = (MSCStickyHeaderShadowNode) shadowNode;
            customItem.stickyOffset = headerShadowNode.getOffsetTop();
            if (useMasonry) {
                customItem.insets.contentInsets = headerShadowNode.getStickyRect();
            }
        }
    }

    /**
     * Bound as the grid consumer in dispatchCustomViewUpdates: copies the section node's grid
     * state and padding rect into the builder. List sections count only when nestedSectionEnabled;
     * other or missing nodes leave the builder as it was.
     */
    public static void collectGridInfo(MSCCustomScrollController controller, Integer gridAxisNodeTag, GridViewsInfo.GridNodeInfo builder) {
        ShadowNode node = controller.uiImpl.findNode(gridAxisNodeTag);
        if (node instanceof MSCScrollGridShadowNode) {
            MSCScrollGridShadowNode shadowNode = (MSCScrollGridShadowNode) node;
            builder.setOffsetTop(shadowNode.getGridState());
            builder.setPaddingRect(shadowNode.getPaddingRect());
        } else if (node instanceof MSCScrollListShadowNode && controller.nestedSectionEnabled) {
            MSCScrollListShadowNode listShadowNode = (MSCScrollListShadowNode) node;
            builder.setOffsetTop(listShadowNode.getGridState());
            builder.setPaddingRect(listShadowNode.getPaddingRect());
        }
    }

    /**
     * Without a cached holder, updateListNode builds a fresh state and the item is flagged
     * updated, which makes applyItemUpdates skip running its deferred operations. With one, the
     * update goes to a new TrackHolder built from track.copy() and indexed by each node's type,
     * not to the holder stored in renderCache.
     */
    private void buildItemState(TrackHolder holderItem, CustomItem item,
                                List<UIViewOperationQueue.Operation> viewOperations,
                                Map<Integer, JSONObject> itemDataMap) {
        if (holderItem == null) {
            item.renderState = itemBuilder.updateListNode(null, item.tag, viewOperations, itemDataMap);
            item.updated = true;
        } else {
            TrackHolder copyState = new TrackHolder();
            copyState.track = holderItem.track.copy();
            HashMap<Integer, LayoutNode> tracks = new HashMap<>();
            copyState.tracks = tracks;
            collectItemStates(copyState.track, tracks);
            itemBuilder.updateListNode(copyState, item.tag, viewOperations, itemDataMap);
            item.renderState = copyState;
        }
    }

    private void refreshItemTags(int rootNodeTag) {
        // The item's ItemRenderState must exist; insertItem creates it.
        ItemRenderState renderState = preRenderStates.get(rootNodeTag);
        Set<Integer> childTags;
        if (cacheTagFixEnabled && (childTags = renderState.childTags) != null) {
            childTags.addAll(collectDescendantTags(rootNodeTag));
        } else {
            renderState.childTags = collectDescendantTags(rootNodeTag);
        }
        // Clearing needsRefresh lets traverseMeasure reuse the current layout on later passes
        // until markItemRendered sets it again.
        renderState.needsRefresh = false;
        // Adding the tags here is what lets the event listener and markItemRendered accept events
        // from this item's subtree.
        this.pendingTags.addAll(renderState.childTags);
    }

    /**
     * Copies the item's own data map, filled only when keepItemData is on, into the shared
     * itemData key by key, so the item's values overwrite older ones; null or empty objects are
     * skipped and a JSONException becomes an unchecked exception.
     */
    private void mergeItemData(CustomItem customItem) {
        Map<Integer, JSONObject> itemDataMap = customItem.itemDataMap;
        if (itemDataMap != null) {
            try {
                for (Map.Entry<Integer, JSONObject> entry : itemDataMap.entrySet()) {
                    JSONObject value = entry.getValue();
                    if (value != null && value.length() > 0) {
                        JSONObject targetData = itemData.get(entry.getKey());
                        if (targetData == null) {
                            targetData = new JSONObject();
                            itemData.put(entry.getKey(), targetData);
                        }
                        Iterator<String> it = value.keys();
                        while (it.hasNext()) {
                            String key = it.next();
                            targetData.put(key, value.opt(key));
                        }
                    }
                }
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Walks from startIndex, forward or (isReverse) backward, placing items with a fresh cursor
     * and adding them to target until the height covered reaches visibleHeight + threshold;
     * returns the index where it stopped, or -1 when the list ran out first. Each added item also
     * gets its visible flag and sticky range.
     */
    private int findVisibleRange(int startIndex, int visibleHeight, int threshold, List<CustomItem> itemList, boolean isReverse, List<CustomItem> target) {
        if (startIndex > itemList.size()) {
            startIndex = itemList.size();
        }
        // startOffset is the height of everything before startIndex, so the visible test below
        // measures from the list start rather than from startIndex.
        int startOffset = sumItemHeights(0, Math.max(startIndex, 0), itemList);
        int laneIndex = startIndex == 0 || itemList.size() <= startIndex ? 0 : itemList.get(startIndex).laneIndex;
        OffsetCursor offsetCursor = new OffsetCursor(laneIndex, 0);
        int[] laneOffsets = new int[columnCount];
        int index;
        if (!isReverse) {
            for (index = startIndex; index < itemList.size(); index++) {
                CustomItem customItem = itemList.get(index);
                accumulateItem(customItem, offsetCursor, laneOffsets);
                // With a positive threshold the start item is placed but not added, so results
                // begin at its neighbour.
                if (threshold <= 0 || startIndex != index) {
                    customItem.visible = offsetCursor.cursorOffset + startOffset - customItem.height > visibleHeight * thresholdScale;
                    int[] stickyIndexes = computeStickyIndexes(customItem, itemList, rangeFactor * visibleHeight);
                    customItem.stickyStart = stickyIndexes[0];
                    customItem.stickyEnd = stickyIndexes[1];
                    target.add(customItem);
                }
                // Example: startIndex 10, visibleHeight 1000, threshold 200, items 300 tall: item
                // 10 reaches 300 and is skipped, 11 reaches 600, 12 reaches 900, 13 reaches 1200,
                // which is not below 1200, so 13 is returned with items 11 to 13 added.
                if (offsetCursor.cursorOffset >= visibleHeight + threshold) {
                    return index;
                }
            }
            return -1;
        }
        // The backward walk reads itemList.get(startIndex) first, so here startIndex must be below
        // the list size; dispatchVisibleItems checks that before calling.
        for (index = startIndex; index >= 0; index--) {
            CustomItem customItem = itemList.get(index);
            accumulateItem(customItem, offsetCursor, laneOffsets);
            if (threshold <= 0 || startIndex != index) {
                customItem.visible = offsetCursor.cursorOffset + startOffset - customItem.height > visibleHeight * thresholdScale;
                int[] stickyIndexes = computeStickyIndexes(customItem, itemList, rangeFactor * visibleHeight);
                customItem.stickyStart = stickyIndexes[0];
                customItem.stickyEnd = stickyIndexes[1];
                target.add(customItem);
            }
            if (offsetCursor.cursorOffset >= visibleHeight + threshold) {
                return index;
            }
        }
        return -1;
    }

    /**
     * 累加 item 高度，多列时放入当前最短的列
     */
    private void accumulateItem(CustomItem item, OffsetCursor cursor, int[] laneOffsets) {
        // A full-width item resets the lane to 0 and levels every lane to the new bottom, so a
        // following grid starts flush. Example with two lanes at [0,0]: grid items of 100 and 150
        // with trailing gap 10 give [110,0] (offset 110, next lane 1), then [110,160] (offset 160,
        // next lane 0); a full-width item of 50 then sets offset 210 and both lanes to 210.
        if (item.spanCount <= 1) {
            cursor.cursorIndex = 0;
            cursor.cursorOffset += item.height;
            for (int i = 0; i < columnCount; i++) {
                laneOffsets[i] = cursor.cursorOffset;
            }
        } else {
            int lane = cursor.cursorIndex;
            laneOffsets[lane] += item.height + item.insets.trailingGap;
            // stickyIndex keeps the lane this item went into, while laneIndex, set below, is the
            // shortest lane, where the next grid item will go.
            item.stickyIndex = lane;
            int totalHeight = 0;
            int minIndex = 0;
            for (int i = 0; i < columnCount; i++) {
                if (laneOffsets[i] > totalHeight) {
                    totalHeight = laneOffsets[i];
                }
                if (laneOffsets[i] < laneOffsets[minIndex]) {
                    minIndex = i;
                }
            }
            // The cursor offset is the tallest lane, so a pass's returned height covers the
            // longest column.
            cursor.cursorOffset = totalHeight;
            cursor.cursorIndex = minIndex;
            item.laneIndex = minIndex;
        }
        // 只在非主线程记录网格信息
        if (Looper.myLooper() == Looper.getMainLooper()) {
            return;
        }
        // gridInfo thus receives items only when grid mode is on and the call is not on the main
        // thread.
        if (gridEnabled) {
            gridInfo.trackItem(item);
        }
    }

    private void clipStickyRects(List<CustomItem> itemList) {
        if (!clipStickyBounds) {
            return;
        }
        // Each item's inset Rect is edited in place. Example for a list section of three items:
        // the first loses its bottom inset, the last loses its top inset, and the middle one loses
        // both; a one-item section is treated as first and loses its bottom.
        for (int i = 0; i < itemList.size(); i++) {
            CustomItem item = itemList.get(i);
            ItemInsets insets = item.insets;
            if (insets != null) {
                Rect contentInsets = insets.contentInsets;
                if (contentInsets != null) {
                    if (item.isGridChild) {
                        if (item.stickyIndex < columnCount) {
                            item.insets.contentInsets.bottom = 0;
                        } else if (item.stickyIndex >= item.insets.sectionCount - columnCount) {
                            item.insets.contentInsets.top = 0;
                        } else {
                            Rect rect = item.insets.contentInsets;
                            rect.top = 0;
                            rect.bottom = 0;
                        }
                    } else {
                        int sectionIndex = insets.sectionIndex;
                        if (sectionIndex == 0) {
                            contentInsets.bottom = 0;
                        } else if (sectionIndex == insets.sectionCount - 1) {
                            contentInsets.top = 0;
                        } else {
                            contentInsets.top = 0;
                            contentInsets.bottom = 0;
                        }
                    }
                }
            }
        }
    }

    /**
     * Sends not-yet-rendered keyed items just beyond the viewport to notifyPreRenderChange, in the
     * direction of scrolling. listCallback must be set, since it is dereferenced without a check.
     */
    private void dispatchVisibleItems(int scrollDelta, int maxHeight) {
        if (!enableListPreRender) {
            return;
        }
        ListVisibility visibility = listCallback.getListVisibilityData();
        if (!visibilityChanged(visibility) && !visibilityDirty) {
            return;
        }
        visibilityDirty = false;
        // A zero or positive delta starts from the last visible position and walks forward; a
        // negative delta starts from the first visible position and walks backward.
        int startIndex = scrollDelta >= 0 ? visibility.lastPosition : visibility.firstPosition;
        int edgeOffset;
        if (scrollDelta >= 0) {
            edgeOffset = visibility.getBottom();
        } else {
            edgeOffset = visibility.firstTop;
        }
        // Example scrolling down with maxHeight 1000 and bufferFactor 1: when the last visible
        // item's bottom is at 1100 the threshold is -100, so the start item is included and the
        // walk stops once 900 pixels are covered from its top.
        int offset = scrollDelta >= 0 ? maxHeight - edgeOffset : -edgeOffset;
        if (startIndex >= 0 && startIndex < items.size()) {
            List<CustomItem> visibleItems = new ArrayList<>();
            int lastIndex = findVisibleRange(startIndex, maxHeight * bufferFactor, offset, items, scrollDelta < 0, visibleItems);
            // When the list ran out before the range was filled (-1), nothing is sent for this
            // change.
            if (lastIndex >= 0 && lastIndex < items.size() && !visibleItems.isEmpty()) {
                List<CustomItem> itemsToRender = new ArrayList<>();
                for (int i = 0; i < visibleItems.size(); i++) {
                    CustomItem item = visibleItems.get(i);
                    // Setting rendered here means an item is sent once, until recycleItem or a
                    // diff in applyItemUpdates clears the flag.
                    if (item != null && item.hasStickyKey && !item.rendered) {
                        item.rendered = true;
                        itemsToRender.add(item);
                    }
                }
                if (itemsToRender.isEmpty()) {
                    return;
                }
                listCallback.notifyPreRenderChange(itemsToRender);
            }
        }
    }

    /**
     * Total cursor height after placing items start to end - 1 with fresh lanes; end is clamped to
     * the list size and an empty range gives 0. The first lane comes from the start item's
     * laneIndex unless start is 0 or past the end.
     */
    private int sumItemHeights(int start, int end, List<CustomItem> itemList) {
        if (end > itemList.size()) {
            end = itemList.size();
        }
        int laneIndex = start == 0 || itemList.size() <= start ? 0 : itemList.get(start).laneIndex;
        OffsetCursor cursor = new OffsetCursor(laneIndex, 0);
        int[] offsets = new int[columnCount];
        for (; start < end; start++) {
            accumulateItem(itemList.get(start), cursor, offsets);
        }
        return cursor.cursorOffset;
    }

    /**
     * Compares with the stored snapshot and then overwrites it, so one change is reported by the
     * first call only.
     */
    private boolean visibilityChanged(ListVisibility visibility) {
        int firstIndex = visibility.firstPosition;
        boolean dirty = !(firstIndex == lastVisibleIndex && visibility.lastPosition == lastVisibleEnd
                && visibility.firstTop == lastViewportTop && visibility.getBottom() == lastViewportBottom);
        lastVisibleIndex = firstIndex;
        lastVisibleEnd = visibility.lastPosition;
        lastViewportTop = visibility.firstTop;
        lastViewportBottom = visibility.getBottom();
        return dirty;
    }

    /**
     * Builds the sticky tree under parent from count child nodes: sticky sections become
     * StickyData nodes and recurse, headers become MultiStickyHeader entries with their itemTags
     * index and key hash, and every child updates parent's last tag and index. Returns parent's
     * last tag after the walk.
     */
    private int buildStickyTree(StickyData root, StickyData parent, int count, NodeProvider provider) {
        for (int i = 0; i < count; i++) {
            ShadowNode node = provider.get(i);
            if (node != null) {
                int reactTag = node.getReactTag();
                if (node instanceof MultiStickyMSCStickySectionShadowNode) {
                    StickyData section = new StickyData(root, parent, reactTag, ((MultiStickyMSCStickySectionShadowNode) node).isPushPinnedHeader());
                    parent.lastTag = buildStickyTree(root, section, node.getChildCount(), index -> node.getChildAt(index));
                    // indexOf gives -1 for a tag that is not in itemTags.
                    section.lastIndex = itemTags.indexOf(section.lastTag);
                    // A section's grid flag is passed up, so an enclosing section knows whether it
                    // ends in a grid.
                    parent.setGrid(section.isGrid, section.gridTag);
                    parent.addChild(section);
                } else if (node instanceof MSCStickyHeaderShadowNode) {
                    MSCStickyHeaderShadowNode headerShadowNode = (MSCStickyHeaderShadowNode) node;
                    MultiStickyHeader header = new MultiStickyHeader(parent, reactTag, headerShadowNode.getOffsetTop(), headerShadowNode.isBindStickOnTop);
                    header.index = itemTags.indexOf(reactTag);
                    header.keyHash = getKeyHash(headerShadowNode);
                    parent.addChild(header);
                    parent.lastTag = headerShadowNode.getReactTag();
                    parent.lastIndex = header.index;
                } else if (isSectionLike(node) && node.getChildCount() > 0) {
                    if (findLastNonSticky(node) != -1) {
                        int lastTag = parent.lastTag = findLastNonSticky(node);
                        parent.lastIndex = itemTags.indexOf(lastTag);
                        if (node instanceof MSCScrollGridShadowNode) {
                            parent.setGrid(true, node.getReactTag());
                        }
                    }
                } else {
                    // A plain item becomes the last entry and clears the grid flag, as the section
                    // no longer ends in a grid.
                    parent.lastTag = reactTag;
                    parent.lastIndex = itemTags.indexOf(reactTag);
                    parent.setGrid(false, -1);
                }
            }
        }
        return parent.lastTag;
    }

    /**
     * Removes a shadow subtree and its views. With a parent node, the removed set is its own tag
     * plus every descendant and the shadow node is discarded, ignoring the removedKeys argument;
     * without one, the given set is used. parentIndex is used as a view tag; callers pass whether
     * the item has a key as isUnmount.
     */
    private void removeItemViews(ShadowNode parent, int parentIndex,
                                 Set<Integer> removedKeys, boolean isUnmount, boolean isStatic) {
        if (parent != null) {
            removedKeys = collectDescendantTags(parent.getReactTag());
            uiImpl.discardNode(parent);
        }
        if (removedKeys == null) {
            return;
        }
        // In sticky-section mode the removal is queued (and dropped while pendingUpdates is null)
        // and later run by notifyPendingUpdates after the next apply.
        if (stickySectionFix) {
            if (pendingUpdates != null) {
                PendingViewUpdate viewUpdate = new PendingViewUpdate(parentIndex, new HashSet<>(removedKeys), isUnmount);
                pendingUpdates.add(viewUpdate);
            }
            return;
        }
        final Set<Integer> removedViewTags = removedKeys;
        // Unmount removes every collected view; otherwise the item view is detached first, and
        // nothing is removed when the item view no longer exists.
        if (isUnmount) {
            uiImpl.getOperationQueue().enqueueNativeCallback(new UIBlock2() {
                @Override
                public void execute(NativeViewHierarchyManager manager) {
                    for (Integer tag : removedViewTags) {
                        manager.removeViewByTag(tag);
                    }
                }
            });
        } else {
            uiImpl.getOperationQueue().enqueueNativeCallback(new UIBlock2() {
                @Override
                public void execute(NativeViewHierarchyManager manager) {
                    View itemView = manager.getViewForTag(parentIndex);
                    if (itemView != null) {
                        manager.detachView(parentIndex);
                        for (Integer tag : removedViewTags) {
                            manager.removeViewByTag(tag);
                        }
                    }
                }
            });
        }
    }

    /**
     * 根据 scroll-into-view 计算锚点
     */
    private ScrollAnchor computeNodeAnchor(MPScrollShadowNode rootShadowNode, int contentHeight,
                                           int startIndex, List<CustomItem> itemList) {
        if (!rootShadowNode.isScrollIntoViewChanged()) {
            return null;
        }
        String anchorId = rootShadowNode.getScrollIntoView();
        if (TextUtils.isEmpty(anchorId)) {
            return null;
        }
        double anchorOffset = rootShadowNode.getScrollIntoViewOffset();
        // Selectors beginning with a digit are rejected, as in scrollIntoView.
        char first = anchorId.charAt(0);
        if (first >= '0' && first <= '9') {
            return null;
        }
        int anchorIndex = 0;
        int anchorTag = -1;
        ShadowNode anchorItemNode;
        // Finds the first item in itemTags whose subtree matches the selector; the positive value
        // returned by matchIndex is used as the matched node's tag.
        while (true) {
            if (anchorIndex >= itemTags.size()) {
                anchorItemNode = null;
                anchorIndex = -1;
                break;
            }
            int tag = itemTags.get(anchorIndex).intValue();
            anchorItemNode = reactContext.getUIImplementation().findNode(tag);
            if (anchorItemNode != null) {
                anchorTag = NodeLookup.matchIndex(anchorId, anchorItemNode);
                if (anchorTag > 0) {
                    break;
                }
            }
            anchorIndex++;
        }
        if (anchorTag < 0) {
            return null;
        }
        int maxWidth = (int) rootShadowNode.getLayoutWidth();
        int maxHeight = (int) rootShadowNode.getLayoutHeight();
        EdgeInsets emptyInsets = new EdgeInsets();
        OffsetCursor cursor = new OffsetCursor(0, 0);
        int[] offsets = new int[columnCount];
        // An anchor inside the measured range needs no more measuring, so the content end stays at
        // contentHeight.
        if (anchorIndex <= startIndex) {
            cursor.cursorOffset = contentHeight;
        } else {
            // Measures new items from startIndex with a fresh cursor until the anchor item is
            // included and, after it, one viewport height more; stopOffset is set when the loop
            // passes the anchor index. Items already in renderCache take their current layout size
            // instead of being measured.
            for (int stopOffset = 0; startIndex < itemTags.size() && (startIndex <= anchorIndex || cursor.cursorOffset < stopOffset);
                 stopOffset = startIndex == anchorIndex ? cursor.cursorOffset + maxHeight : stopOffset, startIndex++) {
                int tag = itemTags.get(startIndex).intValue();
                CustomItem item = new CustomItem(tag, startIndex);
                fillItemMetrics(item);
                if (renderCache.containsKey(tag)) {
                    ShadowNode cacheNode = uiImpl.findNode(tag);
                    item.width = (int) cacheNode.getLayoutWidth();
                    item.height = (int) cacheNode.getLayoutHeight();
                    item.measured = true;
                } else {
                    dispatchCustomItem(startIndex, item, maxWidth, emptyInsets, 2, null);
                }
                if (!fixedItemMode) {
                    item.preRenderTags = new HashSet<>(preRenderStates.get(Integer.valueOf(item.tag)).childTags);
                    item.cachedState = renderCache.get(item.tag);
                }
                accumulateItem(item, cursor, offsets);
                itemList.add(item);
            }
        }
        ShadowNode current = reactContext.getUIImplementation().findNode(anchorTag);
        int screenOffset = 0;
        // Adds the screen Y of each node from the matched node up to, but not including, its item
        // node, giving the match's offset inside its item.
        for (; current != null && current != anchorItemNode; current = current.getParent()) {
            screenOffset += current.getScreenY();
        }
        // Example: anchor item at index 3 with 600 pixels of items before it, a match 40 pixels
        // into the item and a requested offset of 10: the scroll position becomes 650 and the
        // in-item offset 50.
        int anchorTop = sumItemHeights(0, anchorIndex, itemList) + screenOffset;
        // Maps to (content end, scroll position, item index, offset within the item);
        // dispatchCustomViewUpdates stores the first as contentEnd and passes the others to
        // scrollToIndex.
        return new ScrollAnchor(cursor.cursorOffset, (int) (anchorTop + anchorOffset), anchorIndex, (int) (screenOffset + anchorOffset));
    }

    /**
     * 根据 scroll-top 计算锚点
     */
    private ScrollAnchor computeListAnchor(MPScrollShadowNode rootShadowNode, int contentHeight, int startIndex, List<CustomItem> itemList) {
        // Returns null unless scroll-top changed since the last reset; any other anchor source
        // already had its turn in computeNodeAnchor.
        if (!rootShadowNode.isScrollTopChanged()) {
            return null;
        }
        int scrollTop = rootShadowNode.getScrollTop();
        int viewHeight = (int) rootShadowNode.getLayoutHeight();
        // Ensures measured content reaches scrollTop plus one measuring threshold, measuring more
        // from startIndex when it falls short.
        int required = (int) Math.max(minPreRenderSize, viewHeight * preRenderScale) + scrollTop;
        if (contentHeight < required) {
            contentHeight += measureFrom(startIndex, required - contentHeight, itemList, 3);
        }
        OffsetCursor cursor = new OffsetCursor(0, 0);
        int[] offsets = new int[columnCount];
        int index = 0;
        int offset;
        while (true) {
            int size = itemList.size();
            offset = -1;
            if (index >= size) {
                index = -1;
                break;
            }
            CustomItem item = itemList.get(index);
            accumulateItem(item, cursor, offsets);
            // Example in one column of 300-pixel items with scrollTop 700: item 2 is the first
            // whose bottom (900) passes 700, its top is 900 - 300 = 600, so the anchor is index 2
            // with offset 100.
            if (cursor.cursorOffset > scrollTop) {
                offset = scrollTop - (offsets[item.stickyIndex] - item.height);
                break;
            }
            index++;
        }
        int anchorOffset = 0;
        // When no item passes scrollTop the anchor falls back to the last applied item with offset
        // 0.
        if (index < 0) {
            index = items.size() - 1;
        } else {
            anchorOffset = offset;
        }
        return new ScrollAnchor(contentHeight, scrollTop, index, anchorOffset);
    }

    /**
     * Same removal as removeItemViews without the deferral check; with enableSyncFlush the
     * callback also hears onItemRemoved for the item tag.
     */
    private void flushRemovedViews(int viewTag, Set<Integer> removedViewTags, boolean isUnmount) {
        if (isUnmount) {
            uiImpl.getOperationQueue().enqueueNativeCallback(new UIBlock2() {
                @Override
                public void execute(NativeViewHierarchyManager manager) {
                    for (Integer tag : removedViewTags) {
                        manager.removeViewByTag(tag);
                    }
                }
            });
        } else {
            uiImpl.getOperationQueue().enqueueNativeCallback(new UIBlock2() {
                @Override
                public void execute(NativeViewHierarchyManager manager) {
                    View itemView = manager.getViewForTag(viewTag);
                    if (itemView != null) {
                        manager.detachView(viewTag);
                        for (Integer tag : removedViewTags) {
                            manager.removeViewByTag(tag);
                        }
                    }
                }
            });
        }
        if (enableSyncFlush) {
            postOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ListCallback callback = listCallback;
                    if (callback != null) {
                        callback.onItemRemoved(viewTag);
                    }
                }
            });
        }
    }

    /**
     * Replays removals deferred in sticky-section mode; null entries are skipped.
     */
    private void notifyPendingUpdates(List<PendingViewUpdate> updates) {
        if (updates == null) {
            return;
        }
        for (PendingViewUpdate update : updates) {
            if (update == null) {
                continue;
            }
            flushRemovedViews(update.index, update.tags, update.forceUpdate);
        }
    }

    /**
     * Measures one item. Width is capped with AT_MOST (Integer.MIN_VALUE) at the available width
     * divided by spanCount, and height is UNSPECIFIED. Example with no masonry, a root width
     * of 1080, content insets of 24 on each side and two columns: (1080 - 48) / 2 = 516. In
     * masonry grid mode the root padding, the item's horizontal insets and leadingGap * (span - 1)
     * are subtracted instead. spanCount must be at least 1 here.
     */
    private void dispatchCustomItem(int index, CustomItem item, int maxWidth, EdgeInsets insets, int updateType, ViewOperation currentView) {
        long startTime = System.nanoTime();
        ShadowNode shadowNode = uiImpl.findNode(item.tag);
        // A missing node is reported and the item keeps zero size.
        if (shadowNode == null) {
            ReactErrorReporter.reportRenderMessage(reactContext, "[CustomScrollView] dispatchCustomItem rootShadowNode is null.");
            return;
        }
        // Marking the node dirty makes the layout call below re-measure it with the new specs.
        shadowNode.setNeedsLayout(true);
        int reduce;
        if (useMasonry) {
            if (gridEnabled) {
                // Example in masonry grid mode: maxWidth 1080, no root or item insets, leadingGap
                // 20 and two spans leave 1080 - 20 = 1060, so each span is measured at 530.
                maxWidth = maxWidth - (insets == null ? 0 : (int) (insets.valueAt(0) + insets.valueAt(2))) - item.insets.getHorizontalInset();
                reduce = item.insets.leadingGap * (Math.max(item.spanCount, 1) - 1);
            } else {
                reduce = item.insets.getHorizontalInset();
            }
            maxWidth -= reduce;
        } else {
            Rect contentInsets = item.insets.contentInsets;
            if (contentInsets != null) {
                maxWidth -= contentInsets.left;
                reduce = contentInsets.right;
                maxWidth -= reduce;
            }
        }
        shadowNode.setMeasureSpecs(View.MeasureSpec.makeMeasureSpec(maxWidth / item.spanCount, Integer.MIN_VALUE),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // Pending queued operations are flushed before the item is laid out, so the collection
        // below sees only operations the layout produced.
        uiImpl.getOperationQueue().flushPendingOperations();
        // A current view is applied as the single operation; otherwise one of the two item-layout
        // routes runs.
        if (currentView != null) {
            currentView.tag = item.tag;
            uiImpl.applyViewOperation(currentView);
        } else if (!useRemoveItemPath) {
            uiImpl.updateItemLayout(item.tag, -1, true);
        } else {
            uiImpl.updateItemLayoutDirect(item.tag, -1, true);
        }
        // Refreshing the descendant tags first lets collectOperationsForTags gather operations for
        // the whole current subtree.
        refreshItemTags(item.tag);
        Set<Integer> childTags = preRenderStates.get(item.tag).childTags;
        final List<UIViewOperationQueue.Operation> operations = uiImpl.getOperationQueue().collectOperationsForTags(childTags);
        item.width = (int) shadowNode.getLayoutWidth();
        item.height = (int) shadowNode.getLayoutHeight();
        // An item that produced operations needs rendering and, when it was already pre-rendered,
        // a recycle update in applyItemUpdates.
        boolean hasOperations = operations != null && operations.size() > 0;
        item.needsRender = hasOperations;
        if (hasOperations) {
            item.pendingRecycle = true;
        }
        if (operations != null && operations.size() > 0) {
            TrackHolder cachedState = renderCache.get(item.tag);
            // Items without a key (with stickyHeaderFixed: neither keyed nor sticky) have their
            // operations executed by a posted block; keyed or sticky items keep them in pendingOps
            // for applyItemUpdates, which runs them once the visible size matches.
            if (stickyHeaderFixed ? !item.hasStickyKey && !item.isSticky : TextUtils.isEmpty(item.stickyKey)) {
                // The posted block runs the operations even without an existing native view when
                // no cached state existed, when cacheEnabled is on or when the section has no
                // dispose flag.
                final boolean force = cachedState == null || cacheEnabled || !item.keyed;
                final boolean isNew = cachedState == null;
                postOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        UIViewOperationQueue queue = reactContext.getUIImplementation().getOperationQueue();
                        if (force || queue.getNativeViewHierarchyManager().getViewForTag(item.tag) != null) {
                            if (disableFlushFix) {
                                queue.executeOperations(operations, true);
                            } else {
                                // isNew is passed to executeOperations; the flush switch passes
                                // true instead.
                                queue.executeOperations(operations, isNew);
                            }
                        }
                    }
                });
            } else {
                item.pendingOps = operations;
            }
            if (keepItemData) {
                buildItemState(cachedState, item, operations, item.itemDataMap = new HashMap<>());
            } else {
                buildItemState(cachedState, item, operations, null);
            }
            // The render state records the key, whether a key exists and whether the item is
            // sticky before caching; removeItem reads the last two to decide on an immediate
            // onItemRemoved.
            TrackHolder renderState = item.renderState;
            renderState.name = item.stickyKey;
            renderState.started = item.hasStickyKey;
            renderState.released = item.isSticky;
            renderCache.put(item.tag, item.renderState);
            perfReporter.traceStep(-1, 8, startTime);
            return;
        }
        perfReporter.traceStep(-1, 8, startTime);
    }

    /**
     * Resets the scratch cursor and lanes to zero, creating them when missing; an existing array
     * is not resized, so a column change has to null it first, as updateLayoutMode does.
     */
    private void resetScratchBuffers() {
        OffsetCursor cursor = this.scratchCursor;
        if (cursor == null) {
            this.scratchCursor = new OffsetCursor(0, 0);
        } else {
            cursor.cursorIndex = 0;
            cursor.cursorOffset = 0;
        }
        if (scratchOffsets == null) {
            scratchOffsets = new int[columnCount];
        } else {
            for (int i = 0; i < columnCount; i++) {
                scratchOffsets[i] = 0;
            }
        }
    }

    private void flushVisibility(int maxHeight, int scrollDelta, boolean forceUpdate) {
        if (!enableListPreRender) {
            return;
        }
        // A forced update with no scroll movement has nothing new to pre-render.
        if (scrollDelta == 0 && forceUpdate) {
            return;
        }
        dispatchVisibleItems(scrollDelta, maxHeight);
    }

    /**
     * Sequenced blocks join the operation queue's native-callback order, alongside removals
     * enqueued the same way; others go through addUIBlock.
     */
    private void runOnUiThread(Runnable runnable, boolean sequenced) {
        if (sequenced) {
            reactContext.getUIImplementation().getOperationQueue().enqueueNativeCallback(new UIBlock2() {
                @Override
                public void execute(NativeViewHierarchyManager manager) {
                    runnable.run();
                }
            });
            return;
        }
        reactContext.getUIImplementation().addUIBlock(new UIBlock2() {
            @Override
            public void execute(NativeViewHierarchyManager manager) {
                runnable.run();
            }
        });
    }

    /**
     * Replaces items with newItems after a tag-based diff and tells the callback what changed.
     * Example: old tags [1,2,3] and new [2,4] give added [1] (position of 4 in the new list),
     * removed [0,2] (positions of 1 and 3 in the old list), and tag 2 compared for a diff.
     */
    private void applyItemUpdates(List<CustomItem> newItems, @NonNull StickyData root, Map<Integer, CustomItem> measuredItems, int updateType) {
        long startTime = System.nanoTime();
        // With a measured map of visible items, deferred operations of items not built fresh run
        // now when the visible item has the same width and height; such items are passed to
        // onDataSourcesUpdated.
        if (measuredItems != null && measuredItems.size() > 0) {
            Map<Integer, CustomItem> executedItems = new HashMap<>();
            for (CustomItem item : newItems) {
                if (!item.updated) {
                    List<UIViewOperationQueue.Operation> pendingOps = item.pendingOps;
                    if (pendingOps != null && pendingOps.size() > 0) {
                        CustomItem measured = measuredItems.get(item.tag);
                        if (measured != null && measured.width == item.width && measured.height == item.height) {
                            for (UIViewOperationQueue.Operation operation : item.pendingOps) {
                                operation.execute();
                            }
                            executedItems.put(item.tag, item);
                            item.pendingOps.clear();
                            // Sticky items keep needsRender set unless both stickyHeaderFixed and
                            // diffStickyHeader are on.
                            if (stickyHeaderFixed && diffStickyHeader || !item.isSticky) {
                                item.needsRender = false;
                                item.pendingRecycle = false;
                            }
                        }
                    }
                }
            }
            if (!notifyAfterUpdate) {
                ListCallback callback = listCallback;
                if (callback != null) {
                    callback.onDataSourcesUpdated(executedItems);
                }
            }
        }
        List<Integer> removedIndexes = new ArrayList<>();
        List<Integer> diffIndexes = new ArrayList<>();
        List<Integer> addedIndexes = new ArrayList<>();
        List<Integer> oldTags = new ArrayList<>();
        Map<Integer, CustomItem> oldItems = new HashMap<>();
        for (CustomItem item : items) {
            oldTags.add(Integer.valueOf(item.tag));
            oldItems.put(item.tag, item);
        }
        boolean hasStickyHeaders = root.hasStickyHeaders();
        for (int i = 0; i < newItems.size(); i++) {
            CustomItem item = newItems.get(i);
            mergeItemData(item);
            if (hasStickyHeaders) {
                MultiStickyHeader header = root.findHeader(item.tag);
                // A header is flagged when its item changed or on update type 5, which
                // dispatchCustomViewUpdates uses after a grid change.
                if (header != null && (item.needsRender || item.updated || updateType == 5)) {
                    header.needsUpdate = true;
                }
            }
            if (!oldTags.contains(item.tag)) {
                addedIndexes.add(Integer.valueOf(i));
                // An added item without a fresh render state takes the cached one: from
                // renderCache in fixed-item mode, else the snapshot taken when it was measured.
                if (item.renderState == null) {
                    if (fixedItemMode) {
                        item.renderState = renderCache.get(item.tag);
                    } else {
                        item.renderState = item.cachedState;
                    }
                }
            } else {
                CustomItem oldItem = oldItems.get(item.tag);
                // Only items that were newly measured in this pass are diff candidates; items
                // rebuilt from current layout already carry measured = true.
                if (!item.measured) {
                    if (item.needsRender && item != oldItem
                            && (updateOptimize || item.isSticky || measuredItems == null || measuredItems.containsKey(item.tag)
                            || item.width != oldItem.width || item.height != oldItem.height)) {
                        diffIndexes.add(Integer.valueOf(i));
                    }
                    item.measured = true;
                }
                if (item.renderState == null) {
                    item.renderState = oldItem.renderState;
                }
                // Pre-render bookkeeping moves from the old item object to the new one, and an
                // already pre-rendered item that produced new operations is updated through the
                // callback.
                if (enableListPreRender) {
                    boolean rendered = item.rendered = oldItem.rendered;
                    item.recycleCount = oldItem.recycleCount;
                    item.layoutState = oldItem.layoutState;
                    item.visible = oldItem.visible;
                    item.stickyStart = oldItem.stickyStart;
                    item.stickyEnd = oldItem.stickyEnd;
                    if (rendered && item.pendingRecycle) {
                        listCallback.updatePreRenderItem(item);
                        item.pendingRecycle = false;
                    }
                }
            }
            // Boxed with Integer.valueOf so List.remove deletes the tag by value, not the element
            // at that position.
            oldTags.remove(Integer.valueOf(item.tag));
        }
        for (int i = 0; i < items.size(); i++) {
            if (oldTags.contains(items.get(i).tag)) {
                removedIndexes.add(Integer.valueOf(i));
            }
        }
        items = newItems;
        if (gridEnabled) {
            // The copy taken here is the stable snapshot UI readers use until the next apply.
            lastGridInfo = gridInfo.copy();
        }
        for (int i = 0; i < items.size(); i++) {
            CustomItem item = items.get(i);
            item.pendingOps = null;
            // Clears pre-render state at each new position listed in removedIndexes or
            // diffIndexes, so those items can be pre-rendered again.
            if (enableListPreRender && (removedIndexes.contains(i) || diffIndexes.contains(i))) {
                item.rendered = false;
                item.layoutState = null;
                item.recycleCount = 0;
                Logger10.log("MSCCustomScrollController", null,
                        "setData 更新item信息,设置preRenderItem=null:",
                        removedIndexes.contains(i) ? "remove" : "-",
                        diffIndexes.contains(i) ? "diff" : "-",
                        "i:", i, "index:", item.index, "tag:", item.tag);
            }
        }
        // Types 0, 4 and 5 count as full updates; 5 is also passed on as its own flag.
        boolean fullUpdate = updateType == 0 || updateType == 4 || updateType == 5;
        // With masonry, a full update or any sticky headers is reported even when no index
        // changed.
        if (removedIndexes.size() > 0 || addedIndexes.size() > 0 || diffIndexes.size() > 0 || useMasonry && (fullUpdate || root.hasStickyHeaders())) {
            visibilityDirty = true;
            ListCallback callback = listCallback;
            if (callback != null) {
                callback.onDataSetChanged(removedIndexes, addedIndexes, diffIndexes, root, fullUpdate, updateType == 5);
            }
        }
        perfReporter.traceEnd(-1, 7, startTime);
    }

    /**
     * Continuation pass run on the native-modules queue from checkPreRenderScroll with the applied
     * item count as start. Returns early when every tag is already measured, leaving
     * pendingScrollIndex set so the same count is not requested again.
     */
    private void dispatchScrollInner(int start) {
        ShadowNode rootShadowNode = uiImpl.findNode(rootTag);
        if (rootShadowNode == null) {
            ReactErrorReporter.reportRenderMessage(reactContext, "[CustomScrollView] dispatchCustomViewUpdatesWhenScrollInner parentShadowNode is null.");
            return;
        }
        int contentHeight = (int) rootShadowNode.getLayoutHeight();
        if (start >= itemTags.size()) {
            return;
        }
        int threshold = (int) Math.max(minPreRenderSize, contentHeight * preRenderScale);
        final List<CustomItem> measuredItems = new ArrayList<>();
        // Fixed-item mode rebuilds the items before start from their current layout and measures
        // one more threshold from start; otherwise everything is re-measured from 0 to contentEnd
        // plus one threshold.
        if (fixedItemMode) {
            OffsetCursor cursor = new OffsetCursor(0, 0);
            int[] offsets = new int[columnCount];
            for (int index = 0; index < start; index++) {
                CustomItem customItem = new CustomItem(itemTags.get(index).intValue(), index);
                ShadowNode shadowNode = uiImpl.findNode(customItem.tag);
                customItem.width = (int) shadowNode.getLayoutWidth();
                customItem.height = (int) shadowNode.getLayoutHeight();
                customItem.measured = true;
                fillItemMetrics(customItem);
                measuredItems.add(customItem);
                accumulateItem(customItem, cursor, offsets);
            }
            contentEnd = cursor.cursorOffset += measureFrom(start, threshold, measuredItems, 1);
        } else {
            contentEnd = measureFrom(0, contentEnd + threshold, measuredItems, 1);
        }
        clipStickyRects(measuredItems);
        // Applied with update type 1 and no visible-size map, after which another continuation can
        // be requested.
        postOnUiThread(new Runnable() {
            @Override
            public void run() {
                applyItems(measuredItems, null, 1);
                pendingScrollIndex = -1;
            }
        });
    }

    /**
     * 构建阶段，测量view
     */
    private int traverseMeasure(int start, int originLaneIndex, int maxHeight, List<CustomItem> itemList, int updateType, boolean forceUpdate, ViewOperation currentView) {
        // A non-positive height is reported and nothing is measured.
        if (maxHeight <= 0) {
            ReactErrorReporter.reportRenderMessage(reactContext, "[CustomScrollView] traverseCalculationCustomItem threshold <= 0.", updateType);
            return 0;
        }
        int itemMaxWidth = (int) ((MPLayoutShadowNode) uiImpl.findNode(rootTag)).getLayoutWidth();
        EdgeInsets contentInsets = new EdgeInsets();
        OffsetCursor offsetCursor = new OffsetCursor(originLaneIndex, 0);
        int[] offsets = new int[columnCount];
        // Stops before an item once the covered height reaches maxHeight, unless forceUpdate, in
        // which case every remaining tag is measured. Example: maxHeight 1000 with 400-pixel items
        // measures three items and returns 1200.
        for (; start < itemTags.size(); start++) {
            int tag = itemTags.get(start).intValue();
            if (offsetCursor.cursorOffset >= maxHeight && !forceUpdate) {
                break;
            }
            // The render state must exist for the tag; insertItem creates it.
            ItemRenderState renderState = preRenderStates.get(tag);
            CustomItem customItem = new CustomItem(tag, start);
            fillItemMetrics(customItem);
            ShadowNode shadowNode = uiImpl.findNode(tag);
            // Items whose subtree has not changed since their last measurement reuse the current
            // layout size instead of being laid out again.
            if (!renderState.needsRefresh && !forceUpdate) {
                customItem.width = (int) shadowNode.getLayoutWidth();
                customItem.height = (int) shadowNode.getLayoutHeight();
                customItem.measured = true;
            } else {
                // An item is still added when dispatchCustomItem found no node; it then has zero
                // size.
                dispatchCustomItem(start, customItem, itemMaxWidth, contentInsets, updateType, currentView);
            }
            if (useMasonry && shadowNode instanceof MPLayoutShadowNode) {
                customItem.insets.extraInsets = ListTraversal.copyRect(((MPLayoutShadowNode) shadowNode).margin);
            } else {
                customItem.insets.extraInsets = new Rect(0, 0, 0, 0);
            }
            if (!fixedItemMode) {
                // The descendant tags are snapshotted now, so getRenderItems later takes
                // operations for the subtree as it was measured.
                customItem.preRenderTags = new HashSet<>(preRenderStates.get(Integer.valueOf(customItem.tag)).childTags);
                customItem.cachedState = renderCache.get(customItem.tag);
            }
            accumulateItem(customItem, offsetCursor, offsets);
            itemList.add(customItem);
        }
        // The returned height counts only items measured in this call, starting from
        // originLaneIndex.
        return offsetCursor.cursorOffset;
    }

    /**
     * Run on the native-modules queue when dispatchScrollTop found too little measured content;
     * count is the applied item count at that time.
     */
    private void dispatchScrollTopInner(final int scrollTop, int count) {
        ShadowNode parentShadowNode = uiImpl.findNode(rootTag);
        if (parentShadowNode == null) {
            ReactErrorReporter.reportRenderMessage(reactContext, "[CustomScrollView] dispatchCustomViewUpdatesWhenScrollTopInner parentShadowNode is null.");
            return;
        }
        int contentHeight = (int) parentShadowNode.getLayoutHeight();
        if (!allowZeroHeight && contentHeight <= 0) {
            reactContext.getRuntimeDelegate()
                    .reportMessage("scrollViewHeight error when dispatchCustomViewUpdatesWhenScrollTopInner");
            return;
        }
        int threshold = (int) Math.max(minPreRenderSize, contentHeight * preRenderScale);
        final List<CustomItem> measuredItems = new ArrayList<>();
        int newContentEnd;
        if (fixedItemMode) {
            // Example: threshold 1600, scrollTop 3000 and contentEnd 2500 give a buffer of
            // max(1600, 3000 + 1600 - 2500) = 2100 beyond the items kept.
            int buffer = Math.max(threshold, scrollTop + threshold - contentEnd);
            OffsetCursor offsetCursor = new OffsetCursor(0, 0);
            int[] offsets = new int[columnCount];
            int measuredHeight = 0;
            for (int index = 0; index < count; index++) {
                CustomItem customItem = new CustomItem(itemTags.get(index).intValue(), index);
                ShadowNode shadowNode = uiImpl.findNode(customItem.tag);
                customItem.width = (int) shadowNode.getLayoutWidth();
                customItem.height = (int) shadowNode.getLayoutHeight();
                customItem.measured = true;
                fillItemMetrics(customItem);
                measuredItems.add(customItem);
                if (pageMode) {
                    measuredHeight = sumItemHeights(0, count, items);
                } else {
                    accumulateItem(customItem, offsetCursor, offsets);
                    measuredHeight = offsetCursor.cursorOffset;
                }
            }
            newContentEnd = measuredHeight + measureFrom(count, buffer, measuredItems, 3);
        } else {
            // Without fixed-item mode everything is re-measured from 0 until scrollTop plus one
            // threshold is covered.
            newContentEnd = measureFrom(0, Math.max(threshold, scrollTop + threshold), measuredItems, 3);
        }
        contentEnd = newContentEnd;
        postOnUiThread(new Runnable() {
            @Override
            public void run() {
                // After applying with update type 3 the anchor is searched in the new items the
                // same way as in computeListAnchor, falling back to the last item with offset 0.
                applyItems(measuredItems, null, 3);
                int scrollOffset = 0;
                OffsetCursor anchorCursor = new OffsetCursor(0, 0);
                int[] anchorOffsets = new int[columnCount];
                int index = 0;
                int fromTop;
                while (true) {
                    int size = items.size();
                    fromTop = -1;
                    if (index >= size) {
                        index = -1;
                        break;
                    }
                    CustomItem item = items.get(index);
                    accumulateItem(item, anchorCursor, anchorOffsets);
                    if (anchorCursor.cursorOffset > scrollTop) {
                        fromTop = scrollTop - (anchorOffsets[item.stickyIndex] - item.height);
                        break;
                    }
                    index++;
                }
                if (index < 0) {
                    index = items.size() - 1;
                } else {
                    scrollOffset = fromTop;
                }
                ListCallback callback = listCallback;
                if (callback != null) {
                    callback.scrollToIndex(scrollTop, index, scrollOffset);
                }
            }
        });
    }

    private int measureFrom(int start, int maxHeight, List<CustomItem> itemList, int updateType) {
        // Resumes lane placement from the applied item at start, and forces every remaining item
        // to be measured on update type 5.
        return measureRangeInner(start, start == 0 || items.size() <= start ? 0 : items.get(start).laneIndex, maxHeight, itemList, updateType);
    }

    private int measureThreshold(int start, int maxHeight, List<CustomItem> itemList, int updateType, ViewOperation currentView) {
        // Same as measureFrom, but passes the current view operation through to
        // dispatchCustomItem.
        return traverseMeasure(start, start == 0 || items.size() <= start ? 0 : items.get(start).laneIndex, maxHeight, itemList, updateType, updateType == 5, currentView);
    }

    /**
     * Depth-first map from each node's type to the node; a later node with the same type replaces
     * an earlier one.
     */
    private void collectItemStates(LayoutNode layoutNode, Map<Integer, LayoutNode> allKeys) {
        allKeys.put(layoutNode.type, layoutNode);
        List<LayoutNode> children = layoutNode.children;
        if (children != null && children.size() > 0) {
            for (LayoutNode child : layoutNode.children) {
                collectItemStates(child, allKeys);
            }
        }
    }

    /**
     * Returns the node's own tag plus all descendant tags, or an empty set when the node is gone.
     */
    private Set<Integer> collectDescendantTags(int parentTag) {
        HashSet<Integer> tagSet = new HashSet<>();
        ShadowNode parent = reactContext.getUIImplementation().findNode(parentTag);
        if (parent == null) {
            return tagSet;
        }
        collectTags(parent, tagSet);
        return tagSet;
    }

    private void collectTags(ShadowNode node, Set<Integer> tagSet) {
        if (node == null) {
            return;
        }
        tagSet.add(node.getReactTag());
        for (int i = 0; i < node.getChildCount(); i++) {
            collectTags(node.getChildAt(i), tagSet);
        }
    }

    /**
     * Without stickyHeaderFixed a sticky header takes the key of its first child; with it, headers
     * have no key. Other nodes use their own key.
     */
    private String getItemKey(ShadowNode shadowNode) {
        if (shadowNode instanceof MSCStickyHeaderShadowNode) {
            if (!stickyHeaderFixed && shadowNode.getChildCount() > 0) {
                ShadowNode child = shadowNode.getChildAt(0);
                if (child != null) {
                    return child.getKey();
                }
            }
            return null;
        }
        return shadowNode.getKey();
    }

    /**
     * 计算sticky的渲染排除范围
     */
    private int[] computeStickyIndexes(CustomItem customItem, List<CustomItem> itemList, int visibleHeight) {
        int[] result = new int[2];
        int itemIndex = customItem.index;
        // An index outside the list gives (-1, -1); the item's index field must match its position
        // in itemList.
        if (itemIndex < 0 || itemIndex >= itemList.size()) {
            result[0] = -1;
            result[1] = -1;
            return result;
        }
        int laneIndex = customItem.stickyIndex;
        OffsetCursor cursor = new OffsetCursor(laneIndex, 0);
        int[] offsets = new int[columnCount];
        int pivot = 0;
        int end = -1;
        int start = -1;
        for (int i = itemIndex; i < itemList.size(); i++) {
            CustomItem item = itemList.get(i);
            accumulateItem(item, cursor, offsets);
            if (i == itemIndex) {
                pivot = cursor.cursorOffset;
            }
            // Example with columnCount 2 and 100-pixel full-width items, item 5 and visibleHeight
            // 250: the pivot is 100; item 8 reaches 400, 300 past the pivot, so end = 8 + 2 - 0 =
            // 10. Backward, item 2 reaches 300 past the pivot, so start = 2 - 2 - 0 = 0.
            if (cursor.cursorOffset - pivot <= visibleHeight) {
                continue;
            }
            end = i + columnCount - item.stickyIndex;
            // An end beyond the list becomes -1; a negative start candidate leaves start at -1.
            end = end < itemList.size() ? end : -1;
            break;
        }

        cursor = new OffsetCursor(laneIndex, 0);
        offsets = new int[columnCount];
        pivot = 0;
        for (int i = itemIndex; i >= 0; i--) {
            CustomItem item = itemList.get(i);
            accumulateItem(item, cursor, offsets);
            if (i == itemIndex) {
                pivot = cursor.cursorOffset;
            }
            if (cursor.cursorOffset - pivot <= visibleHeight) {
                continue;
            }
            int candidate = i - columnCount - item.stickyIndex;
            if (candidate >= 0) {
                start = candidate;
            }
            break;
        }
        result[0] = start;
        result[1] = end;
        return result;
    }

    /**
     * Returns the tag of the last child that is not a section, or -1 when there is none.
     */
    private int findLastNonSticky(ShadowNode node) {
        for (int index = node.getChildCount() - 1; index >= 0; index--) {
            ShadowNode shadowNode = node.getChildAt(index);
            if (!isSectionLike(shadowNode)) {
                return shadowNode.getReactTag();
            }
        }
        return -1;
    }

    /**
     * stickyKey is non-empty whenever hasStickyKey is set, so the key's hash is used; otherwise
     * the tag stands in.
     */
    public static int getItemHashKey(CustomItem customItem) {
        return customItem.hasStickyKey ? customItem.stickyKey.hashCode() : customItem.tag;
    }

    /**
     * False when grid mode is off. Otherwise a change is reported when gridInfo says so or the
     * grid id list differs from the last one; after that each grid node's consumeLayoutChanged is
     * called until one returns true, and later grids are not consulted once the result is true.
     */
    private boolean gridChanged() {
        if (!gridEnabled) {
            return false;
        }
        boolean changed = gridInfo.isChanged();
        List<Integer> gridNodeIds = gridInfo.gridIds();
        if (!changed && ObjectUtils.isEqual(this.gridNodeIds, gridNodeIds)) {
            changed = false;
        } else {
            changed = true;
        }
        this.gridNodeIds = gridNodeIds;
        if (!gridNodeIds.isEmpty()) {
            for (Integer gridNodeId : gridNodeIds) {
                ShadowNode shadowNode = uiImpl.findNode(gridNodeId);
                if (!(shadowNode instanceof MSCScrollGridShadowNode)) {
                    continue;
                }
                MSCScrollGridShadowNode gridShadowNode = (MSCScrollGridShadowNode) shadowNode;
                if (changed || gridShadowNode.consumeLayoutChanged()) {
                    changed = true;
                } else {
                    changed = false;
                }
            }
        }
        return changed;
    }

    private void addItemState(int tag) {
        ItemRenderState listItemState = new ItemRenderState(tag);
        preRenderStates.put(listItemState.tag, listItemState);
    }

    public void insertItem(int parentTag, int index, int domNodeTag) {
        // Throws when the tag has no shadow node.
        ShadowNode node = uiImpl.findNode(domNodeTag);
        if (node == null) {
            throw new RuntimeException("reactShadowNode is null");
        }
        if (gridEnabled) {
            gridInfo.insertGrid(node, index);
        }
        itemTags.add(index, Integer.valueOf(domNodeTag));
        final int totalCount = itemTags.size();
        // An existing render state for the tag is kept, so a re-inserted item keeps its descendant
        // tags and refresh flag.
        if (!preRenderStates.containsKey(domNodeTag)) {
            addItemState(domNodeTag);
        }
        // tagCount is updated on the UI side so computeViewport compares against the count that
        // matches the queued operations.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tagCount = totalCount;
            }
        }, uiSequenceFix);
    }

    /**
     * True when the tags span a range no wider than their count. Example: [12,13,14] gives 14 - 12
     * = 2, not above 2, so true; [12,14,20] gives 8, so false. Zero values after the first are
     * left out of the minimum and maximum, and an empty list throws.
     */
    public boolean isContinuous(List<Integer> itemTags) {
        int minIndex = itemTags.get(0).intValue();
        int maxIndex = itemTags.get(0).intValue();
        for (int i = 1; i < itemTags.size(); i++) {
            if (itemTags.get(i).intValue() < minIndex && itemTags.get(i).intValue() != 0) {
                minIndex = itemTags.get(i).intValue();
            }
            if (itemTags.get(i).intValue() > maxIndex && itemTags.get(i).intValue() != 0) {
                maxIndex = itemTags.get(i).intValue();
            }
        }
        return maxIndex - minIndex <= itemTags.size() - 1;
    }

    public void rebuildNodeTags() {
        // With the item-type switch on, nodeTagSet is not rebuilt and keeps its last contents.
        if (disableItemTypeNpeFix) {
            return;
        }
        HashSet<Integer> tagSet = new HashSet<>();
        for (int i = 0; i < rootTags.size(); i++) {
            ShadowNode node = uiImpl.findNode(rootTags.get(i).intValue());
            if (node != null) {
                collectTags(node, tagSet);
            }
        }
        nodeTagSet = tagSet;
    }

    /**
     * Merges data into the tag's stored object, creating it when missing; each key that fails is
     * printed and skipped.
     */
    public void putItemData(int tag, JSONObject data) {
        JSONObject itemData = this.itemData.get(tag);
        if (itemData == null) {
            itemData = new JSONObject();
            this.itemData.put(tag, itemData);
        }
        Iterator<String> itr = data.keys();
        while (itr.hasNext()) {
            String key = itr.next();
            try {
                itemData.put(key, data.opt(key));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns true when the tag belongs to a measured item's subtree and marks that item for
     * re-measuring. Section nodes pass the call to their children unless diffStickyHeader is on
     * and this is a top-level call; only the first matching render state is flagged.
     */
    public boolean markItemRendered(int tag, boolean fromParent) {
        ShadowNode shadowNode = uiImpl.findNode(tag);
        if (shadowNode == null) {
            return false;
        }
        if (!(diffStickyHeader && !fromParent) && isSectionLike(shadowNode)) {
            int childCount = shadowNode.getChildCount();
            boolean result = false;
            for (int i = 0; i < childCount; i++) {
                result |= markItemRendered(shadowNode.getChildAt(i).getReactTag(), true);
            }
            return result;
        }
        // Tags never measured as part of an item cannot be matched, so the call stops here.
        if (!pendingTags.contains(tag)) {
            return false;
        }
        for (ItemRenderState state : preRenderStates.values()) {
            if (state.childTags.contains(tag)) {
                state.needsRefresh = true;
                return true;
            }
        }
        return false;
    }

    /**
     * Recomputes grid mode and column count from the root children; with no root children the
     * column count falls back to 2. On any change the lane buffers are reset and the callback
     * hears notifyListTypeChange from the UI side.
     */
    public void updateLayoutMode() {
        List<Integer> rootNodeTags = rootTags;
        int columnCount = 2;
        MSCCustomScrollView.GridInfo gridInfo;
        if (pageOptimized) {
            gridInfo = new MSCCustomScrollView.GridInfo(true, 2);
        } else {
            gridInfo = new MSCCustomScrollView.GridInfo(false, 1);
        }
        if (rootNodeTags != null && rootNodeTags.size() > 0) {
            for (int i = 0; i < rootNodeTags.size(); i++) {
                int rootNodeTag = rootNodeTags.get(i).intValue();
                collectGridCount(uiImpl.findNode(rootNodeTag), gridInfo);
            }
            columnCount = gridInfo.maxColumnCount;
        }
        if (!TextUtils.equals(layoutKey, getLayoutType(gridInfo)) || columnCount != this.columnCount) {
            layoutInfo = gridInfo;
            this.columnCount = columnCount;
            this.gridInfo.setMaxColumns(columnCount);
            // Nulling forces resetScratchBuffers to allocate a lane array of the new length.
            scratchOffsets = null;
            resetScratchBuffers();
            layoutKey = getLayoutKey();
            postOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ListCallback callback = listCallback;
                    if (callback != null) {
                        callback.notifyListTypeChange();
                    }
                }
            });
        }
    }

    /**
     * Clears pre-render state for an item so it can be pre-rendered again. The item is found by
     * index; if that slot holds another tag, the list is searched by tag instead, and nothing
     * happens when it is not found.
     */
    public void recycleItem(CustomItem customItem) {
        if (!enableListPreRender) {
            return;
        }
        if (customItem == null) {
            return;
        }
        int position = customItem.index;
        if (position >= 0 && position < items.size()) {
            if (items.get(position).tag != customItem.tag) {
                for (int i = 0; i < items.size(); i++) {
                    if (items.get(i).tag == customItem.tag) {
                        items.get(i).rendered = false;
                        items.get(i).recycleCount = 4;
                        items.get(i).layoutState = null;
                        Logger10.log("MSCCustomScrollController", null,
                                "recycleItem 更新item信息--1,设置preRenderItem=null, position:",
                                position, "tag:", customItem.tag);
                        return;
                    }
                }
                return;
            }
            items.get(position).rendered = false;
            items.get(position).recycleCount = 4;
            items.get(position).layoutState = null;
            Logger10.log("MSCCustomScrollController", null,
                    "recycleItem 更新item信息,设置preRenderItem=null, position:", position, "tag:",
                    customItem.tag);
        }
    }

    /**
     * Clears render states (renderCache too unless reuseRenderItems), applies an empty list as
     * update type 4, removes the event listener and tears down each item's views. itemTags itself
     * is left as it is.
     */
    public void resetItems() {
        preRenderStates.clear();
        if (!reuseRenderItems) {
            renderCache.clear();
        }
        postOnUiThread(new Runnable() {
            @Override
            public void run() {
                tagCount = 0;
                applyItems(new ArrayList<CustomItem>(),
                        new StickyData(null, null, rootTag, true), 4);
            }
        });
        uiImpl.getEventDispatcher().removeListener(eventListener);
        for (Integer tag : itemTags) {
            int itemTag = tag;
            ShadowNode item = uiImpl.findNode(itemTag);
            if (item == null) {
                continue;
            }
            // Keyed items are passed as unmounts, so their views are removed outright instead of
            // detached first.
            dispatchNode(item, !TextUtils.isEmpty(getItemKey(item)), true);
        }
    }

    public void removeItem(int index, boolean animated) {
        // The tag at index leaves itemTags whether or not animated is set; views and state are
        // handled only when animated is true.
        final int domNodeTag = itemTags.remove(index).intValue();
        final int totalCount = itemTags.size();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tagCount = totalCount;
            }
        }, uiSequenceFix);
        if (animated) {
            if (reuseRenderItems) {
                preRenderStates.remove(Integer.valueOf(domNodeTag));
                if (gridEnabled) {
                    gridInfo.removeGrid(domNodeTag);
                }
                ShadowNode item = reactContext.getUIImplementation().findNode(domNodeTag);
                if (item == null) {
                    return;
                }
                dispatchNode(item, !TextUtils.isEmpty(getItemKey(item)), false);
            } else {
                ItemRenderState itemRenderState = preRenderStates.remove(Integer.valueOf(domNodeTag));
                if (gridEnabled) {
                    gridInfo.removeGrid(domNodeTag);
                }
                ShadowNode item = reactContext.getUIImplementation().findNode(domNodeTag);
                TrackHolder track = renderCache.get(domNodeTag);
                // The callback hears onItemRemoved right away only for an item with a cached state
                // that had no key and was not sticky.
                boolean immediately = track != null && !track.started && !track.released;
                if (item != null) {
                    removeItemViews(item, domNodeTag, null, !TextUtils.isEmpty(getItemKey(item)), false);
                } else {
                    if (track == null) {
                        return;
                    }
                    String key = track.name;
                    // When the shadow node is already gone, the tags recorded at measurement are
                    // removed instead; this needs the render state removed above to exist.
                    removeItemViews(null, domNodeTag, new HashSet<>(itemRenderState.childTags), !TextUtils.isEmpty(key), false);
                }
                renderCache.remove(Integer.valueOf(domNodeTag));
                if (enableSyncFlush && immediately) {
                    postOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ListCallback callback = listCallback;
                            if (callback != null) {
                                callback.onItemRemoved(domNodeTag);
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Main dispatch: measures items from the top, computes scroll anchors, and queues a block that
     * applies the items and updates visibility and further pre-rendering. isStart lets the first
     * call use sequenced UI blocks when sequencing is on.
     */
    public void dispatchCustomViewUpdates(boolean refresh, ViewOperation currentView, boolean isStart) {
        ShadowNode rootShadowNode = uiImpl.findNode(rootTag);
        if (rootShadowNode == null) {
            ReactErrorReporter.reportRenderMessage(reactContext, "[CustomScrollView] dispatchCustomViewUpdatesWhenBdc parentShadowNode is null.");
            return;
        }
        // A single-view update continues only when the view lies inside a measured item, and that
        // item is then re-measured.
        if (currentView != null && !markItemRendered(currentView.type, false)) {
            return;
        }
        if (useMasonry && gridEnabled) {
            gridInfo.bindConsumer((tag, info) -> collectGridInfo(this, tag, info));
        }
        final int scrollViewHeight = (int) rootShadowNode.getLayoutHeight();
        if (scrollViewHeight <= 0) {
            return;
        }
        boolean gridChanged = gridChanged();
        final int dataChangedType;
        if (currentView != null) {
            // Type 6 marks a single-view update, 5 a grid change that forces every item to be
            // measured, and 0 a plain update.
            dataChangedType = 6;
        } else if (gridChanged) {
            dataChangedType = 5;
        } else {
            dataChangedType = 0;
        }
        scrollPending = false;
        final StickyData root = new StickyData(null, null, rootTag, true);
        if (useMasonry) {
            buildStickyTree(root, root, rootTags.size(), index -> getNodeAt(this, index));
        }
        // Example: a viewport of 800 gives max(50 dp in pixels, 1600); with contentEnd 2400 the
        // threshold becomes 2400.
        int threshold = Math.max((int) Math.max(minPreRenderSize, scrollViewHeight * preRenderScale), contentEnd);
        final List<CustomItem> measuredItems = new ArrayList<>();
        int heightMeasure;
        if (currentView != null) {
            heightMeasure = measureThreshold(0, threshold, measuredItems, 6, currentView);
        } else if (!fullyRendered || gridChanged) {
            heightMeasure = measureThreshold(0, scrollViewHeight, measuredItems, dataChangedType, null);
            if (heightMeasure >= scrollViewHeight) {
                fullyRendered = true;
            }
            int lastMeasured;
            if (measuredItems.size() > 0) {
                lastMeasured = measuredItems.get(measuredItems.size() - 1).index;
            } else {
                lastMeasured = 0;
            }
            if (lastMeasured < itemTags.size() - 1) {
                // 先把首屏的结果提交上去
                final ArrayList<CustomItem> firstItems = new ArrayList<>(measuredItems);
                clipStickyRects(firstItems);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        applyItems(firstItems, root, dataChangedType);
                        pendingScrollIndex = -1;
                    }
                }, isStart && uiSequenceFix);
                // The rest is measured in place (fixed-item mode or plain), or, when sequencing is
                // on, by a new dispatch on the native-modules queue with isStart false.
                if (fixedItemMode) {
                    heightMeasure += measureFrom(lastMeasured + 1, threshold - heightMeasure, measuredItems, dataChangedType);
                } else if (uiSequenceFix) {
                    reactContext.runOnNativeModulesQueueThread(new Runnable() {
                        @Override
                        public void run() {
                            dispatchCustomViewUpdates(refresh, null, false);
                        }
                    });
                } else {
                    heightMeasure += measureRangeInner(lastMeasured + 1,
                            measuredItems.size() > 0 ? measuredItems.get(measuredItems.size() - 1).laneIndex : 0,
                            threshold - heightMeasure, measuredItems, dataChangedType);
                }
            }
        } else {
            heightMeasure = measureThreshold(0, threshold, measuredItems, dataChangedType, null);
        }
        ScrollAnchor anchor;
        // A scroll-into-view anchor takes precedence over a scroll-top one; both change flags are
        // reset once either produces an anchor.
        if (!skipGridMeasure && rootShadowNode instanceof MPScrollShadowNode) {
            MPScrollShadowNode scrollShadowNode = (MPScrollShadowNode) rootShadowNode;
            anchor = computeNodeAnchor(scrollShadowNode, heightMeasure, measuredItems.size(), measuredItems);
            if (anchor == null) {
                anchor = computeListAnchor(scrollShadowNode, heightMeasure, measuredItems.size(), measuredItems);
            }
            if (anchor != null) {
                scrollShadowNode.resetScrollIntoViewChanged();
                scrollShadowNode.resetScrollTopChanged();
                heightMeasure = anchor.anchorTop;
            }
        } else {
            anchor = null;
        }
        contentEnd = heightMeasure;
        clipStickyRects(measuredItems);
        // Removals queued after this copy is taken wait for the next dispatch.
        final List<PendingViewUpdate> pendingUpdatesCopy = new ArrayList<>(pendingUpdates);
        final ScrollAnchor finalAnchor = anchor;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ListCallback callback = listCallback;
                if (callback == null) {
                    return;
                }
                // The callback's visible-item sizes decide in applyItemUpdates which deferred
                // operations run now.
                Map<Integer, CustomItem> measured = callback.getVisibleItemsMap(measuredItems);
                applyItemUpdates(measuredItems, root, measured, dataChangedType);
                if (stickySectionFix) {
                    notifyPendingUpdates(pendingUpdatesCopy);
                }
                pendingScrollIndex = -1;
                if (viewportState == null) {
                    computeViewport(listCallback.getListVisibilityData(), scrollViewHeight, false);
                }
                if (!skipGridMeasure && finalAnchor != null) {
                    listCallback.scrollToIndex(finalAnchor.anchorBottom, finalAnchor.anchorIndex, finalAnchor.anchorOffset);
                }
                updateVisibility(scrollViewHeight, 0, false, false);
                checkPreRenderScroll(scrollViewHeight);
            }
        }, isStart && uiSequenceFix);
    }

    /**
     * Schedules a continuation measurement when the viewport bottom comes within the buffer of the
     * content end. Example: viewport 800 gives threshold 1600 and buffer 1600; with total height
     * 4000 and offset 1700, 1700 + 800 = 2500 exceeds 2400, so one is scheduled for the current
     * count.
     */
    public void checkPreRenderScroll(int scrollViewHeight) {
        if (viewportState != null && items.size() != pendingScrollIndex) {
            final int count = items.size();
            int totalHeight = viewportState.totalHeight;
            int threshold = (int) Math.max(minPreRenderSize, scrollViewHeight * preRenderScale);
            // In fixed-item mode, content shorter than one threshold is not extended here.
            if (fixedItemMode && totalHeight < threshold) {
                return;
            }
            int bufferSize = (int) Math.max(minPreRenderSize, threshold * cacheScale);
            // 距离内容底部不足缓冲区时继续测量
            if (viewportState.offset + scrollViewHeight > totalHeight - bufferSize) {
                pendingScrollIndex = count;
                reactContext.runOnNativeModulesQueueThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!disableItemTypeNpeFix && scrollPending) {
                            return;
                        }
                        dispatchScrollInner(count);
                    }
                });
            }
        }
    }

    /**
     * Empty selectors and selectors beginning with a digit are ignored; the search runs on the
     * native-modules queue.
     */
    public void scrollIntoView(String selector, double offset) {
        if (TextUtils.isEmpty(selector)) {
            return;
        }
        char first = selector.charAt(0);
        if (first >= '0' && first <= '9') {
            return;
        }
        reactContext.runOnNativeModulesQueueThread(new ScrollIntoViewTask(this, selector, offset));
    }

    /**
     * Scrolls at once when the applied items reach scrollTop plus one threshold, otherwise
     * measures more first. Example: height 800, threshold 1600, 300-pixel items and scrollTop
     * 2000: item 6 (bottom 2100) is the anchor with offset 2000 - 1800 = 200, and the walk needs
     * an item ending past 3600, the thirteenth.
     */
    public void dispatchScrollTop(final int scrollTop) {
        View parentView = reactContext.getUIImplementation().resolveView(rootTag);
        if (parentView == null) {
            ReactErrorReporter.reportRenderMessage(reactContext, "[CustomScrollView] dispatchCustomViewUpdatesWhenScrollTop parentView is null.");
            return;
        }
        int contentHeight = parentView.getHeight();
        int threshold = (int) Math.max(minPreRenderSize, contentHeight * preRenderScale);
        OffsetCursor anchorCursor = new OffsetCursor(0, 0);
        int[] anchorOffsets = new int[columnCount];
        int anchorIndex = -1;
        int scrollOffset = -1;
        boolean covered = true;
        int i = 0;
        while (true) {
            if (i >= items.size()) {
                covered = false;
                break;
            }
            CustomItem item = items.get(i);
            accumulateItem(item, anchorCursor, anchorOffsets);
            int currentBottom = anchorCursor.cursorOffset;
            if (currentBottom > scrollTop && anchorIndex < 0) {
                scrollOffset = scrollTop - (anchorOffsets[item.stickyIndex] - item.height);
                anchorIndex = i;
            }
            if (currentBottom > scrollTop + threshold) {
                break;
            }
            i++;
        }
        if (covered) {
            ListCallback callback = listCallback;
            if (callback != null) {
                callback.scrollToIndex(scrollTop, anchorIndex, scrollOffset);
            }
        } else {
            final int count = items.size();
            reactContext.runOnNativeModulesQueueThread(new Runnable() {
                @Override
                public void run() {
                    dispatchScrollTopInner(scrollTop, count);
                }
            });
        }
    }

    /** Hands each grid of the last laid-out snapshot to the consumer (the grid decoration draws them). */
    public void forEachGridView(ValueConsumer<GridViewsInfo.GridSection> consumer) {
        GridViewsInfo stateInfo = lastGridInfo;
        if (stateInfo == null) {
            return;
        }
        stateInfo.observe(consumer);
    }

    /**
     * Gives the consumer the grid node data of the last snapshot; does nothing before one exists.
     */
    public void setGridListener(ValueConsumer<GridViewsInfo.GridNodeInfo> consumer) {
        GridViewsInfo stateInfo = lastGridInfo;
        if (stateInfo == null) {
            return;
        }
        stateInfo.observe(consumer);
    }

    /**
     * Copies the map's data into the cached layout node of the first measured item whose subtree
     * holds the tag; the search stops at that item even when it has no cached node. The map must
     * be an MSCReadableMap.
     */
    public void updateItemData(int tag, ReadableMap readableMap) {
        if (readableMap == null) {
            return;
        }
        for (ItemRenderState state : preRenderStates.values()) {
            if (!state.childTags.contains(tag)) {
                continue;
            }
            TrackHolder holderItem = renderCache.get(state.tag);
            if (holderItem != null) {
                Map<Integer, LayoutNode> tracks = holderItem.tracks;
                if (tracks != null) {
                    LayoutNode layoutNode = tracks.get(tag);
                    if (layoutNode != null) {
                        JSONObject realData = ((MSCReadableMap) readableMap).getRealData();
                        Iterator<String> itr = realData.keys();
                        while (itr.hasNext()) {
                            try {
                                String key = itr.next();
                                layoutNode.meta.put(key, realData.opt(key));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
            break;
        }
    }

    public CustomItem getItem(int index) {
        if (index >= 0 && index < items.size()) {
            return items.get(index);
        }
        return null;
    }

    public int getGridItemIndex(int tag) {
        if (gridEnabled) {
            GridViewsInfo stateInfo = lastGridInfo;
            if (stateInfo != null) {
                CustomItem item = stateInfo.itemAt(tag);
                if (item == null) {
                    return -1;
                }
                return item.index;
            }
        }
        return -1;
    }

    /**
     * Returns the node from the first cached holder that indexes the tag; HashMap iteration order
     * decides which holder is checked first.
     */
    public LayoutNode findCachedNode(int tag) {
        for (TrackHolder holderItem : renderCache.values()) {
            if (holderItem != null) {
                Map<Integer, LayoutNode> tracks = holderItem.tracks;
                if (tracks != null && tracks.containsKey(tag)) {
                    return holderItem.tracks.get(tag);
                }
            }
        }
        return null;
    }

    /**
     * Sums heights from the first visible item up to itemIndex as one column, then adds offset and
     * the first item's top. Example: first position 3, itemIndex 5 and 200-pixel items give 400 +
     * offset + firstTop.
     */
    public int computeOffset(ListVisibility visibilityData, int itemIndex, int offset) {
        int result = 0;
        for (int index = visibilityData.firstPosition; index < itemIndex; index++) {
            if (index >= 0 && index < items.size()) {
                result += items.get(index).height;
            }
        }
        return result + (offset + visibilityData.firstTop);
    }

    /**
     * Scroll offset of the list: the lane bottom reached before the first visible item minus that
     * item's top. Example in one column: three 200-pixel items before it and firstTop -50 give 600
     * + 50 = 650.
     */
    public int computeStartOffset(ListVisibility visibilityData) {
        int start = visibilityData.firstPosition;
        if (start > items.size()) {
            start = items.size();
        }
        OffsetCursor cursor = new OffsetCursor(0, 0);
        int[] offsets = new int[columnCount];
        int offset = 0;
        for (int i = 0; i < start; i++) {
            CustomItem item = items.get(i);
            accumulateItem(item, cursor, offsets);
            offset = offsets[item.laneIndex];
        }
        return offset - visibilityData.firstTop;
    }

    /**
     * Computes the scroll offset, total content height and whether the end is reached, reusing
     * viewportState and the scratch buffers. atEnd needs laid-out content, a count equal to
     * tagCount, and an offset within visibleHeight + minPreRenderSize of the bottom; with total
     * 5000, visible 800 and a floor of 150 that is at least 4050.
     */
    public ViewportState computeViewport(ListVisibility visibilityData, int visibleHeight, boolean contentLaidOut) {
        if (viewportState == null) {
            viewportState = new ViewportState();
        }
        resetScratchBuffers();
        int firstVisible = visibilityData.firstPosition;
        if (firstVisible > items.size()) {
            firstVisible = items.size();
        }
        boolean isEnd = contentLaidOut && items.size() == tagCount;
        int visibleOffset = 0;
        for (int i = 0; i < items.size(); i++) {
            CustomItem item = items.get(i);
            accumulateItem(item, scratchCursor, scratchOffsets);
            if (i < firstVisible) {
                visibleOffset = scratchOffsets[item.laneIndex];
            }
        }
        ViewportState state = viewportState;
        int offset = state.offset = visibleOffset - visibilityData.firstTop;
        state.atEnd = isEnd && offset >= scratchCursor.cursorOffset - visibleHeight - minPreRenderSize;
        state.totalHeight = scratchCursor.cursorOffset;
        return state;
    }

    /**
     * Takes the queued non-batched operations for the item's subtree: live child tags in
     * fixed-item mode, otherwise the tags captured when the item was measured.
     */
    public List<UIViewOperationQueue.Operation> getRenderItems(CustomItem customItem) {
        if (fixedItemMode) {
            ItemRenderState listItemState = preRenderStates.get(customItem.tag);
            if (listItemState == null) {
                return new ArrayList<>();
            }
            return uiImpl.getOperationQueue().takeNonBatchedForTags(listItemState.childTags);
        }
        return uiImpl.getOperationQueue().takeNonBatchedForTags(customItem.preRenderTags);
    }

    /**
     * The parameter is used as a tag key. Without keepItemData, keys recorded by a user-state
     * event are left out once: with {scrollTop:120,current:2} stored and scrollTop recorded,
     * {current:2} is returned as a new object and later calls return the full stored object.
     */
    public JSONObject getItemData(int index) {
        if (keepItemData) {
            return itemData.get(index);
        }
        JSONObject jsonObject = itemData.get(index);
        if (jsonObject == null) {
            return null;
        }
        if (!pendingRemovedKeys.containsKey(index)) {
            return jsonObject;
        }
        Set<String> removedKeys = pendingRemovedKeys.get(index);
        pendingRemovedKeys.remove(Integer.valueOf(index));
        if (removedKeys == null || removedKeys.size() <= 0) {
            return jsonObject;
        }
        JSONObject newJsonObject = new JSONObject();
        Iterator<String> itr = jsonObject.keys();
        while (itr.hasNext()) {
            String key = itr.next();
            if (removedKeys.contains(key)) {
                continue;
            }
            try {
                newJsonObject.put(key, jsonObject.opt(key));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return newJsonObject;
    }

    /**
     * Hash of the item key, or the react tag when the key is empty.
     */
    public int getKeyHash(ShadowNode shadowNode) {
        String key = getItemKey(shadowNode);
        return !TextUtils.isEmpty(key) ? key.hashCode() : shadowNode.getReactTag();
    }

    /**
     * Marks grid mode and keeps the largest crossAxisCount found in grid nodes, descending only
     * into nodes whose view class is the sticky-section class.
     */
    public void collectGridCount(ShadowNode resolveShadowNode, MSCCustomScrollView.GridInfo gridInfo) {
        if (resolveShadowNode instanceof MSCScrollGridShadowNode) {
            gridInfo.isGrid = true;
            int crossAxisCount = ((MSCScrollGridShadowNode) resolveShadowNode).crossAxisCount;
            if (crossAxisCount > gridInfo.maxColumnCount) {
                gridInfo.maxColumnCount = crossAxisCount;
            }
        } else if ("MSCStickySection".equals(resolveShadowNode.getViewClass())) {
            for (int i = 0; i < resolveShadowNode.getChildCount(); i++) {
                collectGridCount(resolveShadowNode.getChildAt(i), gridInfo);
            }
        }
    }

    public static boolean isSectionLike(ShadowNode shadowNode) {
        return shadowNode instanceof MultiStickyMSCStickySectionShadowNode
                || shadowNode instanceof MSCScrollListShadowNode
                || shadowNode instanceof MSCScrollGridShadowNode;
    }

    public static ShadowNode getNodeAt(MSCCustomScrollController controller, int index) {
        return controller.uiImpl.findNode(controller.rootTags.get(index).intValue());
    }

    /**
     * Removes the item's shadow subtree and views; force is passed on as the unmount choice.
     */
    private void dispatchNode(ShadowNode item, boolean force, boolean isStatic) {
        removeItemViews(item, item.getReactTag(), null, force, isStatic);
    }

    private void postOnUiThread(Runnable runnable) {
        runOnUiThread(runnable, false);
    }

    // Package access for the tasks this controller runs on other threads (ScrollIntoViewTask).

    static boolean isAllowZeroHeight(MSCCustomScrollController controller) {
        return controller.allowZeroHeight;
    }

    static boolean isFixedItemMode(MSCCustomScrollController controller) {
        return controller.fixedItemMode;
    }

    static Map<Integer, TrackHolder> getItemStates(MSCCustomScrollController controller) {
        return controller.renderCache;
    }

    static Map<Integer, ItemRenderState> getPreRenderStates(MSCCustomScrollController controller) {
        return controller.preRenderStates;
    }

    static void fillItemMetricsFor(MSCCustomScrollController controller, CustomItem item) {
        controller.fillItemMetrics(item);
    }

    static void measureCustomItemFor(MSCCustomScrollController controller, int index, CustomItem item, int maxWidth,
            EdgeInsets insets, int updateType, ViewOperation currentView) {
        controller.dispatchCustomItem(index, item, maxWidth, insets, updateType, currentView);
    }

    static void placeItem(MSCCustomScrollController controller, CustomItem item, OffsetCursor cursor, int[] laneOffsets) {
        controller.accumulateItem(item, cursor, laneOffsets);
    }

    static int sumItemHeightsFor(MSCCustomScrollController controller, int start, int end, List<CustomItem> itemList) {
        return controller.sumItemHeights(start, end, itemList);
    }

    static void clipStickyRectsFor(MSCCustomScrollController controller, List<CustomItem> itemList) {
        controller.clipStickyRects(itemList);
    }

    static void applyItemsFor(MSCCustomScrollController controller, List<CustomItem> newItems, StickyData root, int updateType) {
        controller.applyItems(newItems, root, updateType);
    }

    static void postToUiFor(MSCCustomScrollController controller, Runnable runnable) {
        controller.postOnUiThread(runnable);
    }

    /**
     * Without a visible-size map no deferred operations run, and every changed item that needs
     * rendering is reported as a diff.
     */
    private void applyItems(List<CustomItem> newItems, StickyData root, int updateType) {
        applyItemUpdates(newItems, root == null ? new StickyData(null, null, rootTag, true) : root, null, updateType);
    }

    private int measureRangeInner(int startItemIndex, int originLaneIndex, int maxHeight, List<CustomItem> itemList, int dataChangedType) {
        // Forces every remaining item to be measured on update type 5, as measureFrom does.
        return traverseMeasure(startItemIndex, originLaneIndex, maxHeight, itemList, dataChangedType, dataChangedType == 5, null);
    }

    public boolean isNodeTag(int tag) {
        return nodeTagSet.contains(tag);
    }

    public void markScrollPending() {
        scrollPending = true;
    }

    public void resetPendingUpdates() {
        pendingUpdates = new ArrayList<>();
    }

    public boolean isPageMode() {
        return pageMode;
    }

    public boolean isSkipGridMeasure() {
        return skipGridMeasure;
    }

    public void updateVisibility(int maxHeight, int scrollDelta, boolean pendingTop, boolean forceUpdate) {
        // A pending scroll-top skips the visibility update.
        if (!pendingTop) {
            flushVisibility(maxHeight, scrollDelta, forceUpdate);
        }
    }

    public void dispatchCustomViews(boolean refresh) {
        dispatchCustomViewUpdates(refresh, null, true);
    }

    public void setListCallback(ListCallback callback) {
        listCallback = callback;
    }

    public void dispatchCustomViewsWith(boolean refresh, ViewOperation currentView) {
        dispatchCustomViewUpdates(refresh, currentView, false);
    }

    public void setColumnCount(int columnCount) {
        this.columnCount = columnCount;
    }

    public void setMinPreRenderSize(int minPreRenderSize) {
        this.minPreRenderSize = minPreRenderSize;
    }

    /**
     * Reuse needs removals to be reported synchronously and renderCache to be cleared on reset.
     */
    public boolean isReuseAllowed() {
        return !reuseRenderItems && enableSyncFlush;
    }

    public int getColumnCount() {
        return columnCount;
    }

    public int getItemCount() {
        return items.size();
    }

    public String getLayoutKey() {
        return getLayoutType(layoutInfo);
    }

    /**
     * A null summary counts as linear.
     */
    public String getLayoutType(MSCCustomScrollView.GridInfo layoutInfo) {
        if (layoutInfo == null) {
            return "linear";
        }
        return layoutInfo.isGrid ? "masonry" : "linear";
    }

    public ListNodeManager getItemBuilder() {
        return itemBuilder;
    }

    public boolean isPendingTag(int reactTag) {
        return pendingTags.contains(reactTag);
    }

    /**
     * Removal deferred in sticky-section mode: index holds the item's tag, used as the view tag,
     * tags the views to remove, and forceUpdate whether to remove without detaching first.
     */
    public static class PendingViewUpdate {
        public int index;
        public Set<Integer> tags;
        public boolean forceUpdate;

        public PendingViewUpdate(int index, Set<Integer> tags, boolean forceUpdate) {
            this.index = index;
            this.tags = tags;
            this.forceUpdate = forceUpdate;
        }
    }

    /**
     * anchorTop is the content end to store, anchorBottom the scroll position passed to
     * scrollToIndex, anchorIndex the item, and anchorOffset the offset inside that item.
     */
    private static class ScrollAnchor {
        public int anchorTop;
        public int anchorBottom;
        public int anchorIndex;
        public int anchorOffset;

        public ScrollAnchor(int top, int bottom, int index, int offset) {
            this.anchorTop = top;
            this.anchorBottom = bottom;
            this.anchorIndex = index;
            this.anchorOffset = offset;
        }
    }

    /**
     * needsRefresh starts true, so an item's first measurement always lays it out through
     * dispatchCustomItem.
     */
    static class ItemRenderState {
        public Set<Integer> childTags;
        public boolean needsRefresh;
        public int tag;

        public ItemRenderState(int tag) {
            childTags = new HashSet<>();
            needsRefresh = true;
            this.tag = tag;
        }
    }

    /**
     * Lane placement cursor: cursorIndex is the lane for the next grid item, cursorOffset the
     * bottom of the tallest lane.
     */
    static class OffsetCursor {
        public int cursorIndex;
        public int cursorOffset;

        public OffsetCursor(int index, int offset) {
            cursorIndex = index;
            cursorOffset = offset;
        }
    }

    public static class ItemInsets {
        @Expose
        public int leadingGap;
        @Expose
        public int trailingGap;
        public Rect frame;
        @Expose
        public Rect contentInsets;
        @Expose
        public Rect extraInsets;
        public int sectionIndex;
        public int sectionCount;
        /** The item's border, padding and margin widths, and the spacing after it (masonry items). */
        @Expose
        public Rect border;
        @Expose
        public Rect padding;
        @Expose
        public Rect margin;
        @Expose
        public int spacing;

        /**
         * Each one-side getter adds the content inset and the extra (margin) inset, treating a
         * null Rect as zero.
         */
        public int getBottomInset() {
            int bottom = contentInsets != null ? contentInsets.bottom : 0;
            return extraInsets != null ? bottom + extraInsets.bottom : bottom;
        }

        public int getLeftInset() {
            int left = contentInsets != null ? contentInsets.left : 0;
            return extraInsets != null ? left + extraInsets.left : left;
        }

        public int getRightInset() {
            int right = contentInsets != null ? contentInsets.right : 0;
            return extraInsets != null ? right + extraInsets.right : right;
        }

        public int getTopInset() {
            int top = contentInsets != null ? contentInsets.top : 0;
            return extraInsets != null ? top + extraInsets.top : top;
        }

        public int getExtraVertical() {
            if (extraInsets == null) {
                return 0;
            }
            return extraInsets.top + extraInsets.bottom;
        }

        /**
         * Example: content insets (24,0,24,8) and extra insets (0,4,0,4) give a new Rect
         * (24,4,24,12).
         */
        public Rect getInsetRect() {
            int left = 0, top = 0, right = 0, bottom = 0;
            if (contentInsets != null) {
                left = contentInsets.left;
                top = contentInsets.top;
                right = contentInsets.right;
                bottom = contentInsets.bottom;
            }
            if (extraInsets != null) {
                left += extraInsets.left;
                top += extraInsets.top;
                right += extraInsets.right;
                bottom += extraInsets.bottom;
            }
            return new Rect(left, top, right, bottom);
        }

        public int getHorizontalInset() {
            return getLeftInset() + getRightInset();
        }

        public int getVerticalInset() {
            return getTopInset() + getBottomInset();
        }
    }

    /**
     * One measured list entry: its size, placement, insets, sticky data, render state and
     * pre-render bookkeeping. A new instance is built on each measurement and applyItemUpdates
     * copies state over from the old instance with the same tag.
     */
    public static class CustomItem implements Cloneable {
        public CustomPreRenderItem layoutState;
        public boolean isGridChild;
        public int gridChildIndex;
        @Expose
        public int width;
        @Expose
        public int height;
        public boolean measured;
        public boolean isSticky;
        public double stickyOffset;
        public String stickyKey;
        public TrackHolder renderState;
        public TrackHolder cachedState;
        public List<UIViewOperationQueue.Operation> pendingOps;
        public Map<Integer, JSONObject> itemDataMap;
        public Set<Integer> preRenderTags;
        public boolean needsRender = false;
        public int spanCount = 1;
        /**
         * Lane the item was placed in by accumulateItem; 0 for full-width items.
         */
        @Expose
        public int stickyIndex = 0;
        public boolean clippedTop = false;
        public boolean clippedBottom = false;
        @Expose
        public SpanLocation startSpan = SpanLocation.MIDDLE;
        @Expose
        public SpanLocation endSpan = SpanLocation.MIDDLE;
        /**
         * Lane chosen for the next grid item after this one, read to resume placement from this
         * item.
         */
        public int laneIndex = 0;
        public boolean keyed = false;
        public boolean hasStickyKey = false;
        public boolean updated = false;
        public boolean visible = true;
        /**
         * Item indexes bounding the range around this item, from computeStickyIndexes; -1 when
         * unbounded.
         */
        public int stickyStart = -1;
        public int stickyEnd = -1;
        public boolean rendered = false;
        public boolean pendingRecycle = false;
        /**
         * Set by recycleItem and carried across applies; reset to 0 when the item is diffed.
         */
        public int recycleCount = 0;
        public int tag;
        /**
         * Position in itemTags when the item was measured.
         */
        @Expose
        public int index;
        @Expose
        public ItemInsets insets;

        public CustomItem(int tag, int index) {
            this.tag = tag;
            this.index = index;
            insets = new ItemInsets();
        }

        @Override
        public String toString() {
            return "CustomItem(" + hashCode() + "){tag=" + tag + ", index=" + index + "}";
        }
    }

    /**
     * Result of computeViewport: scroll offset of the list, total laid-out height, and whether the
     * end has been reached.
     */
    public static class ViewportState {
        public int offset;
        public int totalHeight;
        public boolean atEnd;
    }

    /**
     * Supplies the child at an index to buildStickyTree, letting the same walk run over root tags
     * and over a section's children.
     */
    public interface NodeProvider {
        ShadowNode get(int index);
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface DataChangedType {
    }
}

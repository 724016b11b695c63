/*
 * Runs property animations on native views, grouped by NativeViewHierarchyManager and then by view
 * tag. dispatchCommandArray adds time-driven TimelineAnimator entries, which onAnimationFrame
 * advances every frame. dispatchEvent adds scroll-driven TimelineInterpolator entries, which are
 * recomputed whenever an onScroll event arrives from their scroll source. The first time a view is
 * animated, its opacity, scale, translation and rotation are captured in stylesByManager.
 * dispatchCommand later removes a tag's entries and sends a style built from those captured
 * values. Every computed style goes through dispatchViewUpdate, which for lazy scroll view items
 * also stores the data with the item's controller.
 */
package unnamed;

import android.view.View;

import com.meituan.msc.config.MSCRenderPageConfig;
import com.meituan.msc.jse.bridge.Arguments;
import com.meituan.msc.jse.bridge.MSCReadableMap;
import com.meituan.msc.jse.bridge.MSCWritableMap;
import com.meituan.msc.jse.bridge.ReactContext;
import com.meituan.msc.jse.bridge.ReadableArray;
import com.meituan.msc.jse.bridge.ReadableMap;
import com.meituan.msc.jse.bridge.UiThreadUtil;
import com.meituan.msc.jse.bridge.WritableArray;
import com.meituan.msc.jse.bridge.WritableMap;
import com.meituan.msc.mmpviews.lazyload.LazyLoadScrollView;
import com.meituan.msc.mmpviews.scroll.custom.manager.MSCCustomScrollController;
import com.meituan.msc.uimanager.NativeViewHierarchyManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ScrollAnimatedNodesManager extends ViewCommandHandler {
    /**
     * When a Robust patch is installed here, each method forwards its arguments to the patch
     * instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * One animation attached to one view; several can exist per tag, kept in insertion order in
     * that tag's list.
     */
    public static class NodeEntry {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * View tag of the animated view. config.r, by contrast, holds the tag of the scroll
         * source.
         */
        public int tag;
        /**
         * Scroll timeline settings; null for time-driven entries, and the scroll listener skips
         * entries whose config is null.
         */
        public TimelineInterpolator.TimelineRange config;
        /**
         * The int argument given to addAnimatedNode, which is also handed to the animator's
         * constructor.
         */
        public int position;
        public NativeViewHierarchyManager manager;
        /**
         * A TimelineInterpolator for scroll-driven entries, a TimelineAnimator for time-driven
         * ones.
         */
        public PropertyAnimator node;
    }

    /**
     * Returning true stops the walk over the current tag's list only; other tags and other
     * managers are still visited.
     */
    public interface EntryVisitor {
        boolean visit(NativeViewHierarchyManager manager, NodeEntry entry);
    }

    /**
     * Entries per manager, then per animated view tag; the weak keys let a discarded manager's
     * entries drop away without explicit cleanup.
     */
    public WeakHashMap<NativeViewHierarchyManager, Map<Integer, List<NodeEntry>>> nodesByManager;
    /**
     * Style of each view captured before its first animation, per manager and tag. These values
     * stay after dispatchCommand clears a tag, so a later animation on the same view reuses the
     * first capture.
     */
    public WeakHashMap<NativeViewHierarchyManager, Map<Integer, TransformValues>> stylesByManager;
    /**
     * Stays null when the constructor gets an incomplete context, which turns off the lazy scroll
     * view handling in dispatchViewUpdate and dispatchCommand.
     */
    public ScrollViewManager2 animatedNodesManager;

    static {
        com.meituan.android.paladin.a.c(-6261194387226722876L);
    }

    /**
     * Returns the identity transform [{scale:[1,1]},{translate:[0,0]},{rotate:0}], which
     * dispatchCommand uses when a cached item has no transform. On JSONException the partly filled
     * array is returned.
     */
    public static JSONArray createDefaultTransform() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 9657135)) {
            return (JSONArray) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 9657135);
        }
        JSONArray jSONArray = new JSONArray();
        try {
            JSONArray jSONArray2 = new JSONArray();
            jSONArray2.put(1);
            jSONArray2.put(1);
            JSONArray jSONArray3 = new JSONArray();
            jSONArray3.put(0);
            jSONArray3.put(0);
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("scale", jSONArray2);
            JSONObject jSONObject2 = new JSONObject();
            jSONObject2.put("translate", jSONArray3);
            JSONObject jSONObject3 = new JSONObject();
            jSONObject3.put("rotate", 0);
            jSONArray.put(jSONObject);
            jSONArray.put(jSONObject2);
            jSONArray.put(jSONObject3);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jSONArray;
    }

    /**
     * Both maps are created before the context checks. A manager built from a null or incomplete
     * context therefore still accepts entries but has no scroll listener, and its scroll-driven
     * entries update only when they are added.
     */
    public ScrollAnimatedNodesManager(ReactContext reactContext) {
        Object[] objArr = {reactContext};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 16096276)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 16096276);
            return;
        }
        this.nodesByManager = new WeakHashMap<>();
        this.stylesByManager = new WeakHashMap<>();
        if (reactContext == null || reactContext.getUIManagerModule() == null || reactContext.getUIManagerModule().getEventDispatcher() == null) {
            return;
        }
        this.animatedNodesManager = reactContext.getUIManagerModule().getUIImplementation().getScrollViewManager(reactContext);
        // Every onScroll event walks all entries and recomputes those whose scroll source tag
        // (config.r) matches the event's view. The visitor always returns false, so several
        // entries on the same view are all updated.
        reactContext.getUIManagerModule().getEventDispatcher().addListener(new EventDispatchListener() {
            @Override
            public void onEventDispatch(RenderEvent renderEvent) {
                if (!renderEvent.getEventName().equals("onScroll")) {
                    return;
                }
                final int viewTag = renderEvent.getViewTag();
                ScrollAnimatedNodesManager.iterateEntries(ScrollAnimatedNodesManager.this, new EntryVisitor() {
                    @Override
                    public boolean visit(NativeViewHierarchyManager manager, NodeEntry entry) {
                        TimelineInterpolator.TimelineRange timelineRange;
                        if (entry != null && (timelineRange = entry.config) != null && timelineRange.r == viewTag) {
                            ScrollAnimatedNodesManager.updateEntry(ScrollAnimatedNodesManager.this, manager, entry);
                            return false;
                        }
                        return false;
                    }
                });
            }
        });
    }

    /**
     * Applies a computed style to view tag i; a null manager or null map does nothing.
     */
    public void dispatchViewUpdate(NativeViewHierarchyManager nativeViewHierarchyManager, int i, WritableMap writableMap) {
        Object[] objArr = {nativeViewHierarchyManager, new Integer(i), writableMap};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14827127)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14827127);
        } else if (nativeViewHierarchyManager == null || writableMap == null) {
        } else {
            ScrollViewManager2 scrollViewManager2 = this.animatedNodesManager;
            // For an item of a lazy scroll view, the properties are applied only while its view is
            // attached, and the raw map is stored with the controller whenever one is found. The
            // cast requires writableMap to be an MSCWritableMap.
            if (scrollViewManager2 != null && scrollViewManager2.isLazyScrollView(i)) {
                View view = nativeViewHierarchyManager.getViewForTag(i);
                boolean isAttachedToWindow = view != null ? view.isAttachedToWindow() : false;
                if (isAttachedToWindow) {
                    nativeViewHierarchyManager.updateProperties(i, "", new ViewConfig(writableMap));
                }
                MSCCustomScrollController findController = this.animatedNodesManager.findController(i);
                if (findController == null) {
                    return;
                }
                findController.putItemData(i, ((MSCWritableMap) writableMap).getRealData());
                return;
            }
            nativeViewHierarchyManager.updateProperties(i, "", new ViewConfig(writableMap));
        }
    }

    /**
     * Visits every entry of every live manager, skipping null keys and null or empty tag lists. A
     * true result from the visitor breaks only the inner loop over one tag's list.
     */
    private void forEachEntry(EntryVisitor entryVisitor) {
        Object[] objArr = {entryVisitor};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13890834)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13890834);
            return;
        }
        Iterator<Map.Entry<NativeViewHierarchyManager, Map<Integer, List<NodeEntry>>>> it = this.nodesByManager.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<NativeViewHierarchyManager, Map<Integer, List<NodeEntry>>> next = it.next();
            NativeViewHierarchyManager key = next.getKey();
            Map<Integer, List<NodeEntry>> value = next.getValue();
            if (key != null && value != null) {
                for (Map.Entry<Integer, List<NodeEntry>> entry : value.entrySet()) {
                    List<NodeEntry> value2 = entry.getValue();
                    if (value2 != null && value2.size() > 0) {
                        Iterator<NodeEntry> it2 = value2.iterator();
                        while (it2.hasNext()) {
                            if (entryVisitor.visit(key, it2.next())) {
                                break;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Reads the current scroll offset of the entry's scroll source view (config.r), converts it
     * with PixelUtil2.toDipFromPixel and passes it to the entry's interpolator. The entry must
     * have a non-null config.
     */
    private void notifyScrollPosition(NativeViewHierarchyManager nativeViewHierarchyManager, NodeEntry nodeEntry) {
        Object[] objArr = {nativeViewHierarchyManager, nodeEntry};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8469152)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8469152);
            return;
        }
        int intValue;
        if (nodeEntry == null) {
            return;
        }
        View view = nativeViewHierarchyManager.getViewForTag(nodeEntry.config.r);
        if (view == null) {
            return;
        }
        // v holds the orientation: 1 is vertical (scrollTop), 0 is horizontal (scrollLeft).
        int i = nodeEntry.config.v;
        // An offset of -1 means there is no usable reading: a ScrollHost whose orientation differs
        // from v, a LazyLoadScrollView asked for horizontal scrolling, or any other view type. In
        // each of these cases nothing is dispatched.
        if (view instanceof ScrollHost) {
            ScrollHost scrollableView = (ScrollHost) view;
            if (scrollableView.getOrientation() != i) {
                intValue = -1;
            } else {
                intValue = i == 1 ? scrollableView.getScrollTop() : scrollableView.getScrollLeft();
            }
        } else if (!(view instanceof LazyLoadScrollView) || i != 1) {
            intValue = -1;
        } else {
            intValue = ((LazyLoadScrollView) view).getComputeScrollY();
        }
        if (intValue < 0) {
            return;
        }
        // The dp value is cast to int, so a result such as 120.7 becomes 120 before it reaches
        // toWritableMap.
        int scrollOffset = (int) PixelUtil2.toDipFromPixel(intValue);
        WritableMap writableMap = nodeEntry.node.toWritableMap(scrollOffset);
        if (writableMap == null) {
            return;
        }
        dispatchViewUpdate(nativeViewHierarchyManager, nodeEntry.tag, writableMap);
    }

    /**
     * Asserts it is on the UI thread. In each tag's list it skips interpolator entries, advances
     * only the first TimelineAnimator and then stops. With a list [interpolator, animatorA,
     * animatorB], only animatorA gets this frame, and animatorB is reached only after animatorA's
     * entry leaves the list, which the callback set in addAnimatedNode does.
     */
    @Override
    public void onAnimationFrame(final long frameTimeNanos) {
        Object[] objArr = {new Long(frameTimeNanos)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2115165)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2115165);
            return;
        }
        UiThreadUtil.assertOnUiThread();
        forEachEntry(new EntryVisitor() {
            @Override
            public boolean visit(NativeViewHierarchyManager manager, NodeEntry entry) {
                PropertyAnimator animator = entry.node;
                if (animator instanceof TimelineAnimator) {
                    WritableMap writableMap = animator.toWritableMap(frameTimeNanos);
                    if (writableMap == null) {
                        return true;
                    }
                    ScrollAnimatedNodesManager.this.dispatchViewUpdate(manager, entry.tag, writableMap);
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Adds time-driven entries: the null range selects the TimelineAnimator branch of
     * addAnimatedNode, and varargsInvoker becomes the completion callback.
     */
    @Override
    public void dispatchCommandArray(ReactContext reactContext, NativeViewHierarchyManager nativeViewHierarchyManager, ReadableArray readableArray, ReadableArray readableArray2, int i, VarargsInvoker varargsInvoker) {
        Object[] objArr = {reactContext, nativeViewHierarchyManager, readableArray, readableArray2, new Integer(i), varargsInvoker};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12278724)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12278724);
        } else {
            addAnimatedNode(reactContext, nativeViewHierarchyManager, readableArray, readableArray2, i, null, varargsInvoker);
        }
    }

    /**
     * Adds scroll-driven entries only when jSONObject has all four keys scrollSourceTag,
     * startScrollOffset, endScrollOffset and timeRange; otherwise the call is silently ignored.
     * Any orientation other than "horizontal", including a missing one, yields vertical.
     */
    @Override
    public void dispatchEvent(ReactContext reactContext, NativeViewHierarchyManager nativeViewHierarchyManager, ReadableArray readableArray, ReadableArray readableArray2, int i, JSONObject jSONObject) {
        Object[] objArr = {reactContext, nativeViewHierarchyManager, readableArray, readableArray2, new Integer(i), jSONObject};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7298588)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7298588);
            return;
        }
        if (jSONObject != null && jSONObject.has("scrollSourceTag") && jSONObject.has("startScrollOffset")
                && jSONObject.has("endScrollOffset") && jSONObject.has("timeRange")) {
            TimelineInterpolator.TimelineRange timelineRange = new TimelineInterpolator.TimelineRange();
            timelineRange.r = jSONObject.optInt("scrollSourceTag");
            // 1 for vertical scrolling, 0 for horizontal
            timelineRange.v = !"horizontal".equals(jSONObject.optString("orientation")) ? 1 : 0;
            timelineRange.start = (int) NumberParser.parse(jSONObject.opt("startScrollOffset"));
            timelineRange.end = (int) NumberParser.parse(jSONObject.opt("endScrollOffset"));
            timelineRange.scale = (int) NumberParser.parse(jSONObject.opt("timeRange"));
            addAnimatedNode(reactContext, nativeViewHierarchyManager, readableArray, readableArray2, i, timelineRange, null);
        }
    }

    /**
     * Clears the entries of every tag in readableArray and updates each view through
     * dispatchViewUpdate. The style comes from TransformInterpolator.buildStyleMap, built from
     * readableMap and the captured values. varargsInvoker runs once after the loop, or right away
     * when the manager never had entries; only in the first case does the method assert it is on
     * the UI thread.
     */
    @Override
    public void dispatchCommand(ReactContext reactContext, NativeViewHierarchyManager nativeViewHierarchyManager, ReadableArray readableArray, ReadableMap readableMap, VarargsInvoker varargsInvoker) {
        WritableMap writableMap;
        Object[] objArr = {reactContext, nativeViewHierarchyManager, readableArray, readableMap, varargsInvoker};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8882292)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8882292);
        } else if (nativeViewHierarchyManager == null || readableArray == null) {
        } else {
            // When nothing was ever added for this manager, varargsInvoker runs and the method
            // returns.
            Map<Integer, List<NodeEntry>> map = this.nodesByManager.get(nativeViewHierarchyManager);
            if (map == null) {
                varargsInvoker.invoke();
                return;
            }
            Map<Integer, TransformValues> map2 = this.stylesByManager.get(nativeViewHierarchyManager);
            UiThreadUtil.assertOnUiThread();
            for (int i = 0; i < readableArray.size(); i++) {
                int i2 = readableArray.getInt(i);
                ScrollViewManager2 scrollViewManager2 = this.animatedNodesManager;
                // Lazy scroll view items are handled from the controller's cached node; without a
                // cached node or its meta, the tag is skipped and its entries are kept.
                if (scrollViewManager2 != null && scrollViewManager2.isLazyScrollView(i2)) {
                    MSCCustomScrollController findController = this.animatedNodesManager.findController(i2);
                    LayoutNode findCachedNode = findController == null ? null : findController.findCachedNode(i2);
                    if (findCachedNode == null || findCachedNode.meta == null) {
                        continue;
                    } else {
                        View view = nativeViewHierarchyManager.getViewForTag(i2);
                        boolean isAttachedToWindow = view != null ? view.isAttachedToWindow() : false;
                        JSONObject jSONObject = findCachedNode.meta;
                        // Builds the item's final style from the cached meta, defaulting opacity
                        // to 1 and transform to the identity. For example, meta {opacity:0.5}
                        // yields {opacity:0.5, transform:createDefaultTransform()}.
                        JSONObject jSONObject2 = new JSONObject();
                        try {
                            if (jSONObject.has("opacity")) {
                                jSONObject2.put("opacity", jSONObject.opt("opacity"));
                            } else {
                                jSONObject2.put("opacity", 1);
                            }
                            if (jSONObject.has("transform")) {
                                jSONObject2.put("transform", jSONObject.opt("transform"));
                            } else {
                                jSONObject2.put("transform", createDefaultTransform());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (isAttachedToWindow) {
                            nativeViewHierarchyManager.updateProperties(i2, "", new ViewConfig(new MSCReadableMap(jSONObject2)));
                        }
                        // findController is non-null here, because otherwise findCachedNode would
                        // have been null and the tag skipped.
                        findController.putItemData(i2, jSONObject2);
                        // Unless MSCRenderPageConfig.o0 returns true for this page id, app id and
                        // page path, the lazy item stops here and keeps its entries. When it
                        // returns true, the item also goes through the removal and style update
                        // below.
                        if (!MSCRenderPageConfig.o0(reactContext.getRuntimeDelegate().getPageId(), reactContext.getRuntimeDelegate().getAppId(), reactContext.getRuntimeDelegate().getPagePath())) {
                            continue;
                        }
                    }
                }
                // Removing the tag's whole list drops every entry on that view, time-driven and
                // scroll-driven alike; the captured style in map2 is left in place.
                map.remove(Integer.valueOf(i2));
                if (map2 == null) {
                    writableMap = null;
                } else {
                    writableMap = TransformInterpolator.buildStyleMap(readableMap, map2.get(Integer.valueOf(i2)));
                }
                // A null style, for instance when map2 is null, is logged and reported as a
                // missing view.
                if (writableMap != null) {
                    dispatchViewUpdate(nativeViewHierarchyManager, i2, writableMap);
                } else {
                    Logger11.log("[MSCAnimatedNodesManager]", "clearAnimatedNode...Trying to resolve view with tag " + i2 + " which doesn't exist");
                    ReactErrorReporter.reportRenderMessage(reactContext, "[MSCAnimatedNodesManager] clearAnimatedNode can't find view.");
                }
            }
            varargsInvoker.invoke();
        }
    }

    /**
     * Creates one entry per tag in readableArray, all sharing readableArray2, i and timelineRange.
     * A null manager or null array leaves everything untouched and runs no callback. The
     * per-manager maps are created on first use.
     */
    public void addAnimatedNode(ReactContext reactContext, final NativeViewHierarchyManager nativeViewHierarchyManager, ReadableArray readableArray, ReadableArray readableArray2, int i, TimelineInterpolator.TimelineRange timelineRange, final VarargsInvoker varargsInvoker) {
        Object[] objArr = {reactContext, nativeViewHierarchyManager, readableArray, readableArray2, new Integer(i), timelineRange, varargsInvoker};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2877279)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2877279);
        } else if (nativeViewHierarchyManager == null || readableArray == null || readableArray2 == null) {
        } else {
            Map<Integer, List<NodeEntry>> map = this.nodesByManager.get(nativeViewHierarchyManager);
            if (map == null) {
                map = new HashMap<>();
                this.nodesByManager.put(nativeViewHierarchyManager, map);
            }
            Map<Integer, TransformValues> map2 = this.stylesByManager.get(nativeViewHierarchyManager);
            if (map2 == null) {
                map2 = new HashMap<>();
                this.stylesByManager.put(nativeViewHierarchyManager, map2);
            }
            for (int i2 = 0; i2 < readableArray.size(); i2++) {
                final int i3 = readableArray.getInt(i2);
                // The style is captured only once per view, on its first animation, so it reflects
                // the view as it was before any animation. A missing view is logged and reported,
                // but its entry is still added.
                if (!map2.containsKey(i3)) {
                    View view = nativeViewHierarchyManager.getViewForTag(i3);
                    if (view != null) {
                        // remember the view's current style so it can be restored later
                        TransformValues transformValues2 = new TransformValues();
                        double alpha = view.getAlpha();
                        transformValues2.opacity = alpha;
                        WritableArray createArray = Arguments.createArray();
                        createArray.pushDouble(view.getScaleX());
                        createArray.pushDouble(view.getScaleY());
                        transformValues2.scale = createArray;
                        WritableArray createArray2 = Arguments.createArray();
                        createArray2.pushDouble(view.getTranslationX());
                        createArray2.pushDouble(view.getTranslationY());
                        transformValues2.translate = createArray2;
                        double rotation = view.getRotation();
                        transformValues2.rotate = rotation;
                        map2.put(Integer.valueOf(i3), transformValues2);
                    } else {
                        Logger11.log("[MSCAnimatedNodesManager]", "createAnimatedNode...Trying to resolve view with tag " + i3 + " which doesn't exist");
                        ReactErrorReporter.reportRenderMessage(reactContext, "[MSCAnimatedNodesManager] createAnimatedNode can't find view.");
                    }
                }
                final NodeEntry nodeEntry = new NodeEntry();
                nodeEntry.tag = i3;
                nodeEntry.manager = nativeViewHierarchyManager;
                nodeEntry.position = i;
                nodeEntry.config = timelineRange;
                List<NodeEntry> list = map.get(Integer.valueOf(i3));
                if (list == null) {
                    list = new ArrayList<>();
                    map.put(Integer.valueOf(i3), list);
                }
                // A scroll-driven entry is applied at once from the current scroll position, so
                // the view matches it before the next scroll event.
                if (timelineRange != null) {
                    nodeEntry.node = new TimelineInterpolator(readableArray2, i, timelineRange);
                    list.add(nodeEntry);
                    notifyScrollPosition(nativeViewHierarchyManager, nodeEntry);
                } else {
                    // The callback removes this entry from its tag list and then runs the caller's
                    // varargsInvoker. That invoker is shared by every tag in readableArray, so it
                    // runs each time one of their callbacks fires. varargsInvoker is used only on
                    // this branch, which is why dispatchEvent can pass null.
                    final List<NodeEntry> list2 = list;
                    nodeEntry.node = new TimelineAnimator(readableArray2, i, new VarargsInvoker() {
                        @Override
                        public void invoke(Object... objArr2) {
                            list2.remove(nodeEntry);
                            varargsInvoker.invoke();
                        }
                    });
                    list.add(nodeEntry);
                }
            }
        }
    }

    /**
     * Static bridge that the scroll listener uses to reach the private notifyScrollPosition.
     */
    public static void updateEntry(ScrollAnimatedNodesManager scrollAnimatedNodesManager, NativeViewHierarchyManager nativeViewHierarchyManager, NodeEntry nodeEntry) {
        scrollAnimatedNodesManager.notifyScrollPosition(nativeViewHierarchyManager, nodeEntry);
    }

    /**
     * Static bridge that the scroll listener uses to reach the private forEachEntry.
     */
    public static void iterateEntries(ScrollAnimatedNodesManager scrollAnimatedNodesManager, EntryVisitor entryVisitor) {
        scrollAnimatedNodesManager.forEachEntry(entryVisitor);
    }
}

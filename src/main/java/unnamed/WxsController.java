/*
 * Connects WXS scripts attached to rendered views with a JavaScript runtime. Views register their
 * WXS handler tables, and matching render events and prop changes are sent as "WxsJSBridge.invoke"
 * calls; style strings written by scripts are cascaded through the native CSS parser and applied
 * to views. The first registration lazily calls initJsInstance, which installs the event listener
 * and fetches a JS instance; while none is available, calls are queued in pendingTasks until
 * envReadyCallback replays them. After bindBlinkManager, events and prop changes go to the
 * BlinkNodeManager instead, and destroy stops public entry points, clears state and notifies the
 * JS side.
 */
package unnamed;

import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.android.msc.csslib.CSSParserNative;
import com.meituan.android.msc.csslib.RenderStyleWrapper;
import com.meituan.android.paladin.Paladin;
import com.meituan.msc.blink.BlinkNodeManager;
import com.meituan.msc.config.MSCRenderConfig;
import com.meituan.msc.config.MSCRenderPageConfig;
import com.meituan.msc.config.MSCRenderRealtimeConfig;
import com.meituan.msc.jse.bridge.ConversionUtil;
import com.meituan.msc.jse.bridge.IRuntimeDelegate;
import com.meituan.msc.jse.bridge.JSInstance;
import com.meituan.msc.jse.bridge.MSCReadableMap;
import com.meituan.msc.jse.bridge.MSCWritableArray;
import com.meituan.msc.jse.bridge.MSCWritableMap;
import com.meituan.msc.jse.bridge.ReactContext;
import com.meituan.msc.jse.bridge.ReadableMap;
import com.meituan.msc.jse.bridge.UiThreadUtil;
import com.meituan.msc.modules.update.UpdateManager2;
import com.meituan.msc.mmpviews.scroll.custom.manager.MSCCustomScrollController;
import com.meituan.msc.uimanager.NativeViewHierarchyManager;
import com.meituan.msc.uimanager.UIImplementation;
import com.meituan.msc.uimanager.UIManagerModule;
import com.meituan.msc.uimanager.wxs.WxsWrappedShadowNode;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds WXS state for one page context. wxsViewStates and pendingTasks are plain collections with
 * no locking; the code reaches them through UI-thread paths (runOnUiThread runnables, the
 * UI-thread check in dispatchEventInner, destroy).
 */
public class WxsController {
    /**
     * Patch hook: when PatchProxy.isSupport reports a redirect for a method's id, that method
     * hands its arguments to accessDispatch and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Read by cascadeStyle when checkLayoutKeys is set: a cascaded entry flagged needLayout counts
     * as a layout change only if one of its keys is in this list.
     */
    public static final List<String> layoutStyleKeys;
    public ReactContext reactContext;
    /**
     * Looked up by view tag in sendScrollProps and notifyScrollStatus to reach the scroll
     * controller that owns a view.
     */
    public ScrollViewManager2 customScrollManager;
    /**
     * Null until initJsInstance or envReadyCallback assigns it, and null again after
     * destroyInternal; while null, outgoing calls are queued in pendingTasks.
     */
    public JSInstance jsInstance;
    /**
     * Keyed by view id. Entries are added by registerViewState, given an owner by updateOwnerTag,
     * read during event and prop dispatch, and cleared by destroyInternal.
     */
    public SparseArray<WxsViewState> wxsViewStates;
    /**
     * Work waiting for a JS instance; envReadyCallback runs the entries in insertion order and
     * then empties the list.
     */
    public ArrayList<Runnable> pendingTasks;
    /**
     * Guards initJsInstance so the listener registration and instance lookup happen once.
     */
    public volatile boolean initialized;
    /**
     * Guards registerEventListener so the dispatcher gets at most one listener from this
     * controller.
     */
    public volatile boolean eventListenerAdded;
    /**
     * When true, touch dispatch skips registered ancestors whose wxsProps lack the event name;
     * when false, the nearest registered ancestor is chosen even if it has no handler.
     */
    public boolean checkPageKeys;
    /**
     * Passed as checkLayoutKeys on the synchronous setStyle path; the async path always passes
     * false.
     */
    public boolean cascadeEnabled;
    /**
     * Set by destroyInternal and read through isDestroyed by the public entry points, which then
     * log and return early.
     */
    public volatile boolean destroyed;
    public Runnable envReadyCallback;
    /**
     * Computed once in the constructor; gates registerViewState, updateOwnerTag and the callback
     * setup in bindBlinkManager.
     */
    public boolean wxsEnabled;
    /**
     * Boxed so null can mean "not computed yet"; isRenderPageEnabled fills it on first use.
     */
    public Boolean renderPageEnabled;
    /**
     * Set by bindBlinkManager and never cleared here; once true, dispatchEventInner and
     * onPropChanged route to the BlinkNodeManager.
     */
    public boolean blinkMode;

    /**
     * Per-view WXS record, built on the UI thread by registerViewState.
     */
    public static class WxsViewState {
        public static ChangeQuickRedirect changeQuickRedirect;
        public int viewId;
        public String tagName;
        /**
         * Compared with ownerViewId in sendEventToJs: when they are equal, the page path is sent
         * as funcPath.
         */
        public int rootViewId;
        /**
         * Maps event names, and "change:<prop>" keys for prop observers, to handler names.
         * dispatchEvent sends an event only when its name is a key here.
         */
        public JSONObject wxsProps;
        public JSONObject dataset;
        /**
         * Stays 0 until updateOwnerTag sets it from the props' "ownerMscTag".
         */
        public int ownerViewId;
        /**
         * The owner view's wxs_css_is tag. updateOwnerTag sets it, or sendEventToJs fills it on
         * demand; while it is null, sendEventToJs looks it up again on each event.
         */
        public String cssFuncPath;
        /**
         * Filled with optString, so a missing key gives an empty string; readers use
         * TextUtils.isEmpty, so empty and absent are treated alike.
         */
        public String wxsFuncPath;
    }

    static {
        Paladin.record(6039987626376472819L);
        // style keys whose change requires a new layout pass
        String[] strArr = new String[29];
        strArr[0] = RenderStyleWrapper.TransformKey.Width.key();
        strArr[1] = RenderStyleWrapper.TransformKey.MinWidth.key();
        strArr[2] = RenderStyleWrapper.TransformKey.MaxWidth.key();
        strArr[3] = RenderStyleWrapper.TransformKey.Height.key();
        strArr[4] = RenderStyleWrapper.TransformKey.MinHeight.key();
        strArr[5] = RenderStyleWrapper.TransformKey.MaxHeight.key();
        strArr[6] = RenderStyleWrapper.TransformKey.PaddingLeft.key();
        strArr[7] = RenderStyleWrapper.TransformKey.PaddingRight.key();
        strArr[8] = RenderStyleWrapper.TransformKey.PaddingTop.key();
        strArr[9] = RenderStyleWrapper.TransformKey.PaddingBottom.key();
        strArr[10] = RenderStyleWrapper.TransformKey.MarginLeft.key();
        strArr[11] = RenderStyleWrapper.TransformKey.MarginRight.key();
        strArr[12] = RenderStyleWrapper.TransformKey.MarginTop.key();
        strArr[13] = RenderStyleWrapper.TransformKey.MarginBottom.key();
        strArr[14] = RenderStyleWrapper.TransformKey.FlexGrow.key();
        strArr[15] = RenderStyleWrapper.TransformKey.FlexShrink.key();
        strArr[16] = RenderStyleWrapper.TransformKey.FlexBasis.key();
        strArr[17] = RenderStyleWrapper.TransformKey.FlexDirection.key();
        strArr[18] = RenderStyleWrapper.TransformKey.FlexWrap.key();
        strArr[19] = RenderStyleWrapper.TransformKey.AlignContent.key();
        strArr[20] = RenderStyleWrapper.TransformKey.AlignItems.key();
        strArr[21] = RenderStyleWrapper.TransformKey.JustifyContent.key();
        strArr[22] = RenderStyleWrapper.TransformKey.AlignSelf.key();
        strArr[23] = RenderStyleWrapper.TransformKey.Position.key();
        strArr[24] = RenderStyleWrapper.TransformKey.Top.key();
        strArr[25] = RenderStyleWrapper.TransformKey.Left.key();
        strArr[26] = RenderStyleWrapper.TransformKey.Bottom.key();
        strArr[27] = RenderStyleWrapper.TransformKey.Right.key();
        strArr[28] = RenderStyleWrapper.TransformKey.ZIndex.key();
        // Arrays.asList yields a fixed-size list over the array; contains does a linear scan of
        // the 29 keys for each key tested in cascadeStyle.
        layoutStyleKeys = Arrays.asList(strArr);
    }

    /**
     * Builds the empty state and envReadyCallback before the null check, then throws
     * RuntimeException when reactContext is null. Because of that, every later method can assume
     * reactContext is set. WXS is enabled only when the runtime delegate provides a WxsBridge
     * module and that module reports it is enabled.
     */
    public WxsController(ReactContext reactContext, UIImplementation uiImplementation, ScrollViewManager2 customScrollManager2) {
        Object[] objArr = {reactContext, uiImplementation, customScrollManager2};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13838636)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13838636);
            return;
        }
        this.wxsViewStates = new SparseArray<>();
        this.pendingTasks = new ArrayList<>();
        this.destroyed = false;
        // Fires once: it asserts the UI thread, unregisters itself, and takes the main-thread JS
        // instance. jsInstance is assigned before the queued tasks run, because each queued
        // runnable reads WxsController.this.jsInstance when it runs rather than when it was
        // queued.
        this.envReadyCallback = new Runnable() {
            public void run() {
                UiThreadUtil.assertOnUiThread();
                WxsController.this.reactContext.getRuntimeDelegate().reportMessage("WXS mJsInstance is ready");
                WxsController.this.reactContext.getRuntimeDelegate().unregisterOnWxsEnvReadyCallback(this);
                WxsController wxsController = WxsController.this;
                wxsController.jsInstance = wxsController.reactContext.getRuntimeDelegate().getMainThreadJSInstance();
                Iterator it = WxsController.this.pendingTasks.iterator();
                while (it.hasNext()) {
                    ((Runnable) it.next()).run();
                }
                // Cleared after the loop, so a task queued while the loop is running would change
                // the list during iteration.
                WxsController.this.pendingTasks.clear();
            }
        };
        if (reactContext != null) {
            this.reactContext = reactContext;
            this.customScrollManager = customScrollManager2;
            WxsBridge wxsBridge = this.reactContext.getRuntimeDelegate().getModule(WxsBridge.class);
            // A missing WxsBridge module turns WXS off for this controller, and registerViewState
            // then records nothing.
            this.wxsEnabled = wxsBridge != null && wxsBridge.isWxsEnabled();
            this.cascadeEnabled = MSCRenderConfig.isWxsCascadeEnabled();
            this.checkPageKeys = MSCRenderPageConfig.isCheckWxsEventKeyEnabled(reactContext.getRuntimeDelegate().getPageId());
            return;
        }
        throw new RuntimeException("context is null in WXSController");
    }

    /**
     * Adds one dispatcher listener that sends every rendered event through dispatchEventInner and
     * ignores its returned tag. Callers are initJsInstance and bindBlinkManager; the flag is
     * checked and set without a lock.
     */
    private void registerEventListener() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (!PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6440173)) {
            if (!this.eventListenerAdded) {
                this.eventListenerAdded = true;
                this.reactContext.getUIImplementation().getEventDispatcher().addListener(new EventDispatchListener() {
                    public void onEventDispatch(RenderEvent renderEvent) {
                        WxsController.this.dispatchEventInner(renderEvent);
                    }
                });
                return;
            }
            return;
        }
        PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6440173);
    }

    /**
     * Runs only on the first call, which comes from the registerViewState runnable on the UI
     * thread. It prefers the WXS-thread instance; if that is null, it registers envReadyCallback
     * and dispatch queues work until the callback supplies an instance.
     */
    private void initJsInstance() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (!PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15466070)) {
            if (!this.initialized) {
                this.initialized = true;
                registerEventListener();
                this.jsInstance = this.reactContext.getRuntimeDelegate().getWxsThreadJSInstance();
                if (this.jsInstance == null) {
                    this.reactContext.getRuntimeDelegate().reportMessage("WXS mJsInstance is null");
                    this.reactContext.getRuntimeDelegate().registerOnWxsEnvReadyCallback(this.envReadyCallback);
                }
            }
        } else {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15466070);
        }
    }

    /**
     * Sends an event to the WXS handlers of the registered views it reaches and returns a view tag
     * for the caller. Blink mode and calls off the UI thread return -1 right away, the latter
     * dispatching nothing. Touch events bubble through native view parents, events of unknown type
     * go only to their own view, and EventPayload2 events follow the shadow tree through
     * collectBubbleTargets, whose last entry becomes the return value.
     */
    private int dispatchEventInner(final RenderEvent renderEvent) {
        Object[] objArr = {renderEvent};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15178263)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15178263)).intValue();
        }
        if (this.blinkMode) {
            dispatchEventToBlink(renderEvent);
            return -1;
        } else if (!UiThreadUtil.isOnUiThread()) {
            return -1;
        } else {
            final int viewTag = renderEvent.getViewTag();
            if (renderEvent instanceof TouchEvent) {
                // walk up the view tree to the first registered view that handles this event
                for (View view = this.reactContext.getUIImplementation().resolveView(viewTag); view != null; view = (View) view.getParent()) {
                    // The view id is the key into wxsViewStates, so only views that went through
                    // registerViewState can take the event.
                    if (this.wxsViewStates.indexOfKey(view.getId()) >= 0) {
                        if (!this.checkPageKeys) {
                            dispatchEvent(view.getId(), renderEvent);
                            return -1;
                        }
                        WxsViewState wxsViewState = this.wxsViewStates.get(view.getId());
                        // With checkPageKeys set, an ancestor that is registered but has no
                        // handler for this event name is passed over and the walk continues
                        // upward.
                        if (wxsViewState != null && wxsViewState.wxsProps != null && wxsViewState.wxsProps.has(renderEvent.getEventName())) {
                            dispatchEvent(view.getId(), renderEvent);
                            return -1;
                        }
                    }
                    // The root's parent may be a ViewParent that is not a View; stopping here
                    // keeps the loop's cast to View from throwing.
                    if (!(view.getParent() instanceof View)) {
                        return -1;
                    }
                }
                return -1;
            } else if (!(renderEvent instanceof EventPayload2) || this.reactContext == null) {
                if (this.wxsViewStates.indexOfKey(viewTag) >= 0) {
                    dispatchEvent(viewTag, renderEvent);
                }
                return -1;
            } else {
                try {
                    // The shadow node is wrapped so collectBubbleTargets can walk parents and read
                    // style names and react tags.
                    ShadowNode create = WxsWrappedShadowNode.create(renderEvent.getViewTag(), this.reactContext);
                    EventPayload2 eventPayload2 = (EventPayload2) renderEvent;
                    ArrayList<Integer> collectBubbleTargets = collectBubbleTargets(create, eventPayload2);
                    // all entries but the last are handler tags, the last one is the tag returned to the caller
                    for (int i = 0; i < collectBubbleTargets.size() - 1; i++) {
                        int intValue = collectBubbleTargets.get(i).intValue();
                        // Skips the -1 placeholder. With no handlers the list is [-1, returnTag],
                        // so index 0 is visited but not dispatched.
                        if (intValue > 0) {
                            dispatchEvent(intValue, renderEvent);
                        }
                    }
                    if (collectBubbleTargets.size() > 0) {
                        return collectBubbleTargets.get(collectBubbleTargets.size() - 1).intValue();
                    }
                } catch (Exception e) {
                    Logger11.error("WXS", null, "onEventDispatchInner deadlock fix error", e);
                }
                return -1;
            }
        }
    }

    /**
     * Walks from the event's node toward the root and collects the tags of registered nodes whose
     * wxsProps handle the event name, then appends the tag the caller returns. A non-bubbling
     * event checks only the start node. Starting from the second node visited, a parent whose
     * style name contains "/" becomes boundaryTag. A non-composed event stops on reaching it and
     * does not visit it. Example: A(10) to B(11) to C(12, style "x/y"): visiting B sets boundary
     * 12, A and B are checked, and the walk ends at C unless the event is composed.
     */
    private ArrayList<Integer> collectBubbleTargets(ShadowNode shadowNode, EventPayload2 eventPayload2) {
        Object[] objArr = {shadowNode, eventPayload2};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15941087)) {
            return (ArrayList) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15941087);
        }
        ArrayList<Integer> arrayList = new ArrayList<>();
        int boundaryTag = -1;
        ShadowNode currentNode = shadowNode;
        while (currentNode != null) {
            ShadowNode parent = currentNode.getParent();
            if (boundaryTag <= 0) {
                // The start node is excluded from boundary detection, so the component that
                // directly contains the start node's parent is not taken as the boundary at the
                // first step.
                if (!(currentNode == shadowNode || parent == null || parent.getStyleName() == null || !parent.getStyleName().contains("/"))) {
                    boundaryTag = parent.getReactTag();
                }
            }
            // non-composed events stop at the enclosing component boundary
            if (eventPayload2.isComposed() || currentNode.getReactTag() != boundaryTag) {
                if (this.wxsViewStates.indexOfKey(currentNode.getReactTag()) >= 0) {
                    WxsViewState wxsViewState = this.wxsViewStates.get(currentNode.getReactTag());
                    if (wxsViewState != null && wxsViewState.wxsProps != null && wxsViewState.wxsProps.has(eventPayload2.getEventName())) {
                        arrayList.add(Integer.valueOf(currentNode.getReactTag()));
                    }
                }
                if (eventPayload2.isBubbling()) {
                    currentNode = currentNode.getParent();
                } else {
                    currentNode = null;
                }
            } else {
                currentNode = null;
            }
        }
        // The placeholder keeps the list at two or more entries, so the caller's "all but last"
        // loop and "last entry" read still line up.
        if (arrayList.isEmpty()) {
            arrayList.add(-1);
        }
        ShadowNodeRegistry registry = this.reactContext.getUIImplementation().getShadowNodeRegistry();
        // Falls back to 1 when the registry is missing or has no root nodes.
        int rootTag = 1;
        if (registry != null && registry.getRootNodeCount() > 0) {
            rootTag = registry.getRootTag(0);
        }
        // Returns the root tag when the event's view is not the root and no boundary was found;
        // otherwise returns boundaryTag. Examples with root 1: viewTag 5 and boundary -1 give 1,
        // viewTag 5 and boundary 12 give 12, viewTag 1 and boundary -1 give -1.
        arrayList.add(Integer.valueOf(eventPayload2.getViewTag() != rootTag && boundaryTag <= 0 ? rootTag : boundaryTag));
        return arrayList;
    }

    /**
     * Stores a WXS style string on the shadow node and cascades styles from the first root tag. If
     * the node has a node type, it comes first: type "view" and style "color:red" give
     * "view;color:red", or "viewcolor:red" when the realtime config omits the separator.
     */
    private void updateViewStyle(UIManagerModule uIManagerModule, int viewTag, String style, boolean checkLayoutKeys, boolean viaScrollController) {
        Object[] objArr = {uIManagerModule, new Integer(viewTag), style, new Byte(checkLayoutKeys ? (byte) 1 : 0), new Byte(viaScrollController ? (byte) 1 : 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4772124)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4772124);
            return;
        }
        ShadowNode node = uIManagerModule.getUIImplementation().getShadowNodeRegistry().getNode(viewTag);
        // A missing shadow node ends the update before any cascade happens.
        if (node == null) {
            Logger11.error("WXS", null, "[updateView] Trying to update non-existent view with tag ");
            return;
        }
        JSONObject jSONObject = new JSONObject();
        String separator = MSCRenderRealtimeConfig.omitStyleSeparator() ? "" : ";";
        try {
            if (node.getNodeType() != null) {
                style = node.getNodeType() + separator + style;
            }
            jSONObject.put("wxsStyle", style);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The style reaches the node as a "wxsStyle" prop through its node callback, and the
        // native cascade that follows reads it.
        node.setNodeCallback(new ViewConfig(new MSCReadableMap(jSONObject)));
        // Uses root index 0 rather than the root that owns viewTag, so the first registered root
        // is the one passed on to the view operations.
        cascadeStyle(uIManagerModule.getUIImplementation().getShadowNodeRegistry().getRootTag(0), node, checkLayoutKeys, viaScrollController);
    }

    /**
     * Gives cascaded props to the scroll controller that owns viewTag, running on the
     * native-modules queue thread: inline when already there, otherwise posted. When no controller
     * owns the tag, nothing happens.
     */
    private void sendScrollProps(final int viewTag, final MSCReadableMap mSCReadableMap) {
        Object[] objArr = {new Integer(viewTag), mSCReadableMap};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14441791)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14441791);
        } else if (this.reactContext.isOnNativeModulesQueueThread()) {
            MSCCustomScrollController findController = this.customScrollManager.findController(viewTag);
            if (findController != null) {
                findController.updateItemData(viewTag, mSCReadableMap);
            }
        } else {
            this.reactContext.runOnNativeModulesQueueThread(new Runnable() {
                public void run() {
                    MSCCustomScrollController findController = WxsController.this.customScrollManager.findController(viewTag);
                    if (findController != null) {
                        findController.updateItemData(viewTag, mSCReadableMap);
                    }
                }
            });
        }
    }

    /**
     * Same thread rule as sendScrollProps, but hands the whole view operation to the controller
     * through dispatchCustomViewsWith(true, ...).
     */
    private void notifyScrollStatus(final ViewOperation viewOperation) {
        Object[] objArr = {viewOperation};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14599771)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14599771);
            return;
        }
        final int viewTag = viewOperation.viewTag;
        if (this.reactContext.isOnNativeModulesQueueThread()) {
            MSCCustomScrollController findController = this.customScrollManager.findController(viewTag);
            if (findController != null) {
                findController.dispatchCustomViewsWith(true, viewOperation);
            }
        } else {
            this.reactContext.runOnNativeModulesQueueThread(new Runnable() {
                public void run() {
                    MSCCustomScrollController findController = WxsController.this.customScrollManager.findController(viewTag);
                    if (findController != null) {
                        findController.dispatchCustomViewsWith(true, viewOperation);
                    }
                }
            });
        }
    }

    /**
     * Checks again that the view has a handler for this event name, so callers that skip that
     * check still drop unhandled events. With no JS instance yet, the send is queued and later
     * uses the instance that envReadyCallback sets.
     */
    private void dispatchEvent(final int viewTag, final RenderEvent renderEvent) {
        Object[] objArr = {new Integer(viewTag), renderEvent};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12392781)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12392781);
            return;
        }
        final WxsViewState wxsViewState = this.wxsViewStates.get(viewTag);
        if (wxsViewState == null || wxsViewState.wxsProps == null || !wxsViewState.wxsProps.has(renderEvent.getEventName())) {
            return;
        }
        if (this.jsInstance != null) {
            sendEventToJs(this.jsInstance, wxsViewState, renderEvent);
        } else {
            // the wxs JS environment is not ready yet, run once it is
            this.pendingTasks.add(new Runnable() {
                public void run() {
                    WxsController.this.sendEventToJs(WxsController.this.jsInstance, wxsViewState, renderEvent);
                }
            });
        }
    }

    /**
     * Calls WxsJSBridge.invoke with a serialized array ["WxsEmitter", "execWxsEvent",
     * payloadJsonString]. The handler name comes from wxsProps under the event name. funcPath
     * comes from the first available source: the view's own wxsFuncPath, the page path without
     * extension when the owner is the root view, or the owner's wxs_css_is tag, which is cached in
     * cssFuncPath.
     */
    private void sendEventToJs(JSInstance jSInstance, WxsViewState wxsViewState, RenderEvent renderEvent) {
        Object[] objArr = {jSInstance, wxsViewState, renderEvent};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7284474)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7284474);
            return;
        }
        String optString = wxsViewState.wxsProps.optString(renderEvent.getEventName());
        JSONArray jSONArray = new JSONArray();
        jSONArray.put("WxsEmitter");
        jSONArray.put("execWxsEvent");
        JSONObject jSONObject = new JSONObject();
        try {
            String pathWithoutExtension = PageKeys.getPathWithoutExtension(this.reactContext.getRuntimeDelegate().getPagePath());
            jSONObject.put("eventName", renderEvent.getEventName());
            jSONObject.put("eventFunc", optString);
            jSONObject.put("pageId", this.reactContext.getRuntimeDelegate().getPageId());
            jSONObject.put("pagePath", pathWithoutExtension);
            if (!TextUtils.isEmpty(wxsViewState.wxsFuncPath)) {
                jSONObject.put("funcPath", wxsViewState.wxsFuncPath);
            } else if (wxsViewState.ownerViewId == wxsViewState.rootViewId) {
                jSONObject.put("funcPath", pathWithoutExtension);
            } else {
                if (wxsViewState.cssFuncPath == null) {
                    wxsViewState.cssFuncPath = resolveCssKey(wxsViewState);
                }
                jSONObject.put("funcPath", wxsViewState.cssFuncPath);
            }
            jSONObject.put("viewId", wxsViewState.viewId);
            jSONObject.put("ownerViewId", wxsViewState.ownerViewId);
            if (renderEvent instanceof TouchEvent) {
                // Only touch events carry touches; the payload is the raw data of the touch array.
                jSONObject.put("touches", ((MSCWritableArray) ((TouchEvent) renderEvent).getTouches()).getRealData());
            }
            jSONObject.put("eventData", ((MSCReadableMap) renderEvent.getEventData()).getRealData());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        jSONArray.put(jSONObject.toString());
        jSInstance.executeJSFunction("WxsJSBridge", "invoke", jSONArray.toString());
    }

    /**
     * Runs the native CSS cascade and applies each changed view's style. Every returned entry maps
     * a view tag to a style object. Entries with needLayout 1 go into view operations so layout
     * runs again; when checkLayoutKeys is set and no key is in layoutStyleKeys, the props are
     * applied directly and an operation without props is queued. Entries without needLayout are
     * applied to the native view directly, or through a UI block off the UI thread.
     * viaScrollController routes updates through the scroll controller instead of the operation
     * queue.
     */
    private void cascadeStyle(int rootTag, ShadowNode shadowNode, boolean checkLayoutKeys, final boolean viaScrollController) {
        Object[] objArr = {new Integer(rootTag), shadowNode, new Byte(checkLayoutKeys ? (byte) 1 : 0), new Byte(viaScrollController ? (byte) 1 : 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1344716)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1344716);
            return;
        }
        // The cast assumes the context's UIImplementation also implements ScrollLayoutOps; the CSS
        // key, CSS content, registry and operation queue all come from it.
        final ScrollLayoutOps scrollLayoutOps = (ScrollLayoutOps) this.reactContext.getUIImplementation();
        String cssKey = scrollLayoutOps.getCssKey();
        if (cssKey == null) {
            Logger11.error("WXS", null, "[cascadeRootNode] cssKey: null! ");
            return;
        }
        // Lets the native parser pull the CSS text only when it needs it.
        CSSParserNative.CssReader reader = new CSSParserNative.CssReader() {
            public String read() {
                return scrollLayoutOps.readCssContent();
            }
        };
        // The originating node's update time goes to the native cascade together with the CSS key.
        long updateTime = shadowNode.getUpdateTime();
        IRuntimeDelegate runtimeDelegate = this.reactContext.getRuntimeDelegate();
        byte[] styleBytes = CSSParserNative.cascade(cssKey, updateTime, reader, checkLayoutKeys, CssFileProvider.of(runtimeDelegate), ObjectSupplier.getInstance());
        RenderStyleWrapper renderStyleWrapper = new RenderStyleWrapper(styleBytes);
        // An empty result means no view changed, so nothing is applied.
        if (renderStyleWrapper.size() != 0) {
            try {
                Iterator<Map.Entry<Integer, JSONObject>> it = renderStyleWrapper.entries().iterator();
                while (it.hasNext()) {
                    Map.Entry next = it.next();
                    final int intValue = ((Integer) next.getKey()).intValue();
                    JSONObject jSONObject = (JSONObject) next.getValue();
                    final ShadowNode node = scrollLayoutOps.getShadowNodeRegistry().getNode(intValue);
                    if (node == null) {
                        Logger11.warn("WXS", "node is null when cascadeSync");
                    } else {
                        boolean hasLayoutKey = false;
                        // A missing needLayout counts as 0, which takes the direct-apply branch.
                        int needLayout = jSONObject.has("needLayout") ? jSONObject.optInt("needLayout") : 0;
                        final MSCReadableMap mSCReadableMap = new MSCReadableMap(jSONObject);
                        if (needLayout == 1) {
                            if (checkLayoutKeys) {
                                Iterator<String> keys = jSONObject.keys();
                                while (true) {
                                    if (!keys.hasNext()) {
                                        break;
                                    } else if (layoutStyleKeys.contains(keys.next())) {
                                        hasLayoutKey = true;
                                        break;
                                    }
                                }
                                // without layout keys the props are applied directly and the layout is only refreshed
                                if (!hasLayoutKey) {
                                    // No layout key changed, so the props are applied to the
                                    // native view now and the operation carries null props, only
                                    // prompting a refresh. With the scroll controller, the props
                                    // are also given to it.
                                    scrollLayoutOps.getOperationQueue().getNativeViewHierarchyManager().updateProperties(intValue, node.getViewClass(), new ViewConfig(mSCReadableMap));
                                    ViewOperation viewOperation = new ViewOperation(rootTag, intValue, node.getViewClass(), (MSCReadableMap) null);
                                    if (viaScrollController) {
                                        sendScrollProps(intValue, mSCReadableMap);
                                        notifyScrollStatus(viewOperation);
                                    } else {
                                        scrollLayoutOps.enqueueViewOperation(viewOperation);
                                    }
                                } else {
                                    // Layout keys changed, so the props go inside the operation
                                    // and are applied together with the layout pass.
                                    ViewOperation viewOperation2 = new ViewOperation(rootTag, intValue, node.getViewClass(), mSCReadableMap);
                                    if (viaScrollController) {
                                        notifyScrollStatus(viewOperation2);
                                    } else {
                                        scrollLayoutOps.enqueueViewOperation(viewOperation2);
                                    }
                                }
                            } else {
                                // Without key checking, every needLayout entry is queued with its
                                // props.
                                scrollLayoutOps.enqueueViewOperation(new ViewOperation(rootTag, intValue, node.getViewClass(), mSCReadableMap));
                            }
                        } else if (UiThreadUtil.isOnUiThread()) {
                            scrollLayoutOps.getOperationQueue().getNativeViewHierarchyManager().updateProperties(intValue, node.getViewClass(), new ViewConfig(mSCReadableMap));
                            if (viaScrollController) {
                                sendScrollProps(intValue, mSCReadableMap);
                            }
                        } else {
                            // Off the UI thread, the native update waits in a UI block, capturing
                            // the node and map for the update when the block runs.
                            this.reactContext.getUIManagerModule().addUIBlock(new UIBlock2() {
                                public void execute(NativeViewHierarchyManager nativeViewHierarchyManager) {
                                    nativeViewHierarchyManager.updateProperties(intValue, node.getViewClass(), new ViewConfig(mSCReadableMap));
                                    if (viaScrollController) {
                                        WxsController.this.sendScrollProps(intValue, mSCReadableMap);
                                    }
                                }
                            });
                        }
                    }
                }
            } catch (Throwable th) {
                Logger11.error("WXS", null, "cascade error : cascade exception ", th.getMessage());
            }
        }
    }

    /**
     * Runs on the UI thread through destroy. destroyed is set first so public entry points stop at
     * once, and the env-ready callback is removed so it cannot replay tasks later. The JS side
     * gets a "destroy" call with the page id only if an instance exists. Then the view states and
     * the queue are emptied.
     */
    private void destroyInternal() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8666746)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8666746);
            return;
        }
        this.destroyed = true;
        if (this.reactContext != null) {
            this.reactContext.getRuntimeDelegate().unregisterOnWxsEnvReadyCallback(this.envReadyCallback);
        }
        if (this.jsInstance != null) {
            JSONArray jSONArray = new JSONArray();
            jSONArray.put("WxsEmitter");
            jSONArray.put("destroy");
            JSONObject jSONObject = new JSONObject();
            try {
                jSONObject.put("pageId", this.reactContext.getRuntimeDelegate().getPageId());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            jSONArray.put(jSONObject.toString());
            this.jsInstance.executeJSFunction("WxsJSBridge", "invoke", jSONArray.toString());
            this.jsInstance = null;
        }
        this.wxsViewStates.clear();
        this.pendingTasks.clear();
    }

    /**
     * Forwards an event to Blink with its name and view tag. Touch events are marked as bubbling
     * and other events are not; every event is marked composed. Failures are logged and not passed
     * on.
     */
    private void dispatchEventToBlink(RenderEvent renderEvent) {
        Object[] objArr = {renderEvent};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 942999)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 942999);
            return;
        }
        try {
            boolean isTouch = renderEvent instanceof TouchEvent;
            HashMap hashMap = new HashMap();
            hashMap.put("isBubbleEvent", Boolean.valueOf(isTouch));
            hashMap.put("isComposed", Boolean.TRUE);
            if (renderEvent instanceof TouchEvent) {
                hashMap.put("touches", ((TouchEvent) renderEvent).getTouches().toArrayList());
            }
            hashMap.put("eventData", renderEvent.getEventData().toHashMap());
            this.reactContext.getBlinkNodeManager().triggerWXSEvent(renderEvent.getEventName(), renderEvent.getViewTag(), hashMap);
        } catch (Throwable th) {
            Logger11.error("WXS", null, "dispatchEventToBlink error", th.getMessage());
        }
    }

    /**
     * Computes the render-page flag once from page id, app id and page path, and then returns the
     * cached value.
     */
    private boolean isRenderPageEnabled() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9033902)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9033902)).booleanValue();
        }
        if (this.renderPageEnabled == null) {
            IRuntimeDelegate runtimeDelegate = this.reactContext.getRuntimeDelegate();
            if (runtimeDelegate != null) {
                this.renderPageEnabled = Boolean.valueOf(MSCRenderPageConfig.isRenderPageEnabled(runtimeDelegate.getPageId(), runtimeDelegate.getAppId(), runtimeDelegate.getPagePath()));
            }
        }
        return this.renderPageEnabled.booleanValue();
    }

    /**
     * Depth-first search in child order that returns the id of the first view with a positive id
     * whose wxs_id tag, prefixed with "#", equals the selector; for example, a tag "btn" matches
     * "#btn". Returns -1 when no view matches.
     */
    private int findViewBySelector(View view, String str) {
        Object[] objArr = {view, str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9794502)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9794502)).intValue();
        }
        int id = view.getId();
        if (id > 0 && str.equals("#" + view.getTag(R.id.wxs_id))) {
            return id;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                int findViewBySelector = findViewBySelector(((ViewGroup) view).getChildAt(i), str);
                if (findViewBySelector > 0) {
                    return findViewBySelector;
                }
            }
        }
        return -1;
    }

    /**
     * Returns the owner view's wxs_css_is tag when it is a String, and null otherwise, for a null
     * state, or when the owner view is not resolved.
     */
    private String resolveCssKey(WxsViewState wxsViewState) {
        Object[] objArr = {wxsViewState};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11605405)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11605405);
        }
        if (wxsViewState == null) {
            return null;
        }
        View ownerView = this.reactContext.getUIImplementation().resolveView(wxsViewState.ownerViewId);
        if (ownerView == null || !(ownerView.getTag(R.id.wxs_css_is) instanceof String)) {
            return null;
        }
        return (String) ownerView.getTag(R.id.wxs_css_is);
    }

    /**
     * Looks up a view under an owner and returns {"ownerViewId", "viewId"}, with viewId -1 on a
     * miss or after destroy. Normally a selector query runs over the shadow tree from the owner
     * and takes the first node its set iterator returns. When the runtime disables the WXS
     * extension, only "#id" selectors are accepted and matched against native views through
     * findViewBySelector. An exception is printed and the object built so far is returned.
     */
    public JSONObject selectComponent(UIManagerModule uIManagerModule, String selector, int ownerViewId) {
        Object[] objArr = {uIManagerModule, selector, new Integer(ownerViewId)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7640800)) {
            return (JSONObject) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7640800);
        }
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("ownerViewId", ownerViewId);
            if (isDestroyed()) {
                Logger11.info("WXS", "wxs is destroy when selectComponent", selector);
                jSONObject.put("viewId", -1);
                return jSONObject;
            }
            boolean useSelectorQuery = true;
            if (this.reactContext == null || this.reactContext.getRuntimeDelegate() == null || this.reactContext.getRuntimeDelegate().disableWxsExtension()) {
                useSelectorQuery = false;
            }
            if (useSelectorQuery) {
                Set<ShadowNode> queryNodes = SelectorMatcher.queryNodes(WxsWrappedShadowNode.create(ownerViewId, this.reactContext), selector, true);
                if (queryNodes == null || queryNodes.isEmpty()) {
                    jSONObject.put("viewId", -1);
                } else {
                    jSONObject.put("viewId", queryNodes.iterator().next().getReactTag());
                }
            } else if (!selector.startsWith("#")) {
                // A selector without "#" is reported through the runtime's exception handler, and
                // the lookup gives -1.
                uIManagerModule.getReactContext().getRuntimeDelegate().handleException(new Exception("selector \u5fc5\u987b\u662fID\u7c7b\u578b"));
                jSONObject.put("viewId", -1);
            } else {
                View ownerView = uIManagerModule.findView(ownerViewId);
                if (ownerView != null) {
                    jSONObject.put("viewId", findViewBySelector(ownerView, selector));
                } else {
                    Logger11.info("WXS", "selectComponent not found ownerViewId view");
                    jSONObject.put("viewId", -1);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jSONObject;
    }

    /**
     * Applies a script-set style to a view. The scroll controller is used when render-page mode is
     * on and the shadow node has a new layout. Otherwise the native view must resolve, or the call
     * is only logged. With position modification and async setStyle both enabled, the work runs on
     * the native-modules queue thread with key checking off; otherwise it runs inline with
     * cascadeEnabled as the key check.
     */
    public void setStyle(final UIManagerModule uIManagerModule, final int viewTag, final String style) {
        Object[] objArr = {uIManagerModule, new Integer(viewTag), style};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1185097)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1185097);
        } else if (isDestroyed()) {
            Logger11.info("WXS", "wxs is destroy when setStyle", Integer.valueOf(viewTag), style);
        } else {
            ShadowNode node = uIManagerModule.getUIImplementation().getShadowNodeRegistry().getNode(viewTag);
            Boolean isRenderPageEnabled = isRenderPageEnabled();
            boolean viaScrollController = isRenderPageEnabled != null && isRenderPageEnabled.booleanValue() && node != null && node.hasNewLayout();
            if (viaScrollController || uIManagerModule.getUIImplementation().resolveView(viewTag) != null) {
                if (this.reactContext.getRuntimeDelegate().enablePositionModify() && MSCRenderConfig.isAsyncSetStyleEnabled()) {
                    final boolean scrollControllerFlag = viaScrollController;
                    this.reactContext.runOnNativeModulesQueueThread(new Runnable() {
                        public void run() {
                            WxsController.this.updateViewStyle(uIManagerModule, viewTag, style, false, scrollControllerFlag);
                        }
                    });
                    return;
                }
                updateViewStyle(uIManagerModule, viewTag, style, this.cascadeEnabled, viaScrollController);
                return;
            }
            Logger11.info("WXS", "setStyle view is null", Integer.valueOf(viewTag), style);
        }
    }

    /**
     * Wraps a native event as an EventPayload2 and returns the tag chosen by collectBubbleTargets,
     * or -1 if no tag was chosen (for example in blink mode, off the UI thread, or after an
     * exception).
     */
    public int handleNativeEvent(int viewTag, int targetTag, String eventName, JSONObject params, boolean bubbles, boolean cancelable) {
        Object[] objArr = {new Integer(viewTag), new Integer(targetTag), eventName, params, new Byte(bubbles ? (byte) 1 : 0), new Byte(cancelable ? (byte) 1 : 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10178538)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10178538)).intValue();
        }
        EventPayload2 eventPayload2 = new EventPayload2(viewTag);
        eventPayload2.setTargetTag(targetTag).setEventName(eventName).setParams(params).setBubbles(bubbles).setCancelable(cancelable);
        return dispatchEventInner(eventPayload2);
    }

    /**
     * Records the owner from the props' "ownerMscTag" on the UI thread and caches the owner's
     * wxs_css_is tag. If the view is not yet in wxsViewStates when the runnable runs, the owner is
     * dropped. A later registerViewState for the same id replaces the state and resets the owner
     * to 0.
     */
    public void updateOwnerTag(final int viewTag, String viewName, final ReadableMap readableMap) {
        Object[] objArr = {new Integer(viewTag), viewName, readableMap};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11103722)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11103722);
        } else if (this.wxsEnabled) {
            if (isDestroyed()) {
                Logger11.info("WXS", "wxs is destroy when createView");
            } else if (readableMap.hasKey("ownerMscTag")) {
                UiThreadUtil.runOnUiThread(new Runnable() {
                    public void run() {
                        if (WxsController.this.wxsViewStates.indexOfKey(viewTag) >= 0) {
                            WxsViewState wxsViewState = (WxsViewState) WxsController.this.wxsViewStates.get(viewTag);
                            wxsViewState.ownerViewId = readableMap.getInt("ownerMscTag");
                            View ownerView = WxsController.this.reactContext.getUIImplementation().resolveView(wxsViewState.ownerViewId);
                            if (ownerView != null && (ownerView.getTag(R.id.wxs_css_is) instanceof String)) {
                                wxsViewState.cssFuncPath = (String) ownerView.getTag(R.id.wxs_css_is);
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Registers a view only when WXS is enabled, the controller is live, and "wxsProps" exists and
     * is a JSON object. The first successful registration starts the JS instance and event
     * listener through initJsInstance. The readableMap is cast to MSCReadableMap to read its raw
     * JSON.
     */
    public void registerViewState(final int viewId, final String tagName, final int rootViewId, final ReadableMap readableMap) {
        Object[] objArr = {new Integer(viewId), tagName, new Integer(rootViewId), readableMap};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9654285)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9654285);
        } else if (this.wxsEnabled) {
            if (isDestroyed()) {
                Logger11.info("WXS", "wxs is destroy when createView");
            } else if (readableMap.hasKey("wxsProps")) {
                UiThreadUtil.runOnUiThread(new Runnable() {
                    public void run() {
                        JSONObject realData = ((MSCReadableMap) readableMap).getRealData();
                        WxsViewState wxsViewState = new WxsViewState();
                        JSONObject optJSONObject = realData.optJSONObject("wxsProps");
                        if (optJSONObject != null) {
                            WxsController.this.initJsInstance();
                            wxsViewState.viewId = viewId;
                            wxsViewState.tagName = tagName;
                            wxsViewState.rootViewId = rootViewId;
                            wxsViewState.wxsProps = optJSONObject;
                            wxsViewState.dataset = realData.optJSONObject("dataset");
                            wxsViewState.wxsFuncPath = realData.optString("wxsFuncPath");
                            // put replaces any earlier state for the same id, which drops an
                            // ownerViewId or cssFuncPath set on it before.
                            WxsController.this.wxsViewStates.put(viewId, wxsViewState);
                        }
                    }
                });
            }
        }
    }

    /**
     * Runs teardown on the UI thread, where the shared collections are used: inline if already
     * there, otherwise posted.
     */
    public void destroy() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11307529)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11307529);
        } else if (UiThreadUtil.isOnUiThread()) {
            destroyInternal();
        } else {
            UiThreadUtil.runOnUiThread(new Runnable() {
                public void run() {
                    WxsController.this.destroyInternal();
                }
            });
        }
    }

    /**
     * Sends a prop change to the observer that wxsProps maps under "change:<prop>". It runs only
     * when the observer feature flag allows it, or when reactContext is null. The given JSON is
     * changed in place: propFunc and funcPath are added, and ownerViewId when one is known. In
     * blink mode the whole object goes to Blink instead.
     */
    public void onPropChanged(final JSONObject jSONObject) {
        Object[] objArr = {jSONObject};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13283081)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13283081);
        } else if (this.reactContext == null || MSCRenderPageConfig.isFeatureEnabled(this.reactContext, false, ObserverFlags.getFlags())) {
            if (this.blinkMode) {
                try {
                    int optInt = jSONObject.optInt("viewId");
                    this.reactContext.getBlinkNodeManager().triggerWXSPropChangeEvent(jSONObject.optString("changedProp"), optInt, ConversionUtil.convertJSONToMap(jSONObject));
                    return;
                } catch (Throwable th) {
                    Logger11.error("WXS", null, "blink fail to add params to change:prop observer", th.getMessage());
                    return;
                }
            }
            Runnable task = new Runnable() {
                public void run() {
                    JSONArray jSONArray = new JSONArray();
                    try {
                        int optInt = jSONObject.optInt("viewId");
                        String optString = jSONObject.optString("changedProp");
                        WxsViewState wxsViewState = (WxsViewState) WxsController.this.wxsViewStates.get(optInt);
                        // Decides whether a missing ownerViewId in the input is filled from the
                        // stored view state.
                        boolean fillOwnerFromState = MSCRenderPageConfig.isFeatureEnabled(WxsController.this.reactContext, false, PropObserverFlags.getFlags());
                        if (wxsViewState != null && wxsViewState.wxsProps != null) {
                            // For changedProp "count", the handler is read from wxsProps key
                            // "change:count".
                            String optString2 = wxsViewState.wxsProps.optString("change:" + optString);
                            if (!TextUtils.isEmpty(optString2)) {
                                jSONObject.put("propFunc", optString2);
                            }
                            String str = wxsViewState.wxsFuncPath;
                            if (!TextUtils.isEmpty(str)) {
                                jSONObject.put("funcPath", str);
                            }
                            // Example: input without ownerViewId, flag on and stored owner 42
                            // gives 42; input with ownerViewId 7 keeps 7. Only values above 0 are
                            // written back.
                            Integer valueOf = Integer.valueOf(!jSONObject.has("ownerViewId") && fillOwnerFromState ? wxsViewState.ownerViewId : jSONObject.optInt("ownerViewId"));
                            if (valueOf.intValue() > 0) {
                                jSONObject.put("ownerViewId", valueOf);
                            }
                        }
                        jSONArray.put("WxsEmitter");
                        jSONArray.put("execWxsPropObserver");
                        // The array holds a snapshot string of the object, so a queued send still
                        // carries the payload as it was at this point.
                        jSONArray.put(jSONObject.toString());
                        if (WxsController.this.jsInstance != null) {
                            WxsController.this.jsInstance.executeJSFunction("WxsJSBridge", "invoke", jSONArray.toString());
                            return;
                        }
                        WxsController.this.pendingTasks.add(new Runnable() {
                            public void run() {
                                WxsController.this.jsInstance.executeJSFunction("WxsJSBridge", "invoke", jSONArray.toString());
                            }
                        });
                    } catch (Exception e) {
                        Logger11.reportError("fail to add params to change:prop observer", e);
                    }
                }
            };
            // Off the UI thread the task goes through runOnUiQueueThread; with a null reactContext
            // off the UI thread, it is dropped.
            if (UiThreadUtil.isOnUiThread()) {
                task.run();
            } else if (this.reactContext != null) {
                this.reactContext.runOnUiQueueThread(task);
            }
        } else {
            Logger11.info("wxs change prop observer is disabled", jSONObject);
        }
    }

    /**
     * Measures viewTag relative to its root view with ViewDataCollector.collectRect and returns
     * the raw JSON data. Returns null when there is no root tag, either view does not resolve, or
     * an exception is thrown; unlike the other queries, it does not check destroyed.
     */
    public JSONObject getBoundingClientRect(UIManagerModule uIManagerModule, int viewTag, ReadableMap readableMap) {
        Object[] objArr = {uIManagerModule, new Integer(viewTag), readableMap};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 773802)) {
            return (JSONObject) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 773802);
        }
        try {
            int rootTag = uIManagerModule.getUIImplementation().getRootTagForView(viewTag);
            if (rootTag <= 0) {
                return null;
            }
            View rootView = uIManagerModule.getUIImplementation().resolveView(rootTag);
            View targetView = uIManagerModule.getUIImplementation().resolveView(viewTag);
            if (rootView == null || targetView == null) {
                return null;
            }
            return ((MSCWritableMap) ViewDataCollector.collectRect(rootView, targetView, readableMap)).getRealData();
        } catch (Exception e) {
            Logger11.debug(String.format("fail when getBoundingClientRect, err[%s]", e));
            return null;
        }
    }

    /**
     * Reads the data set from the native view's wxs_data_set tag, not from WxsViewState.dataset.
     * Returns null after destroy, when the view does not resolve, or when the tag is not an
     * MSCReadableMap.
     */
    public JSONObject getDataSet(UIManagerModule uIManagerModule, int viewTag) {
        Object[] objArr = {uIManagerModule, new Integer(viewTag)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9694358)) {
            return (JSONObject) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9694358);
        } else if (isDestroyed()) {
            Logger11.info("WXS", "wxs is destroy when getDataSet", Integer.valueOf(viewTag));
            return null;
        } else {
            View view = this.reactContext.getUIImplementation().resolveView(viewTag);
            if (view != null && view.getTag(R.id.wxs_data_set) instanceof MSCReadableMap) {
                return ((MSCReadableMap) view.getTag(R.id.wxs_data_set)).getRealData();
            }
            return null;
        }
    }

    /**
     * Switches to blink mode even when the manager is null or WXS is off, so later events and prop
     * changes go to Blink. With a manager and WXS on, it installs the event listener plus the
     * script-load and transport callbacks. The update manager and WxsBridge are looked up only
     * when the runtime delegate is a NativeRenderer; otherwise null is passed.
     */
    public void bindBlinkManager(BlinkNodeManager blinkNodeManager) {
        Object[] objArr = {blinkNodeManager};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3601601)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3601601);
            return;
        }
        this.blinkMode = true;
        if (blinkNodeManager != null && this.wxsEnabled) {
            registerEventListener();
            WxsBridge wxsBridge = null;
            UpdateManager2 updateManager = (this.reactContext == null || !(this.reactContext.getRuntimeDelegate() instanceof NativeRenderer)) ? null : ((NativeRenderer) this.reactContext.getRuntimeDelegate()).getEngineModule().getUpdateManager();
            if (this.reactContext != null && (this.reactContext.getRuntimeDelegate() instanceof NativeRenderer)) {
                wxsBridge = ((NativeRenderer) this.reactContext.getRuntimeDelegate()).getEngineModule().findModule(WxsBridge.class);
            }
            blinkNodeManager.setWXSLoadScriptCallback(new WxsScriptLoadCallback(updateManager, blinkNodeManager, this.reactContext.getRuntimeDelegate().getPagePath()));
            blinkNodeManager.setWXSTransportCallback(new WxsTransportCallback(wxsBridge));
        }
    }

    /**
     * Volatile read, so a flag set by destroyInternal on the UI thread is seen from other threads.
     */
    private boolean isDestroyed() {
        return this.destroyed;
    }
}

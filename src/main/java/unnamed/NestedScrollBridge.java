/*
 * Links a main scroll view and a sub scroll view, both identified by tags, for nested scrolling.
 * enableNestedScroll reads the settings from a ReadableMap and stores them in activeParams under
 * the key "mainTag_subTag". It then pushes the range to the ItemRangeListener found from the main
 * view and returns that key to the caller as a token. disableNestedScroll takes the token back,
 * tells the same listener to remove the sub tag, and drops the entry. Both calls depend on
 * hierarchyManager, which the constructor resolves only when the context provides the full UI
 * manager chain.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.meituan.msc.jse.bridge.Arguments;
import com.meituan.msc.jse.bridge.ReactApplicationContext;
import com.meituan.msc.jse.bridge.ReadableMap;
import com.meituan.msc.jse.bridge.UiThreadUtil;
import com.meituan.msc.jse.bridge.WritableMap;
import com.meituan.msc.mmpviews.scroll.MPHorizontalScrollView;
import com.meituan.msc.mmpviews.scroll.MPScrollView;
import com.meituan.msc.mmpviews.scroll.ScrollShellView;
import com.meituan.msc.uimanager.NativeViewHierarchyManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

public class NestedScrollBridge {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Keyed by NestedParams.buildKey(), so enabling the same main/sub pair again replaces the
     * earlier entry.
     */
    public Map<String, NestedParams> activeParams;
    /**
     * Stays null when the context or any link of its UI manager chain is missing;
     * enableNestedScroll then reports errMsg, and disableNestedScroll returns without calling
     * back.
     */
    public NativeViewHierarchyManager hierarchyManager;
    public ReactApplicationContext reactContext;

    static {
        com.meituan.android.paladin.a.c(6258220479266074938L);
    }

    /**
     * Holds one enable request's settings; direction is stored but not read elsewhere in this
     * class.
     */
    private class NestedParams {
        public static ChangeQuickRedirect changeQuickRedirect;

        public NestedParams(int mainTag, int subTag, int direction, int maxOffset, boolean reverseNested) {
            Object[] os = {NestedScrollBridge.this, new Integer(mainTag), new Integer(subTag),
                    new Integer(direction), new Integer(maxOffset), new Byte(reverseNested ? (byte) 1 : (byte) 0)};
            ChangeQuickRedirect redirect = NestedParams.changeQuickRedirect;
            if (PatchProxy.isSupport(os, this, redirect, 5608881)) {
                PatchProxy.accessDispatch(os, this, redirect, 5608881);
                return;
            }
            this.mainTag = mainTag;
            this.subTag = subTag;
            this.direction = direction;
            this.maxOffset = maxOffset;
            this.reverseNested = reverseNested;
        }

        /**
         * Joins the two tags, for example mainTag 12 and subTag 34 give "12_34". The result serves
         * both as the map key and as the token handed to the caller.
         */
        public String buildKey() {
            Object[] os = new Object[0];
            ChangeQuickRedirect redirect = NestedParams.changeQuickRedirect;
            if (PatchProxy.isSupport(os, this, redirect, 9895860)) {
                return (String) PatchProxy.accessDispatch(os, this, redirect, 9895860);
            }
            return mainTag + "_" + subTag;
        }

        public int mainTag;
        public int subTag;
        public int direction;
        public int maxOffset;
        public boolean reverseNested;
    }

    /**
     * Finds the nested scroll child wrapped by the given view.
     */
    private ItemRangeListener findNestedChild(View view) {
        Object[] os = {view};
        ChangeQuickRedirect changeQuickRedirect = NestedScrollBridge.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 8331998)) {
            return (ItemRangeListener) PatchProxy.accessDispatch(os, this, changeQuickRedirect, 8331998);
        }
        View nestedChild = null;
        // A ScrollShellView counts only when it has at least one child, and its first child is
        // taken as the nested candidate.
        if (view instanceof ScrollShellView && ((ScrollShellView) view).getChildCount() > 0) {
            ViewGroup group = (ScrollShellView) view;
            nestedChild = group.getChildAt(0);
        } else if (view instanceof InnerViewProvider) {
            InnerViewProvider provider = (InnerViewProvider) view;
            nestedChild = provider.getInnerView();
        }
        if (nestedChild != null) {
            // The candidate is usable only if it implements ItemRangeListener.
            if (nestedChild instanceof ItemRangeListener) {
                return (ItemRangeListener) nestedChild;
            } else {
                // A plain scroll view that lacks listener support is reported through the runtime
                // delegate's exception handler, with a message asking for enable-nested to be set;
                // null is still returned.
                if (nestedChild instanceof MPScrollView
                        || nestedChild instanceof MPHorizontalScrollView) {
                    reactContext.getRuntimeDelegate()
                            .handleException(new Exception("嵌套联动ScrollView需要设置enable-nested"));
                }
            }
        }
        return null;
    }

    /**
     * Returns the view itself when it already implements ItemRangeListener and otherwise unwraps
     * it; a null view fails both instanceof checks and yields null.
     */
    private ItemRangeListener toNestedChild(View tag) {
        Object[] os = {tag};
        ChangeQuickRedirect changeQuickRedirect = NestedScrollBridge.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 12714950)) {
            return (ItemRangeListener) PatchProxy.accessDispatch(os, this, changeQuickRedirect, 12714950);
        }
        if (tag instanceof ItemRangeListener) {
            return (ItemRangeListener) tag;
        }
        return findNestedChild(tag);
    }

    private void updateNestedConfig(NestedParams params, boolean enable) {
        Object[] os = {params, new Byte(enable ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = NestedScrollBridge.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 9637158)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 9637158);
            return;
        }
        // The listener is looked up again from the main tag on every call rather than cached, so a
        // view replaced under the same tag is still reached.
        View mainView = hierarchyManager.getViewForTag(params.mainTag);
        ItemRangeListener nestedChild = toNestedChild(mainView);

        // When no listener is found, nothing happens; neither path reports this to the caller.
        if (nestedChild != null) {
            if (enable) {
                nestedChild.onRangeUpdated(params.subTag, params.maxOffset, params.reverseNested);
            } else {
                nestedChild.onItemRemoved(params.subTag);
            }
        }
    }

    public NestedScrollBridge(ReactApplicationContext context) {
        Object[] os = {context};
        ChangeQuickRedirect changeQuickRedirect = NestedScrollBridge.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 7712136)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 7712136);
            return;
        }
        // The map is created before the null checks, so it exists even when the context is
        // unusable.
        activeParams = new HashMap<>();
        if (context == null) {
            return;
        }
        if (context.getUIManagerModule() == null ||
                context.getUIManagerModule().getUIImplementation() == null ||
                context.getUIManagerModule().getUIImplementation().getUIViewOperationQueue() == null) {
            return;
        }
        // reactContext is assigned only after the whole chain has been checked, so whenever
        // hierarchyManager is set, reactContext is set too.
        reactContext = context;
        hierarchyManager = reactContext.getUIManagerModule().getUIImplementation().getUIViewOperationQueue().getNativeViewHierarchyManager();
    }

    public void enableNestedScroll(ReadableMap params, VarargsInvoker callback) {
        Object[] os = {params, callback};
        ChangeQuickRedirect changeQuickRedirect = NestedScrollBridge.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 1448983)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 1448983);
            return;
        }
        // Must be called on the UI thread, because it touches views through updateNestedConfig.
        UiThreadUtil.assertOnUiThread();
        final WritableMap result = Arguments.createMap();
        try {
            // The same "params is null" message also covers a missing hierarchyManager.
            if (params == null || hierarchyManager == null) {
                result.putString("errMsg", "params is null");
            } else {

                int mainScrollViewTag = params.hasKey("mainScrollViewTag") ? params.getInt("mainScrollViewTag")
                        : -1;
                int subScrollViewTag = params.hasKey("subScrollViewTag") ? params.getInt("subScrollViewTag")
                        : -1;
                int scrollDirection = params.hasKey("scrollDirection") ? params.getInt("scrollDirection") : -1;
                int maxOffset = params.hasKey("maxOffset") ? (int) StyleValueUtil
                        .toDouble(params.getDynamic("maxOffset")) : -1;
                boolean enableReverseNested = params.hasKey("enableReverseNested")
                        ? StyleValueUtil.isTruthy(params.getDynamic("enableReverseNested")) : false;

                NestedParams nestedParams = new NestedParams(mainScrollViewTag, subScrollViewTag, scrollDirection,
                        maxOffset, enableReverseNested);
                // The entry is stored before the listener update. If that update throws, the entry
                // stays, and the result carries errMsg instead of a token.
                activeParams.put(nestedParams.buildKey(), nestedParams);
                updateNestedConfig(nestedParams, true);

                result.putString("token", nestedParams.buildKey());
            }
        } catch (Throwable e) {
            result.putString("errMsg", e.getMessage());
        }
        // Outside the try block, so the callback runs once on both the success path and the error
        // path.
        callback.invoke(result);
    }

    public void disableNestedScroll(ReadableMap params, VarargsInvoker callback) {
        Object[] os = {params, callback};
        ChangeQuickRedirect changeQuickRedirect = NestedScrollBridge.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 12963871)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 12963871);
            return;
        }
        // These early returns skip the callback entirely, unlike the error paths in
        // enableNestedScroll.
        if (params == null || activeParams == null || activeParams.size() == 0 || hierarchyManager == null) {
            return;
        }

        // A request without a token is only logged; the callback is not invoked.
        if (!params.hasKey("token")) {
            ScrollLogger.log("params not has token");
            return;
        }
        String token = params.getString("token");
        NestedParams nestedParams = activeParams.get(token);
        // An unknown token skips the listener update and the remove does nothing, but the callback
        // is still invoked with no arguments.
        if (nestedParams != null) {
            updateNestedConfig(nestedParams, false);
        }
        activeParams.remove(token);
        callback.invoke();
    }
}

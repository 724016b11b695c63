/*
 * Holds the layout-side state of a scroll container: pending scrollTop and scrollIntoView
 * requests, which props set and which stay flagged as changed until a caller resets them, plus
 * per-page settings read when the themed context is attached. On each layout update of a node
 * whose type is "nested" with custom lists enabled, it searches its shadow subtree for scroll
 * nodes marked "nested-scroll-view". For each match it takes the offset of the closest enclosing
 * nested scroll body and queues a UI block that hands the match's tag and that offset to the
 * ItemRangeListener behind this node's native view. Scroll children come from the plain child
 * list, or from a custom scroll controller's root tags once one is set. Each method first offers
 * the call to PatchProxy and returns its result instead when it reports support.
 */
package com.meituan.msc.mmpviews.scroll;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.msc.config.MSCRenderPageConfig;
import com.meituan.msc.config.MSCRenderRealtimeConfig;
import com.meituan.msc.jse.bridge.Dynamic;
import com.meituan.msc.jse.bridge.ReadableType;
import com.meituan.msc.mmpviews.refresh.MPRefreshShadowNode;
import com.meituan.msc.mmpviews.scroll.custom.manager.MSCCustomScrollController;
import com.meituan.msc.mmpviews.scroll.nested.MSCNestedScrollBodyShadowNode;
import com.meituan.msc.uimanager.NativeViewHierarchyManager;
import com.meituan.msc.uimanager.UIImplementation;
import com.meituan.msc.uimanager.UIManagerModule;
import com.meituan.msc.uimanager.annotations.ReactProp;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

import unnamed.ShadowNode;
import unnamed.UIBlock2;
import unnamed.PixelUtil2;
import unnamed.ThemedContext;
import unnamed.ItemRangeListener;
import unnamed.InnerViewProvider;
import unnamed.StyleValueUtil;

public class MPScrollShadowNode extends MPRefreshShadowNode {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-5143294666411607555L);
    }

    /**
     * Last requested offset in pixels, truncated to int from the converted prop value.
     */
    public int scrollTop;

    /**
     * Set by setScrollTop when it accepts a value and stays true until resetScrollTopChanged, so a
     * consumer can apply the scroll once and then clear it.
     */
    public boolean scrollTopChanged;

    /**
     * Last non-empty string id from the scrollIntoView prop; empty or non-string values never
     * overwrite it.
     */
    public String scrollIntoView;

    /**
     * Pixel offset for scrollIntoView; it keeps its previous value, 0 by default, while the
     * realtime config switch is off.
     */
    public double scrollIntoViewOffset;

    /**
     * Raised only when scrollIntoView receives a different id, and cleared by
     * resetScrollIntoViewChanged.
     */
    public boolean scrollIntoViewChanged;

    /**
     * Read from the runtime delegate in setThemedContext; onLayoutUpdated does its nested range
     * work only when this is true.
     */
    public boolean customList;

    /**
     * The subtree searches match only nodes whose value equals "nested-scroll-view"; a non-string
     * prop value clears it to null.
     */
    public String associativeContainer;

    /**
     * Set from the "type" prop: "nested" enables range reports in onLayoutUpdated, and "custom"
     * makes dispose remove this tag's list controller.
     */
    public String nodeType;

    /**
     * Chooses between reporting every matching nested scroll view or only the first found.
     */
    public boolean collectAllNested;

    /**
     * When true, setScrollTop flags a change even for an unchanged value, so repeating the same
     * scrollTop scrolls again.
     */
    public boolean renderFlag;

    /**
     * When non-null, getScrollChild and getScrollChildCount use its rootTags instead of the direct
     * children.
     */
    public MSCCustomScrollController customScrollController;

    public MPScrollShadowNode() {
        super();
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 10297364)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 10297364);
            return;
        }
        // Default used until setThemedContext replaces it with the page config value.
        collectAllNested = true;
    }

    @Override
    public void setThemedContext(ThemedContext reactContext) {
        if (PatchProxy.isSupport(new Object[]{reactContext}, this, changeQuickRedirect, 9333125)) {
            PatchProxy.accessDispatch(new Object[]{reactContext}, this, changeQuickRedirect, 9333125);
            return;
        }
        super.setThemedContext(reactContext);
        // All three settings come through the runtime delegate, so they differ per page; the last
        // two are looked up by the page id.
        customList = reactContext.getRuntimeDelegate().enableCustomList();
        collectAllNested = MSCRenderPageConfig.enableCollectAllNestedScrollViews(reactContext.getRuntimeDelegate().getPageId());
        renderFlag = MSCRenderPageConfig.enableRepeatedScrollTop(reactContext.getRuntimeDelegate().getPageId());
    }

    @Override
    public void onLayoutUpdated(boolean mutableReset) {
        if (PatchProxy.isSupport(new Object[]{Byte.valueOf(mutableReset ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 5801298)) {
            PatchProxy.accessDispatch(new Object[]{Byte.valueOf(mutableReset ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 5801298);
            return;
        }
        if (customList && "nested".equals(nodeType)) {
            List<ShadowNode> nestedScrollViews = new ArrayList<>();
            // Example: with two marked scroll views in sibling branches, collecting reports both,
            // while the single search reports only the first in depth-first child order.
            if (collectAllNested) {
                collectNestedScrollViews(this, nestedScrollViews);
            } else {
                ShadowNode found = findNestedScrollView(this);
                if (found != null) {
                    nestedScrollViews.add(found);
                }
            }
            for (ShadowNode nestedScrollView : nestedScrollViews) {
                // Stays -1 if no enclosing nested scroll body is found. It is reset per loop pass,
                // so each view gets only its own offset.
                double offset = -1;
                // start is kept for the UI block's tag, while parent walks upward beginning at the
                // matched node itself.
                ShadowNode start = nestedScrollView;
                ShadowNode parent = start;
                // Offset comes from the closest enclosing nested scroll body
                while (parent != null) {
                    if (parent instanceof MSCNestedScrollBodyShadowNode) {
                        offset = ((MSCNestedScrollBodyShadowNode) parent).getOffsetTop();
                        break;
                    }
                    parent = parent.getParent();
                }

                // The loop variable is copied into an effectively final local so the anonymous
                // block can capture it.
                double finalOffset = offset;

                // Runs later against the native hierarchy; the view is looked up by this node's
                // tag, not the nested view's.
                getThemedContext().getUIManagerModule().addUIBlock(new UIBlock2() {
                    @Override
                    public void execute(NativeViewHierarchyManager nativeViewHierarchyManager) {
                        View view = nativeViewHierarchyManager.getViewForTag(getReactTag());
                        ItemRangeListener runtime = resolveScrollView(MPScrollShadowNode.this, view);
                        if (runtime != null) {
                            // The cast truncates a fractional offset, and -1 passes through
                            // unchanged when no nested scroll body encloses the view.
                            runtime.onRangeUpdated(start.getReactTag(), (int) finalOffset, true);
                        }
                    }
                });
            }
        }
        // The parent's layout handling runs after the range blocks are queued.
        super.onLayoutUpdated(mutableReset);
    }

    /**
     * Static entry point that lets the anonymous UI block reach the private lookup on the given
     * node.
     */
    public static ItemRangeListener resolveScrollView(MPScrollShadowNode parent, View v) {
        return parent.findScrollView(v);
    }

    /**
     * Depth-first preorder search returning the first match; a matching node is returned without
     * looking inside it, and null input or no match gives null.
     */
    private ShadowNode findNestedScrollView(ShadowNode start) {
        if (PatchProxy.isSupport(new Object[]{start}, this, changeQuickRedirect, 6805136)) {
            return (ShadowNode) PatchProxy.accessDispatch(new Object[]{start}, this, changeQuickRedirect, 6805136);
        }
        if (start == null) {
            return null;
        }
        if (start instanceof MPScrollShadowNode && "nested-scroll-view".equals(((MPScrollShadowNode) start).associativeContainer)) {
            return start;
        } else {
            if (start.getChildCount() > 0) {
                for (int i = 0, count = start.getChildCount(); i < count; i++) {
                    ShadowNode nestedScrollView = findNestedScrollView(start.getChildAt(i));
                    if (nestedScrollView != null) {
                        return nestedScrollView;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Same matching as findNestedScrollView but appends every match in depth-first order; children
     * of a matched node are not visited, so a marked view inside another is not collected.
     */
    private void collectNestedScrollViews(ShadowNode start, List<ShadowNode> nestedScrollViews) {
        if (PatchProxy.isSupport(new Object[]{start, nestedScrollViews}, this, changeQuickRedirect, 16748277)) {
            PatchProxy.accessDispatch(new Object[]{start, nestedScrollViews}, this, changeQuickRedirect, 16748277);
            return;
        }
        if (start == null) {
            return;
        }
        if (start instanceof MPScrollShadowNode && "nested-scroll-view".equals(((MPScrollShadowNode) start).associativeContainer)) {
            nestedScrollViews.add(start);
        } else {
            if (start.getChildCount() > 0) {
                for (int i = 0, count = start.getChildCount(); i < count; i++) {
                    collectNestedScrollViews(start.getChildAt(i), nestedScrollViews);
                }
            }
        }
    }

    /**
     * A ScrollShellView contributes its first child only when it has children; otherwise an
     * InnerViewProvider supplies the inner view. Only an inner view that is an ItemRangeListener
     * is returned; a plain vertical or horizontal scroll view there is reported as an exception
     * through the runtime delegate, and null is returned.
     */
    private ItemRangeListener findInnerScrollView(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, 749614)) {
            return (ItemRangeListener) PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, 749614);
        }
        View innerView = null;
        if (view instanceof ScrollShellView && ((ViewGroup) view).getChildCount() > 0) {
            innerView = ((ViewGroup) view).getChildAt(0);
        } else if (view instanceof InnerViewProvider) {
            innerView = ((InnerViewProvider) view).getInnerView();
        }
        if (innerView != null) {
            if (innerView instanceof ItemRangeListener) {
                return (ItemRangeListener) innerView;
            } else if (innerView instanceof MPScrollView || innerView instanceof MPHorizontalScrollView) {
                getThemedContext().getRuntimeDelegate().handleException(new Exception("嵌套联动ScrollView需要设置enable-nested"));
            }
        }
        return null;
    }

    /**
     * The view itself is checked first, then its wrapped inner view.
     */
    private ItemRangeListener findScrollView(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, 3498479)) {
            return (ItemRangeListener) PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, 3498479);
        }
        if (view instanceof ItemRangeListener) {
            return (ItemRangeListener) view;
        }
        return findInnerScrollView(view);
    }

    @ReactProp(name = "scrollTop")
    public void setScrollTop(Dynamic scroll) {
        if (PatchProxy.isSupport(new Object[]{scroll}, this, changeQuickRedirect, 2740703)) {
            PatchProxy.accessDispatch(new Object[]{scroll}, this, changeQuickRedirect, 2740703);
            return;
        }
        // When page config says to skip this prop, the stored value and flag stay as they were.
        if (MSCRenderPageConfig.shouldSkipProp(getThemedContext(), PageConfigPageChecker.getInstance())) {
            return;
        }
        // Comparison uses the truncated int: with renderFlag false and scrollTop 100, a new value
        // of 100.4 is ignored, while 101 sets both the value and the flag.
        double newValue = StyleValueUtil.toPixelValue(scroll);
        if (renderFlag || scrollTop != (int) newValue) {
            scrollTop = (int) newValue;
            scrollTopChanged = true;
        }
    }

    @ReactProp(name = "scrollIntoView")
    public void setScrollIntoView(Dynamic id) {
        if (PatchProxy.isSupport(new Object[]{id}, this, changeQuickRedirect, 1614115)) {
            PatchProxy.accessDispatch(new Object[]{id}, this, changeQuickRedirect, 1614115);
            return;
        }
        if (MSCRenderPageConfig.shouldSkipProp(getThemedContext(), PageConfigPageCheckerTwo.getInstance())) {
            return;
        }

        // A non-string or empty id is ignored, keeping the previous id and flag.
        if (id.getType() != ReadableType.String || TextUtils.isEmpty(id.asString())) {
            return;
        }
        // Unlike scrollTop, setting the same id again never raises the flag.
        if (!TextUtils.equals(scrollIntoView, id.asString())) {
            scrollIntoView = id.asString();
            scrollIntoViewChanged = true;
        }
    }

    @ReactProp(name = "scrollIntoViewOffset")
    public void setScrollIntoViewOffset(Dynamic offset) {
        if (PatchProxy.isSupport(new Object[]{offset}, this, changeQuickRedirect, 8929561)) {
            PatchProxy.accessDispatch(new Object[]{offset}, this, changeQuickRedirect, 8929561);
            return;
        }
        if (MSCRenderPageConfig.shouldSkipProp(getThemedContext(), PageConfigPageCheckerThree.getInstance())) {
            return;
        }
        // With the realtime switch off, the previous offset is kept.
        if (!MSCRenderRealtimeConfig.enableScrollIntoViewOffset()) {
            return;
        }
        // The prop is read as a double first and then converted to pixels.
        scrollIntoViewOffset = PixelUtil2.toPixel(StyleValueUtil.toDouble(offset));
    }

    @ReactProp(name = "associativeContainer")
    public void setAssociativeContainer(Dynamic value) {
        if (PatchProxy.isSupport(new Object[]{value}, this, changeQuickRedirect, 7631954)) {
            PatchProxy.accessDispatch(new Object[]{value}, this, changeQuickRedirect, 7631954);
            return;
        }
        // Any non-string value clears the container marker so the node stops matching the nested
        // searches.
        this.associativeContainer = value.getType() == ReadableType.String ? value.asString() : null;
    }

    @ReactProp(name = "type")
    public void setType(Dynamic value) {
        if (PatchProxy.isSupport(new Object[]{value}, this, changeQuickRedirect, 11800856)) {
            PatchProxy.accessDispatch(new Object[]{value}, this, changeQuickRedirect, 11800856);
            return;
        }
        this.nodeType = value.getType() == ReadableType.String ? value.asString() : null;
    }

    public String getScrollIntoView() {
        return scrollIntoView;
    }

    public double getScrollIntoViewOffset() {
        return scrollIntoViewOffset;
    }

    public int getScrollTop() {
        return scrollTop;
    }

    public boolean isScrollIntoViewChanged() {
        return scrollIntoViewChanged;
    }

    public boolean isScrollTopChanged() {
        return scrollTopChanged;
    }

    public void resetScrollIntoViewChanged() {
        scrollIntoViewChanged = false;
    }

    public void resetScrollTopChanged() {
        scrollTopChanged = false;
    }

    public void setCustomScrollController(MSCCustomScrollController customScrollController) {
        this.customScrollController = customScrollController;
    }

    public ShadowNode getScrollChild(int index) {
        if (PatchProxy.isSupport(new Object[]{index}, this, changeQuickRedirect, 2207669)) {
            return (ShadowNode) PatchProxy.accessDispatch(new Object[]{index}, this, changeQuickRedirect, 2207669);
        }
        if (customScrollController != null) {
            // The index addresses rootTags rather than direct children, and the node is resolved
            // by tag through the UI implementation.
            int rootTag = customScrollController.rootTags.get(index);
            return getThemedContext().getUIImplementation().resolveShadowNode(rootTag);
        } else {
            return getChildAt(index);
        }
    }

    public int getScrollChildCount() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 15728235)) {
            return (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 15728235);
        }
        if (customScrollController != null) {
            // Counts root tags so callers iterating with getScrollChild stay within the same list.
            return customScrollController.rootTags.size();
        } else {
            return getChildCount();
        }
    }

    @Override
    public void dispose() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 7096645)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 7096645);
            return;
        }
        // Unregistering happens after super.dispose, keyed by this node's tag, and only for the
        // "custom" type: its list controller is removed. A missing UI implementation is skipped.
        super.dispose();
        if ("custom".equals(nodeType)) {
            UIImplementation uiImplementation = getThemedContext().getUIImplementation();
            if (uiImplementation != null && uiImplementation.getScrollViewManager(getThemedContext()) != null) {
                uiImplementation.getScrollViewManager(getThemedContext()).removeController(getReactTag());
            }
        }
    }
}

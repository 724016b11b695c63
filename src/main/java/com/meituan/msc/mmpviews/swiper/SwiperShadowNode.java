/*
 * Stores a swiper's margin, multiple-item and direction props and, on each dirty-layout pass,
 * re-measures its SwiperItemShadowNode children to an exact size: as tall as the screen, and as
 * wide as the screen or, in horizontal multiple-item mode, the screen width minus both margins
 * divided by displayMultiple. The margin and multiple-item setters raise propsChanged so the next
 * pass redoes every item; otherwise only items whose last layout returned true are redone.
 * setViewManager queues a UI block calling beforeItemLayout on the native SwiperShellView and
 * setDirtyLayout queues one calling afterItemLayout, both only when MSCRenderConfig enables item
 * relayout or multipleEnabled is true.
 */
package com.meituan.msc.mmpviews.swiper;

import android.view.View;

import com.meituan.android.paladin.Paladin;
import com.meituan.msc.config.MSCRenderConfig;
import com.meituan.msc.jse.bridge.Dynamic;
import com.meituan.msc.mmpviews.shell.MPLayoutShadowNode;
import com.meituan.msc.uimanager.NativeViewHierarchyManager;
import com.meituan.msc.uimanager.ViewManager;
import com.meituan.msc.uimanager.ViewUpdateTracker;
import com.meituan.msc.uimanager.annotations.ReactProp;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

import unnamed.ScrollLayoutOps;
import unnamed.ShadowNode;
import unnamed.StyleValueUtil;
import unnamed.ThemedContext;
import unnamed.UIBlock2;

public class SwiperShadowNode extends MPLayoutShadowNode {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(7396059594212236569L);
    }

    /**
     * Margins in pixels, truncated to int by their setters; subtracted from the screen width only
     * in horizontal multiple-item mode.
     */
    public int previousMargin;
    public int nextMargin;
    /**
     * Number of items sharing the width; default 1, and the setter turns any value not above zero
     * into 1, so it is never a zero divisor.
     */
    public double displayMultiple;
    public boolean vertical;
    /**
     * Set by the margin and multiple-item setters and cleared at the end of each setDirtyLayout
     * pass that gets past its gate; while true, every item is re-measured.
     */
    public boolean propsChanged;
    /**
     * Computed in attachContext from the runtime delegate and vertical; setVertical clears it when
     * vertical becomes true.
     */
    public boolean multipleEnabled;

    public SwiperShadowNode() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = SwiperShadowNode.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15215383)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15215383);
            return;
        }
        displayMultiple = 1;
        vertical = false;
        propsChanged = false;
        multipleEnabled = false;
    }

    /**
     * Forces one item to an exact size and lays it out at once; the width formula and
     * getMultipleScale test the same multipleEnabled and vertical flags, so they agree.
     */
    private void measureItem(SwiperShadowNode root, ShadowNode node) {
        Object[] objArr = {root, node};
        ChangeQuickRedirect changeQuickRedirect = SwiperShadowNode.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15601653)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15601653);
            return;
        }
        int width = root.getScreenWidth();
        int height = root.getScreenHeight();

        if (multipleEnabled && !vertical) {
            // 多露边布局: 去掉 previousMargin 和 nextMargin 后的宽度均分为 displayMultiple 份, 每个 item 占一份
            double scale = root.getMultipleScale();
            // E.g. screen width 1080, margins 60 and 60, displayMultiple 3: (1080 - 60 - 60) / 3 =
            // 320; with 2.5 it gives 384, and any fraction is dropped by the int cast.
            width = (int) ((root.getScreenWidth() - previousMargin - nextMargin) / scale);
        }

        node.setHasUpdates(true);
        node.setMeasureSpecs(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));

        ScrollLayoutOps manager = (ScrollLayoutOps) this.getThemedContext().getUIImplementation();
        // Runs layout for this item using the specs just set, which is why setMeasureSpecs has to
        // come first.
        manager.updateNodeLayout(node.getReactTag(), -1, null);
    }

    /**
     * Depth-first walk that passes the tag of every native descendant of parent to trackView; a
     * null parent or a null child list ends that branch.
     */
    private void collectChildTags(ShadowNode parent, ViewUpdateTracker viewManager) {
        Object[] objArr = {parent, viewManager};
        ChangeQuickRedirect changeQuickRedirect = SwiperShadowNode.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15407186)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15407186);
            return;
        }
        if (parent == null) {
            return;
        }

        List<ShadowNode> children = parent.getNativeChildrenOfType(this.getThemedContext().getUIImplementation().getShadowNodeRegistry());
        if (children != null) {
            for (ShadowNode child : children) {
                viewManager.trackView(child.getReactTag());
                collectChildTags(child, viewManager);
            }
        }
    }

    @Override
    public void setViewManager(ViewManager viewManager) {

        Object[] objArr = {viewManager};
        ChangeQuickRedirect changeQuickRedirect = SwiperShadowNode.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8885484)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8885484);
            return;
        }

        // Without item relayout enabled or multiple-item mode there is no per-item pass, so no
        // before-layout hook is queued either.
        if (!MSCRenderConfig.enableSwiperItemRelayout() && !multipleEnabled) {
            return;
        }

        getThemedContext().getUIManagerModule().addUIBlock(new UIBlock2() {

            @Override
            public void execute(NativeViewHierarchyManager nativeViewHierarchyManager) {
                View view = nativeViewHierarchyManager.getViewForTag(getReactTag());
                if (view instanceof SwiperShellView) {
                    ((SwiperShellView) view).beforeItemLayout();
                }
            }
        });
    }

    @Override
    public void attachContext(ThemedContext context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = SwiperShadowNode.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 14663264)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 14663264);
            return;
        }
        super.attachContext(context);
        // Read after super.attachContext so getThemedContext sees the context just attached; a
        // vertical value set before this call keeps the mode off.
        this.multipleEnabled = getThemedContext().getRuntimeDelegate().enableSwiperMultiple() && !vertical;
    }

    @Override
    public void setDirtyLayout(boolean dirtyLayout) {
        Object[] objArr = {new Byte(dirtyLayout ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = SwiperShadowNode.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 663146)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 663146);
            return;
        }
        // Returning here also skips the reset of propsChanged and of the item flags, so they carry
        // over to the next pass that runs.
        if (!MSCRenderConfig.enableSwiperItemRelayout() && !multipleEnabled) {
            return;
        }
        List<ShadowNode> list = this.getNativeChildrenOfType(this.getThemedContext().getUIImplementation().getShadowNodeRegistry());
        if (list != null) {
            ViewUpdateTracker viewManager = this.getThemedContext().getUIImplementation().getViewUpdateTracker();
            for (ShadowNode node : list) {
                if (!(node instanceof SwiperItemShadowNode)) {
                    continue;
                }
                // E.g. after a margin change every item is redone; on a later pass with no prop
                // change, only an item whose last applyLayout returned true is.
                if (propsChanged || ((SwiperItemShadowNode) node).isLayoutApplied()) {
                    // Called with the swiper itself, not the item, so the descendants of all items
                    // are tracked, and tracked again for each further item re-measured in the same
                    // pass.
                    collectChildTags(this, viewManager);
                    measureItem(this, node);
                }
                ((SwiperItemShadowNode) node).resetLayoutApplied();
            }
        }

        // Cleared even when there are no children, so one prop change is consumed by one pass.
        propsChanged = false;

        // Queued once the loop has re-measured the items, pairing with the beforeItemLayout block
        // queued in setViewManager.
        getThemedContext().getUIManagerModule().addUIBlock(new UIBlock2() {

            @Override
            public void execute(NativeViewHierarchyManager nativeViewHierarchyManager) {
                View view = nativeViewHierarchyManager.getViewForTag(getReactTag());
                if (view instanceof SwiperShellView) {
                    ((SwiperShellView) view).afterItemLayout();
                }
            }
        });
    }

    @ReactProp(name = "displayMultipleItems")
    public void setDisplayMultipleItems(Dynamic displayMultipleItems) {
        Object[] objArr = {displayMultipleItems};
        ChangeQuickRedirect changeQuickRedirect = SwiperShadowNode.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 13412278)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 13412278);
            return;
        }
        this.displayMultiple = StyleValueUtil.toDouble(displayMultipleItems);
        // Zero, negative and NaN values all fail this test and become 1.
        this.displayMultiple = this.displayMultiple > 0 ? this.displayMultiple : 1;
        propsChanged = true;
    }

    @ReactProp(name = "nextMargin")
    public void setNextMargin(Dynamic nextMargin) {
        Object[] objArr = {nextMargin};
        ChangeQuickRedirect changeQuickRedirect = SwiperShadowNode.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1045602)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1045602);
            return;
        }
        this.nextMargin = (int) StyleValueUtil.toPixelValue(nextMargin);
        propsChanged = true;
    }

    @ReactProp(name = "previousMargin")
    public void setPreviousMargin(Dynamic previousMargin) {
        Object[] objArr = {previousMargin};
        ChangeQuickRedirect changeQuickRedirect = SwiperShadowNode.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 5124588)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 5124588);
            return;
        }
        this.previousMargin = (int) StyleValueUtil.toPixelValue(previousMargin);
        propsChanged = true;
    }

    @ReactProp(name = "vertical")
    public void setVertical(Dynamic vertical) {
        Object[] objArr = {vertical};
        ChangeQuickRedirect changeQuickRedirect = SwiperShadowNode.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15710098)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15710098);
            return;
        }
        this.vertical = StyleValueUtil.isTruthy(vertical);
        // Can only switch the mode off, and unlike the other setters it does not raise
        // propsChanged.
        this.multipleEnabled = multipleEnabled && !this.vertical;
    }

    public double getMultipleScale() {
        // Returns 1 unless multiple-item mode is on and the swiper is horizontal, so callers can
        // divide by it without checking the mode.
        return multipleEnabled && !vertical ? displayMultiple : 1;
    }
}

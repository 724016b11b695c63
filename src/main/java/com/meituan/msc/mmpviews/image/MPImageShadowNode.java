/*
 * Holds the layout-side state of an image node. setMode turns the "mode" property into an
 * MPImageMode, which starts as scaleToFill. After layout, onCollectExtraUpdates reads that mode,
 * and only for widthFix and heightFix does it pack the computed Yoga width and height into an
 * ImageSize and queue it as this node's tag data. Each method first asks PatchProxy whether a
 * redirect exists for its id and, if so, hands the call over and skips its own body.
 */
package com.meituan.msc.mmpviews.image;

import com.meituan.android.msc.yoga.YogaNode;
import com.meituan.android.paladin.Paladin;
import com.meituan.msc.jse.bridge.Dynamic;
import com.meituan.msc.jse.bridge.ReadableType;
import com.meituan.msc.mmpviews.shell.MPLayoutShadowNode;
import com.meituan.msc.uimanager.LayoutInfo;
import com.meituan.msc.uimanager.UIViewOperationQueue;
import com.meituan.msc.uimanager.annotations.ReactProp;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import javax.annotation.Nullable;

public class MPImageShadowNode extends MPLayoutShadowNode {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-4847452059532688872L);
    }

    /**
     * Current fit mode. Only a string that parses successfully in setMode replaces it, so a null,
     * non-string or unknown value keeps the previous mode instead of resetting it.
     */
    public MPImageMode mode;

    public MPImageShadowNode() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = MPImageShadowNode.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1435504)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1435504);
            return;
        }
        mode = MPImageMode.scaleToFill;
    }

    @ReactProp(name = "mode")
    public void setMode(@Nullable Dynamic value) {
        Object[] objArr = {value};
        ChangeQuickRedirect changeQuickRedirect = MPImageShadowNode.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 977478)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 977478);
            return;
        }
        // A null property leaves mode as it is; it does not restore scaleToFill.
        if (value == null) {
            return;
        }

        ReadableType type = value.getType();
        if (type == ReadableType.String) {
            // Only plain spaces are stripped before lookup, so "width Fix" becomes "widthFix";
            // tabs and other whitespace are kept.
            String raw = value.asString().replaceAll(" ", "");
            MPImageMode mode = MPImageMode.valueOfWithAsset(raw, getThemedContext());
            // A null result from valueOfWithAsset means the name was not recognized, and the
            // current mode is kept.
            if (mode != null) {
                this.mode = mode;
            }
        }
    }

    /**
     * Width and height pair taken straight from the Yoga layout results and sent to the view side
     * through enqueueSetTag.
     */
    public static class ImageSize {
        public static ChangeQuickRedirect changeQuickRedirect;
        public float width;
        public float height;

        public ImageSize(float width, float height) {
            Object[] objArr = {new Float(width), new Float(height)};
            ChangeQuickRedirect changeQuickRedirect = ImageSize.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 5858007)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 5858007);
                return;
            }
            this.width = width;
            this.height = height;
        }
    }

    /**
     * mode 为 widthFix 或 heightFix 时，将布局的宽高同步给视图
     */
    @Override
    public void onCollectExtraUpdates(UIViewOperationQueue queue) {
        Object[] objArr = {queue};
        ChangeQuickRedirect changeQuickRedirect = MPImageShadowNode.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12161094)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12161094);
            return;
        }
        super.onCollectExtraUpdates(queue);

        YogaNode yogaNode = getYogaNode();
        if (yogaNode == null) {
            return;
        }

        // No other mode queues anything here. For example, a widthFix node laid out at 300 by 0
        // queues ImageSize(300, 0) under its own tag.
        if (mode == MPImageMode.widthFix || mode == MPImageMode.heightFix) {
            ImageSize imageSize = new ImageSize(yogaNode.getLayoutWidth(), yogaNode.getLayoutHeight());
            queue.enqueueSetTag(getReactTag(), imageSize);
        }
    }

    @Override
    public void onLayoutChanged(LayoutInfo layoutInfo) {
        Object[] objArr = {layoutInfo};
        ChangeQuickRedirect changeQuickRedirect = MPImageShadowNode.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 6234251)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 6234251);
            return;
        }
        // The layoutInfo argument is not read; any layout change simply triggers dispatchUpdates.
        dispatchUpdates();
    }
}

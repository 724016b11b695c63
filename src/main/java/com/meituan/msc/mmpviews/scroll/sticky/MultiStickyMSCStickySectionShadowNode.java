/*
 * Virtual shadow node for a sticky section. It holds the section's padding in whole pixels, a
 * push-pinned-header flag and a pending-change flag. Sections can nest, and both getStickyRect and
 * consumeStickyChange walk up the chain of parent sections. The static helpers applyPadding and
 * readPaddingValue are shared with MSCStickyHeaderShadowNode in multi-sticky mode.
 */
package com.meituan.msc.mmpviews.scroll.sticky;

import android.graphics.Rect;

import com.meituan.android.paladin.Paladin;
import com.meituan.msc.jse.bridge.Dynamic;
import com.meituan.msc.jse.bridge.ReactContext;
import com.meituan.msc.jse.bridge.ReadableArray;
import com.meituan.msc.jse.bridge.ReadableType;
import com.meituan.msc.mmpviews.scroll.custom.MSCVirtualShadowNode;
import com.meituan.msc.uimanager.annotations.ReactProp;

import unnamed.DensityUtils3;
import unnamed.PixelUtil2;
import unnamed.ListTraversal;
import unnamed.PaddingSpacing;
import unnamed.StyleValueUtil;

public class MultiStickyMSCStickySectionShadowNode extends MSCVirtualShadowNode {
    public boolean pushPinnedHeader;
    /**
     * Starts false and is cleared by consumeStickyChange. No code here ever sets it to true.
     */
    public boolean stickyChanged;
    public PaddingSpacing padding;

    static {
        Paladin.record(-5462529803596844411L);
    }

    public MultiStickyMSCStickySectionShadowNode(ReactContext context) {
        super(context);
        pushPinnedHeader = false;
        stickyChanged = false;
    }

    public Rect getStickyRect() {
        // Same merge as in MSCStickyHeaderShadowNode, so the two methods must stay in step.
        Rect myRect = padding != null ? ListTraversal.toRect(padding) : new Rect();
        if (getParent() instanceof MultiStickyMSCStickySectionShadowNode) {
            MultiStickyMSCStickySectionShadowNode parent = (MultiStickyMSCStickySectionShadowNode) getParent();
            return ListTraversal.combineRect(myRect, parent.getStickyRect(), parent.getChildCount(), parent.getChildIndex(this));
        }
        return myRect;
    }

    // Reports a pending change on this section or any enclosing section, then clears this section's flag.
    public boolean consumeStickyChange() {
        boolean result = false;
        // The parent call runs before this node's flag is checked, so every ancestor's flag is
        // cleared even when this node's flag alone would make the result true.
        if (getParent() instanceof MultiStickyMSCStickySectionShadowNode) {
            result = ((MultiStickyMSCStickySectionShadowNode) getParent()).consumeStickyChange();
        }
        // Example: parent true and self false returns true, and both flags end up false.
        result = result || stickyChanged;
        stickyChanged = false;
        return result;
    }

    // The array is ordered top, right, bottom, left; slots are left, top, right, bottom.
    public static void applyPadding(PaddingSpacing padding, ReadableArray paddingInfo) {
        padding.set(1, readPaddingValue(paddingInfo, 0));
        padding.set(2, readPaddingValue(paddingInfo, 1));
        padding.set(3, readPaddingValue(paddingInfo, 2));
        padding.set(0, readPaddingValue(paddingInfo, 3));
    }

    /**
     * The DIP value is converted to pixels and then truncated by the int cast, so 14.6 px is
     * stored as 14.
     */
    public static int readPaddingValue(ReadableArray paddingInfo, int paddingValueIndex) {
        return (int) PixelUtil2.dipToPx((float) StyleValueUtil.toDouble(paddingInfo.getDynamic(paddingValueIndex)));
    }

    @ReactProp(name = "padding")
    public void setPadding(Dynamic paddingProp) {
        // A non-array prop leaves an existing padding unchanged; only the first call creates it.
        if (padding == null) {
            padding = new PaddingSpacing();
        }
        if (paddingProp.getType() == ReadableType.Array) {
            ReadableArray paddingInfo = paddingProp.asArray();
            applyPadding(padding, paddingInfo);
        }
    }

    @ReactProp(name = "pushPinnedHeader")
    public void setPushPinnedHeader(Dynamic enabled) {
        // A null value, or any type other than Boolean (such as a number or a string), yields
        // false instead of throwing.
        pushPinnedHeader = enabled != null && enabled.getType() == ReadableType.Boolean && enabled.asBoolean();
    }

    public boolean isPushPinnedHeader() {
        return pushPinnedHeader;
    }
}

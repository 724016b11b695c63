/*
 * Shadow node for a sticky header that holds its top offset, padding and stick-on-top binding
 * flag, which are set through React props. The multi-sticky switch is read from the context once,
 * at construction. It decides two things: whether padding is converted to pixels when stored, and
 * whether that padding is also written into the layout style. getStickyRect merges this header's
 * padding with the rectangles of every enclosing sticky section.
 */
package com.meituan.msc.mmpviews.scroll.sticky;

import android.graphics.Rect;

import com.meituan.android.paladin.Paladin;
import com.meituan.msc.jse.bridge.Dynamic;
import com.meituan.msc.jse.bridge.ReactContext;
import com.meituan.msc.jse.bridge.ReadableArray;
import com.meituan.msc.jse.bridge.ReadableType;
import com.meituan.msc.mmpviews.shell.MPLayoutShadowNode;
import com.meituan.msc.uimanager.annotations.ReactProp;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.DensityUtils3;
import unnamed.PixelUtil2;
import unnamed.ListTraversal;
import unnamed.PaddingSpacing;
import unnamed.StyleValueUtil;

public class MSCStickyHeaderShadowNode extends MPLayoutShadowNode {
    /**
     * Pixel value, never negative, because setOffsetTop clamps it at zero.
     */
    public int offsetTop;

    public PaddingSpacing padding;
    /**
     * Fixed at construction, so a node created before the switch changes keeps its old mode.
     */
    public boolean multiStickyLayout;

    public boolean isBindStickOnTop;

    static {
        Paladin.record(361101787814231280L);
    }

    public MSCStickyHeaderShadowNode(ReactContext context) {
        isBindStickOnTop = false;
        multiStickyLayout = MultiStickyHeaderHelper.isMultiStickyEnabled(context);
    }

    public Rect getStickyRect() {
        // Without padding the node contributes an empty Rect rather than null.
        Rect myRect = padding != null ? ListTraversal.toRect(padding) : new Rect();
        if (getParent() instanceof MultiStickyMSCStickySectionShadowNode) {
            MultiStickyMSCStickySectionShadowNode parent = (MultiStickyMSCStickySectionShadowNode) getParent();
            // parent.getStickyRect recurses up through nested sections, so the result reflects the
            // whole chain of enclosing sections, placed by this node's child index among its
            // siblings.
            return ListTraversal.combineRect(myRect, parent.getStickyRect(), parent.getChildCount(), parent.getChildIndex(this));
        }
        return myRect;
    }

    @Override
    public void appendLayoutStyle(JSONObject container) throws JSONException {
        if (container == null) {
            return;
        }
        container.put("flexDirection", "column");
        // In multi-sticky mode the padding is left out of layout and only feeds getStickyRect.
        // Writing it here as well would pad the header in layout.
        if (padding != null && !multiStickyLayout) {
            container.put("paddingLeft", padding.get(0));
            container.put("paddingTop", padding.get(1));
            container.put("paddingRight", padding.get(2));
            container.put("paddingBottom", padding.get(3));
        }
    }

    @ReactProp(name = "offsetTop")
    public void setOffsetTop(Dynamic offsetTopValue) {
        // DIP is converted to pixels and then truncated: 12.7 px becomes 12, and any negative
        // result becomes 0.
        offsetTop = Math.max(0, (int) (double) PixelUtil2.toPixelFromDIP(StyleValueUtil.toDouble(offsetTopValue)));
    }

    @ReactProp(name = "padding")
    public void setPadding(Dynamic paddingProp) {
        // The object is created even when the prop is not an array, so getStickyRect then uses it
        // instead of falling back to an empty Rect.
        if (padding == null) {
            padding = new PaddingSpacing();
        }
        if (paddingProp.getType() == ReadableType.Array) {
            ReadableArray paddingInfo = paddingProp.asArray();
            // The multi-sticky path converts each value from DIP to whole pixels. The other path
            // below stores the raw numbers as floats with no conversion.
            if (multiStickyLayout) {
                MultiStickyMSCStickySectionShadowNode.applyPadding(padding, paddingInfo);
            } else {
                // The array is ordered top, right, bottom, left; slots are left, top, right, bottom.
                padding.set(0, (float) StyleValueUtil.toDouble(paddingInfo.getDynamic(3)));
                padding.set(1, (float) StyleValueUtil.toDouble(paddingInfo.getDynamic(0)));
                padding.set(2, (float) StyleValueUtil.toDouble(paddingInfo.getDynamic(1)));
                padding.set(3, (float) StyleValueUtil.toDouble(paddingInfo.getDynamic(2)));
            }
        }
    }

    @ReactProp(name = "isBindStickOnTop")
    public void setBindStickOnTop(boolean isBindStickOnTop) {
        this.isBindStickOnTop = isBindStickOnTop;
    }

    public int getOffsetTop() {
        return offsetTop;
    }
}

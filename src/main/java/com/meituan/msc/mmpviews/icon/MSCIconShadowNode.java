/*
 * Layout node for an icon element: it holds the type, size and fontSize props and gives the layout
 * engine a square size for the icon. Each prop setter stores its value and calls requestRelayout,
 * which marks the node updated and dirty so the measure callback runs again. The callback turns
 * the size into whole pixels. It reports that many pixels for width and height, or 0×0 when
 * isValid rejects the node. isValid accepts a node only when the type names an MSCIcon.IconType
 * constant and the size is not a string ending in "%".
 */
package com.meituan.msc.mmpviews.icon;

import com.meituan.android.msc.yoga.YogaMeasureMode;
import com.meituan.android.paladin.a;
import com.meituan.msc.jse.bridge.Dynamic;
import com.meituan.msc.jse.bridge.ReadableType;
import com.meituan.msc.mmpviews.shell.MPLayoutShadowNode;
import com.meituan.msc.uimanager.annotations.ReactProp;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import javax.annotation.Nullable;

import unnamed.MeasureFunction2;
import unnamed.PackingUtils;
import unnamed.PixelUtil2;
import unnamed.StyleValueUtil;

public class MSCIconShadowNode extends MPLayoutShadowNode {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(9025460473116985571L);
    }

    /**
     * Passed with sizeValue and defaultFontSize to StyleValueUtil.dynamicToPx; it stays 0 until
     * the fontSize prop is set.
     */
    public double fontSize;
    public Dynamic sizeValue;
    public String iconType;
    public double defaultFontSize;
    /**
     * Last converted size truncated to int; both the measure callback and calculateSize overwrite
     * it.
     */
    public int resolvedSize;
    public MeasureFunction2 measureFunction;

    private boolean isValid() {
        boolean right = false;
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = MSCIconShadowNode.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8854769)) {
            return (Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8854769);
        }
        try {
            // Enum.valueOf matches constant names exactly and is case-sensitive. An unknown name
            // throws IllegalArgumentException and a null name throws NullPointerException; both
            // are caught and leave right false. The "" that setType stores for non-string input
            // can never match a constant.
            Enum.valueOf(MSCIcon.IconType.class, iconType);
            right = true;
        } catch (IllegalArgumentException | NullPointerException ignored) {
        }
        return right
                // 表达式 && 是先执行左边的表达式，如果左边是false，直接返回false，不执行右边
                && (sizeValue == null || sizeValue.getType() != ReadableType.String
                || !(sizeValue.asString().endsWith("%")));
    }

    private void requestRelayout() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = MSCIconShadowNode.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 9599704)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 9599704);
        } else {
            // Both calls are needed after every prop change so the new values reach the next
            // measure pass.
            markUpdated();
            dirty();
        }
    }

    public MSCIconShadowNode() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = MSCIconShadowNode.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15798383)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15798383);
            return;
        }
        // Fallback size of 14dp in pixels, handed to dynamicToPx along with the size props.
        defaultFontSize = PixelUtil2.dpToPx(14.0F);
        // The icon measures as a square of the resolved size, or zero when type or size is unusable
        measureFunction = new MeasureFunction2() {
            @Override
            public long measure(com.meituan.android.msc.yoga.a node, float width, YogaMeasureMode widthMode, float height, YogaMeasureMode heightMode) {
                // The width, height and mode arguments are ignored; the size comes only from this
                // node's props.
                MSCIconShadowNode.this.resolvedSize = (int) StyleValueUtil.dynamicToPx(
                        MSCIconShadowNode.this.getThemedContext(),
                        MSCIconShadowNode.this.sizeValue,
                        MSCIconShadowNode.this.fontSize,
                        MSCIconShadowNode.this.defaultFontSize);
                // The size is converted first and only then zeroed, so an unknown type or a
                // percentage size collapses the icon to 0×0.
                if (!MSCIconShadowNode.this.isValid()) {
                    MSCIconShadowNode.this.resolvedSize = 0;
                }
                // Width and height are the same value, so the icon is always square.
                return PackingUtils.packInts(MSCIconShadowNode.this.resolvedSize, MSCIconShadowNode.this.resolvedSize);
            }
        };
        setMeasureFunction(measureFunction);
    }

    @ReactProp(name = "size")
    public void setSize(@Nullable Dynamic size) {
        Object[] objArr = {size};
        ChangeQuickRedirect changeQuickRedirect = MSCIconShadowNode.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8841106)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8841106);
        } else {
            // Unlike setFontSize, this relayouts on every call, even when the same value is set
            // again.
            sizeValue = size;
            requestRelayout();
        }
    }

    @ReactProp(name = "fontSize")
    public void setFontSize(double fontSize) {
        Object[] objArr = {new Double(fontSize)};
        ChangeQuickRedirect changeQuickRedirect = MSCIconShadowNode.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8530874)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8530874);
        } else {
            // Exact double comparison; a relayout is requested only when the value really changes.
            if (this.fontSize != fontSize) {
                this.fontSize = fontSize;
                requestRelayout();
            }
        }
    }

    @ReactProp(name = "type")
    public void setType(@Nullable Dynamic iconType) {
        Object[] objArr = {iconType};
        ChangeQuickRedirect changeQuickRedirect = MSCIconShadowNode.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15940791)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15940791);
        } else {
            // A null or non-string type becomes "". isValid rejects "", so such an icon measures
            // 0×0.
            if (iconType != null && iconType.getType() == ReadableType.String) {
                this.iconType = iconType.asString();
            } else {
                this.iconType = "";
            }
            requestRelayout();
        }
    }

    /**
     * Uses the same conversion as the measure callback but skips isValid, so it returns a nonzero
     * size even for an unknown type or a percentage size. It also overwrites resolvedSize.
     */
    public double calculateSize() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = MSCIconShadowNode.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 6797555)) {
            return (Double) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 6797555);
        }
        resolvedSize = (int) StyleValueUtil.dynamicToPx(getThemedContext(), sizeValue, fontSize, defaultFontSize);
        return resolvedSize;
    }
}

/*
 * Shadow node for one picker column. It forces a vertical flex layout on itself and a
 * fixed-height, full-width row style on each child, both through inline CSS suffixes. The suffix
 * is seeded once in the constructor, which bypasses the override. After that it is re-appended
 * whenever a style is set.
 */
package com.meituan.msc.mmpviews.msiviews.pickerview;

import com.meituan.android.paladin.Paladin;
import com.meituan.msc.mmpviews.shell.MPLayoutShadowNode;
import com.meituan.msc.uimanager.ReactShadowNodeImpl;

/**
 * 拟合小程序picker-column-view组件
 */
public class MPPickerColumnShadowNode extends MPLayoutShadowNode {

    static {
        Paladin.record(-6338270702041171978L);
    }

    public MPPickerColumnShadowNode() {
        // 使用css强制实现小程序样式
        super.setCssInlineStyle(";display:flex;flex-direction:column;flex:1;");
    }

    /**
     * Appends the row suffix to the child's inline style only if it is not already at the end, so
     * adding the same child twice does not grow the string. A null style counts as "". For
     * example, "color:red" becomes "color:red;height:34px;width:100%;flex-shrink:0;". dirty and
     * markUpdated make the new style take effect in layout.
     */
    private void applyFixedHeightStyle(ReactShadowNodeImpl child) {
        String cssText = child.getCssInlineStyle();
        if (cssText == null) {
            cssText = "";
        }
        if (!cssText.endsWith(";height:34px;width:100%;flex-shrink:0;")) {
            StringBuilder fixedHeightStyle = new StringBuilder(cssText);
            fixedHeightStyle.append(";height:34px;width:100%;flex-shrink:0;");
            child.setCssInlineStyle(fixedHeightStyle.toString());
            child.dirty();
            child.markUpdated();
        }
    }

    @Override
    public void addChildAt(ReactShadowNodeImpl child, int index) {
        // The child is attached first and styled afterwards.
        super.addChildAt(child, index);
        applyFixedHeightStyle(child);
    }

    @Override
    public void setCssInlineStyle(String css) {
        // A null css is passed on unchanged without the column suffix. A string already ending in
        // the suffix is not appended again. Example: "width:50%" becomes
        // "width:50%;display:flex;flex-direction:column;flex:1;".
        if (css != null && !css.endsWith(";display:flex;flex-direction:column;flex:1;")) {
            StringBuilder cssBuilder = new StringBuilder(css);
            cssBuilder.append(";display:flex;flex-direction:column;flex:1;");
            super.setCssInlineStyle(cssBuilder.toString());
        } else {
            super.setCssInlineStyle(css);
        }

    }
}

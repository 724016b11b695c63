/*
 * Gives each checkbox a fixed layout size, ignoring the width, height and modes offered by the
 * parent. The component name reported is the parent node's name.
 */
package com.meituan.msc.mmpviews.switcher;

import com.meituan.android.paladin.Paladin;
import com.meituan.msc.mmpviews.shell.MPLayoutShadowNode;

import unnamed.ShadowNode;
import unnamed.PixelUtil2;
import unnamed.MeasureFunction2;
import com.meituan.android.msc.yoga.YogaMeasureOutput;
import unnamed.ReactTagHolder;

public class MPCheckboxShadowNode extends MPLayoutShadowNode implements ReactTagHolder {

    static {
        Paladin.record(-5820908189673444822L);
    }

    public static final float CHECKBOX_SIZE = PixelUtil2.toPixelFromDIP(23f);
    public static final float CHECKBOX_PADDING = PixelUtil2.toPixelFromDIP(4f);

    public MeasureFunction2 measureFunction;

    public MPCheckboxShadowNode() {
        // Always answers CHECKBOX_SIZE plus CHECKBOX_PADDING wide and CHECKBOX_SIZE tall, so a
        // checkbox measures 23 dp plus 4 dp by 23 dp, in pixels. The public field holds the same
        // function passed to setMeasureFunction.
        setMeasureFunction(measureFunction = (node, w, widthMode, h, heightMode) -> {
            final float width = CHECKBOX_SIZE + CHECKBOX_PADDING;
            final float height = CHECKBOX_SIZE;
            return YogaMeasureOutput.make(width, height);
        });
    }

    @Override
    public boolean isTagValid() {
        return true;
    }

    public String getComponentName() {
        final ShadowNode parent = getParent();
        if (parent != null) {
            return parent.getName();
        }
        // A node with no parent reports an empty name.
        return "";
    }
}

/*
 * Sizes a switch's layout node from its "type" prop. It is 23 by 23 dp when the type is "checkbox"
 * and 50 by 30 dp otherwise, converted to pixels. The prop setter stores the flag and marks the
 * node dirty, so the next layout runs the measure function again with the new size.
 */
package com.meituan.msc.mmpviews.switcher;

import android.text.TextUtils;

import com.meituan.android.paladin.Paladin;
import com.meituan.msc.jse.bridge.Dynamic;
import com.meituan.msc.jse.bridge.ReadableType;
import com.meituan.msc.mmpviews.shell.MPLayoutShadowNode;
import com.meituan.msc.uimanager.annotations.ReactProp;

import javax.annotation.Nullable;

import unnamed.PixelUtil2;
import unnamed.MeasureFunction2;
import com.meituan.android.msc.yoga.YogaMeasureOutput;
import unnamed.ReactTagHolder;

public class MPSwitchShadowNode extends MPLayoutShadowNode implements ReactTagHolder {

    static {
        Paladin.record(6796846745356547690L);
    }

    public boolean checkboxType;
    public MeasureFunction2 measureFunction;

    public MPSwitchShadowNode() {
        // checkboxType is read each time the lambda runs rather than when it is built, so a later
        // setType changes the size it returns.
        setMeasureFunction(measureFunction = (node, w, widthMode, h, heightMode) -> {
            int width = checkboxType ? 23 : 50;
            int height = checkboxType ? 23 : 30;
            return YogaMeasureOutput.make(PixelUtil2.toPixelFromIntDIP(width), PixelUtil2.toPixelFromIntDIP(height));
        });
    }

    @Override
    public boolean isTagValid() {
        return true;
    }

    @ReactProp(name = "type")
    public void setType(@Nullable Dynamic type) {
        checkboxType = type != null && type.getType() == ReadableType.String && TextUtils
                .equals("checkbox", type.asString());
        // dirty() makes Yoga measure this node again on the next layout pass; without it the size
        // from the previous type would stay.
        markUpdated();
        dirty();
    }

    public String getComponentName() {
        return getName();
    }
}

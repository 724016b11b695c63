/*
 * Provides the layout node for a radio: its measure function reports a fixed size no matter what
 * space the parent offers, so the radio icon always occupies the same box.
 */
package com.meituan.msc.mmpviews.radio;

import com.meituan.android.msc.yoga.YogaMeasureMode;
import com.meituan.android.msc.yoga.YogaNode;
import com.meituan.android.paladin.Paladin;
import com.meituan.msc.mmpviews.shell.MPLayoutShadowNode;

import unnamed.MeasureFunction2;
import unnamed.PackingUtils;
import unnamed.PixelUtil2;
import unnamed.ReactTagHolder;
import unnamed.ShadowNode;

public class MPRadioShadowNode extends MPLayoutShadowNode implements ReactTagHolder {
    static {
        Paladin.c(-4548721375195814657L);
    }

    public static final float ICON_SIZE = PixelUtil2.dpToPx(23.0);
    public static final float ICON_SPACING = PixelUtil2.dpToPx(3.0);
    public MeasureFunction2 measureFunction;

    public MPRadioShadowNode() {
        measureFunction = new MeasureFunction2() {
            @Override
            public long measure(
                com.meituan.android.msc.yoga.a node,
                float width,
                YogaMeasureMode widthMode,
                float height,
                YogaMeasureMode heightMode) {
                float size = ICON_SIZE;
                // Width is the icon plus a small gap and height is the icon alone, e.g. 23dp + 3dp
                // = 26dp wide by 23dp tall, packed into one long for the layout engine; the width
                // and height arguments and their modes are ignored.
                float fullSize = size + ICON_SPACING;
                return PackingUtils.packFloats(fullSize, size);
            }
        };
        setMeasureFunction(measureFunction);
    }

    @Override
    public boolean isTagValid() {
        return true;
    }

    public String getParentName() {
        ShadowNode parent = getParent();
        if (parent != null) {
            return parent.getName();
        }
        return "";
    }
}

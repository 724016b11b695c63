package com.meituan.android.msc.yoga;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import unnamed.YogaValue;

/**
 * Plain stand-in for a node of the MSC layout engine (a fork of Yoga), whose native engine is a host not in this
 * build. The node keeps its children, the style set on it and the layout results; it computes no flexbox
 * layout: {@link #calculateLayout(float, float)} gives the node the size it is asked for, or the size its style
 * or measure function names, and places it at the origin.
 */
public class YogaNode extends a {
    private final List<YogaNode> children = new ArrayList<>();
    private YogaNode parent;
    private final Map<YogaEdge, Float> margin = new EnumMap<>(YogaEdge.class);
    private final Map<YogaEdge, Float> padding = new EnumMap<>(YogaEdge.class);
    private final Map<YogaEdge, Float> border = new EnumMap<>(YogaEdge.class);
    private final Map<YogaEdge, Float> position = new EnumMap<>(YogaEdge.class);
    private YogaValue width = YogaValue.AUTO_VALUE;
    private YogaValue height = YogaValue.AUTO_VALUE;
    private YogaDisplay display = YogaDisplay.FLEX;
    private YogaPositionType positionType = YogaPositionType.RELATIVE;
    private YogaDirection direction = YogaDirection.INHERIT;
    private YogaMeasureFunction measureFunction;
    private YogaBaselineFunction baselineFunction;
    private boolean dirty = true;
    private boolean hasNewLayout = true;
    private float layoutX;
    private float layoutY;
    private float layoutWidth;
    private float layoutHeight;

    public int getChildCount() {
        return children.size();
    }

    public YogaNode getChildAt(int index) {
        return children.get(index);
    }

    public void addChildAt(YogaNode child, int index) {
        child.parent = this;
        children.add(index, child);
        dirty();
    }

    public YogaNode removeChildAt(int index) {
        YogaNode child = children.remove(index);
        child.parent = null;
        dirty();
        return child;
    }

    public YogaNode getParent() {
        return parent;
    }

    public void dirty() {
        dirty = true;
        if (parent != null) {
            parent.dirty();
        }
    }

    public boolean isDirty() {
        return dirty;
    }

    public boolean hasNewLayout() {
        return hasNewLayout;
    }

    public void markLayoutSeen() {
        hasNewLayout = false;
    }

    public void calculateLayout(float availableWidth, float availableHeight) {
        float w = resolve(width, availableWidth);
        float h = resolve(height, availableHeight);
        if (measureFunction != null && (Float.isNaN(w) || Float.isNaN(h))) {
            long size = measureFunction.measure(this, availableWidth,
                    Float.isNaN(availableWidth) ? YogaMeasureMode.UNDEFINED : YogaMeasureMode.AT_MOST,
                    availableHeight, Float.isNaN(availableHeight) ? YogaMeasureMode.UNDEFINED : YogaMeasureMode.AT_MOST);
            if (Float.isNaN(w)) {
                w = YogaMeasureOutput.getWidth(size);
            }
            if (Float.isNaN(h)) {
                h = YogaMeasureOutput.getHeight(size);
            }
        }
        layoutX = 0;
        layoutY = 0;
        layoutWidth = Float.isNaN(w) ? 0 : w;
        layoutHeight = Float.isNaN(h) ? 0 : h;
        dirty = false;
        hasNewLayout = true;
    }

    private static float resolve(YogaValue value, float available) {
        if (value == null || value.unit == YogaUnit.UNDEFINED) {
            return available;
        }
        if (value.unit == YogaUnit.POINT) {
            return value.value;
        }
        if (value.unit == YogaUnit.PERCENT) {
            return Float.isNaN(available) ? Float.NaN : available * value.value / 100f;
        }
        return available;
    }

    // ---- style

    public YogaDisplay k() {
        return display;
    }

    public YogaDisplay getDisplay() {
        return display;
    }

    public void setDisplay(YogaDisplay display) {
        this.display = display;
        dirty();
    }

    public void setWidth(float value) {
        width = new YogaValue(value, YogaUnit.POINT);
        dirty();
    }

    public void setWidthPercent(float value) {
        width = new YogaValue(value, YogaUnit.PERCENT);
        dirty();
    }

    public void setWidthAuto() {
        width = YogaValue.AUTO_VALUE;
        dirty();
    }

    public YogaValue getWidth() {
        return width;
    }

    public void setHeight(float value) {
        height = new YogaValue(value, YogaUnit.POINT);
        dirty();
    }

    public void setHeightPercent(float value) {
        height = new YogaValue(value, YogaUnit.PERCENT);
        dirty();
    }

    public void setHeightAuto() {
        height = YogaValue.AUTO_VALUE;
        dirty();
    }

    public YogaValue getHeight() {
        return height;
    }

    public void setMargin(YogaEdge edge, float value) {
        margin.put(edge, value);
        dirty();
    }

    public void setPadding(YogaEdge edge, float value) {
        padding.put(edge, value);
        dirty();
    }

    public YogaValue getPadding(YogaEdge edge) {
        Float value = padding.get(edge);
        return value == null ? YogaValue.UNDEFINED_VALUE : new YogaValue(value, YogaUnit.POINT);
    }

    public void setBorder(YogaEdge edge, float value) {
        border.put(edge, value);
        dirty();
    }

    public void setPosition(YogaEdge edge, float value) {
        position.put(edge, value);
        dirty();
    }

    public void setPositionType(YogaPositionType positionType) {
        this.positionType = positionType;
        dirty();
    }

    public YogaPositionType getPositionType() {
        return positionType;
    }

    public void setDirection(YogaDirection direction) {
        this.direction = direction;
        dirty();
    }

    public YogaDirection getLayoutDirection() {
        return direction == YogaDirection.INHERIT ? YogaDirection.LTR : direction;
    }

    public void setMeasureFunction(YogaMeasureFunction measureFunction) {
        this.measureFunction = measureFunction;
        dirty();
    }

    public boolean isMeasureDefined() {
        return measureFunction != null;
    }

    public void setBaselineFunction(YogaBaselineFunction baselineFunction) {
        this.baselineFunction = baselineFunction;
    }

    /** The node's baseline: its baseline function's answer, else its bottom. */
    public float getBaseline() {
        return baselineFunction != null ? baselineFunction.baseline(this, layoutWidth, layoutHeight) : layoutHeight;
    }

    // ---- layout results

    public float getLayoutX() {
        return layoutX;
    }

    public float getLayoutY() {
        return layoutY;
    }

    public float getLayoutWidth() {
        return layoutWidth;
    }

    public float getLayoutHeight() {
        return layoutHeight;
    }

    private static float edge(Map<YogaEdge, Float> values, YogaEdge edge) {
        Float value = values.get(edge);
        if (value == null) {
            value = values.get(edge == YogaEdge.LEFT || edge == YogaEdge.RIGHT || edge == YogaEdge.START
                    || edge == YogaEdge.END ? YogaEdge.HORIZONTAL : YogaEdge.VERTICAL);
        }
        if (value == null) {
            value = values.get(YogaEdge.ALL);
        }
        return value == null ? 0f : value;
    }

    public float getLayoutMargin(YogaEdge edge) {
        return edge(margin, edge);
    }

    public float getLayoutPadding(YogaEdge edge) {
        return edge(padding, edge);
    }

    public float getLayoutBorder(YogaEdge edge) {
        return edge(border, edge);
    }
}

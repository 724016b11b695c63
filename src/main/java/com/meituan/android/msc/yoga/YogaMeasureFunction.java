package com.meituan.android.msc.yoga;

/**
 * Measures a node whose size comes from its content (text, an image): returns the width and height packed as
 * {@link YogaMeasureOutput#make(float, float)} does.
 */
public interface YogaMeasureFunction {
    long measure(YogaNode node, float width, YogaMeasureMode widthMode, float height, YogaMeasureMode heightMode);
}

package com.meituan.android.msc.yoga;

/**
 * The baseline of a node laid out at the given size.
 */
public interface YogaBaselineFunction {
    float baseline(YogaNode node, float width, float height);
}

package com.meituan.android.recce.props;

/**
 * A Yoga length as the host sends it: the number and its unit (the Yoga unit's ordinal, such as
 * point or percent).
 */
public class YGValueData {

    public final float value;
    public final int unit;

    public YGValueData(float value, byte unit) {
        this.value = value;
        this.unit = unit;
    }
}

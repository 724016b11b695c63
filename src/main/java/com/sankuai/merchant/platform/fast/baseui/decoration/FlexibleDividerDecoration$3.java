/*
 * Builds a table when the class loads that maps each FlexibleDividerDecoration.DividerType ordinal
 * to a fixed case number. DRAWABLE maps to 1, PAINT to 2 and COLOR to 3, and any other constant
 * stays 0.
 */
package com.sankuai.merchant.platform.fast.baseui.decoration;

import com.meituan.robust.ChangeQuickRedirect;

public class FlexibleDividerDecoration$3 {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final int[] $SwitchMap$com$sankuai$merchant$platform$fast$baseui$decoration$FlexibleDividerDecoration$DividerType = new int[FlexibleDividerDecoration.DividerType.values().length];

    static {
        // A separate try per constant stops one missing constant (NoSuchFieldError) from blocking
        // the others, and its slot stays 0.
        try {
            $SwitchMap$com$sankuai$merchant$platform$fast$baseui$decoration$FlexibleDividerDecoration$DividerType[FlexibleDividerDecoration.DividerType.DRAWABLE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$sankuai$merchant$platform$fast$baseui$decoration$FlexibleDividerDecoration$DividerType[FlexibleDividerDecoration.DividerType.PAINT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$sankuai$merchant$platform$fast$baseui$decoration$FlexibleDividerDecoration$DividerType[FlexibleDividerDecoration.DividerType.COLOR.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
    }
}

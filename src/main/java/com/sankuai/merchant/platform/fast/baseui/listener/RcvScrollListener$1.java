/*
 * Builds a table when the class loads that maps each RcvScrollListener.LAYOUT_MANAGER_TYPE ordinal
 * to a fixed case number. LINEAR maps to 1, GRID to 2 and STAGGERED_GRID to 3, and any other
 * constant stays 0.
 */
package com.sankuai.merchant.platform.fast.baseui.listener;

import com.meituan.robust.ChangeQuickRedirect;

public class RcvScrollListener$1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final int[] $SwitchMap$com$sankuai$merchant$platform$fast$baseui$listener$RcvScrollListener$LAYOUT_MANAGER_TYPE = new int[RcvScrollListener.LAYOUT_MANAGER_TYPE.values().length];

    static {
        // Each constant is guarded on its own, so a NoSuchFieldError leaves only that slot at 0.
        try {
            $SwitchMap$com$sankuai$merchant$platform$fast$baseui$listener$RcvScrollListener$LAYOUT_MANAGER_TYPE[RcvScrollListener.LAYOUT_MANAGER_TYPE.LINEAR.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$sankuai$merchant$platform$fast$baseui$listener$RcvScrollListener$LAYOUT_MANAGER_TYPE[RcvScrollListener.LAYOUT_MANAGER_TYPE.GRID.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$sankuai$merchant$platform$fast$baseui$listener$RcvScrollListener$LAYOUT_MANAGER_TYPE[RcvScrollListener.LAYOUT_MANAGER_TYPE.STAGGERED_GRID.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
    }
}

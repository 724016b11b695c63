package com.dianping.shield.node.useritem;

/**
 * Where a hovering (sticky) cell is: in its normal place, hovering, or pushed past its end.
 */
public enum HoverState {
    NORMAL,
    HOVER,
    END
}

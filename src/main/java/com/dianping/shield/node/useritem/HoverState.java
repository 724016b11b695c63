package com.dianping.shield.node.useritem;

/**
 * Where a hovering (sticky) view is in its life: in place, starting to hover, hovering, being
 * pushed off, stopped, or past its end.
 */
public enum HoverState {
    NORMAL,
    IDLE,
    HOVER,
    HOVERING,
    HOVER_STOPPING,
    HOVER_STOPPED,
    END
}

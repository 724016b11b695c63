package com.dianping.maxnative.components.mchoverview;

/**
 * Where a hover view is in its life: in place, about to hover, hovering, being pushed off by the
 * next one, or stopped at the end of its group.
 */
public enum HoverState {
    IDLE,
    HOVER,
    HOVERING,
    HOVER_STOPPING,
    HOVER_STOPPED
}

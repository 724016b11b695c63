package com.dianping.shield.component.entity;

/**
 * Layout manager a page container lays its cells out with.
 */
public enum LayoutMode {
    LINEAR_LAYOUT_MANAGER,
    STAGGERED_GRID_LAYOUT_MANAGER
}

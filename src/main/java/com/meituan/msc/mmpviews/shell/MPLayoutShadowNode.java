package com.meituan.msc.mmpviews.shell;

/**
 * Plain stand-in for the layout shadow node of the MSC renderer.
 */
public class MPLayoutShadowNode {
}

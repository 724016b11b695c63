package com.dianping.shield.node.useritem;

/**
 * How the items of a section are laid out.
 */
public enum LayoutType {
    LINEAR_FULL_FILL
}

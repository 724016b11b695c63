package com.dianping.shield.node.adapter.animator;

/**
 * How a list item enters or leaves: at once, fading, or sliding from the left, right, top or bottom.
 */
public enum AnimationType {
    NONE,
    FADE,
    LEFT,
    RIGHT,
    TOP,
    BOTTOM
}

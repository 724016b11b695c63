package com.dianping.shield.node.adapter.animator;

/**
 * How a list item enters: at once, sliding in, fading in, or frame by frame.
 */
public enum AnimationType {
    NONE,
    TRANSLATE,
    EMERGE,
    FRAME
}

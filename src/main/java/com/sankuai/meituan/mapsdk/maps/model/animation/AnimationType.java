package com.sankuai.meituan.mapsdk.maps.model.animation;

/**
 * The kinds of marker animation.
 */
public enum AnimationType {
    EMERGE,
    FRAME,
    TRANSLATE,
    ROTATE
}

package com.dianping.maxnative.common.basic

/**
 * Where a card stands in a group of cards: alone, first, between others or last. Joined edges
 * lose their border and corner radius.
 */
enum class MCBasicStyleViewPosition {
    SINGLE,
    TOP,
    MIDDLE,
    BOTTOM
}

package com.dianping.shield.dynamic.model.extra

/**
 * Names of the JS callbacks a module wants told of scrolling, and how often (ms) onScroll fires.
 */
interface ScrollEvent {
    var identifier: String?
    var onScroll: String?
    var onMomentumScrollBegin: String?
    var onMomentumScrollEnd: String?
    var scrollEventThrottle: Int?
    var onScrollBeginDrag: String?
    var onScrollEndDrag: String?
}

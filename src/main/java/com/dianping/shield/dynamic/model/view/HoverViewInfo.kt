package com.dianping.shield.dynamic.model.view

/**
 * A view that floats over a module, with the animations it shows and hides with.
 */
class HoverViewInfo : FixedMarginViewInfo() {
    var showAnimationType: Int? = null
    var dismissAnimationType: Int? = null
}

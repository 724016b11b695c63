package com.dianping.shield.dynamic.model.view

/**
 * A view that pops up over the page, with its animations and the names of the JS callbacks told
 * when its mask is tapped and when it is dismissed.
 */
class PopViewInfo : FixedMarginViewInfo() {
    var showAnimationType: Int? = null
    var dismissAnimationType: Int? = null
    var onTapMask: String? = null
    var onDismiss: String? = null
}

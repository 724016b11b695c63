package com.dianping.shield.dynamic.model.extra

/**
 * Exposure settings of a view or cell: the delay before it counts as exposed, and the names of
 * the JS callbacks told of exposure and of coming on and off screen.
 */
interface ExposeInfo {
    var exposeDelay: Int?
    var exposeCallback: String?
    var appearOnScreenCallback: String?
    var disappearFromScreenCallback: String?
}

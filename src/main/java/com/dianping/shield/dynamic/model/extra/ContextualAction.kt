package com.dianping.shield.dynamic.model.extra

/**
 * One swipe action of a cell: its title (empty when absent), style, look and the name of the JS
 * callback run when it is tapped.
 */
class ContextualAction {
    var title: String = ""
    var style: Int? = null
    var backgroundColor: String? = null
    var imageBase64: String? = null
    var onAction: String? = null
}

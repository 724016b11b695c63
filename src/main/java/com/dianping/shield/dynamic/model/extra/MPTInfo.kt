package com.dianping.shield.dynamic.model.extra

/**
 * The page-view statistics of a page: category and cid are always set (empty when absent).
 */
class MPTInfo {
    var category: String = ""
    var cid: String = ""
    var labs: HashMap<String, Any>? = null
}

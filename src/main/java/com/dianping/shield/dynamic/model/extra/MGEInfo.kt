package com.dianping.shield.dynamic.model.extra

/**
 * A statistics event to report: category and bid are always set (empty when the config gives
 * none), cid and labs stay null when absent.
 */
class MGEInfo {
    var category: String = ""
    var bid: String = ""
    var cid: String? = null
    var labs: HashMap<String, Any>? = null
}

package com.dianping.shield.dynamic.model.view

import org.json.JSONObject

/**
 * The fields every dynamic view carries; open so the view infos can extend it. Every field stays
 * null until assigned.
 */
open class BaseViewInfo {
    // Ordinal of DMConstant.DynamicModuleViewType
    var viewType: Int? = null
    var jsName: String? = null
    var data: String? = null
    var context: JSONObject? = null
    var reuseid: String? = null
    var identifier: String? = null
}

package com.dianping.shield.dynamic.model.view

import com.dianping.shield.dynamic.model.extra.MGEInfo
import com.dianping.shield.dynamic.model.extra.MidasInfo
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
    // Event name to the name of the JS callback that handles it
    var events: HashMap<String, String>? = null
    var jumpUrl: String? = null
    var didSelectCallback: String? = null
    var viewMgeInfo: MGEInfo? = null
    var clickMgeInfo: MGEInfo? = null
    var midasInfo: MidasInfo? = null
}

package com.dianping.shield.dynamic.model.view

import com.dianping.shield.dynamic.model.extra.ExposeInfo

/**
 * A dynamic view: the base view fields plus its exposure settings; open so the other view infos
 * can extend it. Every field stays null until assigned.
 */
open class ViewInfo : BaseViewInfo(), ExposeInfo {
    override var exposeDelay: Int? = null
    override var exposeCallback: String? = null
    override var appearOnScreenCallback: String? = null
    override var disappearFromScreenCallback: String? = null

    // React tag of the native view that shows this info, when a React Native view does
    var viewReactTag: Int? = null
}

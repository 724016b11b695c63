/*
 * Declares one call taking a scheme URL and optional JSONObject, returning Boolean.
 */
package com.sankuai.meituan.ditto.base.bridges.impl.floatwindow

import org.json.JSONObject

interface IShowFloatWindow {

    fun showFloatWindow(tabSchemeUrl: String, jsonObject: JSONObject?): Boolean

}

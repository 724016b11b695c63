/*
 * Turns JSON objects and arrays into the model types from the shield dynamic package: index paths,
 * tab and tab view settings, hover and expose settings, tracking info (MGE, MPT, Midas), margins
 * and grouped module keys. Each function reads keys with the query helpers and copies the results
 * onto a fresh object or onto the receiver. Most fields take the helper's nullable result as is,
 * and only a few fall back to defaults. Tab parsing nests: processTabInfo builds each child with
 * toTabViewInfo, which calls toIndexPath for its anchor. The process functions change their
 * receiver and return nothing, so the caller creates the target first.
 */
package com.dianping.picassomodule.model.extra

import com.dianping.picassomodule.model.queryBoolean
import com.dianping.picassomodule.model.queryDouble
import com.dianping.picassomodule.model.queryGradientColor
import com.dianping.picassomodule.model.queryInt
import com.dianping.picassomodule.model.queryJSONArray
import com.dianping.picassomodule.model.queryJSONObject
import com.dianping.picassomodule.model.queryString
import com.dianping.picassomodule.model.toHashMap
import com.dianping.picassomodule.model.toStringMap
import com.dianping.picassomodule.model.view.processViewInfo
import com.dianping.picassomodule.model.view.toExtraViewInfo
import com.dianping.picassomodule.model.view.toViewInfo
import com.dianping.shield.dynamic.model.extra.ColorUnionType
import com.dianping.shield.dynamic.model.extra.ExposeInfo
import com.dianping.shield.dynamic.model.extra.HoverInfo
import com.dianping.shield.dynamic.model.extra.MGEInfo
import com.dianping.shield.dynamic.model.extra.MPTInfo
import com.dianping.shield.dynamic.model.extra.MarginInfo
import com.dianping.shield.dynamic.model.extra.MidasInfo
import com.dianping.shield.dynamic.model.vc.ModuleKeyUnionType
import com.dianping.shield.dynamic.model.view.ExtraViewUnionType
import com.dianping.shield.dynamic.model.view.TabInfo
import com.dianping.shield.dynamic.model.view.TabViewInfo
import com.dianping.shield.entity.IndexPath

import org.json.JSONArray
import org.json.JSONObject

/**
 * A missing row defaults to -3 and a missing section to -1. For example, {"section":2} gives row
 * -3 and section 2.
 */
fun JSONObject.toIndexPath(): IndexPath = IndexPath()
        .also { indexPath ->
            indexPath.row = queryInt("row") ?: -3
            indexPath.section = queryInt("section") ?: -1
        }

fun JSONObject.toTabViewInfo(): TabViewInfo = TabViewInfo().also { info ->
    info.processViewInfo(this)
    info.anchorIndexPath = queryJSONObject("anchorIndexPath")?.toIndexPath()
    info.onTabSelectedStatusChanged = queryString("tabSelectedStatusChangedCallback")
}

fun ExposeInfo.processExposeInfo(jsonObject: JSONObject) {
    // Each query result is assigned directly, so any earlier value is replaced even when the
    // helper returns null.
    exposeDelay = jsonObject.queryInt("exposeDelay")
    exposeCallback = jsonObject.queryString("exposeCallback")
    appearOnScreenCallback = jsonObject.queryString("appearOnScreenCallback")
    disappearFromScreenCallback = jsonObject.queryString("disappearFromScreenCallback")
}

fun HoverInfo.processHoverInfo(jsonObject: JSONObject) {
    alwaysHover = jsonObject.queryBoolean("alwaysHover")
    // The offset is read as an integer and then converted to Float, so 12 becomes 12.0f.
    hoverOffset = jsonObject.queryInt("hoverOffset")?.toFloat()
    autoOffset = jsonObject.queryBoolean("autoOffset")
    showTopLine = jsonObject.queryBoolean("showTopLine")

    showBottomLine = jsonObject.queryBoolean("showBottomLine")
    showShadow = jsonObject.queryBoolean("showShadow")
    zPosition = jsonObject.queryInt("zPosition")
    autoStopHover = jsonObject.queryBoolean("autoStopHover")
    autoStopHoverType = jsonObject.queryInt("autoStopHoverType")

    // The key is spelled with a capital B ("CallBack"), and the JSON must match that spelling
    // exactly.
    onHoverStatusChanged = jsonObject.queryString("hoverStatusChangedCallBack")
}

fun TabInfo.processTabInfo(jsonObject: JSONObject) {
    textSize = jsonObject.queryInt("textSize")
    selectedTextSize = jsonObject.queryInt("selectedTextSize")
    titleColor = jsonObject.queryString("titleColor")
    selectedTitleColor = jsonObject.queryString("selectedTitleColor")
    titleFont = jsonObject.queryInt("titleFont")
    selectedTitleFont = jsonObject.queryInt("selectedTitleFont")
    tabWidth = jsonObject.queryInt("tabWidth")
    tabHeight = jsonObject.queryInt("tabHeight")
    xGap = jsonObject.queryInt("xGap")
    slideBarColor = jsonObject.queryString("slideBarColor")
    slideBarIsAbove = jsonObject.queryBoolean("slideBarIsAbove")
    // The safe cast keeps only a gradient result. Any other ColorUnionType variant, or null,
    // leaves slideBarGradientColor null.
    slideBarGradientColor = jsonObject.queryGradientColor("slideBarGradientColor") as? ColorUnionType.GradientColorInfo
    slideBarWidth = jsonObject.queryInt("slideBarWidth")
    slideBarHeight = jsonObject.queryInt("slideBarHeight")
    slideBarIsRounded = jsonObject.queryBoolean("slideBarIsRounded")
    slideBarWrapTitle = jsonObject.queryBoolean("slideBarWrapTitle")
    ratioForSlideBarWidth = jsonObject.queryDouble("ratioForSlideBarWidth")
    selectIndex = jsonObject.queryInt("selectIndex")
    onSelect = jsonObject.queryString("didSelectCallback")

    val jsonArray = jsonObject.queryJSONArray("viewInfos")
    // children stays null when viewInfos is absent. Otherwise entries that are not JSON objects
    // are skipped, so [{...}, 5, {...}] yields two children.
    children = jsonArray?.let { array ->
        arrayListOf<TabViewInfo>().also { children ->
            (0 until array.length()).forEach { index ->
                val item = array.queryJSONObject(index)
                item?.let { json -> children.add(json.toTabViewInfo()) }
            }
        }
    }

    // The background and mask views are wrapped in ExtraViewUnionType.ExtraViewInfo, while
    // slideBar is parsed with plain toViewInfo and is not wrapped.
    backgroundView = jsonObject.queryJSONObject("backgroundViewInfo")?.let { backgroundViewInfo ->
        ExtraViewUnionType.ExtraViewInfo(backgroundViewInfo.toExtraViewInfo())
    }
    maskView = jsonObject.queryJSONObject("maskViewInfo")?.let { maskViewInfo ->
        ExtraViewUnionType.ExtraViewInfo(maskViewInfo.toExtraViewInfo())
    }
    slideBar = jsonObject.queryJSONObject("slideBarViewInfo")?.toViewInfo()
}

fun JSONObject.toMGEInfo(): MGEInfo = MGEInfo().also {
    // category and bid fall back to an empty string, but cid keeps the nullable query result.
    it.category = queryString("category") ?: ""
    it.bid = queryString("bid") ?: ""
    it.cid = queryString("cid")
    it.labs = queryJSONObject("labs")?.toHashMap()
}

fun JSONObject.toMPTInfo(): MPTInfo = MPTInfo().also {
    it.category = queryString("category") ?: ""
    it.cid = queryString("cid") ?: ""
    it.labs = queryJSONObject("labs")?.toHashMap()
}

fun JSONObject.toMarginInfo(): MarginInfo = MarginInfo().also {
    it.leftMargin = queryInt("leftMargin")
    it.rightMargin = queryInt("rightMargin")
    it.topMargin = queryInt("topMargin")
    it.bottomMargin = queryInt("bottomMargin")
}

fun JSONObject.toMidasInfo(): MidasInfo = MidasInfo().also { midasInfo ->
    midasInfo.feedback = queryString("feedback") ?: ""
    // An element that is not a String becomes an empty string, which keeps positions aligned with
    // the JSON array, so ["a", 1] yields ["a", ""]. An absent array leaves the field null.
    midasInfo.viewURLs = queryJSONArray("viewURLs")?.let { jsonArray ->
        (0 until jsonArray.length()).map { jsonArray[it] as? String ?: "" }.toTypedArray()
    }
    midasInfo.clickURLs = queryJSONArray("clickURLs")?.let { jsonArray ->
        (0 until jsonArray.length()).map { jsonArray[it] as? String ?: "" }.toTypedArray()
    }
    midasInfo.extra = queryJSONObject("extra")?.toStringMap()
}

/**
 * Outer entries that are not arrays are dropped, and inner entries that are not objects are
 * skipped. An inner array with no objects still adds an empty list, so the outer index of a kept
 * group can shift when earlier entries are dropped.
 */
fun JSONArray.toModuleKeys(): List<List<ModuleKeyUnionType>> = arrayListOf<List<ModuleKeyUnionType>>().also { list ->
    (0 until length()).forEach { index ->
        queryJSONArray(index)?.let { keysArray ->
            val keys = arrayListOf<ModuleKeyUnionType>()
            (0 until keysArray.length()).forEach { i ->
                keysArray.optJSONObject(i)?.let {
                    // optString and optInt return "" and 0 when "n" or "priority" is missing, so
                    // every object produces a key.
                    keys.add(ModuleKeyUnionType.StructKey(it.optString("n"), it.optInt("priority")))
                }
            }
            list.add(keys)
        }
    }
}

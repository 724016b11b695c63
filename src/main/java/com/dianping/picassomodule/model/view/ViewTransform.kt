/*
 * Extension functions that fill view models from JSON objects, built as a chain of layered steps.
 * processBaseViewInfo sets the common fields, and processViewInfo adds expose info on top of it.
 * processFixedMarginViewInfo and processReusableViewInfo each run that chain before adding their
 * own field. Each JSONObject.toX factory creates a fresh model, runs the matching chain, then sets
 * fields specific to that type. Hover and pop models read their common fields from a nested
 * "viewInfo" object but their animation fields from the outer one.
 */
package com.dianping.picassomodule.model.view

import com.dianping.picassomodule.model.queryBoolean
import com.dianping.picassomodule.model.queryInt
import com.dianping.picassomodule.model.queryJSONObject
import com.dianping.picassomodule.model.queryString
import com.dianping.picassomodule.model.toStringMap
import com.dianping.picassomodule.model.extra.processExposeInfo
import com.dianping.picassomodule.model.extra.toMGEInfo
import com.dianping.picassomodule.model.extra.toMarginInfo
import com.dianping.picassomodule.model.extra.toMidasInfo
import com.dianping.shield.dynamic.model.view.BaseViewInfo
import com.dianping.shield.dynamic.model.view.ExtraViewInfo
import com.dianping.shield.dynamic.model.view.FixedMarginViewInfo
import com.dianping.shield.dynamic.model.view.GridItemInfo
import com.dianping.shield.dynamic.model.view.GridItemViewInfo
import com.dianping.shield.dynamic.model.view.HeaderFooterViewInfo
import com.dianping.shield.dynamic.model.view.HoverViewInfo
import com.dianping.shield.dynamic.model.view.PopViewInfo
import com.dianping.shield.dynamic.model.view.ReusableViewInfo
import com.dianping.shield.dynamic.model.view.ScrollCellAttachViewInfo
import com.dianping.shield.dynamic.model.view.ViewInfo
import org.json.JSONObject

/**
 * Every assignment overwrites the field. For the four nested objects, a missing object sets the
 * field to null through the safe call, and the converter is not invoked.
 */
fun BaseViewInfo.processBaseViewInfo(jsonObject: JSONObject) {
    this.identifier = jsonObject.queryString("identifier")
    this.data = jsonObject.queryString("data")
    this.jsName = jsonObject.queryString("jsName")
    this.viewType = jsonObject.queryInt("viewType")
    this.context = jsonObject.queryJSONObject("context")
    this.events = jsonObject.queryJSONObject("events")?.toStringMap()
    this.jumpUrl = jsonObject.queryString("jumpUrl")
    this.didSelectCallback = jsonObject.queryString("didSelectCallback")
    this.viewMgeInfo = jsonObject.queryJSONObject("viewMgeInfo")?.toMGEInfo()
    this.clickMgeInfo = jsonObject.queryJSONObject("clickMgeInfo")?.toMGEInfo()
    this.midasInfo = jsonObject.queryJSONObject("midasInfo")?.toMidasInfo()
}

/**
 * Runs the full ViewInfo chain first, then adds the margin parsed from "fixedMarginInfo".
 */
fun FixedMarginViewInfo.processFixedMarginViewInfo(jsonObject: JSONObject) {
    this.processViewInfo(jsonObject)
    this.fixedMarginInfo = jsonObject.queryJSONObject("fixedMarginInfo")?.toMarginInfo()
}

/**
 * Builds on the full ViewInfo chain, then adds only the reuse identifier, with no margin handling.
 */
fun ReusableViewInfo.processReusableViewInfo(jsonObject: JSONObject) {
    this.processViewInfo(jsonObject)
    this.reuseIdentifier = jsonObject.queryString("reuseIdentifier")
}

/**
 * Base fields and expose info are both read from the same top-level object.
 */
fun ViewInfo.processViewInfo(jsonObject: JSONObject) {
    this.processBaseViewInfo(jsonObject)
    this.processExposeInfo(jsonObject)
}

/**
 * Combines the fixed-margin chain with one extra boolean flag.
 */
fun JSONObject.toExtraViewInfo(): ExtraViewInfo {
    val extraViewInfo = ExtraViewInfo()
    extraViewInfo.processFixedMarginViewInfo(this)
    extraViewInfo.userInteractionEnabled = this.queryBoolean("userInteractionEnabled")
    return extraViewInfo
}

fun JSONObject.toFixedMarginViewInfo(): FixedMarginViewInfo {
    val fixedMarginViewInfo = FixedMarginViewInfo()
    fixedMarginViewInfo.processFixedMarginViewInfo(this)
    return fixedMarginViewInfo
}

/**
 * Not a view model, so no process chain runs here. Only the grid placement fields and the margin
 * are read.
 */
fun JSONObject.toGridItemInfo(): GridItemInfo {
    val gridItemInfo = GridItemInfo()
    gridItemInfo.rowStart = this.queryInt("rowStart")
    gridItemInfo.colStart = this.queryInt("colStart")
    gridItemInfo.rowSpan = this.queryInt("rowSpan")
    gridItemInfo.colSpan = this.queryInt("colSpan")
    gridItemInfo.gridAreaTag = this.queryString("gridAreaTag")
    gridItemInfo.marginInfo = this.queryJSONObject("marginInfo")?.toMarginInfo()
    return gridItemInfo
}

/**
 * Placement data comes from a nested "gridItemInfo" object, so placement keys at the top level are
 * ignored.
 */
fun JSONObject.toGridItemViewInfo(): GridItemViewInfo {
    val gridItemViewInfo = GridItemViewInfo()
    gridItemViewInfo.processReusableViewInfo(this)
    gridItemViewInfo.gridItemInfo = this.queryJSONObject("gridItemInfo")?.toGridItemInfo()
    return gridItemViewInfo
}

/**
 * Reads its margin from "marginInfo", not "fixedMarginInfo", because the reusable chain has no
 * fixed-margin step.
 */
fun JSONObject.toHeaderFooterViewInfo(): HeaderFooterViewInfo {
    val headerFooterViewInfo = HeaderFooterViewInfo()
    headerFooterViewInfo.processReusableViewInfo(this)
    headerFooterViewInfo.autoMargin = this.queryBoolean("autoMargin")
    headerFooterViewInfo.marginInfo = this.queryJSONObject("marginInfo")?.toMarginInfo()
    return headerFooterViewInfo
}

/**
 * If "viewInfo" is absent, the common fields keep their constructor values. For example,
 * {"showAnimationType":1} yields a model with only showAnimationType and dismissAnimationType set.
 */
fun JSONObject.toHoverViewInfo(): HoverViewInfo {
    val pictureHoverViewInfo = HoverViewInfo()
    this.queryJSONObject("viewInfo")?.let {
        pictureHoverViewInfo.processFixedMarginViewInfo(it)
    }
    pictureHoverViewInfo.showAnimationType = this.queryInt("showAnimationType")
    pictureHoverViewInfo.dismissAnimationType = this.queryInt("dismissAnimationType")
    return pictureHoverViewInfo
}

/**
 * Uses the same nesting as toHoverViewInfo. The keys "tapMaskCallback" and "dismissCallback" map
 * to the fields onTapMask and onDismiss.
 */
fun JSONObject.toPopViewInfo(): PopViewInfo {
    val popViewInfo = PopViewInfo()
    this.queryJSONObject("viewInfo")?.let {
        popViewInfo.processFixedMarginViewInfo(it)
    }
    popViewInfo.showAnimationType = this.queryInt("showAnimationType")
    popViewInfo.dismissAnimationType = this.queryInt("dismissAnimationType")
    popViewInfo.onTapMask = this.queryString("tapMaskCallback")
    popViewInfo.onDismiss = this.queryString("dismissCallback")
    return popViewInfo
}

fun JSONObject.toReusableViewInfo(): ReusableViewInfo {
    val reusableViewInfo = ReusableViewInfo()
    reusableViewInfo.processReusableViewInfo(this)
    return reusableViewInfo
}

/**
 * Uses only the plain ViewInfo chain, so neither a margin nor a reuse identifier is read.
 */
fun JSONObject.toScrollAttachViewInfo(): ScrollCellAttachViewInfo {
    val scrollAttachViewInfo = ScrollCellAttachViewInfo()
    scrollAttachViewInfo.processViewInfo(this)
    scrollAttachViewInfo.onAttachStatusChanged = this.queryString("attachStatusChangedCallback")
    return scrollAttachViewInfo
}

/**
 * The simplest factory: it runs only the base and expose steps.
 */
fun JSONObject.toViewInfo(): ViewInfo {
    val viewInfo = ViewInfo()
    viewInfo.processViewInfo(this)
    return viewInfo
}

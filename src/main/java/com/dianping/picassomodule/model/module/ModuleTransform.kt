/*
 * Builds shield dynamic module models from JSON: plain modules, container modules, and tab modules
 * with their per-tab configs. Array converters walk entries by index and build a list from the
 * object entries. Tab and scroll tab modules share processBaseTabModuleInfo, which fills the
 * common tab fields in place; the scroll variant then adds its own flags. Each function first
 * checks PatchProxy with the shared changeQuickRedirect field, and returns the dispatched result
 * in place of its own parsing when PatchProxy reports support.
 */
package com.dianping.picassomodule.model.module

import com.dianping.picassomodule.model.extra.toMGEInfo
import com.dianping.picassomodule.model.extra.toMarginInfo
import com.dianping.picassomodule.model.extra.toModuleKeys
import com.dianping.picassomodule.model.extra.processHoverInfo
import com.dianping.picassomodule.model.extra.processTabInfo
import com.dianping.picassomodule.model.queryBoolean
import com.dianping.picassomodule.model.queryGradientColor
import com.dianping.picassomodule.model.queryInt
import com.dianping.picassomodule.model.queryJSONArray
import com.dianping.picassomodule.model.queryJSONObject
import com.dianping.picassomodule.model.queryString
import com.dianping.picassomodule.model.toHashMap
import com.dianping.picassomodule.model.toStringMap
import com.dianping.picassomodule.model.section.parseSection
import com.dianping.picassomodule.model.vc.toTabModulesVCInfo
import com.dianping.picassomodule.model.view.toHoverViewInfo
import com.dianping.picassomodule.model.view.toPopViewInfo
import com.dianping.picassomodule.model.view.toViewInfo
import com.dianping.shield.dynamic.model.extra.ColorUnionType
import com.dianping.shield.dynamic.model.module.BaseTabModuleInfo
import com.dianping.shield.dynamic.model.module.ContainerModuleInfo
import com.dianping.shield.dynamic.model.module.ModuleInfo
import com.dianping.shield.dynamic.model.module.ScrollTabModuleInfo
import com.dianping.shield.dynamic.model.module.TabModuleConfigInfo
import com.dianping.shield.dynamic.model.module.TabModuleInfo
import com.dianping.shield.dynamic.model.section.SectionInfo
import com.meituan.android.paladin.a
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import org.json.JSONArray
import org.json.JSONObject

/**
 * Holder passed to every PatchProxy check and dispatch in this file; it starts as null.
 */
@JvmField
var changeQuickRedirect: ChangeQuickRedirect? = null

private val paladinInit = a.c(-5688306947774683716L)

/**
 * Keeps entries in JSON order and drops any entry for which queryJSONObject or parseSection yields
 * null, so five entries with one such entry give four sections. An empty array gives an empty
 * list, never null.
 */
fun JSONArray.toSectionsArray(): ArrayList<SectionInfo> {
    // When PatchProxy.isSupport is true, the cast dispatch result is returned and none of the loop
    // below runs; the other functions here follow the same pattern with their own ids.
    if (PatchProxy.isSupport(arrayOf(this), null, changeQuickRedirect, 9407759)) {
        return PatchProxy.accessDispatch(arrayOf(this), null, changeQuickRedirect, 9407759) as ArrayList<SectionInfo>
    }
    val result = ArrayList<SectionInfo>()
    for (index in 0 until length()) {
        queryJSONObject(index)?.let {
            it.parseSection()?.let {
                result.add(it)
            }
        }
    }
    return result
}

/**
 * Copies scalar fields through the query helpers and builds each nested view only when its key
 * holds an object. Otherwise the ?.let leaves that field null. Several JSON keys differ from the
 * field names, for example "loadingViewInfo" fills loadingView.
 */
fun JSONObject.toModuleInfo(): ModuleInfo {
    if (PatchProxy.isSupport(arrayOf(this), null, changeQuickRedirect, 3272452)) {
        return PatchProxy.accessDispatch(arrayOf(this), null, changeQuickRedirect, 3272452) as ModuleInfo
    }
    val info = ModuleInfo()
    info.sectionHeaderHeight = queryInt("sectionHeaderHeight")
    info.sectionFooterHeight = queryInt("sectionFooterHeight")
    info.linkType = queryInt("linkType")
    info.loadingStatus = queryInt("loadingStatus")
    info.loadingView = queryJSONObject("loadingViewInfo")?.let { it.toViewInfo() }
    info.loadingFailView = queryJSONObject("loadingFailViewInfo")?.let { it.toViewInfo() }
    info.loadingMoreStatus = queryInt("loadingMoreStatus")
    info.loadingMoreView = queryJSONObject("loadingMoreViewInfo")?.let { it.toViewInfo() }
    info.loadingMoreFailView = queryJSONObject("loadingMoreFailViewInfo")?.let { it.toViewInfo() }
    info.isEmpty = queryBoolean("isEmpty")
    info.emptyMessage = queryString("emptyMessage")
    info.emptyView = queryJSONObject("emptyViewInfo")?.let { it.toViewInfo() }
    // A missing "sectionInfos" key leaves children null, while a present but empty array gives an
    // empty list. Entries that fail to parse are silently absent.
    info.children = queryJSONArray("sectionInfos")?.let { it.toSectionsArray() }
    info.viewMgeInfo = queryJSONObject("viewMgeInfo")?.let { it.toMGEInfo() }
    info.hoverView = queryJSONObject("hoverViewInfo")?.let { it.toHoverViewInfo() }
    info.popView = queryJSONObject("popViewInfo")?.let { it.toPopViewInfo() }
    info.enableOnScreenNotice = queryBoolean("enableOnScreenNotice")
    info.animationType = queryInt("animationType")
    // The gradient color is stored uncast here, unlike gradientBackgroundColor in
    // processBaseTabModuleInfo, which keeps only GradientColorInfo values.
    info.sectionHeaderBackgroundColor = queryGradientColor("sectionHeaderBackgroundColor")
    info.sectionFooterBackgroundColor = queryGradientColor("sectionFooterBackgroundColor")
    info.isLoadingMoreCellHideBackground = queryBoolean("isLoadingMoreCellHideBackground")
    info.isLoadingMoreFailCellHideBackground = queryBoolean("isLoadingMoreFailCellHideBackground")
    info.autoExposeViewType = queryInt("autoExposeViewType")

    return info
}

/**
 * Holds only a config key and a module key list; a missing "moduleKeys" array leaves moduleKeys
 * null.
 */
fun JSONObject.toContainerModuleInfo(): ContainerModuleInfo {
    if (PatchProxy.isSupport(arrayOf(this), null, changeQuickRedirect, 16668552)) {
        return PatchProxy.accessDispatch(arrayOf(this), null, changeQuickRedirect, 16668552) as ContainerModuleInfo
    }
    val info = ContainerModuleInfo()
    info.configKey = queryString("configKey")
    info.moduleKeys = queryJSONArray("moduleKeys")?.let { it.toModuleKeys() }
    return info
}

/**
 * Each tab carries a main and an extra pair of config key and module keys, plus free-form
 * extraInfo and a vcSetting. Any absent object or array leaves its field null.
 */
fun JSONObject.toTabModuleConfigInfo(): TabModuleConfigInfo {
    if (PatchProxy.isSupport(arrayOf(this), null, changeQuickRedirect, 13159272)) {
        return PatchProxy.accessDispatch(arrayOf(this), null, changeQuickRedirect, 13159272) as TabModuleConfigInfo
    }
    val info = TabModuleConfigInfo()
    info.title = queryString("title")
    info.configKey = queryString("configKey")
    info.moduleKeys = queryJSONArray("moduleKeys")?.let { it.toModuleKeys() }
    info.extraConfigKey = queryString("extraConfigKey")
    info.extraModuleKeys = queryJSONArray("extraModuleKeys")?.let { it.toModuleKeys() }
    info.extraInfo = queryJSONObject("extraInfo")?.toHashMap()
    info.vcSetting = queryJSONObject("vcSetting")?.let { it.toTabModulesVCInfo() }
    return info
}

/**
 * Keeps JSON order and skips entries for which queryJSONObject yields null. With no such entries,
 * the list has one config per array entry.
 */
fun JSONArray.toTabModuleConfigsArray(): ArrayList<TabModuleConfigInfo> {
    if (PatchProxy.isSupport(arrayOf(this), null, changeQuickRedirect, 453593)) {
        return PatchProxy.accessDispatch(arrayOf(this), null, changeQuickRedirect, 453593) as ArrayList<TabModuleConfigInfo>
    }
    val result = ArrayList<TabModuleConfigInfo>()
    for (index in 0 until length()) {
        queryJSONObject(index)?.let {
            it.toTabModuleConfigInfo()?.let {
                result.add(it)
            }
        }
    }
    return result
}

/**
 * Base tab fields are filled first from the same JSON object, then the scroll-only loading and
 * scrolling options are read.
 */
fun JSONObject.toScrollTabModuleInfo(): ScrollTabModuleInfo {
    if (PatchProxy.isSupport(arrayOf(this), null, changeQuickRedirect, 3484486)) {
        return PatchProxy.accessDispatch(arrayOf(this), null, changeQuickRedirect, 3484486) as ScrollTabModuleInfo
    }
    val info = ScrollTabModuleInfo()
    info.processBaseTabModuleInfo(this)
    info.lazyLoad = queryBoolean("lazyLoad")
    info.independentWhiteBoard = queryBoolean("independentWhiteBoard")
    info.maxLoadedTabCount = queryInt("maxLoadedTabCount")
    info.disableHorizontalScroll = queryBoolean("disableHorizontalScroll")
    return info
}

/**
 * Plain tab modules get only the shared base fields from processBaseTabModuleInfo.
 */
fun JSONObject.toTabModuleInfo(): TabModuleInfo {
    if (PatchProxy.isSupport(arrayOf(this), null, changeQuickRedirect, 11358033)) {
        return PatchProxy.accessDispatch(arrayOf(this), null, changeQuickRedirect, 11358033) as TabModuleInfo
    }
    val info = TabModuleInfo()
    info.processBaseTabModuleInfo(this)
    return info
}

/**
 * Mutates the receiver in place and returns nothing. processTabInfo and processHoverInfo run first
 * on the same JSON, then the remaining shared tab fields are set directly.
 */
fun BaseTabModuleInfo.processBaseTabModuleInfo(jsonObject: JSONObject) {
    if (PatchProxy.isSupport(arrayOf(this, jsonObject), null, changeQuickRedirect, 10405638)) {
        // With no return value, the dispatch result is ignored and the early return skips all
        // field assignments.
        PatchProxy.accessDispatch(arrayOf(this, jsonObject), null, changeQuickRedirect, 10405638)
        return
    }
    processTabInfo(jsonObject)
    processHoverInfo(jsonObject)
    tabConfigs = jsonObject.queryJSONArray("tabConfigs")?.let { it.toTabModuleConfigsArray() }
    minShowTabCount = jsonObject.queryInt("minShowTabCount")
    backgroundColor = jsonObject.queryString("backgroundColor")
    // The safe cast turns any color that is not a GradientColorInfo into null, so a non-gradient
    // value under this key leaves gradientBackgroundColor null. The plain backgroundColor string
    // is read separately above.
    gradientBackgroundColor = jsonObject.queryGradientColor("gradientBackgroundColor") as? ColorUnionType.GradientColorInfo?
    autoMargin = jsonObject.queryBoolean("autoMargin")
    marginInfo = jsonObject.queryJSONObject("marginInfo")?.toMarginInfo()
    clickMgeInfo = jsonObject.queryJSONObject("clickMgeInfo")?.toMGEInfo()
    // The nested "custom" JSON of the click labs is replaced by a string map
    clickMgeInfo?.let {
        // Only a JSONObject value under "custom" is converted; a missing key or a value of another
        // type stays as is. This edits the labs map of the clickMgeInfo already assigned, so the
        // change is visible through the field.
        it.labs?.let {
            (it["custom"] as? JSONObject)?.let { custom ->
                it["custom"] = custom.toStringMap()
            }
        }
    }
    // viewMgeInfo is parsed without the "custom" conversion, so any JSONObject in its labs stays
    // unconverted.
    viewMgeInfo = jsonObject.queryJSONObject("viewMgeInfo")?.toMGEInfo()
}

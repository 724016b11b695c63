/*
 * Builds page configuration models from a JSON object through extension functions, each of which
 * creates a new model and fills its properties from keys with matching names using the query
 * helpers. The two top-level builders, toModulesVCInfo and toTabModulesVCInfo, pass each nested
 * object either to a smaller builder in this file or to an imported converter. The safe call means
 * a nested key that the query helper returns as null leaves the matching property null rather than
 * creating an empty model. The builders keep no state between calls, so they can run in any order.
 */
package com.dianping.picassomodule.model.vc

import com.dianping.picassomodule.model.queryBoolean
import com.dianping.picassomodule.model.queryInt
import com.dianping.picassomodule.model.queryJSONArray
import com.dianping.picassomodule.model.queryJSONObject
import com.dianping.picassomodule.model.queryString
import com.dianping.picassomodule.model.extra.toMPTInfo
import com.dianping.picassomodule.model.extra.toModuleKeys
import com.dianping.picassomodule.model.view.toExtraViewInfo
import com.dianping.shield.dynamic.model.vc.DragRefreshInfo
import com.dianping.shield.dynamic.model.vc.ModulesVCInfo
import com.dianping.shield.dynamic.model.vc.ModulesVCSettingInfo
import com.dianping.shield.dynamic.model.vc.SeparatorLineInfo
import com.dianping.shield.dynamic.model.vc.TabModulesVCInfo
import com.dianping.shield.dynamic.model.vc.TitleBarInfo
import org.json.JSONObject

/**
 * Colors are copied as raw strings and not parsed here, so whoever uses the model has to interpret
 * their format.
 */
fun JSONObject.toSeparatorLineInfo(): SeparatorLineInfo {
    return SeparatorLineInfo().also {
        it.middleLineColor = queryString("middleLineColor")
        it.topLineColor = queryString("topLineColor")
        it.bottomLineColor = queryString("bottomLineColor")
        it.leftSeparatorMargin = queryInt("leftSeparatorMargin")
        it.rightSeparatorMargin = queryInt("rightSeparatorMargin")
    }
}

/**
 * Both top-level builders call this, so plain and tab pages read their margins, header and footer
 * heights, and hover offset from the same keys.
 */
fun JSONObject.toSettingInfo(): ModulesVCSettingInfo {
    return ModulesVCSettingInfo().also {
        it.leftMargin = queryInt("leftMargin")
        it.rightMargin = queryInt("rightMargin")
        it.sectionHeaderHeight = queryInt("sectionHeaderHeight")
        it.sectionFooterHeight = queryInt("sectionFooterHeight")
        it.heightForExtraFirstSectionHeader =
                queryInt("heightForExtraFirstSectionHeader")
        it.heightForExtraLastSectionFooter =
                queryInt("heightForExtraLastSectionFooter")
        it.linkType = queryInt("linkType")
        it.reserveUnUsedModule = queryBoolean("reserveUnUsedModule")
        it.autoTopHoverOffset = queryInt("autoTopHoverOffset")
        it.autoExposeViewType = queryInt("autoExposeViewType")
    }
}

/**
 * Only toModulesVCInfo calls this; toTabModulesVCInfo calls toDragRefreshInfo below, which reads
 * the same two keys, so a key change here has to be made in both.
 */
fun JSONObject.dragRefreshInfo(): DragRefreshInfo {
    return DragRefreshInfo().also {
        it.hasDragRefresh = queryBoolean("hasDragRefresh")
        it.offset = queryInt("offset")
    }
}


/**
 * Called only from toModulesVCInfo, because the tab model built below has no title bar.
 */
fun JSONObject.toTitleBarInfo(): TitleBarInfo {
    return TitleBarInfo().also {
        it.style = queryInt("style")
        it.barAlphaThreshold = queryInt("barAlphaThreshold")
        it.barColor = queryString("barColor")
    }
}

/**
 * Builds the plain modules page, including its module key list (converted from a JSON array by
 * toModuleKeys) and its title bar.
 */
fun JSONObject.toModulesVCInfo(): ModulesVCInfo {
    return ModulesVCInfo().also {
        it.configKey = queryString("configKey")
        it.moduleKeys = queryJSONArray("moduleKeys")?.toModuleKeys()
        it.separatorLineInfo = queryJSONObject("separatorLineInfo")?.toSeparatorLineInfo()
        it.settingInfo = queryJSONObject("settingInfo")?.toSettingInfo()
        it.dragRefreshInfo = queryJSONObject("dragRefreshInfo")?.dragRefreshInfo()
        it.titleBarInfo = queryJSONObject("titleBarInfo")?.toTitleBarInfo()
        it.loadingStatus = queryInt("loadingStatus")
        it.backgroundColor = queryString("backgroundColor")
        it.pageBackgroundColor = queryString("pageBackgroundColor")
        it.mptInfo = queryJSONObject("mptInfo")?.toMPTInfo()
        // These four JSON keys end in "Info" but the property names do not, so renaming either
        // side means updating this mapping; all four are converted by toExtraViewInfo.
        it.backgroundView = queryJSONObject("backgroundViewInfo")?.toExtraViewInfo()
        it.maskView = queryJSONObject("maskViewInfo")?.toExtraViewInfo()
        it.pageBackgroundView = queryJSONObject("pageBackgroundViewInfo")?.toExtraViewInfo()
        it.pageMaskView = queryJSONObject("pageMaskViewInfo")?.toExtraViewInfo()
        it.enableBounce = queryBoolean("enableBounce")
        it.showScrollIndicator = queryBoolean("showScrollIndicator")

    }
}

/**
 * Reads a subset of the plain page's keys, with no config key, module keys, title bar, loading
 * status or extra views, and adds cancelPullToRefreshThreshold.
 */
fun JSONObject.toTabModulesVCInfo(): TabModulesVCInfo {
    return TabModulesVCInfo().also {
        it.settingInfo = queryJSONObject("settingInfo")?.toSettingInfo()
        it.separatorLineInfo = queryJSONObject("separatorLineInfo")?.toSeparatorLineInfo()
        it.dragRefreshInfo = queryJSONObject("dragRefreshInfo")?.toDragRefreshInfo()

        it.backgroundColor = queryString("backgroundColor")
        it.pageBackgroundColor = queryString("pageBackgroundColor")

        it.mptInfo = queryJSONObject("mptInfo")?.toMPTInfo()
        it.cancelPullToRefreshThreshold = queryInt("cancelPullToRefreshThreshold")
        it.enableBounce = queryBoolean("enableBounce")
        it.showScrollIndicator = queryBoolean("showScrollIndicator")
    }
}

/**
 * Reads the same keys as dragRefreshInfo and is the version the tab builder uses.
 */
fun JSONObject.toDragRefreshInfo(): DragRefreshInfo {
    return DragRefreshInfo().also {
        it.hasDragRefresh = queryBoolean("hasDragRefresh")
        it.offset = queryInt("offset")
    }
}

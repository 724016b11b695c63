/*
 * Turns a section's JSON object into one of three section models, chosen by its "type" field.
 * parseSection picks the builder. Each builder creates a fresh model, fills the fields shared by
 * all sections through processBaseInfo, then reads its child array and its own layout keys. Child
 * entries for which queryJSONObject or the parser yields null are skipped, so one bad entry does
 * not fail the whole section.
 */
package com.dianping.picassomodule.model.section

import com.dianping.picassomodule.model.cell.parseCellInfo
import com.dianping.picassomodule.model.extra.toMarginInfo
import com.dianping.picassomodule.model.queryBoolean
import com.dianping.picassomodule.model.queryGradientColor
import com.dianping.picassomodule.model.queryInt
import com.dianping.picassomodule.model.queryJSONArray
import com.dianping.picassomodule.model.queryJSONObject
import com.dianping.picassomodule.model.queryString
import com.dianping.picassomodule.model.vc.toSeparatorLineInfo
import com.dianping.picassomodule.model.view.toExtraViewInfo
import com.dianping.picassomodule.model.view.toHeaderFooterViewInfo
import com.dianping.picassomodule.model.view.toReusableViewInfo
import com.dianping.shield.dynamic.model.cell.CellInfo
import com.dianping.shield.dynamic.model.section.GridSectionInfo
import com.dianping.shield.dynamic.model.section.NormalSectionInfo
import com.dianping.shield.dynamic.model.section.SectionInfo
import com.dianping.shield.dynamic.model.section.WaterfallSectionInfo
import com.dianping.shield.dynamic.model.view.ReusableViewInfo
import org.json.JSONObject

fun JSONObject.parseSection(): SectionInfo.BaseSectionInfo? {
    // Any type other than 1 or 2 falls to the else branch and builds a normal section, as does a
    // null result; for example type 1 gives a waterfall section and type 7 a normal one.
    return when (queryInt(this, "type")) {
        0 -> {
            this.toNormalSectionInfo()
        }
        1 -> {
            this.toWaterfallSectionInfo()
        }
        2 -> {
            this.toGridSectionInfo()
        }
        else -> {
            this.toNormalSectionInfo()
        }
    }
}

/**
 * Assigns every shared field from the query result even when the key is missing, so each call
 * overwrites earlier values. Nested objects are parsed only when queryJSONObject finds them,
 * because of the ?. chains.
 */
fun SectionInfo.BaseSectionInfo.processBaseInfo(jsonObject: JSONObject) {
    val info = this

    info.identifier = queryString(jsonObject, "identifier")

    info.sectionHeaderHeight = queryInt(jsonObject, "sectionHeaderHeight")

    info.sectionFooterHeight = queryInt(jsonObject, "sectionFooterHeight")

    info.linkType = queryInt(jsonObject, "linkType")

    // Header and footer cells go through the same parseCellInfo as body cells, so they follow the
    // same parsing as the body cells.
    info.headerCell = queryJSONObject(jsonObject, "headerCellInfo")?.parseCellInfo()

    info.footerCell = queryJSONObject(jsonObject, "footerCellInfo")?.parseCellInfo()

    info.separatorLineInfo = queryJSONObject(jsonObject, "separatorLineInfo")?.toSeparatorLineInfo()

    info.sectionHeaderBackgroundColor = queryGradientColor(jsonObject, "sectionHeaderBackgroundColor")

    info.sectionFooterBackgroundColor = queryGradientColor(jsonObject, "sectionFooterBackgroundColor")

    info.sectionHeaderView = queryJSONObject(jsonObject, "sectionHeaderViewInfo")?.toHeaderFooterViewInfo()

    info.sectionFooterView = queryJSONObject(jsonObject, "sectionFooterViewInfo")?.toHeaderFooterViewInfo()

    info.sectionIndexTitle = queryString(jsonObject, "sectionIndexTitle")

    info.backgroundViewInfo = queryJSONObject(jsonObject, "backgroundViewInfo")?.toExtraViewInfo()
}

fun JSONObject.toNormalSectionInfo(): NormalSectionInfo {
    return NormalSectionInfo().apply {
        processBaseInfo(this@toNormalSectionInfo)
        // The labelled this@ is needed because inside apply plain this is the new model, not the
        // source JSON.
        val array = queryJSONArray(this@toNormalSectionInfo, "cellInfos")
        if (array != null) {
            val list = ArrayList<CellInfo>()
            for (index in 0 until array.length()) {
                val item = queryJSONObject(array, index)
                item?.parseCellInfo()?.let { list.add(it) }
            }
            // A missing array leaves children null, while a present array always gives a list,
            // possibly empty. For example [{…}, 5, {…}] yields at most two cells if 5 gives null.
            this.children = list
        } else {
            this.children = null
        }
    }
}

fun JSONObject.toGridSectionInfo(): GridSectionInfo {
    return GridSectionInfo().apply {
        processBaseInfo(this@toGridSectionInfo)
        // colCount falls back to 0 when the key is absent, while xGap, yGap and selectionStyle
        // keep whatever queryInt returns.
        colCount = queryInt(this@toGridSectionInfo, "colCount") ?: 0
        val array = queryJSONArray(this@toGridSectionInfo, "viewInfos")
        if (array != null) {
            val list = ArrayList<ReusableViewInfo>()
            for (index in 0 until array.length()) {
                queryJSONObject(array, index)?.toReusableViewInfo()?.let { list.add(it) }
            }
            this.children = list
        } else {
            this.children = null
        }
        xGap = queryInt(this@toGridSectionInfo, "xGap")
        yGap = queryInt(this@toGridSectionInfo, "yGap")
        backgroundColor = queryString(this@toGridSectionInfo, "backgroundColor")
        autoMargin = queryBoolean(this@toGridSectionInfo, "autoMargin")
        marginInfo = queryJSONObject(this@toGridSectionInfo, "marginInfo")?.toMarginInfo()
        selectionStyle = queryInt(this@toGridSectionInfo, "selectionStyle")
    }
}

/**
 * Reads exactly the same keys as toGridSectionInfo and differs only in the model class, so a key
 * change in one builder needs the same change in the other.
 */
fun JSONObject.toWaterfallSectionInfo(): WaterfallSectionInfo {
    return WaterfallSectionInfo().apply {
        processBaseInfo(this@toWaterfallSectionInfo)
        // The same 0 fallback for colCount applies here as in the grid builder.
        colCount = queryInt(this@toWaterfallSectionInfo, "colCount") ?: 0
        val array = queryJSONArray(this@toWaterfallSectionInfo, "viewInfos")
        if (array != null) {
            val list = ArrayList<ReusableViewInfo>()
            for (index in 0 until array.length()) {
                queryJSONObject(array, index)?.toReusableViewInfo()?.let { list.add(it) }
            }
            this.children = list
        } else {
            this.children = null
        }
        xGap = queryInt(this@toWaterfallSectionInfo, "xGap")
        yGap = queryInt(this@toWaterfallSectionInfo, "yGap")
        backgroundColor = queryString(this@toWaterfallSectionInfo, "backgroundColor")
        autoMargin = queryBoolean(this@toWaterfallSectionInfo, "autoMargin")
        marginInfo = queryJSONObject(this@toWaterfallSectionInfo, "marginInfo")?.toMarginInfo()
        selectionStyle = queryInt(this@toWaterfallSectionInfo, "selectionStyle")
    }
}

/*
 * Builds cell model objects from JSON cell descriptions. parseCellInfo reads the integer "type"
 * and hands the object to one of five builders. Each builder creates an empty model and runs the
 * shared fill steps first: processBaseCellInfo, plus the expose, hover, view or tab steps that
 * kind needs. It then reads its own keys, turning nested objects and arrays into models or lists
 * through the imported converters. Later steps can rely on fields set by earlier ones; the tab
 * builder's "custom" rewrite needs clickMgeInfo, which processBaseCellInfo fills.
 */
package com.dianping.picassomodule.model.cell

import com.dianping.picassomodule.model.queryBoolean
import com.dianping.picassomodule.model.queryGradientColor
import com.dianping.picassomodule.model.queryInt
import com.dianping.picassomodule.model.queryJSONArray
import com.dianping.picassomodule.model.queryJSONObject
import com.dianping.picassomodule.model.queryString
import com.dianping.picassomodule.model.toStringMap
import com.dianping.picassomodule.model.extra.processExposeInfo
import com.dianping.picassomodule.model.extra.processHoverInfo
import com.dianping.picassomodule.model.extra.processTabInfo
import com.dianping.picassomodule.model.extra.toMGEInfo
import com.dianping.picassomodule.model.extra.toMarginInfo
import com.dianping.picassomodule.model.extra.toMidasInfo
import com.dianping.picassomodule.model.vc.toSeparatorLineInfo
import com.dianping.picassomodule.model.view.processBaseViewInfo
import com.dianping.picassomodule.model.view.toExtraViewInfo
import com.dianping.picassomodule.model.view.toGridItemViewInfo
import com.dianping.picassomodule.model.view.toScrollAttachViewInfo
import com.dianping.picassomodule.model.view.toViewInfo
import com.dianping.shield.dynamic.model.cell.CellInfo
import com.dianping.shield.dynamic.model.cell.GridCellInfo
import com.dianping.shield.dynamic.model.cell.HoverCellInfo
import com.dianping.shield.dynamic.model.cell.NormalCellInfo
import com.dianping.shield.dynamic.model.cell.ScrollCellInfo
import com.dianping.shield.dynamic.model.cell.TabCellInfo
import com.dianping.shield.dynamic.model.extra.ColorUnionType
import com.dianping.shield.dynamic.model.view.ExtraViewUnionType
import com.dianping.shield.dynamic.model.view.ViewInfo

import org.json.JSONObject

/**
 * Codes 0 to 5 map to normal, grid, scroll, top hover, bottom hover and tab; any other result of
 * queryInt falls to the normal builder. For example, {"type":4} yields a HoverCellInfo with
 * isHoverTop false. Every branch returns a non-null builder result, even though the declared type
 * is nullable.
 */
fun JSONObject.parseCellInfo(): CellInfo.BaseCellInfo? {
    return when (queryInt(this, "type")) {
        0 -> toNormalCellInfo()
        1 -> toGridCellInfo()
        2 -> toScrollCellInfo()
        3 -> toHoverCellInfo(isHoverTop = true)
        4 -> toHoverCellInfo(isHoverTop = false)
        5 -> toTabCellInfo()
        else -> toNormalCellInfo()
    }
}

/**
 * Fills the fields shared by all cell kinds. A null json leaves the object untouched. Otherwise
 * each field is assigned, so a missing key overwrites any earlier value with whatever the query
 * returns. The gradient uses as?, so a color of any other ColorUnionType variant becomes null.
 * Nested margin, separator, MGE and midas objects are converted only when present.
 */
fun CellInfo.BaseCellInfo.processBaseCellInfo(json: JSONObject?) {
    if (json != null) {
        this.identifier = queryString(json, "identifier")
        this.backgroundColor = queryString(json, "backgroundColor")
        this.gradientBackgroundColor = queryGradientColor(json, "gradientBackgroundColor") as? ColorUnionType.GradientColorInfo
        this.selectionStyle = queryInt(json, "selectionStyle")
        this.autoMargin = queryBoolean(json, "autoMargin")
        this.marginInfo = queryJSONObject(json, "marginInfo")?.toMarginInfo()
        this.separatorLineStyle = queryInt(json, "separatorLineStyle")
        this.separatorLineInfo = queryJSONObject(json, "separatorLineInfo")?.toSeparatorLineInfo()
        this.viewMgeInfo = queryJSONObject(json, "viewMgeInfo")?.toMGEInfo()
        this.clickMgeInfo = queryJSONObject(json, "clickMgeInfo")?.toMGEInfo()
        this.midasInfo = queryJSONObject(json, "midasInfo")?.toMidasInfo()
    }
}

fun JSONObject.toGridCellInfo(): GridCellInfo {
    val cellInfo = GridCellInfo()
    cellInfo.processBaseCellInfo(this)
    cellInfo.processExposeInfo(this)
    cellInfo.reuseIdentifier = queryString(json = this, key = "reuseIdentifier")
    // colCount falls back to 0 when absent, while rowCount, gridHeight and the gaps stay as
    // queried.
    cellInfo.colCount = queryInt(json = this, key = "colCount") ?: 0
    cellInfo.rowCount = queryInt(json = this, key = "rowCount")
    cellInfo.gridHeight = queryInt(json = this, key = "height")
    val array = queryJSONArray(json = this, key = "viewInfos")
    cellInfo.children = array?.let {
        arrayListOf<ViewInfo>().apply {
            for (i in 0 until it.length()) {
                // Entries that are not objects are skipped, so a child's position in children can
                // be lower than its index in viewInfos.
                val obj = queryJSONObject(array = it, index = i) ?: continue
                val gridItemViewInfo = obj.toGridItemViewInfo()
                add(gridItemViewInfo)
            }
        }
    }
    // The extra view model is wrapped in the ExtraViewInfo union case, and only when the key holds
    // an object and the conversion returns non-null.
    cellInfo.backgroundView = queryJSONObject(json = this, key = "backgroundViewInfo")?.toExtraViewInfo()
        ?.let { ExtraViewUnionType.ExtraViewInfo(it) }
    cellInfo.maskView = queryJSONObject(json = this, key = "maskViewInfo")?.toExtraViewInfo()
        ?.let { ExtraViewUnionType.ExtraViewInfo(it) }
    cellInfo.xGap = queryInt(json = this, key = "xGap")
    cellInfo.yGap = queryInt(json = this, key = "yGap")
    // Row heights and column widths are kept as strings rather than numbers. Non-string entries
    // are dropped, so ["40", 3, "60"] gives ["40", "60"] if queryString rejects the number.
    cellInfo.gridRowHeights = queryJSONArray(json = this, "gridRowHeights")?.let {
        arrayListOf<String>().apply {
            for (i in 0 until it.length()) {
                val height = queryString(array = it, index = i) ?: continue
                add(height)
            }
        }
    }
    cellInfo.gridColWidths = queryJSONArray(json = this, "gridColWidths")?.let {
        arrayListOf<String>().apply {
            for (i in 0 until it.length()) {
                val width = queryString(array = it, index = i) ?: continue
                add(width)
            }
        }
    }
    // gridAreas is a list of rows of area names. A row that is not an array still adds an empty
    // list, which keeps the row count equal to the JSON array length. For example, [["a","b"], 5]
    // gives [["a","b"], []].
    cellInfo.gridAreas = queryJSONArray(json = this, "gridAreas")?.let {
        arrayListOf<ArrayList<String>>().apply {
            for (i in 0 until it.length()) {
                val list = arrayListOf<String>()
                val areas = queryJSONArray(array = it, index = i)
                if (areas != null) {
                    for (j in 0 until areas.length()) {
                        val str = queryString(array = areas, index = j) ?: continue
                        list.add(str)
                    }
                }
                add(list)
            }
        }
    }
    cellInfo.gridSelectionStyle = queryInt(json = this, "gridSelectionStyle")
    cellInfo.gridSeparatorLineStyle = queryInt(json = this, "gridSeparatorLineStyle")
    cellInfo.gridSeparatorLineColor = queryString(json = this, "gridSeparatorLineColor")
    return cellInfo
}

/**
 * The caller picks the hover edge from the type code instead of a JSON key, and the flag is set
 * after the shared steps.
 */
fun JSONObject.toHoverCellInfo(isHoverTop: Boolean): HoverCellInfo {
    val cellInfo = HoverCellInfo()
    cellInfo.processBaseCellInfo(this)
    cellInfo.processBaseViewInfo(this)
    cellInfo.processHoverInfo(this)
    cellInfo.processExposeInfo(this)
    cellInfo.isHoverTop = isHoverTop
    // autoKeyboardAware is read only for bottom hover cells; for top ones it keeps the model's
    // default.
    if (!isHoverTop) {
        cellInfo.autoKeyboardAware = queryBoolean(json = this, key = "autoKeyboardAware")
    }
    return cellInfo
}

/**
 * Normal cells combine the base cell fields, the base view fields and exposure info with their own
 * arrow, clipping and swipe-action settings.
 */
fun JSONObject.toNormalCellInfo(): NormalCellInfo {
    val cellInfo = NormalCellInfo()
    cellInfo.processBaseCellInfo(this)
    cellInfo.processBaseViewInfo(this)
    cellInfo.processExposeInfo(this)
    cellInfo.reuseIdentifier = queryString(json = this, key = "reuseIdentifier")
    cellInfo.showArrow = queryBoolean(json = this, key = "showArrow")
    cellInfo.arrowPositionType = queryInt(json = this, key = "arrowPositionType")
    cellInfo.arrowOffset = queryInt(json = this, key = "arrowOffset")
    cellInfo.arrowTintColor = queryString(json = this, key = "arrowTintColor")
    cellInfo.clipToBounds = queryBoolean(json = this, key = "clipToBounds")
    // Leading and trailing action configurations are built only when their key holds an object;
    // otherwise the field is null.
    cellInfo.leadingActionsConfiguration = queryJSONObject(this, "leadingActionsConfiguration")?.let {
        it.toActionsConfigurationInfo()
    }
    cellInfo.trailingActionsConfiguration = queryJSONObject(this, "trailingActionsConfiguration")?.let {
        it.toActionsConfigurationInfo()
    }
    return cellInfo
}

fun JSONObject.toScrollCellInfo(): ScrollCellInfo {
    val cellInfo = ScrollCellInfo()
    cellInfo.processBaseCellInfo(this)
    cellInfo.processExposeInfo(this)
    cellInfo.scrollStyle = queryInt(json = this, key = "scrollStyle")
    cellInfo.scrollDirection = queryInt(json = this, key = "scrollDirection")
    cellInfo.colCount = queryInt(json = this, key = "colCount")
    cellInfo.rowCount = queryInt(json = this, key = "rowCount")
    // Unlike the grid builder, this one also skips empty objects ({}), so those never become
    // views.
    cellInfo.children = queryJSONArray(this, "viewInfos")?.let {
        arrayListOf<ViewInfo>().apply {
            for (i in 0 until it.length()) {
                val obj = queryJSONObject(array = it, index = i)
                if (obj != null && obj.length() > 0) {
                    val viewInfo = obj.toViewInfo()
                    add(viewInfo)
                }
            }
        }
    }
    cellInfo.backgroundView = queryJSONObject(this, "backgroundViewInfo")?.toExtraViewInfo()?.let {
        ExtraViewUnionType.ExtraViewInfo(it)
    }
    cellInfo.maskView = queryJSONObject(this, "maskViewInfo")?.toExtraViewInfo()?.let {
        ExtraViewUnionType.ExtraViewInfo(it)
    }
    // The attach view and its trigger distance and callback are read independently; nothing here
    // checks that they appear together.
    cellInfo.attachView = queryJSONObject(json = this, key = "attachViewInfo")?.let {
        it.toScrollAttachViewInfo()
    }
    cellInfo.attachTriggerDistance = queryInt(json = this, key = "attachTriggerDistance")
    cellInfo.xGap = queryInt(json = this, key = "xGap")
    cellInfo.yGap = queryInt(json = this, key = "yGap")
    cellInfo.galleryGap = queryInt(json = this, key = "galleryGap")
    // The value is multiplied by 1000, so 3 becomes 3000; a missing key stays null.
    cellInfo.autoLoopInterval = queryInt(json = this, key = "autoLoopInterval")?.let { it * 1000 }
    // A missing page callback becomes an empty string, while a missing attach callback stays null.
    cellInfo.onPageChanged = queryString(json = this, key = "pageChangedCallBack") ?: ""
    cellInfo.onAttachTriggered = queryString(json = this, key = "attachTriggeredCallBack")
    cellInfo.scrollEnabled = queryBoolean(json = this, key = "scrollEnabled")
    cellInfo.pageIndex = queryInt(json = this, key = "pageIndex")
    cellInfo.enableAdaptiveCellHeight = queryBoolean(json = this, key = "enableAdaptiveCellHeight")
    cellInfo.enableAdaptiveCellHeightAnimation = queryBoolean(json = this, key = "enableAdaptiveCellHeightAnimation")
    cellInfo.autoContentMargin = queryBoolean(json = this, key = "autoContentMargin")
    cellInfo.contentMarginInfo = queryJSONObject(json = this, key = "contentMarginInfo")?.let {
        it.toMarginInfo()
    }
    return cellInfo
}

/**
 * Tab cells get the hover, exposure and tab steps but not processBaseViewInfo.
 */
fun JSONObject.toTabCellInfo(): TabCellInfo {
    val cellInfo = TabCellInfo()
    cellInfo.processBaseCellInfo(this)
    cellInfo.processHoverInfo(this)
    cellInfo.processExposeInfo(this)
    cellInfo.processTabInfo(this)
    // Titles that are not strings are dropped, so buttonTitles can be shorter than the JSON array.
    cellInfo.buttonTitles = queryJSONArray(json = this, key = "buttonTitles")?.let {
        arrayListOf<String>().apply {
            for (i in 0 until it.length()) {
                val s = queryString(array = it, index = i) ?: continue
                add(s)
            }
        }
    }
    cellInfo.initialSelectedIndex = queryInt(json = this, key = "initialSelectedIndex")
    cellInfo.enableHover = queryBoolean(json = this, key = "enableHover")
    cellInfo.autoContentMargin = queryBoolean(json = this, key = "autoContentMargin")
    cellInfo.contentMarginInfo = queryJSONObject(json = this, key = "contentMarginInfo")?.let { it.toMarginInfo() }

    // This step must run after processBaseCellInfo has set clickMgeInfo. If the labs "custom"
    // entry is a JSONObject, it is replaced in place by the map that toStringMap returns. Any
    // other value, or a missing entry, is left as it is.
    cellInfo.clickMgeInfo?.labs?.let {
        val json = it["custom"].let { if (it is JSONObject) it else null }
        if (json != null) {
            it["custom"] = json.toStringMap()
        }
    }
    return cellInfo
}

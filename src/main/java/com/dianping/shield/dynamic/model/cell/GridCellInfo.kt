package com.dianping.shield.dynamic.model.cell

import com.dianping.shield.dynamic.model.view.ExtraViewUnionType
import com.dianping.shield.dynamic.model.view.ViewInfo

/**
 * A cell laying its item views out in a grid: by column and row count, or by row heights, column
 * widths and named areas. colCount is 0 when not given; the rest stays null.
 */
class GridCellInfo : CellInfo.BaseCellInfo() {
    var reuseIdentifier: String? = null
    var colCount: Int = 0
    var rowCount: Int? = null
    var gridHeight: Int? = null
    var children: ArrayList<ViewInfo>? = null
    var backgroundView: ExtraViewUnionType? = null
    var maskView: ExtraViewUnionType? = null
    var xGap: Int? = null
    var yGap: Int? = null
    var gridRowHeights: ArrayList<String>? = null
    var gridColWidths: ArrayList<String>? = null
    var gridAreas: ArrayList<ArrayList<String>>? = null
    var gridSelectionStyle: Int? = null
    var gridSeparatorLineStyle: Int? = null
    var gridSeparatorLineColor: String? = null
}

package com.dianping.shield.dynamic.model.cell

import com.dianping.shield.dynamic.model.extra.ColorUnionType
import com.dianping.shield.dynamic.model.extra.ExposeInfo
import com.dianping.shield.dynamic.model.extra.MarginInfo
import com.dianping.shield.dynamic.model.vc.SeparatorLineInfo
import com.dianping.shield.dynamic.model.view.BaseViewInfo

/**
 * A cell of a section.
 */
interface CellInfo {
    /**
     * What every cell carries: its look, margins, separator line and exposure. A cell that is
     * drawn by one view (normal and hover cells) also takes that view's fields, so the base view
     * fields, among them identifier and the statistics infos, are shared with the view. Every field
     * stays null until assigned.
     */
    open class BaseCellInfo : BaseViewInfo(), CellInfo, ExposeInfo {
        var backgroundColor: String? = null
        var gradientBackgroundColor: ColorUnionType.GradientColorInfo? = null
        var selectionStyle: Int? = null
        var autoMargin: Boolean? = null
        var marginInfo: MarginInfo? = null
        var separatorLineStyle: Int? = null
        var separatorLineInfo: SeparatorLineInfo? = null

        override var exposeDelay: Int? = null
        override var exposeCallback: String? = null
        override var appearOnScreenCallback: String? = null
        override var disappearFromScreenCallback: String? = null
    }
}

/*
 * Waterfall-layout section model: column count, gaps, styling, margins and child views, added to
 * the inherited base section fields.
 */
package com.dianping.shield.dynamic.model.section

import com.dianping.shield.dynamic.model.extra.MarginInfo
import com.dianping.shield.dynamic.model.view.ReusableViewInfo
import com.meituan.android.paladin.b
import com.meituan.robust.ChangeQuickRedirect

class WaterfallSectionInfo: SectionInfo.BaseSectionInfo() {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        init {
            b.a("9d9a323a5332c1d34ebe293932670ff9")
        }
    }
    var colCount: Int = 0
    var autoMargin: Boolean? = null
    var xGap: Int? = null
    var yGap: Int? = null
    var selectionStyle: Int? = null
    var backgroundColor: String? = null
    var marginInfo: MarginInfo? = null

    /**
     * The in-projection accepts lists of any ReusableViewInfo supertype; elements read back are
     * typed Any?.
     */
    var children: ArrayList<in ReusableViewInfo>? = null
}

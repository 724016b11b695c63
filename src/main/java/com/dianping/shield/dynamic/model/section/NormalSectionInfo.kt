/*
 * Section model for a plain section, adding only an optional list of cell entries to the fields
 * inherited from the base section type.
 */
package com.dianping.shield.dynamic.model.section

import com.dianping.shield.dynamic.model.cell.CellInfo
import com.meituan.android.paladin.b
import com.meituan.robust.ChangeQuickRedirect

class NormalSectionInfo : SectionInfo.BaseSectionInfo() {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        init {
            b.a("365cae83294c3cef464a8bff87a11d6d")
        }
    }

    var children: ArrayList<CellInfo>? = null
}

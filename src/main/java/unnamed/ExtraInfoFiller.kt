/*
 * Attaches an exposure configuration to each row whose section cell is an ExposeProvider. The
 * scope, delay, interval and maxCount come from per-row queries on the cell, and a listener
 * reports back through setExposure. Other cells leave the row unchanged, and the body itself
 * returns false.
 */
package unnamed

import com.dianping.shield.entity.ViewExtraInfo
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class ExtraInfoFiller : BaseRowProvider() {
    override fun processRow(
        sci: SectionCellInterface,
        rowItem: RowItem,
        section: Int,
        row: Int
    ): Boolean {
        val changeQuickRedirect = changeQuickRedirect
        if (PatchProxy.isSupport(
                arrayOf<Any?>(sci, rowItem, section, row),
                this,
                changeQuickRedirect,
                3130060
            )
        ) return (PatchProxy.accessDispatch(
            arrayOf<Any?>(sci, rowItem, section, row),
            this,
            changeQuickRedirect,
            3130060
        ) as Boolean)
        if (sci is ExposeProvider) {
            // The list is created lazily, and each call appends one config, so processing the same
            // row twice leaves two entries.
            if (rowItem.exposeConfigs == null) {
                rowItem.exposeConfigs = ArrayList<ExposeConfig>()
            }
            val config = ExposeConfig()
            config.scope = sci.findExposeScope(section, row)
            config.delay = sci.getDuration(section, row)
            config.interval = sci.getTimestamp(section, row)
            config.maxCount = sci.getPosition(section, row)
            // The listener keeps the cell itself, so exposure callbacks reach the same provider
            // that supplied the settings.
            config.listener = ExtraClickListener(sci)
            rowItem.exposeConfigs.add(config)
        }
        return false
    }

    private class ExtraClickListener(private val sci: SectionCellInterface) : CellBindListener {
        override fun onBindCell(
            data: Any?,
            index: Int,
            target: ClickTarget?,
            extraInfo: ViewExtraInfo?
        ) {
            if (target != null) {
                // The cast holds because this listener is only constructed inside the
                // ExposeProvider branch, and a null target skips the report.
                sci as ExposeProvider
                sci.setExposure(target.section, target.row, index)
            }
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        init {
            com.meituan.android.paladin.a.c(4793914849958018703L)
        }
    }
}

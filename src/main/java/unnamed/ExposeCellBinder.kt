/*
 * Attaches an exposure config to cells that implement ExposableItem, copying their scope, timing
 * and count limit and routing the bind callback to onExposed.
 */
package unnamed

import com.dianping.shield.entity.ViewExtraInfo
import java.util.ArrayList

/**
 * 处理功能性组件，如可曝光处理等。
 *
 */

class ExposeCellBinder : ExposeCellBase() {

    override fun fillExposeInfo(sci: SectionCellInterface, sectionCellItem: LegacyBridge): Boolean {
        if (sci is ExposableItem) {
            // The list is created only when absent, so configs already present are kept and this
            // one is appended.
            if (sectionCellItem.exposeConfigs == null) {
                sectionCellItem.exposeConfigs = ArrayList()
            }

            sectionCellItem.exposeConfigs.add(ExposeConfig().apply {
                this.scope = sci.exposeScope
                this.interval = sci.exposeDuration()
                this.delay = sci.stayDuration()
                this.maxCount = sci.maxExposeCount()
                this.listener = object : CellBindListener {
                    // Only the index is forwarded; data, target and extraInfo are ignored.
                    override fun onBindCell(data: Any?, index: Int, target: ClickTarget?, extraInfo: ViewExtraInfo?) {
                        sci.onExposed(index)
                    }
                }
            })
        }
        // Returns false in every case, whether or not a config was added.
        return false
    }

}

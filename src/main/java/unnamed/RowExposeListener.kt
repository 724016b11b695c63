package unnamed

import com.dianping.shield.entity.ExposeScope
import com.dianping.shield.entity.ScrollDirection
import com.dianping.shield.entity.ViewExtraInfo

/**
 * Turns exposure callbacks into appear and disappear calls on a cell. When a click target is
 * given, its section and row take precedence. Otherwise the section and row fixed at construction
 * are used. The cast needs sci to be a CellMoveStatusListener, which ExposureHandler checks before
 * creating this listener.
 */
internal class RowExposeListener internal constructor(private val sci: SectionCellInterface, private val section: Int, private val row: Int) : ExposeListener {
    override fun onExpose(exposeScope: ExposeScope, scrollDirection: ScrollDirection, item: Any?, clickTarget: ClickTarget?, viewExtraInfo: ViewExtraInfo?) {
        (sci as CellMoveStatusListener).onAppear(exposeScope, scrollDirection, clickTarget?.section ?: section, clickTarget?.row ?: row)
    }

    override fun onUnexpose(exposeScope: ExposeScope, scrollDirection: ScrollDirection, item: Any?, clickTarget: ClickTarget?, viewExtraInfo: ViewExtraInfo?) {
        (sci as CellMoveStatusListener).onDisappear(exposeScope, scrollDirection, clickTarget?.section ?: section, clickTarget?.row ?: row)
    }
}

package unnamed

import com.dianping.shield.entity.ExposeScope
import com.dianping.shield.entity.ScrollDirection
import com.dianping.shield.entity.ViewExtraInfo

/**
 * Each callback casts the cell to ExposeListener3 and throws ClassCastException if it does not
 * implement it.
 */
class ExposeListenerAdapter(private val cell: SectionCellInterface) : ExposeListener {

    override fun onExpose(scope: ExposeScope, direction: ScrollDirection, data: Any?, clickTarget: ClickTarget?, info: ViewExtraInfo?) {
        (cell as ExposeListener3).onAppear(scope, direction)
    }

    override fun onUnexpose(scope: ExposeScope, direction: ScrollDirection, data: Any?, clickTarget: ClickTarget?, info: ViewExtraInfo?) {
        (cell as ExposeListener3).onDisappear(scope, direction)
    }
}

/*
 * Callback pair for exposure tracking. onExpose and onUnexpose take identical arguments: scope,
 * scroll direction, the view's object, an optional click target and optional extra view info.
 */
package unnamed

import com.dianping.shield.entity.ExposeScope
import com.dianping.shield.entity.ScrollDirection
import com.dianping.shield.entity.ViewExtraInfo

interface ExposeListener
{
    fun onExpose(
        exposeType: ExposeScope,
        scrollDirection: ScrollDirection,
        viewObject: Any?,
        target: ClickTarget?,
        viewExtraInfo: ViewExtraInfo?
    )

    fun onUnexpose(
        exposeType: ExposeScope,
        scrollDirection: ScrollDirection,
        viewObject: Any?,
        target: ClickTarget?,
        viewExtraInfo: ViewExtraInfo?
    )
}

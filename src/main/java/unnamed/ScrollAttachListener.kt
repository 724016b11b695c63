/*
 * Callback reporting an attach status change together with the scroll direction and related data.
 */
package unnamed

import com.dianping.shield.entity.ScrollDirection
import com.dianping.shield.node.cellnode.AttachStatus

interface ScrollAttachListener {
    fun onAttachStatusChanged(attachStatus: AttachStatus,
                              direction: ScrollDirection,
                              data: Any?)
}

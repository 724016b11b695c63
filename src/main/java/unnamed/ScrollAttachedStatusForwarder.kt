/*
 * Relays the scroll view's attach changes, first to the config's own listener. Then, when the
 * config has a header view, it sends an AttachEvent describing a whole jump between DETACHED and
 * FULLY_ATTACHED.
 */
package unnamed

import com.dianping.picassomodule.widget.scroll.ScrollView
import com.dianping.shield.entity.ScrollDirection
import com.dianping.shield.node.cellnode.AttachStatus

internal class ScrollAttachedStatusForwarder(
    private val config: ScrollPageConfig,
    private val target: ClickTarget?
) : ScrollView.OnAttachedStatusChangedListener {
    override fun attachedStatusChanged(attached: Boolean) {
        config.attachedStatusListener?.attachedStatusChanged(attached)
        val from: AttachStatus = if (attached) {
            AttachStatus.DETACHED
        } else {
            AttachStatus.FULLY_ATTACHED
        }
        val to: AttachStatus = if (attached) {
            AttachStatus.FULLY_ATTACHED
        } else {
            AttachStatus.DETACHED
        }
        config.headerView?.let {
            val _config = config
            // The event carries the last item's index, items.size - 1, and a STATIC direction;
            // with an empty item list that index is -1.
            val event = AttachEvent(
                _config.items.size - 1, _config.headerView, from, to, ScrollDirection.STATIC, null
            )
            it.dispatchAttachStatusChanged(event, _config)
        }
    }
}

/*
 * Callback interface that reports each change of drag-refresh status.
 */
package unnamed

import com.dianping.shield.component.widgets.container.ContainerPullToRefreshMode

interface DragRefreshListener {
    fun onDragRefreshStatusChanged(status: ContainerPullToRefreshMode.DragRefreshStatus)
}

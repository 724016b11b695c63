/*
 * Forwards loading-more status changes to a LoadingMoreCell by rebinding it with the new status,
 * ignoring the view and cell data; status updates only defer to the interface's default.
 */
package unnamed

import com.dianping.agentsdk.framework.CellStatus
import com.dianping.shield.node.adapter.d_2

class LoadingMoreCellAdapter(var sci: LoadingMoreCell) : CellLoadingMoreListener {

    override fun onLoadingMoreStatusChanged(
        view: d_2,
        cellData: Any?,
        status: CellStatus.LoadingMoreStatus
    ) {
        // 更新Status UI
        sci.onBindView(status)
    }

    override fun onLoadingMoreStatusUpdated(createdView: d_2, status: CellStatus.LoadingMoreStatus) {
        super.onLoadingMoreStatusUpdated(createdView, status)
    }
}

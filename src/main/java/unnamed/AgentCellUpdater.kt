/*
 * Contract for an updater bound to a ViewGroup container that refreshes agent cells singly or in
 * batches of agents to add, bind and remove.
 */
package unnamed

import android.view.ViewGroup
import com.dianping.agentsdk.framework.AgentInterface

interface AgentCellUpdater<T : ViewGroup> {
    fun attachContainer(containerView: T)
    fun release()
    fun setCellListener(listener: LayoutModeListener?)
    fun updateAgentCell(agentInterface: AgentInterface)
    fun updateCells(
        minAddAgent: ArrayList<AgentInterface>?,
        minBindAgent: ArrayList<AgentInterface>?,
        minRemoveAgent: ArrayList<AgentInterface>?
    )
}

package unnamed

import com.dianping.shield.entity.NodeInfo

/**
 * Maps between global adapter positions and {@link NodeInfo}.
 */
interface AgentPositionLookup {
    /**
     * Returns the {@link NodeInfo} at the given global adapter position, or null.
     */
    fun getAgentInfoByGlobalPosition(globalPosition: Int): NodeInfo?

    /**
     * Returns the global adapter position of the given {@link NodeInfo}.
     */
    fun getNodeGlobalPosition(nodeInfo: NodeInfo): Int
}

/*
 * Declares one operation that takes a list of agent registries, an optional rx Observer of agents
 * and an optional agent.
 */
package unnamed

import com.dianping.agentsdk.framework.AgentInterface
import rx.Observer

interface AgentConfigUpdater {
    /***
     * 刷新Agent配置
     * **/
    fun updateAgentConfigures(agentRegistries: MutableList<out AgentRegistry>,
                              observer: Observer<in AgentInterface?>?,
                              easyAgent: AgentInterface?)
}

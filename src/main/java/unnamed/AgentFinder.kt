/*
 * Declares a lookup from a name to an agent; the result may be null.
 */
package unnamed

import com.dianping.agentsdk.framework.AgentInterface

interface AgentFinder {
    fun findAgent(name: String): AgentInterface?
}

/*
 * Receiver for agent events, overloaded on three argument types: a single
 * AgentEvent.AgentEventItem, a whole AgentEvent, or an ItemPositionListener, so an implementer
 * must handle all three.
 */
package com.dianping.shield.node.itemcallbacks

import com.dianping.agentsdk.framework.AgentEvent

interface AgentEventListener {
    fun onAgentEvent(agentEventItem: AgentEvent.AgentEventItem)
    fun onAgentEvent(agentEvent: AgentEvent)
    fun onAgentEvent(itemPositionListener: ItemPositionListener)
}

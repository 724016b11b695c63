/*
 * Looks up an agent by its key, returning null when none is found.
 */
package com.dianping.shield.bridge.feature

import com.dianping.agentsdk.framework.AgentInterface

/**
 * 按标识定位 Agent 的能力契约。
 */
interface AgentLocator {
    fun findAgent(agentKey: String): AgentInterface?
}

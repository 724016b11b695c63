/*
 * Scrolls to a node described by one parameter object.
 */
package com.dianping.shield.bridge.feature

import com.dianping.shield.entity.AgentScrollerParams

/**
 * 滚动控制能力契约（按 agent 与节点信息滚动）。
 */
interface NodeScroller {
    fun scrollToNode(params: AgentScrollerParams)
}

/*
 * Maps node info to a global position and back; the reverse lookup may return null.
 */
package com.dianping.shield.bridge.feature

import com.dianping.shield.entity.NodeInfo

/**
 * 节点 <-> 全局 position 转换能力契约。
 */
interface NodePositionProvider {
    fun getNodeGlobalPosition(nodeInfo: NodeInfo): Int
    fun getAgentInfoByGlobalPosition(globalPosition: Int): NodeInfo?
}

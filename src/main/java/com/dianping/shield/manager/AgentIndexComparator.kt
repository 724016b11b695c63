/*
 * Orders AgentItem values by agent index, then by key when indices match; a null on the left side
 * compares as -1.
 */
package com.dianping.shield.manager

import unnamed.AgentItem

internal object AgentIndexComparator : Comparator<AgentItem> {

    override fun compare(o1: AgentItem, o2: AgentItem): Int {
        return if (o1.agent?.index == o2.agent?.index) {
            o1.key?.compareTo(o2.key ?: "") ?: -1
        } else {
            o1.agent?.index?.compareTo(
                    o2.agent?.index
                            ?: "")
                    ?: -1
        }
    }
}

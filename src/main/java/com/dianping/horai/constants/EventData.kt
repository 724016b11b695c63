/*
 * Pairs an event name with a TableTypeInfo payload, so two events are equal only when both the
 * name and the payload are equal.
 */
package com.dianping.horai.constants

import com.dianping.horai.model.TableTypeInfo

data class EventData(val name: String, val obj: TableTypeInfo) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EventData) return false
        if (name != other.name || obj != other.obj) return false

        return true
    }

    override fun hashCode(): Int {
        var result = name.hashCode()
        // The 31 multiplier combines the same two fields that equals compares, so equal events
        // hash alike.
        result = 31 * result + obj.hashCode()
        return result
    }

    override fun toString(): String {
        return "EventData(name=$name, obj=$obj)"
    }
}

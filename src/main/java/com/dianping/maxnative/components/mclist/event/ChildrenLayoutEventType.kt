package com.dianping.maxnative.components.mclist.event

/**
 * Events a list item sends to JS, with the native event name each is registered under.
 */
enum class ChildrenLayoutEventType(val eventName: String) {
    CHILDREN_LAYOUT("topChildrenLayout");

    companion object {
        @JvmStatic
        fun getEventName(type: ChildrenLayoutEventType): String = type.eventName
    }
}

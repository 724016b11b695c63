package com.dianping.maxnative.components.mcgroup.event

/**
 * The events a group view sends the script: its content changed. A visibility change travels
 * with it as a [VisibilityEvent].
 */
enum class MCGroupEventType(private val jsEventName: String) {
    CONTENT_CHANGE("onContentChange");

    /** The group was hidden or shown. */
    data class VisibilityEvent(private val hidden: Boolean) {
        fun isHidden(): Boolean = hidden
    }

    companion object {
        /** The name the script registers the event under. */
        @JvmStatic
        fun eventName(type: MCGroupEventType): String = type.jsEventName

        /** The short name of [eventName]. */
        @JvmStatic
        fun a(type: MCGroupEventType): String = eventName(type)
    }
}

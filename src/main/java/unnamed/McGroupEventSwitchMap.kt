package unnamed

import com.dianping.maxnative.components.mcgroup.event.MCGroupEventType

/**
 * Maps [MCGroupEventType] ordinals to switch case indexes.
 */
object McGroupEventSwitchMap {
    /**
     * Indexed by ordinal. CONTENT_CHANGE maps to 1, and every other type stays 0.
     */
    @JvmField
    val eventTypeSwitchMap = IntArray(MCGroupEventType.values().size).also {
        it[MCGroupEventType.CONTENT_CHANGE.ordinal] = 1
    }
}

package unnamed

import com.dianping.shield.node.cellnode.AppearanceEvent

/**
 * Which appearance events a row's own appear and disappear handling answers, by the event's
 * ordinal: 1 for the event that is handled, 0 for the rest. A row appears with its first pixel
 * (PARTLY_APPEAR) and disappears with its last (FULLY_DISAPPEAR).
 */
object AppearanceEventMappings {
    @JvmField
    val appearEventMap = IntArray(AppearanceEvent.values().size)

    @JvmField
    val disappearEventMap = IntArray(AppearanceEvent.values().size)

    init {
        appearEventMap[AppearanceEvent.PARTLY_APPEAR.ordinal] = 1
        disappearEventMap[AppearanceEvent.FULLY_DISAPPEAR.ordinal] = 1
    }
}

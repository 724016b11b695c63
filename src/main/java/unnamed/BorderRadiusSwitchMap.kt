/*
 * Maps each ReactViewBackgroundDrawable.BorderRadiusLocation constant to a fixed number from 1 to
 * 8, indexed by the enum's ordinal, so lookups never depend on the enum's declaration order.
 */
package unnamed

import com.facebook.react.views.view.ReactViewBackgroundDrawable

object BorderRadiusSwitchMap {

    /**
     * Sized from values() so every ordinal is a valid index; any constant not set below keeps the
     * IntArray default of 0. Reading at TOP_RIGHT.ordinal, for example, yields 2.
     */
    @JvmField
    val borderRadiusLocationMapping = IntArray(ReactViewBackgroundDrawable.BorderRadiusLocation.values().size)

    init {
        borderRadiusLocationMapping[ReactViewBackgroundDrawable.BorderRadiusLocation.TOP_LEFT.ordinal] = 1
        borderRadiusLocationMapping[ReactViewBackgroundDrawable.BorderRadiusLocation.TOP_RIGHT.ordinal] = 2
        borderRadiusLocationMapping[ReactViewBackgroundDrawable.BorderRadiusLocation.BOTTOM_RIGHT.ordinal] = 3
        borderRadiusLocationMapping[ReactViewBackgroundDrawable.BorderRadiusLocation.BOTTOM_LEFT.ordinal] = 4
        borderRadiusLocationMapping[ReactViewBackgroundDrawable.BorderRadiusLocation.TOP_START.ordinal] = 5
        borderRadiusLocationMapping[ReactViewBackgroundDrawable.BorderRadiusLocation.TOP_END.ordinal] = 6
        borderRadiusLocationMapping[ReactViewBackgroundDrawable.BorderRadiusLocation.BOTTOM_START.ordinal] = 7
        borderRadiusLocationMapping[ReactViewBackgroundDrawable.BorderRadiusLocation.BOTTOM_END.ordinal] = 8
    }
}

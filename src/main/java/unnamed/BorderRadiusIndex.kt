/*
 * Converts a React view border radius corner into a fixed integer code. The four physical corners
 * get 1 to 4 clockwise from top left, and the four start/end corners get 5 to 8.
 */
package unnamed

import com.facebook.react.views.view.ReactViewBackgroundDrawable

public class BorderRadiusIndex {

    companion object {
        // 1-based index of each border radius corner
        @JvmStatic
        fun toIndex(location: ReactViewBackgroundDrawable.BorderRadiusLocation): Int {
            // With no else branch, any new location constant needs its own branch here or this
            // when stops compiling.
            return when (location) {
                ReactViewBackgroundDrawable.BorderRadiusLocation.TOP_LEFT -> 1
                ReactViewBackgroundDrawable.BorderRadiusLocation.TOP_RIGHT -> 2
                ReactViewBackgroundDrawable.BorderRadiusLocation.BOTTOM_RIGHT -> 3
                ReactViewBackgroundDrawable.BorderRadiusLocation.BOTTOM_LEFT -> 4
                ReactViewBackgroundDrawable.BorderRadiusLocation.TOP_START -> 5
                ReactViewBackgroundDrawable.BorderRadiusLocation.TOP_END -> 6
                ReactViewBackgroundDrawable.BorderRadiusLocation.BOTTOM_START -> 7
                ReactViewBackgroundDrawable.BorderRadiusLocation.BOTTOM_END -> 8
            }
        }
    }
}

package unnamed

import android.view.View

/**
 * Reaches the views of the page's cells.
 */
interface CellFeature {
    /**
     * The view shown at a global position; null when that position has no view laid out.
     */
    fun findViewAt(globalPosition: Int): View?
}

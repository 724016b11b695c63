/*
 * Declares one method that supplies a Rect to its callers.
 */
package unnamed

import android.graphics.Rect

interface RectProvider {
    fun getRect() : Rect
}

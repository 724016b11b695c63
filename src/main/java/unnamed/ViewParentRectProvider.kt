/*
 * Maps a possibly null root view to a possibly null Rect.
 */
package unnamed

import android.graphics.Rect
import android.view.View

interface ViewParentRectProvider {
    fun getViewParentRect(rootBizView: View?) : Rect?
}

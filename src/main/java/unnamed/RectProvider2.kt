/*
 * A contract for supplying a bounding Rect, a refresh call, and a list of Rects.
 */
package unnamed

import android.graphics.Rect

/**
 * 提供 Rect 的接口
 */
interface RectProvider2 {

    fun getBounds(): Rect

    fun refresh()

    fun collectRects(): ArrayList<Rect>
}

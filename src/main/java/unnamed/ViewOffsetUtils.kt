package unnamed

import android.graphics.Point
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class ViewOffsetUtils {

    companion object {

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        init {
            com.meituan.android.paladin.a.c(-234383352305085017L)
        }

        /**
         * 获取相对于指定父控件的偏移位置（已减去滚动距离）
         *
         * @param child  子控件
         * @param parent 父控件
         * @return 偏移位置
         */
        fun getOffsetPoint(child: View, parent: ViewGroup): Point {
            val patch = changeQuickRedirect
            if (!PatchProxy.isSupport(arrayOf(child, parent), this, patch, 8711807)) {
                var offsetX = 0
                var offsetY = 0
                var view: View? = child
                // Walks up from child until it reaches parent. If parent is not an ancestor, the
                // walk stops at the first parent that is not a ViewGroup, and the result is
                // relative to that point.
                while (view != null && view != parent) {
                    // Each container's scroll is subtracted, including parent's. child's own
                    // scroll is not, because it only moves child's content. Example: child top 10
                    // inside a view with top 100 and scroll 30, in an unscrolled parent, gives
                    // (10 - 30) + 100 = 80.
                    val container = view.parent as? ViewGroup
                    offsetX += view.left - (container?.scrollX ?: 0)
                    offsetY += view.top - (container?.scrollY ?: 0)
                    view = container
                }
                return Point(offsetX, offsetY)
            } else {
                return PatchProxy.accessDispatch(arrayOf(child, parent), this, changeQuickRedirect, 8711807) as Point
            }
        }

        /**
         * 获取相对于指定父控件的顶部偏移
         *
         * @param child  子控件
         * @param parent 父控件
         * @return 顶部偏移
         */
        fun getTopOffset(child: View, parent: ViewGroup): Int {
            val patch = changeQuickRedirect
            if (!PatchProxy.isSupport(arrayOf(child, parent), this, patch, 1476483)) {
                var offsetY = 0
                var view: View? = child
                while (view != null && view != parent) {
                    // No scroll is subtracted here, so the result differs from getOffsetPoint
                    // whenever a view in the chain is scrolled.
                    offsetY += view.top
                    view = view.parent as? ViewGroup
                }
                return offsetY
            } else {
                return PatchProxy.accessDispatch(arrayOf(child, parent), this, changeQuickRedirect, 1476483) as Int
            }
        }

        /**
         * 获取子控件到指定父控件四边的距离
         */
        fun getBoundsInParent(child: View, parent: ViewGroup): Rect {
            val patch = changeQuickRedirect
            if (!PatchProxy.isSupport(arrayOf(child, parent), this, patch, 5568768)) {
                val rect = Rect()
                var view: View? = child
                while (view != null && view != parent) {
                    rect.left += view.left
                    rect.top += view.top
                    view = view.parent as? ViewGroup
                }

                // right and bottom are the gaps to parent's far edges. Example: parent width 300,
                // left 40, child width 100 gives right 300 - 140 = 160.
                rect.right = parent.width - (rect.left + child.width)
                rect.bottom = parent.height - (rect.top + child.height)
                return rect
            } else {
                return PatchProxy.accessDispatch(arrayOf(child, parent), this, changeQuickRedirect, 5568768) as Rect
            }
        }
        /**
         * The view's top in the page's content, scrolling left out (what scroll offsets are
         * compared with).
         */
        @JvmStatic
        fun distanceToTop(child: View, page: ViewGroup): Float = getTopOffset(child, page).toFloat()

        /** The view's top in the page's content, scrolling left out. */
        @JvmStatic
        fun getTopInPage(child: View, page: ViewGroup): Int = getTopOffset(child, page)

        /** Where the view is drawn in the page now, scrolling taken into account. */
        @JvmStatic
        fun calculateOffset(child: View, page: ViewGroup): Point = getOffsetPoint(child, page)

        /** The view's bounds as drawn in the page now, scrolling taken into account. */
        @JvmStatic
        fun getRectInPage(child: View, page: ViewGroup): Rect {
            val point = getOffsetPoint(child, page)
            return Rect(point.x, point.y, point.x + child.width, point.y + child.height)
        }
    }
}

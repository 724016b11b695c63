/*
 * Defines how an overlay view near the status bar is decided, built, bounded, laid out and offset.
 * DefaultOverlayProvider never asks to show an overlay and creates no view. It reports an empty
 * Rect and a zero offset, and lays content out at the top left, just below the status bar. The
 * class is open, so a subclass can override single methods and keep the rest.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.sankuai.merchant.home.util.DialectUtils

interface StatusBarOverlayProvider {

    fun shouldShowOverlay(activity: Activity): Boolean

    fun createOverlayView(context: Context?): View?

    fun getBounds(): Rect

    fun createLayoutParams(context: Context?): FrameLayout.LayoutParams
    fun getOverlayOffset(): Int

    open class DefaultOverlayProvider: StatusBarOverlayProvider {
        override fun shouldShowOverlay(activity: Activity): Boolean {
            // Reads the patch hook into a local. Unless a patch answers, the result is false, so
            // no overlay is requested.
            val changeQuickRedirect: ChangeQuickRedirect? = changeQuickRedirect
            if (PatchProxy.isSupport(arrayOf(activity), this, changeQuickRedirect, 12068484)) {
                return PatchProxy.accessDispatch(arrayOf(activity), this, changeQuickRedirect, 12068484) as Boolean
            }
            return false
        }

        override fun createOverlayView(context: Context?): View? {
            return null
        }

        override fun getBounds(): Rect {
            var changeQuickRedirect: ChangeQuickRedirect? = changeQuickRedirect
            if (PatchProxy.isSupport(arrayOf<Any>(), this, changeQuickRedirect, 6958785)) {
                return PatchProxy.accessDispatch(
                    arrayOf(),
                    this,
                    changeQuickRedirect,
                    6958785
                ) as Rect
            }
            // Returns a new Rect with all edges 0 on every call.
            return Rect()
        }

        override fun createLayoutParams(context: Context?): FrameLayout.LayoutParams {
            var changeQuickRedirect: ChangeQuickRedirect? = changeQuickRedirect
            if (PatchProxy.isSupport(arrayOf(context), this, changeQuickRedirect, 5311951)) {
                return PatchProxy.accessDispatch(arrayOf(context), this, changeQuickRedirect, 5311951) as FrameLayout.LayoutParams
            }
            // The view wraps its content and is pinned to the top left. Its top margin equals the
            // status bar height, so it sits just below the bar. A null context is passed on to
            // DialectUtils unchanged.
            val layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            layoutParams.gravity = Gravity.TOP or Gravity.LEFT
            layoutParams.topMargin = DialectUtils.getStatusBarHeight(context)
            return layoutParams
        }

        override fun getOverlayOffset(): Int {
            return 0;
        }

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }
}

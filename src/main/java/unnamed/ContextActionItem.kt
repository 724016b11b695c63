/*
 * Holds a mutable description of one context action: an icon, text, a click callback, a style and
 * an optional drawable or bitmap. A nested listener reports clicks on an item.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import com.dianping.shield.component.extensions.normal.NormalConstant.ContextActionStyle
import com.meituan.robust.ChangeQuickRedirect

class ContextActionItem {

    /**
     * Defaults to 0, which is never a valid Android resource id.
     */
    var iconResId: Int = 0
    var text: String? = null
    var action: ViewClickCallback? = null
    var actionStyle: ContextActionStyle? = null
    var drawable: Drawable? = null
    var bitmap: Bitmap? = null

    companion object {

@JvmField var changeQuickRedirect: ChangeQuickRedirect? = null 


    init {
        com.meituan.android.paladin.a.c(8913592357935751642) 
    }
}
    interface ContextActionListener {
        /**
         * Receives both the clicked view and the item it belongs to.
         */
        fun onContextActionClick(view: View, item: ContextActionItem)
    }
}

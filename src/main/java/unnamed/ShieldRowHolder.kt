/*
 * Carries one ViewItemList row together with display data: a context, two RowStyle values, text
 * and a gradient background. All of these start null and are freely mutable. The row can only be
 * read from outside, and the constructor sets it only when no patch intercepts construction.
 */
package unnamed

import android.content.Context
import android.graphics.drawable.GradientDrawable
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

open class ShieldRowHolder(shieldRow: ViewItemList?) {
    var context: Context? = null
    var primaryStyle: RowStyle? = null
    var secondaryStyle: RowStyle? = null
    var text: String? = null
    var backgroundDrawable: GradientDrawable? = null
    var shieldRow: ViewItemList? = null
        private set

    init {
        val args = arrayOf<Any?>(shieldRow)
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 7301234)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 7301234)
        } else {
            this.shieldRow = shieldRow
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        init {
            com.meituan.android.paladin.a.c(7678568131975541363L)
        }
    }
}

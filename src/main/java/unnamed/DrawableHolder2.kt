/*
 * Holds two nullable drawables, left and right, process-wide; both start null, and any caller may
 * read or replace them.
 */
package unnamed

import android.graphics.drawable.Drawable
import com.meituan.robust.ChangeQuickRedirect

object DrawableHolder2 {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    init {
        com.meituan.android.paladin.a.c(3382440392578544733L)
    }

    var leftIcon: Drawable? = null

    var rightIcon: Drawable? = null
}

/*
 * Declares an open view item whose label, offset, radius, index range and span are exposed as
 * plain Java fields.
 */
package unnamed

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

open class ListItem2 : ViewItem(){
    @JvmField
    var label: String? = null
    @JvmField
    var offsetX = 0F
    @JvmField
    var offsetY = 0F
    @JvmField
    var radius = 0F
    @JvmField
    var startIndex = 0
    @JvmField
    var endIndex = 0
    @JvmField
    var spanX = 0
    @JvmField
    var spanY = 0

    /**
     * Unless a patch takes over, both ends of the index range start at -1 and the span is one in
     * each direction. Offsets and radius stay 0.
     */
    init {
        if (PatchProxy.isSupport(arrayOf<Any>(), this, changeQuickRedirect, 3190611)) {
            PatchProxy.accessDispatch(arrayOf<Any>(), this, changeQuickRedirect, 3190611)
        } else {
            startIndex = -1
            endIndex = -1
            spanX = 1
            spanY = 1
        }
    }

    
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        init {
            com.meituan.android.paladin.a.c(-6372053725613729506L);
        }
    }

}

/*
 * Linear search of a SparseArray's values, with PatchProxy redirection first.
 */
package unnamed

import android.util.SparseArray
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class SparseArrayUtils {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
        init {
            com.meituan.android.paladin.a.c(-5258563377689904344L)
        }
        @JvmStatic
        fun containsValue(value: Any?, elementList: SparseArray<*>): Boolean {
            val args = arrayOf<Any?>(value, elementList)
            if (PatchProxy.isSupport(args, this, changeQuickRedirect, 1911153)) {
                return PatchProxy.accessDispatch(args, this, changeQuickRedirect, 1911153) as Boolean
            }
            var i = 0
            // size is read once, so the array must not change during the scan.
            val size = elementList.size()
            while (i < size) {
                // Kotlin == calls equals and handles null, so a null value matches a null entry;
                // the scan is O(n), and an empty array gives false.
                if (elementList.valueAt(i) == value) {
                    return true
                }
                i++
            }
            return false
        }
    }
}

/*
 * Parses color strings into ARGB ints through Android's Color.parseColor, after first offering the
 * call to PatchProxy for redirection.
 */
package unnamed

import android.graphics.Color
import android.text.TextUtils
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class ColorParser4 {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        init {
            com.meituan.android.paladin.a.c(4764595792137238589L)
        }

        // 0xARGB, or -1 when the string is empty or cannot be parsed
        fun parseColor(str: String): Int {
            val iArr = arrayOf<Any?>(str)
            val changeQuickRedirect: ChangeQuickRedirect? = changeQuickRedirect
            // When PatchProxy reports a redirect for method number 7153198, its result replaces
            // the body below.
            if (PatchProxy.isSupport(iArr, this, changeQuickRedirect, 7153198)) {
                return PatchProxy.accessDispatch(iArr, this, changeQuickRedirect, 7153198) as Int
            }
            if (TextUtils.isEmpty(str)) {
                return -1
            }
            var parseColor = -1
            // Color.parseColor throws for unknown names or malformed input, and the exception is
            // swallowed so -1 stays. Opaque white, such as "#FFFFFF", also parses to -1
            // (0xFFFFFFFF).
            try {
                parseColor = Color.parseColor(str)
            } catch (e: Exception) {
            }
            return parseColor
        }
    }
}

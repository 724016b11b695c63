/*
 * Maps spacing-type codes to fixed spacing values through getSpacingValue, and PatchProxy can
 * replace that mapping.
 */
package unnamed

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

public class SpacingTypes {
    public companion object {
        @JvmField
        public var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * 将间距类型映射为对应的取值，未知类型返回 0
         */
        public fun getSpacingValue(spacingType: Int): Int {
            if (PatchProxy.isSupport(arrayOf<Any?>(spacingType), this, changeQuickRedirect, 4157211)) {
                return PatchProxy.accessDispatch(arrayOf<Any?>(spacingType), this, changeQuickRedirect, 4157211) as Int
            } else {
                val spacingValue: Int
                // Each listed type maps to itself plus one, except type 1, which gives 3, and type
                // 2, which gives 2. For example, type 4 gives 5. Negative types and types above 5
                // give 0.
                when (spacingType) {
                    0 -> spacingValue = 1
                    1 -> spacingValue = 3
                    2 -> spacingValue = 2
                    3 -> spacingValue = 4
                    4 -> spacingValue = 5
                    5 -> spacingValue = 6
                    else -> spacingValue = 0
                }

                return spacingValue
            }
        }

        init {
            com.meituan.android.paladin.a.c(-3411830529925784227L)
        }
    }
}

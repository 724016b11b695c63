/*
 * Holds a lookup table from DividerInterface.ShowType ordinals to branch numbers 1 to 6, built
 * once when the companion loads. Keying by ordinal keeps each mapping right whatever order
 * ShowType declares its constants in.
 */
package unnamed

import com.dianping.agentsdk.framework.DividerInterface
import com.meituan.robust.ChangeQuickRedirect

class ShowTypeSwitchMap {
    companion object {
        @JvmField
        public var changeQuickRedirect: ChangeQuickRedirect? = null

        // Maps each ShowType ordinal to its branch index
        @JvmField
        public val `$SwitchMap$com$dianping$agentsdk$framework$DividerInterface$ShowType` =
            IntArray(DividerInterface.ShowType.values().size)

        /**
         * The field initializer above creates the zeroed array before this block fills it. Any
         * constant not listed here reads 0, and table[MIDDLE.ordinal], for example, reads 4.
         */
        init {
            `$SwitchMap$com$dianping$agentsdk$framework$DividerInterface$ShowType`[DividerInterface.ShowType.TOP_END.ordinal] = 1
            `$SwitchMap$com$dianping$agentsdk$framework$DividerInterface$ShowType`[DividerInterface.ShowType.ALL.ordinal] = 2
            `$SwitchMap$com$dianping$agentsdk$framework$DividerInterface$ShowType`[DividerInterface.ShowType.NONE.ordinal] = 3
            `$SwitchMap$com$dianping$agentsdk$framework$DividerInterface$ShowType`[DividerInterface.ShowType.MIDDLE.ordinal] = 4
            `$SwitchMap$com$dianping$agentsdk$framework$DividerInterface$ShowType`[DividerInterface.ShowType.NO_TOP.ordinal] = 5
            `$SwitchMap$com$dianping$agentsdk$framework$DividerInterface$ShowType`[DividerInterface.ShowType.DEFAULT.ordinal] = 6
        }
    }
}

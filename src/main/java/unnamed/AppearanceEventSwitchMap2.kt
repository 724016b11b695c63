package unnamed

import com.dianping.shield.node.cellnode.AppearanceEvent
import com.meituan.robust.ChangeQuickRedirect

/**
AppearanceEvent 出现/消失事件的switchMap
 */
class AppearanceEventSwitchMap2 {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        @JvmField
        val `$SwitchMap$com$dianping$shield$node$cellnode$AppearanceEvent` = IntArray(AppearanceEvent.values().size)

        @JvmField
        val `$SwitchMap$com$dianping$shield$node$cellnode$AppearanceEvent$`: IntArray

        init {
            `$SwitchMap$com$dianping$shield$node$cellnode$AppearanceEvent`[AppearanceEvent.PARTLY_APPEAR.ordinal] = 1
            `$SwitchMap$com$dianping$shield$node$cellnode$AppearanceEvent`[AppearanceEvent.FULLY_APPEAR.ordinal] = 2
            `$SwitchMap$com$dianping$shield$node$cellnode$AppearanceEvent$` = IntArray(AppearanceEvent.values().size)
            `$SwitchMap$com$dianping$shield$node$cellnode$AppearanceEvent$`[AppearanceEvent.PARTLY_DISAPPEAR.ordinal] = 1
            `$SwitchMap$com$dianping$shield$node$cellnode$AppearanceEvent$`[AppearanceEvent.FULLY_DISAPPEAR.ordinal] = 2
        }
    }
}

package unnamed

import com.dianping.shield.feature.BottomPositionInterface

/**
 * Case numbers of the docking settings, by ordinal, for the switches in BottomPositionHelper.
 */
object BottomSwitchMap {
    @JvmField
    val autoStopBottomSwitchMap = IntArray(BottomPositionInterface.AutoStopBottom.values().size).also {
        it[BottomPositionInterface.AutoStopBottom.NONE.ordinal] = 1
        it[BottomPositionInterface.AutoStopBottom.MODULE.ordinal] = 2
        it[BottomPositionInterface.AutoStopBottom.SECTION.ordinal] = 3
        it[BottomPositionInterface.AutoStopBottom.CELL.ordinal] = 4
    }

    @JvmField
    val autoStartBottomSwitchMap = IntArray(BottomPositionInterface.AutoStartBottom.values().size).also {
        it[BottomPositionInterface.AutoStartBottom.SELF.ordinal] = 1
        it[BottomPositionInterface.AutoStartBottom.ALWAYS.ordinal] = 2
    }
}

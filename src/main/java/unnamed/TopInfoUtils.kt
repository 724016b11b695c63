package unnamed

import com.dianping.shield.feature.TopPositionInterface
import com.dianping.shield.node.useritem.TopInfo

/**
 * Builds the TopInfo of a row: from a cell's docking position, or the plain default.
 */
object TopInfoUtils {

    /** A row that docks from its own place and never stops. */
    @JvmStatic
    fun createTopInfo(): TopInfo? = TopInfo()

    @JvmStatic
    fun fromTopPosition(position: TopPositionInterface.a): TopInfo {
        val info = TopInfo()
        info.d = position.a
        info.e = position.e
        info.f = position.f
        info.a_4 = when (position.b) {
            TopPositionInterface.AutoStartTop.ALWAYS -> TopInfo.StartType.ALWAYS
            else -> TopInfo.StartType.SELF
        }
        info.b = when (position.c) {
            TopPositionInterface.AutoStopTop.MODULE -> TopInfo.EndType.MODULE
            TopPositionInterface.AutoStopTop.SECTION -> TopInfo.EndType.SECTION
            TopPositionInterface.AutoStopTop.CELL -> TopInfo.EndType.CELL
            else -> TopInfo.EndType.NONE
        }
        val listener = position.d
        if (listener != null) {
            info.c = TopInfo.a { _, cellType, section, row, state -> listener.a(cellType, section, row, state) }
        }
        return info
    }
}

/*
 * Converts a docking-position description from BottomPositionInterface into the BottomInfo that
 * the node layer uses. toBottomInfo copies the plain fields across and hands the start and end
 * enums to toStartType and toEndType. Those two translate each constant through an ordinal-indexed
 * table in BottomSwitchMap, falling back to SELF and NONE. Every method first asks PatchProxy
 * whether a patched implementation is registered under its own numeric id, and if so returns that
 * result instead of running its body.
 */
package unnamed

import com.dianping.shield.feature.BottomPositionInterface
import com.dianping.shield.node.useritem.BottomInfo
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import kotlin.jvm.JvmStatic

class BottomPositionHelper {
    companion object {
        /**
         * Shared by the PatchProxy checks of all three methods; each check pairs it with that
         * method's own numeric id.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        init {
            com.meituan.android.paladin.a.c(-2804004183194959783L)
        }

        /**
         * 可停靠位置转模块底部信息
         */
        @JvmStatic
        fun toBottomInfo(bottomPositionInfo: BottomPositionInterface.a): BottomInfo {
            if (PatchProxy.isSupport(
                    arrayOf<Any>(bottomPositionInfo),
                    this,
                    changeQuickRedirect,
                    13847189
                )
            ) {
                return PatchProxy.accessDispatch(
                    arrayOf(
                        bottomPositionInfo
                    ), this, changeQuickRedirect, 13847189
                ) as BottomInfo
            }
            val info = BottomInfo()
            // The source fields a, e and f are copied unchanged into d, e and f; only the two enum
            // fields need translation.
            info.d = bottomPositionInfo.a
            info.e = bottomPositionInfo.e
            info.a_4 = toStartType(bottomPositionInfo.b)
            info.b = toEndType(bottomPositionInfo.c)
            info.f = bottomPositionInfo.f
            // The callback ignores the adapter argument and forwards cell type, section, row and
            // state to the source's d; when d is null the call is skipped.
            info.c = BottomInfo.a { adapter, cellType, section, row, state ->
                bottomPositionInfo.d?.a(
                    cellType,
                    section,
                    row,
                    state
                )
            }
            return info
        }

        @JvmStatic
        fun toEndType(stopBottom: BottomPositionInterface.AutoStopBottom?): BottomInfo.EndType {
            if (PatchProxy.isSupport(
                    arrayOf<Any?>(stopBottom),
                    this,
                    changeQuickRedirect,
                    3556914
                )
            ) {
                return PatchProxy.accessDispatch(
                    arrayOf<Any?>(stopBottom),
                    this,
                    changeQuickRedirect,
                    3556914
                ) as BottomInfo.EndType
            }
            if (stopBottom != null) {
                // The table is indexed by ordinal, so a constant whose entry is 3 yields SECTION;
                // any entry outside 1 to 4 drops to the default below.
                when (BottomSwitchMap.autoStopBottomSwitchMap[stopBottom!!.ordinal]) {
                    1 -> return BottomInfo.EndType.NONE
                    2 -> return BottomInfo.EndType.MODULE
                    3 -> return BottomInfo.EndType.SECTION
                    4 -> return BottomInfo.EndType.CELL
                    else -> {}
                }
            }
            return BottomInfo.EndType.NONE
        }

        @JvmStatic
        fun toStartType(startBottom: BottomPositionInterface.AutoStartBottom?): BottomInfo.StartType {
            if (PatchProxy.isSupport(
                    arrayOf<Any?>(startBottom),
                    this,
                    changeQuickRedirect,
                    14079981
                )
            ) {
                return PatchProxy.accessDispatch(
                    arrayOf<Any?>(startBottom),
                    this,
                    changeQuickRedirect,
                    14079981
                ) as BottomInfo.StartType
            }
            if (startBottom != null) {
                // Only table entries 1 and 2 map to a start type; null input or any other entry
                // yields SELF.
                when (BottomSwitchMap.autoStartBottomSwitchMap[startBottom!!.ordinal]) {
                    1 -> return BottomInfo.StartType.SELF
                    2 -> return BottomInfo.StartType.ALWAYS
                    else -> {}
                }
            }
            return BottomInfo.StartType.SELF
        }
    }
}

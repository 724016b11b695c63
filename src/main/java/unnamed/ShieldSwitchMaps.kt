package unnamed

import com.dianping.shield.node.cellnode.InnerHoverInfo
import com.dianping.shield.node.useritem.BottomInfo
import com.dianping.shield.node.useritem.TopInfo
import com.meituan.robust.ChangeQuickRedirect

/**
 * Ordinal-to-branch lookup tables for switching over the Shield hover enums.
 */
object ShieldSwitchMaps {
  @JvmField
  var changeQuickRedirect: ChangeQuickRedirect? = null

  @JvmField
  val `$SwitchMap$com$dianping$shield$node$useritem$TopInfo$StartType` = IntArray(TopInfo.StartType.values().size)

  @JvmField
  val `$SwitchMap$com$dianping$shield$node$useritem$TopInfo$EndType` = IntArray(TopInfo.EndType.values().size)

  @JvmField
  val `$SwitchMap$com$dianping$shield$node$cellnode$InnerHoverInfo$HoverState` = IntArray(InnerHoverInfo.HoverState.values().size)

  @JvmField
  val `$SwitchMap$com$dianping$shield$node$useritem$BottomInfo$StartType` = IntArray(BottomInfo.StartType.values().size)

  @JvmField
  val `$SwitchMap$com$dianping$shield$node$useritem$BottomInfo$EndType` = IntArray(BottomInfo.EndType.values().size)

  @JvmField
  val `$SwitchMap$com$dianping$shield$node$cellnode$InnerHoverInfo$HoverState$` = IntArray(InnerHoverInfo.HoverState.values().size)

  init {
    `$SwitchMap$com$dianping$shield$node$useritem$TopInfo$StartType`[TopInfo.StartType.SELF.ordinal] = 1
    `$SwitchMap$com$dianping$shield$node$useritem$TopInfo$StartType`[TopInfo.StartType.ALWAYS.ordinal] = 2
    `$SwitchMap$com$dianping$shield$node$useritem$TopInfo$EndType`[TopInfo.EndType.MODULE.ordinal] = 1
    `$SwitchMap$com$dianping$shield$node$useritem$TopInfo$EndType`[TopInfo.EndType.SECTION.ordinal] = 2
    `$SwitchMap$com$dianping$shield$node$useritem$TopInfo$EndType`[TopInfo.EndType.CELL.ordinal] = 3
    val normal = InnerHoverInfo.HoverState.NORMAL
    `$SwitchMap$com$dianping$shield$node$cellnode$InnerHoverInfo$HoverState`[normal.ordinal] = 1
    val hover = InnerHoverInfo.HoverState.HOVER
    `$SwitchMap$com$dianping$shield$node$cellnode$InnerHoverInfo$HoverState`[hover.ordinal] = 2
    val end = InnerHoverInfo.HoverState.END
    `$SwitchMap$com$dianping$shield$node$cellnode$InnerHoverInfo$HoverState`[end.ordinal] = 3
    `$SwitchMap$com$dianping$shield$node$useritem$BottomInfo$StartType`[BottomInfo.StartType.SELF.ordinal] = 1
    `$SwitchMap$com$dianping$shield$node$useritem$BottomInfo$StartType`[BottomInfo.StartType.ALWAYS.ordinal] = 2
    `$SwitchMap$com$dianping$shield$node$useritem$BottomInfo$EndType`[BottomInfo.EndType.MODULE.ordinal] = 1
    `$SwitchMap$com$dianping$shield$node$useritem$BottomInfo$EndType`[BottomInfo.EndType.SECTION.ordinal] = 2
    `$SwitchMap$com$dianping$shield$node$useritem$BottomInfo$EndType`[BottomInfo.EndType.CELL.ordinal] = 3
    `$SwitchMap$com$dianping$shield$node$cellnode$InnerHoverInfo$HoverState$`[normal.ordinal] = 1
    `$SwitchMap$com$dianping$shield$node$cellnode$InnerHoverInfo$HoverState$`[hover.ordinal] = 2
    `$SwitchMap$com$dianping$shield$node$cellnode$InnerHoverInfo$HoverState$`[end.ordinal] = 3
  }
}

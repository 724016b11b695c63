package unnamed

import com.dianping.shield.node.cellnode.AttachStatus
import com.meituan.robust.ChangeQuickRedirect

class AttachStatusSwitchMap {
    companion object {
        @JvmField
        public var changeQuickRedirect: ChangeQuickRedirect? = null

        // Each table maps an AttachStatus ordinal to its branch index in one switch
        @JvmField
        public val `$SwitchMap$com$dianping$shield$node$cellnode$AttachStatus` =
            IntArray(AttachStatus.values().size)

        @JvmField
        public val `$SwitchMap$com$dianping$shield$node$cellnode$AttachStatus$` =
            IntArray(AttachStatus.values().size)

        @JvmField
        public val `$SwitchMap$com$dianping$shield$node$cellnode$AttachStatus$$` =
            IntArray(AttachStatus.values().size)

        @JvmField
        public val `$SwitchMap$com$dianping$shield$node$cellnode$AttachStatus$$$` =
            IntArray(AttachStatus.values().size)

        init {
            `$SwitchMap$com$dianping$shield$node$cellnode$AttachStatus`[AttachStatus.FULLY_ATTACHED.ordinal] = 1
            `$SwitchMap$com$dianping$shield$node$cellnode$AttachStatus`[AttachStatus.PARTLY_ATTACHED.ordinal] = 2
            `$SwitchMap$com$dianping$shield$node$cellnode$AttachStatus`[AttachStatus.PREFETCH.ordinal] = 3

            `$SwitchMap$com$dianping$shield$node$cellnode$AttachStatus$`[AttachStatus.PARTLY_ATTACHED.ordinal] = 1
            `$SwitchMap$com$dianping$shield$node$cellnode$AttachStatus$`[AttachStatus.FULLY_ATTACHED.ordinal] = 2
            `$SwitchMap$com$dianping$shield$node$cellnode$AttachStatus$`[AttachStatus.DETACHED.ordinal] = 3

            `$SwitchMap$com$dianping$shield$node$cellnode$AttachStatus$$`[AttachStatus.PREFETCH.ordinal] = 1
            `$SwitchMap$com$dianping$shield$node$cellnode$AttachStatus$$`[AttachStatus.DETACHED.ordinal] = 2

            `$SwitchMap$com$dianping$shield$node$cellnode$AttachStatus$$$`[AttachStatus.DETACHED.ordinal] = 1
            `$SwitchMap$com$dianping$shield$node$cellnode$AttachStatus$$$`[AttachStatus.PREFETCH.ordinal] = 2
            `$SwitchMap$com$dianping$shield$node$cellnode$AttachStatus$$$`[AttachStatus.FULLY_ATTACHED.ordinal] = 3
            `$SwitchMap$com$dianping$shield$node$cellnode$AttachStatus$$$`[AttachStatus.PARTLY_ATTACHED.ordinal] = 4
        }
    }
}

/*
 * Holds public, mutable layout values for a cell node: paddings, margins, a column count and a
 * default position, read and written as plain fields.
 */
package unnamed

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import kotlin.jvm.JvmField

public class ItemLayoutConfig : CellNodeBase() {
    @JvmField
    public var paddingLeft: Float = 0f
    @JvmField
    public var paddingTop: Float = 0f
    @JvmField
    public var paddingRight: Float = 0f
    @JvmField
    public var paddingBottom: Float = 0f
    @JvmField
    public var marginLeft: Float = 0f
    @JvmField
    public var marginTop: Float = 0f
    @JvmField
    public var columnCount: Int = 0
    @JvmField
    public var defaultPosition: Int = 0
    init {
        // Unless a patch takes over construction, columnCount starts at 2 and defaultPosition at
        // -1, while all paddings and margins stay 0.
        if (PatchProxy.isSupport(arrayOfNulls<Any>(0), this, changeQuickRedirect, 16288605)) {
            PatchProxy.accessDispatch(arrayOfNulls<Any>(0), this, changeQuickRedirect, 16288605)
        } else {
            this.columnCount = 2
            this.defaultPosition = -1
        }
    }

    public companion object {
        @JvmField
        public var changeQuickRedirect: ChangeQuickRedirect? = null

        init {
            com.meituan.android.paladin.a.c(7977186122324732830L)
            // This runs once, when the class is first initialized. It registers ItemLayoutConfig
            // in the shared AgentRegistry paired with a new ProcessorRegistry2.
            AgentRegistry.instance.registerNode(ItemLayoutConfig::class.java, ProcessorRegistry2())
        }
    }
}

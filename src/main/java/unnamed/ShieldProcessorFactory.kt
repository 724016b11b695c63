/*
 * Supplies processors and the cell node for the shield. getProcessorClasses lists two processor
 * classes, createProcessor builds ShieldNodeProcessor itself and hands every other class to
 * BaseProcessorProvider, and createCellNode returns a SectionLayoutConfig.
 */
package unnamed

import com.dianping.shield.node.cellnode.b
import com.meituan.android.paladin.Paladin
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * The factory for the shield that supplies the shield processors.
 */
class ShieldProcessorFactory : BaseProcessorProvider() {
    override fun getProcessorClasses(): ArrayList<Class<out Processor2>> {
        val args = arrayOf<Any?>()
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 2963594)) {
            @Suppress("UNCHECKED_CAST")
            return PatchProxy.accessDispatch(args, this, changeQuickRedirect, 2963594) as ArrayList<Class<out Processor2>>
        }
        // A new list on each call, ordered ShieldNodeProcessor then SectionItemBinder3, so a
        // caller changing it does not affect later calls.
        val widgetProcessors = ArrayList<Class<out Processor2>>()
        widgetProcessors.add(ShieldNodeProcessor::class.java)
        widgetProcessors.add(SectionItemBinder3::class.java)
        return widgetProcessors
    }

    override fun createProcessor(processorClass: Class<out Processor2>): Processor2? {
        val args = arrayOf<Any?>(processorClass)
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 5471388)) {
            return PatchProxy.accessDispatch(args, this, changeQuickRedirect, 5471388) as Processor2?
        }
        // Only ShieldNodeProcessor is built here; SectionItemBinder3 and any other class go to the
        // base implementation, whose result may be null.
        if (processorClass == ShieldNodeProcessor::class.java) {
            return ShieldNodeProcessor()
        }
        return super.createProcessor(processorClass)
    }

    override fun createCellNode(): b {
        val args = arrayOf<Any?>()
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 11452120)) {
            return PatchProxy.accessDispatch(args, this, changeQuickRedirect, 11452120) as b
        }
        // Each call returns a new SectionLayoutConfig, typed as b.
        return SectionLayoutConfig()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        init {
            Paladin.record(-8317450470562496150L)
        }
    }
}

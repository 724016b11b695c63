/*
 * Supplies the processor set and new cell nodes for a node pipeline, and registers
 * SectionNodeProcessor as the only class of its own. getProcessorClasses states which classes to
 * use, and createProcessor turns each requested class into an instance, passing any other class to
 * the base provider. Each method first offers the call to PatchProxy for redirection.
 */
package unnamed

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

import java.util.ArrayList

class ProcessorProvider2 : BaseProcessorProvider() {

    @Suppress("UNCHECKED_CAST")
    override fun getProcessorClasses(): ArrayList<Class<out Processor2>> {
        val objArr = arrayOfNulls<Any>(0)
        val changeQuickRedirect = ProcessorProvider2.changeQuickRedirect
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 3751460)) {
            return PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 3751460) as ArrayList<Class<out Processor2>>
        } else {
            // A fresh list is built on every call, so a caller that changes it does not affect
            // later results.
            val processorClasses = ArrayList<Class<out Processor2>>()
            processorClasses.add(SectionNodeProcessor::class.java)
            return processorClasses
        }
    }

    override fun createProcessor(processorClass: Class<out Processor2>): Processor2? {
        val objArr = arrayOf<Any>(processorClass)
        val changeQuickRedirect = ProcessorProvider2.changeQuickRedirect
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 5816458)) {
            return PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 5816458) as Processor2?
        } else {
            // The Class objects are compared for equality, so a subclass of SectionNodeProcessor
            // does not match here and is handled by super.
            return if (processorClass == SectionNodeProcessor::class.java) SectionNodeProcessor() else super.createProcessor(processorClass)
        }
    }

    override fun createCellNode(): com.dianping.shield.node.cellnode.b {
        val objArr = arrayOfNulls<Any>(0)
        val changeQuickRedirect = ProcessorProvider2.changeQuickRedirect
        // Without a redirect, every call returns a new default-constructed node.
        return if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8653021)) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8653021) as com.dianping.shield.node.cellnode.b else com.dianping.shield.node.cellnode.b()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        init {
            com.meituan.android.paladin.a.c(-7237375171575200177L)
        }
    }
}

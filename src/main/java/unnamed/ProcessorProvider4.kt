/*
 * Processor provider with exactly one processor class, displaynode.b. getProcessorClasses lists
 * it, and findProcessor builds a new instance only for that class, returning null for any other.
 * createRow makes a SheetAnimationState as the row node. Each method yields to PatchProxy's
 * dispatch when a redirect exists for its id.
 */
package unnamed

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class ProcessorProvider4 : ProcessorProviderBase()
{
    companion object
    {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        init
        {
            com.meituan.android.paladin.a.c(7144973752054953458)
        }
    }

    override fun getProcessorClasses(): ArrayList<Class<out Processor2>>
    {
        if (!PatchProxy.isSupport(arrayOf(), this, ProcessorProvider4.changeQuickRedirect, 16162880)) {
            // A new list is built on every call, so a caller may change it without affecting later
            // calls.
            val result: ArrayList<Class<out Processor2>> = ArrayList()
            result.add(com.dianping.shield.node.processor.impl.displaynode.b::class.java)
            return result
        } else {
            return PatchProxy.accessDispatch(arrayOf(), this, ProcessorProvider4.changeQuickRedirect, 16162880) as ArrayList<Class<out Processor2>>
        }
    }

    override fun findProcessor(processorClass: Class<out Processor2>): Processor2?
    {
        if (!PatchProxy.isSupport(arrayOf(processorClass), this, ProcessorProvider4.changeQuickRedirect, 15326866)) {
            when (processorClass) {
                // Matching uses exact Class equality, so a subclass lands in the null branch;
                // every match returns a fresh instance.
                com.dianping.shield.node.processor.impl.displaynode.b::class.java -> return com.dianping.shield.node.processor.impl.displaynode.b()
                else -> return null
            }
        } else {
            return PatchProxy.accessDispatch(arrayOf(processorClass), this, ProcessorProvider4.changeQuickRedirect, 15326866) as Processor2?
        }
    }

    override fun createRow(): DisplayNode
    {
        if (!PatchProxy.isSupport(arrayOf(), this, ProcessorProvider4.changeQuickRedirect, 16568462)) {
            return SheetAnimationState()
        } else {
            return PatchProxy.accessDispatch(arrayOf(), this, ProcessorProvider4.changeQuickRedirect, 16568462) as DisplayNode
        }
    }
}

/*
 * Base ProcessorProvider whose defaults, when PatchProxy does not take the call, are an empty
 * processor list, a fresh DisplayNode and no processor for any class.
 */
package unnamed

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

abstract class ProcessorProviderBase : ProcessorProvider {


    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Returns a new ArrayList on each call, so a caller adding to it does not change later
     * results.
     */
    override fun getProcessorClasses(): ArrayList<Class<out Processor2>> {
        if (PatchProxy.isSupport(arrayOf(), this, changeQuickRedirect, 10645387)) {
            return PatchProxy.accessDispatch(arrayOf(), this, changeQuickRedirect, 10645387) as ArrayList<Class<out Processor2>>
        }
        return ArrayList()
    }

    open fun createRow(): DisplayNode {
        if (PatchProxy.isSupport(arrayOf(), this, changeQuickRedirect, 15244217)) {
            return PatchProxy.accessDispatch(arrayOf(), this, changeQuickRedirect, 15244217) as DisplayNode
        }
        return DisplayNode()
    }

    /**
     * Returns null for every class; subclasses must override this to find a processor.
     */
    override fun findProcessor(processorClass: Class<out Processor2>): Processor2? {
        if (PatchProxy.isSupport(arrayOf(processorClass), this, changeQuickRedirect, 7846196)) {
            return PatchProxy.accessDispatch(arrayOf(processorClass), this, changeQuickRedirect, 7846196) as Processor2?
        }
        return null
    }
}

/*
 * Supplies the processors for row handling: getProcessorClasses names RowProcessor as its only
 * class, and createProcessor builds an instance of that class. createItemState yields a fresh
 * BaseItemSection. Each method first checks for a patch and returns the patched result when one
 * answers. getItemCount is open for subclasses.
 */
package unnamed

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

abstract class ProcessorRegistry3: ProcessorProvider, AgentRegistry.ItemStateFactory {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * A new list is built on every call, so a caller can change it without affecting later calls.
     */
    override fun getProcessorClasses(): ArrayList<Class<out Processor2>> {
        changeQuickRedirect?.also {
            val patch = PatchProxy.isSupport(arrayOf(), this, it, 10797605)
            if (patch) {
                return PatchProxy.accessDispatch(
                    arrayOf(),
                    this,
                    it,
                    10797605
                ) as ArrayList<Class<out Processor2>>
            }
        }
        val list = ArrayList<Class<out Processor2>>()
        list.add(RowProcessor::class.java)
        return list
    }

    override fun createProcessor(processorClass: Class<out Processor2>): Processor2? {
        changeQuickRedirect?.also {
            val patch = PatchProxy.isSupport(arrayOf(processorClass), this, it, 922006)
            if (patch) {
                return PatchProxy.accessDispatch(
                    arrayOf(processorClass),
                    this,
                    it,
                    922006
                ) as Processor2
            }
        }
        // Any class other than RowProcessor gets null, even one a caller added to the list.
        when(processorClass) {
            RowProcessor::class.java -> {
                return RowProcessor()
            }
            else -> return null
        }
    }

    override fun createItemState(): BaseItemSection {
        changeQuickRedirect?.also {
            val patch = PatchProxy.isSupport(arrayOf(), this, it, 10683895)
            if (patch) {
                return PatchProxy.accessDispatch(
                    arrayOf(),
                    this,
                    it,
                    10683895
                ) as BaseItemSection
            }
        }
        return BaseItemSection()
    }

    open fun getItemCount(rowItem: RowItem): Int {
        changeQuickRedirect?.also {
            val patch = PatchProxy.isSupport(arrayOf(rowItem), this, it, 2371150)
            if (patch) {
                return PatchProxy.accessDispatch(arrayOf(rowItem), this, it, 2371150) as Int
            }
        }
        // With useFixedCount set, fixedCount is returned whatever the size of items. Otherwise a
        // null items list counts as 0, and three items give 3.
        return if (rowItem.useFixedCount) {
            rowItem.fixedCount
        } else {
            rowItem.items?.size ?: 0
        }
    }
}

/*
 * Supplies a processor registry with exactly one processor type, SectionItemBinder3, and builds
 * its instances on request. getProcessorClasses lists that class and createProcessor turns the
 * same class into a new object. Subclasses inherit both and may override createCellNode.
 */
package unnamed

import com.dianping.shield.node.cellnode.b
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import java.util.ArrayList

abstract class BaseProcessorProvider : ProcessorProvider {
    override fun getProcessorClasses(): ArrayList<Class<out Processor2>> {
        // When PatchProxy reports support for this method id, accessDispatch supplies the result
        // and the local body is skipped; every method here follows the same pattern.
        if (PatchProxy.isSupport(arrayOf<Any?>(), this, changeQuickRedirect, 873349)) {
            return PatchProxy.accessDispatch(arrayOf<Any?>(), this, changeQuickRedirect, 873349) as ArrayList<Class<out Processor2>>
        } else {
            val list = ArrayList<Class<out Processor2>>()
            list.add(SectionItemBinder3::class.java)
            return list
        }
    }

    override fun createProcessor(processorClass: Class<out Processor2>): Processor2? {
        if (PatchProxy.isSupport(arrayOf<Any?>((processorClass)), this, changeQuickRedirect, 8520455)) {
            return PatchProxy.accessDispatch(arrayOf<Any?>((processorClass)), this, changeQuickRedirect, 8520455) as (Processor2?)
        } else {
            // Any class other than SectionItemBinder3 yields null.
            return if (processorClass == SectionItemBinder3::class.java) {
                SectionItemBinder3()
            } else null
        }
    }

    open fun createCellNode(): b {
        if (PatchProxy.isSupport(arrayOf<Any?>(), this, changeQuickRedirect, 11566102)) {
            return PatchProxy.accessDispatch(arrayOf<Any?>(), this, changeQuickRedirect, 11566102) as b
        } else {
            return b()
        }
    }
	companion object {
		@JvmField
		var changeQuickRedirect: ChangeQuickRedirect? = null
	}
}

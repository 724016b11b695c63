/*
 * Declares the processors for this module and creates them on request. getProcessorClasses lists
 * two classes, and createProcessor builds an instance for either of them. createItemState supplies
 * a fresh ListItemState, and getItemCount treats every row item as a single item. Each method
 * first defers to a patched implementation when PatchProxy reports one for its id.
 */
package unnamed

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class PicassoVCModule : ProcessorRegistry3() {
    override fun getProcessorClasses(): ArrayList<Class<out Processor2>> {
        // The method takes no parameters, so an empty argument array is passed to the patch check.
        if (PatchProxy.isSupport(arrayOfNulls<Any>(0), this, changeQuickRedirect, 6174419)) {
            return PatchProxy.accessDispatch(
                arrayOfNulls<Any>(0),
                this,
                changeQuickRedirect,
                6174419
            ) as ArrayList<Class<out Processor2>>
        }
        val list = ArrayList<Class<out Processor2>>()
        list.add(PicassoVCRowProcessor::class.java)
        list.add(com.dianping.shield.component.extensions.common.a::class.java)
        return list
    }

    override fun createProcessor(processorClass: Class<out Processor2>): Processor2? {
        if (PatchProxy.isSupport(
                arrayOf<Any>(processorClass),
                this,
                changeQuickRedirect,
                2126446
            )
        ) {
            return PatchProxy.accessDispatch(
                arrayOf<Any>(processorClass),
                this,
                changeQuickRedirect,
                2126446
            ) as Processor2?
        }
        // Matches by class identity; a class missing from this when gives null, so it must change
        // together with the list above.
        return when (processorClass) {
            PicassoVCRowProcessor::class.java -> {
                PicassoVCRowProcessor()
            }

            com.dianping.shield.component.extensions.common.a::class.java -> {
                com.dianping.shield.component.extensions.common.a()
            }

            else -> {
                null
            }
        }
    }

    override fun createItemState(): BaseItemSection {
        if (PatchProxy.isSupport(arrayOfNulls<Any>(0), this, changeQuickRedirect, 15734655)) {
            return PatchProxy.accessDispatch(
                arrayOfNulls<Any>(0),
                this,
                changeQuickRedirect,
                15734655
            ) as BaseItemSection
        }
        return ListItemState()
    }

    override fun getItemCount(rowItem: RowItem): Int {
        if (PatchProxy.isSupport(arrayOf<Any>(rowItem), this, changeQuickRedirect, 6094709)) {
            return PatchProxy.accessDispatch(
                arrayOf(
                    rowItem
                ), this, changeQuickRedirect, 6094709
            ) as Int
        }
        // The count ignores the row item's content: each row item yields exactly one.
        return 1
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        init {
            com.meituan.android.paladin.a.c(8328238140164390131L)
        }
    }
}

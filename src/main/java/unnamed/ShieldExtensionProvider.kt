/*
 * Registers three processor classes and builds their instances on request, pairing each class
 * listed by getProcessorClasses with a branch in createProcessor. It also supplies a
 * GridLayoutState as item state and reports one item per row item. Every method first asks
 * PatchProxy.isSupport and, when it agrees, returns PatchProxy.accessDispatch's result instead of
 * running its body.
 */
package unnamed

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class ShieldExtensionProvider : ProcessorRegistry3() {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        init {
            com.meituan.android.paladin.a.c(4376960185360234383L)
        }
    }
    /**
     * Returns a new list on each call in a fixed order. Adding a class here needs a matching
     * branch in createProcessor.
     */
    override fun getProcessorClasses(): ArrayList<Class<out Processor2>> {
        val params = arrayOf<Any>()

        if (PatchProxy.isSupport(params, this, changeQuickRedirect, 5489462)) {
            return PatchProxy.accessDispatch(params, this, changeQuickRedirect, 5489462) as ArrayList<Class<out Processor2>>
        }

        val arrayList: ArrayList<Class<out Processor2>> = arrayListOf()
        arrayList.apply {
            add(GridCellProcessor::class.java)
            add(AppearanceCallbackInjector::class.java)
            add(com.dianping.shield.component.extensions.common.a::class.java)
        }

        return arrayList
    }

    override fun createProcessor(processorClass: Class<out Processor2>): Processor2? {
        val params = arrayOf<Any>(processorClass)

        if (PatchProxy.isSupport(params, this, changeQuickRedirect, 3069897)) {
            return PatchProxy.accessDispatch(params, this, changeQuickRedirect, 3069897) as Processor2?
        }

        // Classes are compared by identity, so a subclass of a listed processor gets null rather
        // than an instance.
        return when {
            processorClass == GridCellProcessor::class.java -> GridCellProcessor()
            processorClass == AppearanceCallbackInjector::class.java -> AppearanceCallbackInjector()
            processorClass == com.dianping.shield.component.extensions.common.a::class.java -> com.dianping.shield.component.extensions.common.a()
            else -> null
        }
    }

    override fun createItemState(): BaseItemSection {
        val params = arrayOf<Any>()

        if (PatchProxy.isSupport(params, this, changeQuickRedirect, 9010691)) {
            return PatchProxy.accessDispatch(params, this, changeQuickRedirect, 9010691) as BaseItemSection
        }

        // A new GridLayoutState is created on every call; nothing is cached.
        return GridLayoutState()
    }

    override fun getItemCount(rowItem: RowItem): Int {
        val params = arrayOf<Any>(rowItem)

        if (PatchProxy.isSupport(params, this, changeQuickRedirect, 5921111)) {
            return PatchProxy.accessDispatch(params, this, changeQuickRedirect, 5921111) as Int
        }

        // The count is 1 whatever rowItem holds.
        return 1
    }
}

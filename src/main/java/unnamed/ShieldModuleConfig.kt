/*
 * Supplies a processor registry with a fixed list of three processor classes, builds an instance
 * of each on request, and makes TabState the item state with one item per row. getProcessorClasses
 * and createProcessor must stay in step: each class listed needs a matching branch in
 * createProcessor, or that class yields null. Each override first asks PatchProxy whether
 * changeQuickRedirect covers it, and if so returns the dispatched result in place of its own body.
 */
package unnamed

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * @description cell处理器配置类
 */
class ShieldModuleConfig : ProcessorRegistry3() {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        init {
            com.meituan.android.paladin.a.c(-342418623232969814L)
        }
    }

    override fun getProcessorClasses(): ArrayList<Class<out Processor2>> {
        if (PatchProxy.isSupport(arrayOfNulls(0), this, changeQuickRedirect, 6479674)) {
            return PatchProxy.accessDispatch(
                arrayOfNulls(0),
                this,
                changeQuickRedirect,
                6479674
            ) as ArrayList<Class<out Processor2>>
        }
        // A new list is built on each call, so a caller can change it without affecting later
        // calls, and the order returned is the order of addition.
        val processorClasses = ArrayList<Class<out Processor2>>()
        processorClasses.add(TabShieldRowBinder::class.java)
        processorClasses.add(AppearanceCallbackInjector::class.java)
        processorClasses.add(com.dianping.shield.component.extensions.common.a::class.java)
        return processorClasses
    }

    override fun createProcessor(processorClass: Class<out Processor2>): Processor2? {
        if (PatchProxy.isSupport(
                arrayOf(processorClass),
                this,
                changeQuickRedirect,
                786768
            )
        ) {
            return PatchProxy.accessDispatch(
                arrayOf(processorClass),
                this,
                changeQuickRedirect,
                786768
            ) as Processor2?
        }
        // Matches on class identity, so a class outside the three listed returns null rather than
        // throwing.
        return when (processorClass) {
            TabShieldRowBinder::class.java -> TabShieldRowBinder()
            AppearanceCallbackInjector::class.java -> AppearanceCallbackInjector()
            com.dianping.shield.component.extensions.common.a::class.java -> com.dianping.shield.component.extensions.common.a()
            else -> null
        }
    }

    override fun createItemState(): BaseItemSection {
        if (PatchProxy.isSupport(
                arrayOfNulls(0),
                this,
                changeQuickRedirect,
                14943708
            )
        ) {
            return PatchProxy.accessDispatch(
                arrayOfNulls(0),
                this,
                changeQuickRedirect,
                14943708
            ) as BaseItemSection
        }
        // Each call returns a fresh TabState, so no item state is shared between sections.
        return TabState()
    }

    override fun getItemCount(rowItem: RowItem): Int {
        if (PatchProxy.isSupport(arrayOf(rowItem), this, changeQuickRedirect, 12524420)) {
            return PatchProxy.accessDispatch(
                arrayOf(rowItem),
                this,
                changeQuickRedirect,
                12524420
            ) as Int
        }
        // Every row reports exactly one item, whatever rowItem holds.
        return 1
    }
}

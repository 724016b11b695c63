/*
 * Registry that lists three processor classes and builds each one by exact class match, returning
 * null for any other class. It also supplies ScrollPageConfig as item state and reports one item
 * per row.
 */
package unnamed

class ProcessorFactory2 : ProcessorRegistry3() {
    override fun getProcessorClasses(): ArrayList<Class<out Processor2>> {
        return ArrayList<Class<out Processor2>>().apply {
            add(ScrollPageProcessor::class.java)
            add(AppearanceCallbackInjector::class.java)
            add(com.dianping.shield.component.extensions.common.a::class.java)
        }
    }

    /**
     * Must stay in step with getProcessorClasses: a class listed there but missing here yields
     * null.
     */
    override fun createProcessor(processorClass: Class<out Processor2>): Processor2? {
        return when {
            processorClass == ScrollPageProcessor::class.java -> ScrollPageProcessor()
            processorClass == AppearanceCallbackInjector::class.java -> AppearanceCallbackInjector()
            processorClass == com.dianping.shield.component.extensions.common.a::class.java -> com.dianping.shield.component.extensions.common.a()
            else -> null
        }
    }

    override fun createItemState(): BaseItemSection {
        return ScrollPageConfig()
    }

    override fun getItemCount(rowItem: RowItem): Int {
        return 1
    }
}

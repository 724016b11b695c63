/*
 * Registers three processor classes and builds an instance for each on request. Callers get the
 * class list from getProcessorClasses and pass each class to createProcessor. Items use
 * PageLayoutState as their state, and each row counts as one item.
 */
package unnamed

class ProcessorRegistry2 : ProcessorRegistry3() {

    /**
     * A fresh list is built on every call, and the order of these additions is the order returned.
     */
    override fun getProcessorClasses(): ArrayList<Class<out Processor2>> {
        val arrayList = ArrayList<Class<out Processor2>>()
        arrayList.add(HeaderProcessor::class.java)
        arrayList.add(AppearanceCallbackInjector::class.java)
        arrayList.add(com.dianping.shield.component.extensions.common.a::class.java)
        return arrayList
    }

    override fun createProcessor(processorClass: Class<out Processor2>): Processor2? {
        if (processorClass == HeaderProcessor::class.java) {
            return HeaderProcessor()
        }
        if (processorClass == AppearanceCallbackInjector::class.java) {
            return AppearanceCallbackInjector()
        }
        if (processorClass == com.dianping.shield.component.extensions.common.a::class.java) {
            return com.dianping.shield.component.extensions.common.a()
        }
        // Any class not listed above gets null, so a new processor must be added both to the list
        // and here.
        return null
    }

    override fun createItemState(): BaseItemSection {
        return PageLayoutState()
    }

    /**
     * Ignores the row's contents, so each row counts as exactly one item.
     */
    override fun getItemCount(rowItem: RowItem): Int {
        return 1
    }
}

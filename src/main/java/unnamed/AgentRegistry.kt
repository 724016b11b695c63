package unnamed

import com.dianping.shield.node.cellnode.b
import com.dianping.shield.node.useritem.a

/**
 * Which processor provider serves each kind of item. Section items, row items and view items
 * register theirs by class when the class loads; the sections and rows of an item are then made
 * by the provider of its class, or of its nearest registered superclass.
 */
class AgentRegistry {
    private val providers = HashMap<Class<*>, ProcessorProvider>()

    fun register(itemClass: Class<*>, provider: ProcessorProvider) {
        synchronized(providers) {
            providers[itemClass] = provider
        }
    }

    fun registerUserItem(itemClass: Class<out a>, provider: ProcessorProvider) = register(itemClass, provider)

    fun registerNode(itemClass: Class<out RowItem>, provider: ProcessorProvider) = register(itemClass, provider)

    fun getProvider(item: Any?): ProcessorProvider? {
        var itemClass: Class<*>? = item?.javaClass
        synchronized(providers) {
            while (itemClass != null) {
                providers[itemClass]?.let { return it }
                itemClass = itemClass!!.superclass
            }
        }
        return null
    }

    /**
     * The section made for a section item: its provider's cell node, or a plain one.
     */
    fun createCell(item: a): b = (getProvider(item) as? BaseProcessorProvider)?.createCellNode() ?: b()

    /**
     * The list row made for a row item, holding that row item.
     */
    fun createItemSection(rowItem: RowItem): BaseItemSection {
        val section = (getProvider(rowItem) as? ItemStateFactory)?.createItemState() ?: BaseItemSection()
        section.rowItem = rowItem
        return section
    }

    /**
     * Runs the row steps of the row item's provider, in the provider's order, over the row made
     * for it; a row item with no provider is left as it is.
     */
    fun bindCell(rowItem: RowItem, row: BaseItemSection) {
        val provider = getProvider(rowItem) ?: return
        var first: Processor2? = null
        var last: Processor2? = null
        for (processorClass in provider.processorClasses ?: return) {
            val processor = provider.createProcessor(processorClass) ?: continue
            if (first == null) first = processor else last!!.nextHandler = processor
            last = processor
        }
        first?.dispatch(rowItem, row)
    }

    /**
     * How many display nodes a row item's row holds: one per item it shows.
     */
    fun getNodeCount(rowItem: RowItem): Int = rowItem.getItemCount()

    /**
     * A provider that makes the list rows of the row items it is registered for.
     */
    interface ItemStateFactory {
        fun createItemState(): BaseItemSection
    }

    companion object {
        @JvmField
        val instance = AgentRegistry()

        fun register(itemClass: Class<*>, provider: ProcessorProvider) = instance.register(itemClass, provider)
    }
}

/*
 * Lists two processor classes and constructs GridSectionConfigurator itself. Any other class goes
 * to the base provider. It supplies AnimatedCellNode as the cell node.
 */
package unnamed

import com.dianping.shield.node.cellnode.b

class ProcessorRegistry : BaseProcessorProvider() {
    override fun getProcessorClasses(): ArrayList<Class<out Processor2>> =
        ArrayList<Class<out Processor2>>().apply {
            add(GridSectionConfigurator::class.java)
            add(SectionItemBinder3::class.java)
        }

    /**
     * Only GridSectionConfigurator is built here, so SectionItemBinder3 is created by the base
     * provider's own logic.
     */
    override fun createProcessor(processorClass: Class<out Processor2>): Processor2? =
        if (processorClass == GridSectionConfigurator::class.java) GridSectionConfigurator() else super.createProcessor(processorClass)

    override fun createCellNode(): b =
        AnimatedCellNode()
}

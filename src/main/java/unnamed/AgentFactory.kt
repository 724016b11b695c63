package unnamed

/**
 * The provider of ItemDetail sections: LoadingCellSectionHandler makes their loading row, and the
 * base provider's steps follow.
 */
class AgentFactory : BaseProcessorProvider() {
    override fun getProcessorClasses(): ArrayList<Class<out Processor2>> =
        ArrayList<Class<out Processor2>>().apply {
            add(LoadingCellSectionHandler::class.java)
            addAll(super.getProcessorClasses())
        }

    /**
     * Only LoadingCellSectionHandler is built here; any other class goes to the base provider.
     */
    override fun createProcessor(processorClass: Class<out Processor2>): Processor2? =
        if (processorClass == LoadingCellSectionHandler::class.java) LoadingCellSectionHandler() else super.createProcessor(processorClass)
}

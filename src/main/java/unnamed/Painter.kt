package unnamed

/**
 * Paints a dynamic module or page: the data factory builds the host that runs its script, and the
 * presenter loads that script for the page.
 */
class Painter(val dataFactory: DataFactory, val presenter: DynamicPageInterface) {

    interface DataFactory {
        fun createData(vararg data: Any?): HoloAgentContract
    }
}

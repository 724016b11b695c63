package unnamed

/**
 * What the legacy bridge needs of its host: the bridges made so far, by the legacy cell they were
 * made for, and the row steps that fill a row item from a legacy cell.
 */
open class BridgeHolder {
    @JvmField
    var rowHandler: EventHandler3? = null

    private val registry = BridgeRegistry()

    fun bridgeRegistry(): BridgeRegistry = registry

    class BridgeRegistry {
        private val bridges = HashMap<SectionCellInterface, LegacyBridge>()

        fun register(sci: SectionCellInterface, bridge: LegacyBridge) {
            bridges[sci] = bridge
        }

        fun get(sci: SectionCellInterface): LegacyBridge? = bridges[sci]
    }
}

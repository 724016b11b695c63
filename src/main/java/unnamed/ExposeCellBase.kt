package unnamed

/**
 * A pipeline step that fills a legacy cell's bridge item with its exposure settings and
 * listeners.
 */
abstract class ExposeCellBase : Processor2() {

    override fun handle(vararg obj: Any): Boolean {
        if (obj.size == 2 && obj[0] is SectionCellInterface && obj[1] is LegacyBridge) {
            return fillExposeInfo(obj[0] as SectionCellInterface, obj[1] as LegacyBridge)
        }
        return false
    }

    /**
     * Returning true stops the chain for this cell.
     */
    abstract fun fillExposeInfo(sci: SectionCellInterface, sectionCellItem: LegacyBridge): Boolean
}

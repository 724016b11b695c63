package unnamed

/**
 * A pipeline step that fills a row item from the agent's cell interface, for one section and
 * row.
 */
abstract class BaseRowProvider : Processor2() {

    override fun handle(vararg obj: Any): Boolean {
        if (obj.size == 4 && obj[0] is SectionCellInterface && obj[1] is RowItem && obj[2] is Int && obj[3] is Int) {
            return processRow(obj[0] as SectionCellInterface, obj[1] as RowItem, obj[2] as Int, obj[3] as Int)
        }
        return false
    }

    /**
     * Returning true stops the chain for this row.
     */
    abstract fun processRow(sci: SectionCellInterface, rowItem: RowItem, section: Int, row: Int): Boolean
}

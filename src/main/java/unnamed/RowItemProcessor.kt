package unnamed

/**
 * A pipeline step run for each row: it gets the row item the agent gave and the row the list
 * holds for it.
 */
abstract class RowItemProcessor : Processor2() {

    override fun handle(vararg obj: Any): Boolean {
        if (obj.size == 2 && obj[0] is RowItem && obj[1] is BaseItemSection) {
            return bind(obj[0] as RowItem, obj[1] as BaseItemSection)
        }
        return false
    }

    /**
     * Returning true stops the chain for this row.
     */
    abstract fun bind(rowItem: RowItem, shieldRow: BaseItemSection): Boolean

}

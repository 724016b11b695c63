package unnamed

/**
 * Row hook that attaches exposure forwarding to rows whose cell is a CellMoveStatusListener.
 */
class ExposureHandler : BaseRowProvider() {
    override fun processRow(sci: SectionCellInterface, rowItem: RowItem, section: Int, row: Int): Boolean {
        // This type check is what makes the cast inside RowExposeListener hold. The row's existing
        // DataHolder is reused or a new one is created, and its config is replaced. The method
        // always returns false.
        if (sci is CellMoveStatusListener) {
            (rowItem.dataHolder ?: DataHolder().also { rowItem.dataHolder = it }).config = RowExposeListener(sci, section, row)
        }
        return false
    }
}
